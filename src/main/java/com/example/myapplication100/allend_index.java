/*
 * Turns one test-log string kept on the application object into a results screen, and does all of
 * its parsing once, in onCreate. The grade and the ip, Gawy and ssid fields are cut out between
 * paired markers such as "ip:" and ":ip". Ping rows come from entries shaped like "次數：N AP: 45
 * ms", and the NAT rows are read only when the USER section is exactly "isp". Each slow, timed-out
 * or missing ping adds one to its group's counter, and those counters pick the per-group icons and
 * the overall icon. Back is consumed, and all_xox opens the log screen.
 */
package com.example.myapplication100;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class allend_index extends AppCompatActivity {

    /**
     * Status images: wifiinfo shows the wifi13 grade, imageView8, imageView4 and imageView3 show
     * the AP, NAT and Hinet group grades, and wifi_info_end shows the grade for all pings
     * combined.
     */
    private ImageView wifiinfo,imageView8,imageView4,imageView3,wifi_info_end;
    /**
     * Receive the raw text cut from the ip, Gawy and ssid sections of the log, with no parsing or
     * formatting.
     */
    private TextView wifiinfo_ip,wifiinfo_gawy,wifiinfo_ssid;
    /**
     * One row per AP ping entry, where wifi_ap_N is filled from the entry whose marker carries the
     * number N (1 to 10).
     */
    private TextView wifi_ap_1,wifi_ap_2,wifi_ap_3,wifi_ap_4,wifi_ap_5,wifi_ap_6,wifi_ap_7,wifi_ap_8,wifi_ap_9,wifi_ap_10;
    /**
     * Filled only when the USER section is "isp"; otherwise these rows keep whatever the layout
     * gives them.
     */
    private TextView wifi_NAT_1,wifi_NAT_2,wifi_NAT_3,wifi_NAT_4,wifi_NAT_5;
    /**
     * Hinet ping rows 1 to 5, filled for every user.
     */
    private TextView wifi_Hinet_1,wifi_Hinet_2,wifi_Hinet_3,wifi_Hinet_4,wifi_Hinet_5;

    /**
     * Every view is bound, parsed and coloured here, once; nothing re-reads the log later, so a
     * changed log needs a new instance of this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allend_log);

        // wifiinfo is bound to the id imageView2, so the field name and the layout id differ.
        wifiinfo = findViewById(R.id.imageView2);
        imageView8 = findViewById(R.id.imageView8);
        imageView4 = findViewById(R.id.imageView4);
        imageView3 = findViewById(R.id.imageView3);
        wifi_info_end = findViewById(R.id.wifi_info_end);

        wifiinfo_ip = findViewById(R.id.wifi_info_ip);
        wifiinfo_gawy= findViewById(R.id.wifi_info_gawy);
        wifiinfo_ssid = findViewById(R.id.wifi_info_ssid);

        wifi_ap_1 = findViewById(R.id.wifi_ap_1);
        wifi_ap_2 = findViewById(R.id.wifi_ap_2);
        wifi_ap_3 = findViewById(R.id.wifi_ap_3);
        wifi_ap_4 = findViewById(R.id.wifi_ap_4);
        wifi_ap_5 = findViewById(R.id.wifi_ap_5);
        wifi_ap_6 = findViewById(R.id.wifi_ap_6);
        wifi_ap_7 = findViewById(R.id.wifi_ap_7);
        wifi_ap_8 = findViewById(R.id.wifi_ap_8);
        wifi_ap_9 = findViewById(R.id.wifi_ap_9);
        wifi_ap_10 = findViewById(R.id.wifi_ap_10);

        wifi_NAT_1 = findViewById(R.id.wifi_nat_1);
        wifi_NAT_2 = findViewById(R.id.wifi_nat_2);
        wifi_NAT_3 = findViewById(R.id.wifi_nat_3);
        wifi_NAT_4 = findViewById(R.id.wifi_nat_4);
        wifi_NAT_5 = findViewById(R.id.wifi_nat_5);

        wifi_Hinet_1 = findViewById(R.id.wifi_hinet_1);
        wifi_Hinet_2 = findViewById(R.id.wifi_hinet_2);
        wifi_Hinet_3 = findViewById(R.id.wifi_hinet_3);
        wifi_Hinet_4 = findViewById(R.id.wifi_hinet_4);
        wifi_Hinet_5 = findViewById(R.id.wifi_hinet_5);


        // setStatusBarColor exists only from API 21, which is why the whole block is guarded by
        // the LOLLIPOP check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            View decorView = getWindow().getDecorView();
            // The content is laid out under the status and navigation bars and both bars are
            // hidden; with IMMERSIVE_STICKY an edge swipe shows them briefly, and they hide again
            // by themselves.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The action bar is hidden as well, so the layout fills the screen.
        getSupportActionBar().hide();


        // The cast only works if the manifest's application class is GlobalVariable, otherwise it
        // throws ClassCastException; the log string is app-wide state that this screen only reads.
        GlobalVariable app = (GlobalVariable) getApplicationContext();
        String all = app.getall_log();


        // Extraction pattern used for every section: split on the opening marker and take [1], the
        // text after its first occurrence, then split on the closing marker and take [0]. For
        // example "...wifi13:4:wifi13..." yields "4". If the opening marker is absent, split
        // returns a single element and [1] throws ArrayIndexOutOfBoundsException, which aborts
        // onCreate.
        String[] wifi_check  = all.split("wifi13:");
        String wifi_chk = wifi_check [1];
        String[]wifi22 = wifi_chk.split(":wifi13");
        System.out.println("wifi13=="+wifi22[0]);
        // equals compares the whole string, so at most one branch matches: "3", "4" and "5" give
        // test_results_o, "2" gives test_results_z and "1" gives test_results_x. Any other value
        // leaves the layout's image in place.
        if(wifi22[0].equals("5"))
        {
            wifiinfo.setImageResource(R.drawable.test_results_o);
        }
        if(wifi22[0].equals("4"))
        {
            wifiinfo.setImageResource(R.drawable.test_results_o);
        }
        if(wifi22[0].equals("3"))
        {
           wifiinfo.setImageResource(R.drawable.test_results_o);
        }
        if(wifi22[0].equals("2"))
        {
           wifiinfo.setImageResource(R.drawable.test_results_z);
        }
        if(wifi22[0].equals("1"))
        {
            wifiinfo.setImageResource(R.drawable.test_results_x);
        }

        // split takes a regular expression; these markers contain no regex metacharacters, so they
        // match literally. Adding characters such as "." or "|" to a marker would change what it
        // matches.
        String[] wifiip_check  = all.split("ip:");//ip
        String wifiip_chk  = wifiip_check[1];
        String[]wifiip = wifiip_chk.split(":ip");
        System.out.println("ip=="+wifiip[0]);
        wifiinfo_ip.setText(wifiip[0]);


        String[] wifigwy_check  = all.split("Gawy:");//gwy
        String wifigwy_chk  = wifigwy_check[1];
        String[]wifigawy = wifigwy_chk.split(":Gawy");
        System.out.println("Gawy=="+wifigawy[0]);
        wifiinfo_gawy.setText(wifigawy[0]);

        String[] wifissid_check  = all.split("ssid:");//ssid
        String wifissid_chk  = wifissid_check[1];
        String[]wifissid = wifissid_chk.split(":ssid");
        System.out.println("ssid=="+wifissid[0]);
        wifiinfo_ssid.setText(wifissid[0]);


        // counts of failed or slow pings for AP, NAT and Hinet
        int for_ap_10 = 0;
        // Failure counters: for_ap_10 ends between 0 and 10, and for_nat and for_hinet between 0
        // and 5. Their sum drives wifi_info_end, and each counter alone drives its group icon.
        int for_nat = 0;
        int for_hinet = 0;

        // The space after the digit keeps "次數：1 AP: " from matching inside "次數：10 AP: ", so each
        // row reads only its own entry. Traced outcomes: "45" shows 45ms in #BFBFBF and is not
        // counted; "150" shows 150ms in #FF0540 and counts; "-1" shows "逾時" in #FF0540 and counts.
        if(all.contains("次數：1 AP: " )) {
            String[] ms_check = all.split("次數：1 AP: ");
            String ms_chk = ms_check[1];
            // ms[0] is the text before the first " ms" after the marker; it must be "-1" or an
            // integer, otherwise parseInt throws NumberFormatException.
            String[] ms = ms_chk.split(" ms");
            String wifi_ap_ms = ms[0];


            // The text is set before classification so that the "-1" branch can overwrite it; the
            // other branches keep the number with "ms" appended.
            wifi_ap_1.setText(wifi_ap_ms+"ms");
            // "-1" must be tested before the numeric comparison, because -1 is below 100 and would
            // otherwise be shown and treated as a fast ping.
            if(wifi_ap_ms.equals("-1"))
            {
                wifi_ap_1.setText("逾時");
                wifi_ap_1.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {

                // Under 100 ms is the only outcome that does not add to the counter.
                wifi_ap_1.setTextColor(Color.parseColor("#BFBFBF"));


            }
            else
            {

                wifi_ap_1.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }




        }
        else
        {
            // A missing entry gets a blank, alert-coloured row and still counts, so a log with no
            // AP entries at all gives for_ap_10 = 10.
            wifi_ap_1.setText(" ");
            wifi_ap_1.setTextColor(Color.parseColor("#FF0540"));

            for_ap_10 = for_ap_10 + 1;
        }

        // Rows 2 to 10 repeat row 1 and change only the marker digit and the target view, so a
        // change to the rule must be made in all ten copies.
        if(all.contains("次數：2 AP: " )) {
            String[] ms_check = all.split("次數：2 AP: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_ap_ms = ms[0];


            wifi_ap_2.setText(wifi_ap_ms+"ms");
            if(wifi_ap_ms.equals("-1"))
            {
                wifi_ap_2.setText("逾時");
                wifi_ap_2.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {

                wifi_ap_2.setTextColor(Color.parseColor("#BFBFBF"));


            }
            else
            {

                wifi_ap_2.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }




        }
        else
        {
            wifi_ap_2.setText(" ");
            wifi_ap_2.setTextColor(Color.parseColor("#FF0540"));

            for_ap_10 = for_ap_10 + 1;
        }


        if(all.contains("次數：3 AP: " )) {
            String[] ms_check = all.split("次數：3 AP: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_ap_ms = ms[0];


            wifi_ap_3.setText(wifi_ap_ms+"ms");
            if(wifi_ap_ms.equals("-1"))
            {
                wifi_ap_3.setText("逾時");
                wifi_ap_3.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {

                wifi_ap_3.setTextColor(Color.parseColor("#BFBFBF"));


            }
            else
            {

                wifi_ap_3.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }




        }
        else
        {
            wifi_ap_3.setText(" ");
            wifi_ap_3.setTextColor(Color.parseColor("#FF0540"));

            for_ap_10 = for_ap_10 + 1;
        }

        if(all.contains("次數：4 AP: " )) {
            String[] ms_check = all.split("次數：4 AP: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_ap_ms = ms[0];


            wifi_ap_4.setText(wifi_ap_ms+"ms");
            if(wifi_ap_ms.equals("-1"))
            {
                wifi_ap_4.setText("逾時");
                wifi_ap_4.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {

                wifi_ap_4.setTextColor(Color.parseColor("#BFBFBF"));


            }
            else
            {

                wifi_ap_4.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }




        }
        else
        {
            wifi_ap_4.setText(" ");
            wifi_ap_4.setTextColor(Color.parseColor("#FF0540"));

            for_ap_10 = for_ap_10 + 1;
        }

        if(all.contains("次數：5 AP: " )) {
            String[] ms_check = all.split("次數：5 AP: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_ap_ms = ms[0];


            wifi_ap_5.setText(wifi_ap_ms+"ms");
            if(wifi_ap_ms.equals("-1"))
            {
                wifi_ap_5.setText("逾時");
                wifi_ap_5.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {

                wifi_ap_5.setTextColor(Color.parseColor("#BFBFBF"));


            }
            else
            {

                wifi_ap_5.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }




        }
        else
        {
            wifi_ap_5.setText(" ");
            wifi_ap_5.setTextColor(Color.parseColor("#FF0540"));

            for_ap_10 = for_ap_10 + 1;
        }

        if(all.contains("次數：6 AP: " )) {
            String[] ms_check = all.split("次數：6 AP: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_ap_ms = ms[0];


            wifi_ap_6.setText(wifi_ap_ms+"ms");
            if(wifi_ap_ms.equals("-1"))
            {
                wifi_ap_6.setText("逾時");
                wifi_ap_6.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {

                wifi_ap_6.setTextColor(Color.parseColor("#BFBFBF"));


            }
            else
            {

                wifi_ap_6.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }




        }
        else
        {
            wifi_ap_6.setText(" ");
            wifi_ap_6.setTextColor(Color.parseColor("#FF0540"));

            for_ap_10 = for_ap_10 + 1;
        }

        if(all.contains("次數：7 AP: " )) {
            String[] ms_check = all.split("次數：7 AP: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_ap_ms = ms[0];


            wifi_ap_7.setText(wifi_ap_ms+"ms");
            if(wifi_ap_ms.equals("-1"))
            {
                wifi_ap_7.setText("逾時");
                wifi_ap_7.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {

                wifi_ap_7.setTextColor(Color.parseColor("#BFBFBF"));


            }
            else
            {

                wifi_ap_7.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }




        }
        else
        {
            wifi_ap_7.setText(" ");
            wifi_ap_7.setTextColor(Color.parseColor("#FF0540"));

            for_ap_10 = for_ap_10 + 1;
        }

        if(all.contains("次數：8 AP: " )) {
            String[] ms_check = all.split("次數：8 AP: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_ap_ms = ms[0];


            wifi_ap_8.setText(wifi_ap_ms+"ms");
            if(wifi_ap_ms.equals("-1"))
            {
                wifi_ap_8.setText("逾時");
                wifi_ap_8.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {

                wifi_ap_8.setTextColor(Color.parseColor("#BFBFBF"));


            }
            else
            {

                wifi_ap_8.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }




        }
        else
        {
            wifi_ap_8.setText(" ");
            wifi_ap_8.setTextColor(Color.parseColor("#FF0540"));

            for_ap_10 = for_ap_10 + 1;
        }

        if(all.contains("次數：9 AP: " )) {
            String[] ms_check = all.split("次數：9 AP: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_ap_ms = ms[0];


            wifi_ap_9.setText(wifi_ap_ms+"ms");
            if(wifi_ap_ms.equals("-1"))
            {
                wifi_ap_9.setText("逾時");
                wifi_ap_9.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {

                wifi_ap_9.setTextColor(Color.parseColor("#BFBFBF"));


            }
            else
            {

                wifi_ap_9.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }




        }
        else
        {
            wifi_ap_9.setText(" ");
            wifi_ap_9.setTextColor(Color.parseColor("#FF0540"));

            for_ap_10 = for_ap_10 + 1;
        }

        // The two-digit marker cannot be matched by the row 1 marker, because the row 1 marker
        // needs a space right after the "1".
        if(all.contains("次數：10 AP: " )) {
            String[] ms_check = all.split("次數：10 AP: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_ap_ms = ms[0];


            wifi_ap_10.setText(wifi_ap_ms+"ms");
            if(wifi_ap_ms.equals("-1"))
            {
                wifi_ap_10.setText("逾時");
                wifi_ap_10.setTextColor(Color.parseColor("#FF0540"));

                for_ap_10 = for_ap_10 + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {

                wifi_ap_10.setTextColor(Color.parseColor("#BFBFBF"));


            }
            else
            {

                wifi_ap_10.setTextColor(Color.parseColor("#FF0540"));
                for_ap_10 = for_ap_10 + 1;
            }




        }
        else
        {
            wifi_ap_10.setText(" ");
            wifi_ap_10.setTextColor(Color.parseColor("#FF0540"));
            for_ap_10 = for_ap_10 + 1;
        }

        // Same marker-pair extraction as above; a log without "USER:" throws here before any NAT
        // or Hinet row is filled.
        String[] check_user  = all.split("USER:");//check_user
        String check_user_chk  = check_user[1];
        String[]check_user_username = check_user_chk.split(":USER");
        String check_username = check_user_username[0];

        // Only the exact string "isp" enables NAT parsing and counting; any other user, including
        // one that differs only in case, takes the else branch.
        if (check_username.equals("isp"))
        {

            // The contains check has no trailing space but the split marker does, so an entry
            // written as "NAT:" with no space after it passes the check and then makes [1] throw.
            if(all.contains("次數：1 NAT:" ))
            {
                String[] ms_check = all.split("次數：1 NAT: ");
                String ms_chk = ms_check[1];
                String[] ms = ms_chk.split(" ms");
                String wifi_nat_ms = ms[0];
                // Row 1 tests < 100 while rows 2 to 5 test >= 100 with the branches swapped; both
                // forms classify 99 as not counted and 100 as counted.
                if(Integer.parseInt(ms[0]) < 100)
                {
                    wifi_NAT_1.setText(wifi_nat_ms + "ms");
                    wifi_NAT_1.setTextColor(Color.parseColor("#BFBFBF"));
                    // Adding 0 leaves the counter unchanged; only the alert branch and the
                    // missing-entry branch count.
                    for_nat = for_nat + 0;
                }
                else
                {
                    wifi_NAT_1.setText(wifi_nat_ms + "ms");

                    wifi_NAT_1.setTextColor(Color.parseColor("#FF0540"));
                    for_nat = for_nat + 1;
                }




            }
            else
            {
                wifi_NAT_1.setText(" " );
                wifi_NAT_1.setTextColor(Color.parseColor("#FF0540"));
                // A missing NAT entry is counted, as for AP, so an "isp" log with no NAT entries
                // gives for_nat = 5.
                for_nat = for_nat + 1;
            }


            if(all.contains("次數：2 NAT:" ))
            {
                String[] ms_check = all.split("次數：2 NAT: ");
                String ms_chk = ms_check[1];
                String[] ms = ms_chk.split(" ms");
                String wifi_nat_ms = ms[0];
                if(Integer.parseInt(ms[0]) >= 100)
                {
                    wifi_NAT_2.setText(wifi_nat_ms + "ms");
                    wifi_NAT_2.setTextColor(Color.parseColor("#FF0540"));
                    for_nat = for_nat + 1;
                }
                else
                {
                    wifi_NAT_2.setText(wifi_nat_ms + "ms");

                    wifi_NAT_2.setTextColor(Color.parseColor("#BFBFBF"));
                }



            }
            else
            {
                wifi_NAT_2.setText(" ");
                wifi_NAT_2.setTextColor(Color.parseColor("#FF0540"));
                for_nat = for_nat + 1;
            }

            if(all.contains("次數：3 NAT:" ))
            {
                String[] ms_check = all.split("次數：3 NAT: ");
                String ms_chk = ms_check[1];
                String[] ms = ms_chk.split(" ms");
                String wifi_nat_ms = ms[0];
                if(Integer.parseInt(ms[0]) >= 100)
                {
                    wifi_NAT_3.setText(wifi_nat_ms + "ms");
                    wifi_NAT_3.setTextColor(Color.parseColor("#FF0540"));
                    for_nat = for_nat + 1;
                }
                else
                {
                    wifi_NAT_3.setText(wifi_nat_ms + "ms");

                    wifi_NAT_3.setTextColor(Color.parseColor("#BFBFBF"));
                }



            }
            else
            {
                wifi_NAT_3.setText(" ");
                wifi_NAT_3.setTextColor(Color.parseColor("#FF0540"));
                for_nat = for_nat + 1;
            }


            if(all.contains("次數：4 NAT:" ))
            {
                String[] ms_check = all.split("次數：4 NAT: ");
                String ms_chk = ms_check[1];
                String[] ms = ms_chk.split(" ms");
                String wifi_nat_ms = ms[0];
                if(Integer.parseInt(ms[0]) >= 100)
                {
                    wifi_NAT_4.setText(wifi_nat_ms + "ms");
                    wifi_NAT_4.setTextColor(Color.parseColor("#FF0540"));
                    for_nat = for_nat + 1;
                }
                else
                {
                    wifi_NAT_4.setText(wifi_nat_ms + "ms");

                    wifi_NAT_4.setTextColor(Color.parseColor("#BFBFBF"));
                }



            }
            else
            {
                wifi_NAT_4.setText(" " );
                wifi_NAT_4.setTextColor(Color.parseColor("#FF0540"));
                for_nat = for_nat + 1;
            }

            if(all.contains("次數：5 NAT:" ))
            {
                String[] ms_check = all.split("次數：5 NAT: ");
                String ms_chk = ms_check[1];
                String[] ms = ms_chk.split(" ms");
                String wifi_nat_ms = ms[0];
                if(Integer.parseInt(ms[0]) >= 100)
                {
                    wifi_NAT_5.setText(wifi_nat_ms + "ms");
                    wifi_NAT_5.setTextColor(Color.parseColor("#FF0540"));
                    for_nat = for_nat + 1;
                }
                else
                {
                    wifi_NAT_5.setText(wifi_nat_ms + "ms");

                    wifi_NAT_5.setTextColor(Color.parseColor("#BFBFBF"));
                }




            }
            else
            {
                wifi_NAT_5.setText(" " );
                wifi_NAT_5.setTextColor(Color.parseColor("#FF0540"));
                for_nat = for_nat + 1;
            }
        }
        else
        {
            // For non-"isp" users the NAT icon is hidden and the counter is forced to 0, so NAT
            // never affects the overall grade and the NAT group icon branches below do not run.
            imageView4.setVisibility(View.INVISIBLE);
            for_nat = 0;
        }


        // Hinet pings are read for every user. They use the same 100 ms threshold and
        // blank-but-counted rule as NAT, and "-1" (a lost reply) is a timeout, as for AP.
        if(all.contains("次數：1 Hinet:" ))
        {
            // As with NAT, the split marker ends in a space that the contains check does not
            // require, so the log must have a space after "Hinet:".
            String[] ms_check = all.split("次數：1 Hinet: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_hinet_ms = ms[0];
            if(wifi_hinet_ms.equals("-1"))
            {
                wifi_Hinet_1.setText("逾時");
                wifi_Hinet_1.setTextColor(Color.parseColor("#FF0540"));
                for_hinet = for_hinet + 1;
            }
            else if(Integer.parseInt(ms[0]) < 100)
            {
                wifi_Hinet_1.setText(wifi_hinet_ms + "ms");
                wifi_Hinet_1.setTextColor(Color.parseColor("#BFBFBF"));
                for_hinet = for_hinet + 0;
            }
            else
            {
                wifi_Hinet_1.setText(wifi_hinet_ms + "ms");
                wifi_Hinet_1.setTextColor(Color.parseColor("#FF0540"));
                for_hinet = for_hinet + 1;
            }



        }
        else
        {
            wifi_Hinet_1.setText(" ");
            wifi_Hinet_1.setTextColor(Color.parseColor("#FF0540"));
            // A missing Hinet entry counts as a failure, so a log with no Hinet entries gives
            // for_hinet = 5.
            for_hinet = for_hinet + 1;
        }


        if(all.contains("次數：2 Hinet:" ))
        {
            String[] ms_check = all.split("次數：2 Hinet: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_hinet_ms = ms[0];
            if(wifi_hinet_ms.equals("-1"))
            {
                wifi_Hinet_2.setText("逾時");
                wifi_Hinet_2.setTextColor(Color.parseColor("#FF0540"));
                for_hinet = for_hinet + 1;
            }
            else if(Integer.parseInt(ms[0]) >= 100)
            {
                wifi_Hinet_2.setText(wifi_hinet_ms + "ms");
                wifi_Hinet_2.setTextColor(Color.parseColor("#FF0540"));
                for_hinet = for_hinet + 1;
            }
            else
            {
                wifi_Hinet_2.setText(wifi_hinet_ms + "ms");
                wifi_Hinet_2.setTextColor(Color.parseColor("#BFBFBF"));
            }



        }
        else
        {
            wifi_Hinet_2.setText(" ");
            wifi_Hinet_2.setTextColor(Color.parseColor("#FF0540"));
            for_hinet = for_hinet + 1;
        }


        if(all.contains("次數：3 Hinet:" ))
        {
            String[] ms_check = all.split("次數：3 Hinet: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_hinet_ms = ms[0];
            if(wifi_hinet_ms.equals("-1"))
            {
                wifi_Hinet_3.setText("逾時");
                wifi_Hinet_3.setTextColor(Color.parseColor("#FF0540"));
                for_hinet = for_hinet + 1;
            }
            else if(Integer.parseInt(ms[0]) >= 100)
            {
                wifi_Hinet_3.setText(wifi_hinet_ms + "ms");
                wifi_Hinet_3.setTextColor(Color.parseColor("#FF0540"));
                for_hinet = for_hinet + 1;
            }
            else
            {
                wifi_Hinet_3.setText(wifi_hinet_ms + "ms");
                wifi_Hinet_3.setTextColor(Color.parseColor("#BFBFBF"));
            }



        }
        else
        {
            wifi_Hinet_3.setText(" ");
            wifi_Hinet_3.setTextColor(Color.parseColor("#FF0540"));
            for_hinet = for_hinet + 1;
        }


        if(all.contains("次數：4 Hinet:" ))
        {
            String[] ms_check = all.split("次數：4 Hinet: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_hinet_ms = ms[0];
            if(wifi_hinet_ms.equals("-1"))
            {
                wifi_Hinet_4.setText("逾時");
                wifi_Hinet_4.setTextColor(Color.parseColor("#FF0540"));
                for_hinet = for_hinet + 1;
            }
            else if(Integer.parseInt(ms[0]) >= 100)
            {
                wifi_Hinet_4.setText(wifi_hinet_ms + "ms");
                wifi_Hinet_4.setTextColor(Color.parseColor("#FF0540"));
                for_hinet = for_hinet + 1;
            }
            else
            {
                wifi_Hinet_4.setText(wifi_hinet_ms + "ms");
                wifi_Hinet_4.setTextColor(Color.parseColor("#BFBFBF"));
            }



        }
        else
        {
            wifi_Hinet_4.setText(" ");
            wifi_Hinet_4.setTextColor(Color.parseColor("#FF0540"));
            for_hinet = for_hinet + 1;
        }


        if(all.contains("次數：5 Hinet:" ))
        {
            String[] ms_check = all.split("次數：5 Hinet: ");
            String ms_chk = ms_check[1];
            String[] ms = ms_chk.split(" ms");
            String wifi_hinet_ms = ms[0];
            if(wifi_hinet_ms.equals("-1"))
            {
                wifi_Hinet_5.setText("逾時");
                wifi_Hinet_5.setTextColor(Color.parseColor("#FF0540"));
                for_hinet = for_hinet + 1;
            }
            else if(Integer.parseInt(ms[0]) >= 100)
            {
                wifi_Hinet_5.setText(wifi_hinet_ms + "ms");
                wifi_Hinet_5.setTextColor(Color.parseColor("#FF0540"));
                for_hinet = for_hinet + 1;
            }
            else
            {
                wifi_Hinet_5.setText(wifi_hinet_ms + "ms");
                wifi_Hinet_5.setTextColor(Color.parseColor("#BFBFBF"));
            }



        }
        else
        {
            wifi_Hinet_5.setText(" ");
            wifi_Hinet_5.setTextColor(Color.parseColor("#FF0540"));
            for_hinet = for_hinet + 1;
        }


        // The three ranges cover every integer with no overlap. Traces: all pings present and
        // under 100 ms gives 0, so wifi_end_o; two AP timeouts and one slow Hinet ping give 3, so
        // wifi_end_z. A log with no ping entries gives 10 + 0 + 5 = 15 for a non-"isp" user and 20
        // for "isp", both wifi_end_x.
        int for_all = for_ap_10 +  for_nat + for_hinet;
        if(for_all <= 1)
        {
            wifi_info_end.setImageResource(R.drawable.wifi_end_o);
        }
        if(for_all >= 2 && for_all <= 6)
        {
            wifi_info_end.setImageResource(R.drawable.wifi_end_z);
        }
        if(for_all >= 7)
        {
            wifi_info_end.setImageResource(R.drawable.wifi_end_x);
        }


        // A count of 0 or 1 sets nothing, so imageView8 keeps its layout image; 2 to 4 give
        // all_wifi_z and 5 or more give all_wifi_x. For example, 3 slow pings give all_wifi_z.
        if(for_ap_10 > 1 && for_ap_10 <= 4)
        {
            imageView8.setImageResource(R.drawable.all_wifi_z);
        }
        else if(for_ap_10 >= 5)
        {
            imageView8.setImageResource(R.drawable.all_wifi_x);
        }

        // "> 1 && <= 2" means exactly 2. So 2 gives all_nat_z, 3 to 5 give all_nat_x, and 0 or 1
        // leave the layout image.
        if(for_nat > 1 && for_nat <= 2)
        {
            imageView4.setImageResource(R.drawable.all_nat_z);
        }
        else if(for_nat >= 3)
        {
            imageView4.setImageResource(R.drawable.all_nat_x);
        }


        // Same cut-offs as NAT: exactly 2 gives all_hinet_z, 3 or more gives all_hinet_x.
        if(for_hinet > 1 && for_hinet <= 2)
        {
            imageView3.setImageResource(R.drawable.all_hinet_z);
        }
        else if(for_hinet >= 3)
        {
            imageView3.setImageResource(R.drawable.all_hinet_x);
        }







    }



    /**
     * Opens the log screen without finishing this activity, so this screen stays below it on the
     * back stack; the View argument is not used.
     */
    public void all_xox(View v2) {
        startActivity(new Intent(this, log.class));
    }
    /**
     * Returning true consumes KEYCODE_BACK, so Back cannot leave this screen.
     * Other keys return false without calling super, so the Activity's default key handling is
     * skipped.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )  {
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        }
        return false;
    }

}
