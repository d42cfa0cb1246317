/*
 * Shows a list of PersonUtils records in a RecyclerView, one inflated single_list_item row per
 * record, and picks each row's icons from counts parsed out of the record's details text. During
 * binding the record is stored as the row view's tag, so the click listener built in ViewHolder
 * can read it back. A click copies the details into the shared GlobalVariable application object
 * and opens allend_index.
 */
package com.example.myapplication100;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<PersonUtils> personUtils;
    private CharSequence TEST;
    /**
     * Scratch total written on every bind; it holds only the value from the most recently bound
     * row.
     */
    int all_end_log=0;

    public CustomRecyclerAdapter(Context context, List personUtils){
        this.context = context;
        this.personUtils = personUtils;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The tag is what the click listener reads, so it must be reset on each bind or a recycled
        // row would open the previous record.
        holder.itemView.setTag(personUtils.get(position));
        PersonUtils pu = personUtils.get(position);
        holder.pName.setText(pu.getDate());
        holder.pJobProfile.setText(pu.getSsid());
        holder.pNametxt2.setText(pu.getMode());
        holder.allend.setText((pu.getDetails()));


        String pNametxt2 = (String) holder.pNametxt2.getText();
        String allend = (String) holder.allend.getText();
        // Cleared first because rows are recycled; without this a row whose total matches could
        // keep a flower from an earlier item.
        holder.userImg.setImageDrawable(null);

        if(pNametxt2.equals("isp")) {
            // Details must carry tagged counts such as AP:5:AP NAT:10:NAT HINET:5:HINET, and the
            // text between each opening and closing tag is parsed; here 5+10+5=20, so no flower is
            // drawn. A missing tag throws ArrayIndexOutOfBoundsException and non-numeric text
            // throws NumberFormatException.
            all_end_log = Integer.parseInt(allend.split("AP:")[1].split(":AP")[0]) + Integer.parseInt(allend.split("NAT:")[1].split(":NAT")[0]) + Integer.parseInt(allend.split("HINET:")[1].split(":HINET")[0]);

            if (all_end_log != 20)
                holder.userImg.setImageResource(R.drawable.flower2);
            holder.testuserImg.setImageResource(R.drawable.log_king);
        }
        else {
            // Other modes add only AP and HINET and compare the sum against 15; for example
            // AP:5:AP and HINET:10:HINET give 15 and leave the image empty.
            all_end_log=Integer.parseInt(allend.split("AP:")[1].split(":AP")[0]) + Integer.parseInt(allend.split("HINET:")[1].split(":HINET")[0]);

            if(all_end_log!=15)
                holder.userImg.setImageResource(R.drawable.flower2);
            holder.testuserImg.setImageResource(R.drawable.log_noking);


        }

    }

    @Override
    public int getItemCount() {
        return personUtils.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView pName;
        public TextView pJobProfile;
        public TextView pNametxt2;
        public TextView allend;
        public ImageView testuserImg;
        public ImageView userImg;

        public ViewHolder(final View itemView) {
            super(itemView);
            pName = itemView.findViewById(R.id.pNametxt);
            pJobProfile = itemView.findViewById(R.id.pJobProfiletxt);
            pNametxt2 = itemView.findViewById(R.id.pNametxt2);
            allend = itemView.findViewById(R.id.allend);
            testuserImg=itemView.findViewById(R.id.userImg2);
            userImg = itemView.findViewById(R.id.userImg);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonUtils record=(PersonUtils) v.getTag();
                    GlobalVariable app=(GlobalVariable) context.getApplicationContext();
                    app.setall_log(record.getDetails());
                    System.out.println("ALLshow="+app.getall_log());
                    Intent intent = new Intent(context, allend_index.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
