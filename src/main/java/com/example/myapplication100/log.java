/*
 * Lists stored network-test records in a RecyclerView. onCreate reads the app-private file "text"
 * in full, picks between an empty-state image and a button by whether that file exists, and parses
 * the content with a regex in which each record is eleven %-delimited fields; every match becomes
 * a PersonUtils item handed to CustomRecyclerAdapter. del_butt deletes the file after confirmation
 * and reopens this screen so it redraws empty. Back is swallowed, so indexoff is the way back to
 * MainActivity.
 */
package com.example.myapplication100;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class log extends AppCompatActivity {

    private ImageButton index_off;
    private ImageView imageView6;
    private ImageButton imageButton4;

    RecyclerView.LayoutManager layoutManager; // RecyclerView 的 排版管理員
    RecyclerView.Adapter mAdapter; // RecyclerView 的 介面卡
    RecyclerView recyclerView;
    /**
     * One entry per parsed record, rebuilt from the file on every onCreate.
     */
    List<PersonUtils> personUtilsList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(0,0);
        setContentView(R.layout.activity_log);
        index_off = findViewById(R.id.index_off);


        //透明狀態列
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        //隱藏標題
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();





        imageView6=findViewById(R.id.imageView6);
        imageButton4=findViewById(R.id.imageButton4);

        String core_log_test = "";
        //沒有log顯示畫面
        if (fileIsExists(getFilesDir()+"/text")) {

            imageView6.setVisibility(View.INVISIBLE);
            imageButton4.setVisibility(View.VISIBLE);
            System.out.println("＝＝＝＝＝＝＝＝＝＝顯示");
        }
        else
        {
            imageView6.setVisibility(View.VISIBLE);
            imageButton4.setVisibility(View.INVISIBLE);
            System.out.println("＝＝＝＝＝＝＝＝＝＝隱藏");
        }

        //讀取TEXT檔裡面資訊
        try {

            // If the file is missing this throws, the catch prints the trace, and core_log_test
            // stays empty, so the matcher below finds nothing and the list shows no rows.
            FileInputStream fis 			= openFileInput("text");		//讀取檔案

            // The buffer is sized from available(), which for a local file is its remaining
            // length, so the whole file is read in one pass.
            byte[] buffer 				= new byte[fis.available()];

            fis.read(buffer);
            fis.close();

            // Decoded with the platform default charset, which on Android is UTF-8.
            core_log_test 				= new String(buffer);
            System.out.println("999999999999999999="+ fileIsExists(getFilesDir()+"/text"));

        } catch (Exception e) {

            e.printStackTrace();

        }

        System.out.println(core_log_test);


        //正則分析
        Pattern p = Pattern.compile("%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%");
        // The pattern wants eleven fields, each written %value%, back to back; the reluctant .*?
        // stops each field at the next %, so a field cannot hold a %. find() walks the records in
        // order, and text that does not form eleven fields is skipped.
        Matcher matcher = p.matcher(core_log_test);
        List strAll = new ArrayList();
        //RecyclerView
        recyclerView = findViewById(R.id.recycleViewContainer);

        // A fixed size means item changes do not make the RecyclerView re-measure itself.
        recyclerView.setHasFixedSize(true);

        // 管理器
        layoutManager = new LinearLayoutManager(this);

        // 設定管理器
        recyclerView.setLayoutManager(layoutManager);

        personUtilsList = new ArrayList<PersonUtils>();


        while (matcher.find())
        {
            strAll.add(matcher.group());

            // Joins fields 2 to 11 with label text between them: for fields a to k the string
            // starts "ssid:b :ssidip:c:ipGawy:d" and ends ":USERSHOW:k:SHOW".
            String details = "ssid:"+matcher.group(2)+" :ssidip:"+matcher.group(3)+":ipGawy:"+matcher.group(4)+":Gawywifi13:"+matcher.group(5)+":wifi13G:"+matcher.group(6)+":GAP:"+matcher.group(7)+":APNAT:"+matcher.group(8)+":NATHINET:"+matcher.group(9)+":HINETUSER:"+matcher.group(10)+":USERSHOW:"+matcher.group(11)+":SHOW";
            System.out.println("fffffffffffffff=="+details);
            // Each item gets field 1, field 2, field 10 and the details string, in that order.
            PersonUtils person = new PersonUtils(matcher.group(1),matcher.group(2),matcher.group(10),details);
            personUtilsList.add(person);
        }
        // The adapter is set once after every match has been collected, so the first layout shows
        // all records.
        mAdapter = new CustomRecyclerAdapter(this, personUtilsList);

        recyclerView.setAdapter(mAdapter);


    }

    /**
     * Runs the parse on a fixed sample: its nine-field pattern splits the sample's 18 fields into
     * two matches, and the list of both is printed.
     */
    public void testop(View view) {


        String target = "%2019年08月22日 17:29%%dlb%%172.16.2.15%%10.0.2.2%%3%%2.4G%%10%%0%%5%%2019年08月23日 17:29%%dlb%%172.16.2.15%%10.0.2.2%%3%%2.4G%%10%%0%%5%";
        List strAll = new ArrayList();
        Pattern p = Pattern.compile("%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%%(.*?)%");
        Matcher matcher = p.matcher(target);
        while (matcher.find())
        {
            strAll.add(matcher.group());
        }

        System.out.println(strAll);
    }

    public void indexoff(View view) {

        startActivity(new Intent(this, MainActivity.class));


    }
    /**
     * Both dialog buttons share one listener; the which argument tells them apart.
     */
    public void del_butt(View view) {
        //刪除LOG
        //刪除警告對話
        DialogInterface.OnClickListener deldia = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {

                    case DialogInterface.BUTTON_POSITIVE:


                        // Only the positive button deletes. After deleting, a new instance of this
                        // screen is started so the file check and the list are redone from
                        // scratch; if the file is already gone, nothing happens.
                        File log_file = new File(getFilesDir(), "text");
                        if (log_file.exists())
                        {
                            log_file.delete();
                            startActivity(new Intent(log.this, log.class));
                            System.out.println("刪除LOG");
                        }

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;

                }

            }

        };
        AlertDialog.Builder delalert = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        delalert.setIcon(R.drawable.ic_launcher32);
        delalert.setTitle("示範網檢測記錄");
        delalert.setMessage("您確定要刪除全部記錄?");
        delalert.setPositiveButton("確認", deldia);
        delalert.setNegativeButton("取消", deldia);
        delalert.create().show();

    }

    /**
     * Returns true only if the path exists; a missing path or any exception from the check gives
     * false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * Back is consumed so it cannot close the screen; other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }


}
