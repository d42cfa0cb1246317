/*
 * Shows the current Wi-Fi connection and runs a staged connectivity test that ends in a verdict
 * and a saved record. A Handler poll calls new_wifi every second. While the shared GlobalVariable
 * flag info_stop is not "stop", it refreshes SSID, IP, gateway, RSSI and band; while it is "stop",
 * it turns the stored stage name into a progress image. ping sets "stop" and starts a worker
 * thread that pings through Ping in up to three stages: the access point, three gateway addresses
 * in "isp" mode only, then an external host. The worker stores each stage name and verdict in
 * GlobalVariable, opens a warning screen, sets info_stop to "stra" and prepends a %-delimited
 * record to the private file "text", which save2 and load_tx2t also use.
 */
package com.example.myapplication100;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Back is swallowed by onKeyDown, so other screens are reached only through the click handlers
 * that start them.
 */
public class MainActivity extends AppCompatActivity {



    private ImageButton log_off;
    private ImageButton kingnet;
    private ImageButton no_kingnet;
    private Context context;
    /**
     * Signal-bar image, set from the RSSI band by getConnectWifi_rssi on each poll while no test
     * runs.
     */
    private ImageView wifiinfo;
    /**
     * Stage image of the test; ping, kingnet, no_kingnet and new_wifi swap its drawable to mark
     * the mode and each finished stage.
     */
    private ImageView progressbar;
    /**
     * Percentage image for the current stage, stepped by new_wifi from the stage name the worker
     * thread stores.
     */
    private ImageView wifi0100;
    /**
     * Holds the running ping log; the worker thread updates it only through runOnUiThread.
     */
    private TextView show;
    /**
     * Report button: disabled while a test runs, then re-enabled by the RSSI check on a later poll
     * unless the signal counts as lost.
     */
    private ImageButton lookdoc;



    private EditText et01;
    private EditText et02;
    private EditText et03;
    private EditText et04;
    private EditText et05;



    /**
     * Filled by ReadFileTask, which concatenates the fetched lines onto it.
     */
    public String txt;


    /**
     * Created with the activity on the main thread, so it posts to the main looper and the poll
     * runs new_wifi on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * A one-second poll started in onCreate. It reposts itself after every run until onDestroy
     * removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            new_wifi();
            // Reposting after the work makes the gap one second from the end of each run rather
            // than a fixed rate.
            handler.postDelayed(this, 1000);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        // The application object is the GlobalVariable shared with other screens; each creation of
        // this activity resets the mode to "isp".
        GlobalVariable var=(GlobalVariable)getApplicationContext();
            var.setisp_noisp("isp");

        // Zero animations make the switch into this screen instant.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_main);


        this.log_off = this.findViewById(R.id.log_off);
        this.kingnet = this.findViewById(R.id.kingnet);
        this.no_kingnet = this.findViewById(R.id.no_kingnet);
        this.wifiinfo = this.findViewById(R.id.wifiinfo);
        this.progressbar = this.findViewById(R.id.progressbar);
        this.wifi0100 = this.findViewById(R.id.wifi_0100);
        this.show = this.findViewById(R.id.show);
        this.lookdoc = this.findViewById(R.id.imageButton);
        lookdoc.setBackgroundResource(R.drawable.butt);
        lookdoc.setEnabled(true);



        // post queues the first poll on the main looper, so it runs after onCreate returns and all
        // views above are bound.
        handler.post(runnable);


        // The flags hide the status and navigation bars and let the layout draw behind them;
        // setStatusBarColor needs API 21, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //      activity 全透功能 Start

            getWindow().getDecorView().setSystemUiVisibility(

                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN


            );
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            //      activity 全透功能 End

        }
        getSupportActionBar().hide();//強制隱藏





        var.setWord("007");
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the self-reposting poll; without it the Handler would keep
        // calling new_wifi after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    /**
     * Opens the log screen unless a test is running, which is marked by info_stop holding "stop".
     */
    public void logoff (View view){

        GlobalVariable var=(GlobalVariable)getApplicationContext();
        String info_stop = var.getinfo_stop();

        if(info_stop=="stop"){
            Toast.makeText(this, "<<正在檢測中.請結束在操作>>", Toast.LENGTH_SHORT).show();
        }else{
            startActivity(new Intent(MainActivity.this,log.class));
        }

    }

    /**
     * Returns the active network's type name, such as "WIFI" or "MOBILE"; the state is only
     * logged.
     */
    private String checkwificonnect(){
        ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();

        String connectwificheck = networkInfo.getTypeName();
        Log.d("網路連線訊息1", "[目前連線方式]" + networkInfo.getTypeName());
        Log.d("網路連線訊息2", "[目前連線狀態]" + networkInfo.getState());
        return connectwificheck;

    }




    /**
     * Starts a test run; everything past the first few lines happens on a new thread, so this
     * click handler returns at once.
     */
    public void  ping (View view){


        final GlobalVariable var=(GlobalVariable)getApplicationContext();
        // Set before the thread starts, so the next poll switches new_wifi to progress mode and
        // the mode and log buttons refuse input until a verdict stores "stra".
        var.setinfo_stop("stop");
        // Captured once for the whole run; the mode cannot change mid-test because kingnet and
        // no_kingnet are refused while info_stop is "stop".
        final String isp_confirm = var.getisp_noisp();

        if(isp_confirm=="isp"){
            progressbar.setImageResource(R.drawable.wifi_o_q_q);
        }else{
            progressbar.setImageResource(R.drawable.no_isp);
        }



        // Disabled for the run; getConnectWifi_rssi enables it again on the first poll after
        // info_stop leaves "stop", unless the RSSI magnitude is 100 or more.
        lookdoc.setEnabled(false);
        lookdoc.setBackgroundResource(R.drawable.a2);




        // Runs the AP, NAT and external stages in that order, each round gated by wifi_con_or_off;
        // the save at the end runs however the stages ended.
        final Thread myThread = new Thread(new Runnable() {

            private Handler handler = new Handler();
            private Long startTime;
            @Override

            public void run() {
                final TextView show = findViewById(R.id.show);
                String wifigawy  = (String)((TextView) findViewById(R.id.wifigawy)).getText();

                // One log for all stages: each stage appends to it, shows the whole text, and the
                // final text is stored as the last field of the record.
                StringBuffer sb = new StringBuffer();
                String wifi_con_or_off;
                final GlobalVariable var=(GlobalVariable)getApplicationContext();

                //這裡負責10次的AP檢測
                wifi_con_or_off="on";
                // count is AP rounds without "-1", ping_f the failed ones and ping_p50 the replies
                // of 50 ms or more.
                int count = 0;
                int ping_f=0;
                int ping_p50=0;
                // Ten rounds, i from 1 to 10, each taking up to a second of ping deadline plus a
                // 500 ms pause.
                for (int i = 1; i < 11; i++) {

                    switch (wifi_con_or_off) {
                        case "on":

                            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                            Integer rssi = wifiInfo.getRssi();
                            // Five buckets give a level from 0 to 4; 0 and 1 each give a verdict,
                            // while 2 to 4 let the round go on.
                            int dbm_lev =WifiManager.calculateSignalLevel(rssi,5);//dbm等级(0~4)
                            if (dbm_lev==0) {
                                var.settest_on_off("異常中斷");
                                var.setinfo_stop("stra");
                                // The warning screen is chosen by the mode as read at this moment.
                                if(var.getisp_noisp()=="isp") {
                                    startActivity(new Intent(MainActivity.this, warning_index_isp.class));
                                }else{
                                    startActivity(new Intent(MainActivity.this, warning_index.class));
                                }

                                System.out.println("異常中斷");
                                // Going "off" stops later rounds only; the rest of this round
                                // still pings, logs and sleeps.
                                wifi_con_or_off = "off";
                            }

                            // A level of 0 has already ended the test above, so this is level 1.
                            else if (dbm_lev<=1) {
                                var.settest_on_off("分享器品質不佳");
                                var.setinfo_stop("stra");
                                if(var.getisp_noisp()=="isp") {
                                    startActivity(new Intent(MainActivity.this, warning_index_isp.class));
                                }else{
                                    startActivity(new Intent(MainActivity.this, warning_index.class));
                                }

                                System.out.println("分享器品質不佳");
                                wifi_con_or_off = "off";
                            }

                            String input = String.valueOf(i);
                            // new_wifi maps "AP1" to "AP10" to the percentage image while the test
                            // runs.
                            var.setProgresscircle("AP"+input);

                            // Ping returns "次數：<i> AP: <ms> ms" for a reply, the same with -1 on
                            // full loss, or an empty string.
                            String temp = Ping("168.95.1.1","AP: ",input);
                            sb.append(temp);
                            // Any text without "-1", an empty one included, counts as a success.
                            if (temp.contains("-1")) ;
                            else {
                                count++;
                                // The lazy group takes what lies between "AP: " and the first "
                                // ms"; e.g. "AP: 63 ms" gives 63, which is at least 50 and is
                                // counted as slow.
                                String pattern = "AP: (.*?) ms";
                                Pattern p = Pattern.compile(pattern);
                                Matcher m = p.matcher(temp);
                                // Without braces the loop body is only the next if; the i >= 10
                                // check below runs once per successful round, after matching.
                                while (m.find())
                                    if (Integer.parseInt(m.group(1)) >= 50) {
                                        ping_p50 ++;
                                    }
                                    // Checked only when round 10 itself succeeded: 5 or more slow
                                    // replies give one verdict and 2 to 4 give another, while 0 or
                                    // 1 let the test go on. E.g. 3 slow replies in ten rounds give
                                    // the 2-to-4 verdict.
                                    if (i >= 10) {
                                        if (ping_p50>= 5) {
                                            var.settest_on_off("檢測分享器延遲過多大於5");
                                            var.setinfo_stop("stra");
                                            if(var.getisp_noisp()=="isp") {
                                                startActivity(new Intent(MainActivity.this, warning_index_isp.class));
                                            }else{
                                                startActivity(new Intent(MainActivity.this, warning_index.class));
                                            }
                                            System.out.println("檢測分享器延遲過多大於5警語");
                                            wifi_con_or_off = "off";
                                        }
                                        if (ping_p50 >=2 & ping_p50<= 4) {
                                            var.settest_on_off("檢測分享器稍有延遲2.4次");
                                            var.setinfo_stop("stra");
                                            if(var.getisp_noisp()=="isp") {
                                                startActivity(new Intent(MainActivity.this, warning_index_isp.class));
                                            }else{
                                                startActivity(new Intent(MainActivity.this, warning_index.class));
                                            }
                                            System.out.println("檢測分享器稍有延遲2.4次警語");
                                            wifi_con_or_off = "off";
                                        }
                                    }

                            }

                            // Failures add up across rounds rather than in a row: failures in
                            // rounds 2, 5 and 9 end the test at round 9.
                            if (temp.contains("-1")){
                                ping_f++;
                                if (ping_f >= 3) {
                                    var.settest_on_off("超過3次ping不成功");
                                    var.setinfo_stop("stra");
                                    if(var.getisp_noisp()=="isp") {
                                        startActivity(new Intent(MainActivity.this, warning_index_isp.class));
                                    }else{
                                        startActivity(new Intent(MainActivity.this, warning_index.class));
                                    }
                                    System.out.println("超過3次ping不成功強制跳轉警語畫面");
                                    wifi_con_or_off = "off";
                                }
                            }


                            // The lambda calls sb.toString() when the UI thread runs it, so it may
                            // also show lines appended after this point.
                            runOnUiThread(() -> show.setText(sb.toString()));
                            System.out.println("AP測試輸出="+count+" 成功="+count+" 失敗="+ping_f+" 狀態=" + wifi_con_or_off+" WIIF="+dbm_lev);

                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }


                //這裡是5次的NAT檢測

                int ping_n2=0;
                int ping_n3=0;
                int ping_n4=0;
                if(var.getisp_noisp()=="isp") {

                    // Five rounds, each pinging three addresses in turn, with a 100 ms pause.
                    for (int i_n4 = 1; i_n4 < 6; i_n4++) {

                        switch (wifi_con_or_off) {
                            case "on":

                                WifiManager wifiManager_n2 = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                WifiInfo wifiInfo_n2 = wifiManager_n2.getConnectionInfo();

                                Integer rssi_n2 = wifiInfo_n2.getRssi();
                                int dbm_lev_n2 = WifiManager.calculateSignalLevel(rssi_n2, 5);//dbm等级(0~4)
                                // Only level 0 ends this stage; the weak-signal and latency checks
                                // of the AP stage are not repeated here.
                                if (dbm_lev_n2 == 0) {
                                    var.settest_on_off("異常中斷");
                                    var.setinfo_stop("stra");
                                    if (isp_confirm == "isp") {
                                        startActivity(new Intent(MainActivity.this, warning_index_isp.class));
                                    }
                                    System.out.println("異常中斷");
                                    wifi_con_or_off = "off";
                                }

                                String input_n2 = String.valueOf(i_n4);
                                var.setProgresscircle("NAT" + input_n2);
                                // All three addresses are tried every round, whatever they
                                // answered before.
                                String temp_n2 = Ping("192.168.254.254", "NAT: ", input_n2);
                                String temp_n3 = Ping("192.168.252.254", "NAT: ", input_n2);
                                String temp_n4 = Ping("192.168.253.254", "NAT: ", input_n2);
                                // Only answered pings are appended, so lost ones leave no line in
                                // the log for this stage.
                                if (temp_n2.contains("-1")) ;
                                else {
                                    ping_n2++;
                                    sb.append(temp_n2);

                                }

                                if (temp_n3.contains("-1")) ;
                                else {
                                    ping_n3++;
                                    sb.append(temp_n3);

                                }
                                if (temp_n4.contains("-1")) ;
                                else {
                                    ping_n4++;
                                    sb.append(temp_n4);

                                }
                                if (ping_n2 >= 1) {
                                    // The log is shown once any of the three addresses has
                                    // answered at least once in this stage.
                                    runOnUiThread(() -> show.setText(sb.toString()));
                                }
                                if (ping_n3 >= 1) {
                                    runOnUiThread(() -> show.setText(sb.toString()));
                                }
                                if (ping_n4 >= 1) {
                                    runOnUiThread(() -> show.setText(sb.toString()));
                                }
                                // The counts are cumulative, so once any address has answered in
                                // any round the value stays "NAT_OK". E.g. a single reply in round
                                // 3 gives "NAT_NO" for rounds 1 and 2, then "NAT_OK". Neither
                                // result sets "off"; the external stage reads whichever was stored
                                // last.
                                int ping_n5 =ping_n2+ping_n3+ping_n4;
                                if (ping_n5 >= 1) {
                                    var.settest_on_off("NAT_OK");
                                }
                                if (ping_n5 <= 0) {
                                    var.settest_on_off("NAT_NO");
                                }

                                System.out.println("[NAT]" + "254=" + ping_n2 +" [NAT]" + "252=" + ping_n3+" [NAT]" + "253=" + ping_n4+ " 狀態=" + wifi_con_or_off + " WIIF=" + dbm_lev_n2+" end狀態="+var.gettest_on_off());

                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }

                //這裡開始檢測網路條件
                int hinet1 = 0;
                // hinet1 counts successful external pings and hinet2 failed ones.
                int hinet2 = 0;
                for (int i_n3 = 1; i_n3 < 6; i_n3++) {
                    // Read at the start of each round, so the NAT result, or an earlier verdict
                    // when that stage was skipped, decides the branches below.
                    String  verdict = var.gettest_on_off();
                    switch (wifi_con_or_off) {
                        case "on":
                            String input_n3 = String.valueOf(i_n3);
                            var.setProgresscircle("HINET"+input_n3);

                            // One external ping per round; its line is appended whether or not it
                            // answered.
                            String temp_n3 = Ping("168.95.1.1","Hinet: ",input_n3);
                            sb.append(temp_n3);
                            if (temp_n3.contains("-1")) ;
                            else {
                                hinet1++;
                                // With "NAT_NO", the first external reply ends the test: the
                                // gateways failed but the outside host answered.
                                if(verdict=="NAT_NO"){
                                    var.settest_on_off("機房不通但是外線有通");
                                    var.setinfo_stop("stra");
                                    if(isp_confirm=="isp") {
                                        startActivity(new Intent(MainActivity.this, warning_index_isp.class));
                                    }else{
                                        startActivity(new Intent(MainActivity.this, warning_index.class));
                                    }
                                    System.out.println("機房不通但是外線有通");
                                    wifi_con_or_off="off";

                                }

                                // With five rounds, this needs every round to succeed.
                                if (hinet1 >=5) {
                                    var.settest_on_off("正常良好");
                                    var.setinfo_stop("stra");
                                    if(isp_confirm=="isp") {
                                        startActivity(new Intent(MainActivity.this, warning_index_isp.class));
                                    }else{
                                        startActivity(new Intent(MainActivity.this, warning_index.class));
                                    }
                                    System.out.println("正常良好");
                                    wifi_con_or_off="off";

                                }
                            }
                            if (temp_n3.contains("-1")) {
                                hinet2++;

                                if(verdict=="NAT_NO") {

                                    // On the fifth round, five failures with "NAT_NO" set this
                                    // message, and the test ends with it.
                                    if(i_n3 >= 5){
                                        if(hinet2 >= 5){
                                            var.settest_on_off("外線異常");
                                            var.setinfo_stop("stra");
                                            if(isp_confirm=="isp") {
                                                startActivity(new Intent(MainActivity.this, warning_index_isp.class));
                                            }else{
                                                startActivity(new Intent(MainActivity.this, warning_index.class));
                                            }
                                            System.out.println("外線異常");
                                            wifi_con_or_off="off";

                                        }
                                    }


                                }
                            }


                                // A fifth round, failed or not, that no verdict above has ended
                                // gives this one: fewer than five successes in total.
                                if(i_n3 >= 5 && wifi_con_or_off.equals("on")){
                                    if(hinet1 <= 4) {
                                        var.settest_on_off("外線不太穩定");
                                        var.setinfo_stop("stra");
                                        if(isp_confirm=="isp") {
                                            startActivity(new Intent(MainActivity.this, warning_index_isp.class));
                                        }else{
                                            startActivity(new Intent(MainActivity.this, warning_index.class));
                                        }
                                        System.out.println("外線不太穩定");
                                        wifi_con_or_off="off";

                                    }
                                }



                            // Shows the log after every external round, answered or not.
                            runOnUiThread(() -> show.setText(sb.toString()));
                            System.out.println("HINET"+"試輸出="+"成功="+hinet1+"失敗="+hinet2+"狀態=" + wifi_con_or_off);

                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                    }



                }

                // The record takes the connection details as these views show them at save time.
                TextView name_wifi = findViewById(R.id.name_wifi);
                TextView wifi_ip = findViewById(R.id.wifi_ip);
                TextView wifi_gawy = findViewById(R.id.wifigawy);
                TextView wifi_one_thr = findViewById(R.id.wifi_1_3);
                TextView wifi_g = findViewById(R.id.wifi_g);
                TextView ap_ok = findViewById(R.id.ap_ok);
                TextView nat_ok = findViewById(R.id.nat_ok);
                TextView hinet_ok = findViewById(R.id.hinet_ok);


                //儲存資料
                SimpleDateFormat simple = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String day = simple.format(new Date(System.currentTimeMillis()));


                String wif_name = name_wifi.getText().toString();
                String wif_ip = wifi_ip.getText().toString();
                String wif_gawy = wifi_gawy.getText().toString();
                String wif_one_t = wifi_one_thr.getText().toString();
                String wif_g = wifi_g.getText().toString();
                // ap counts AP rounds without "-1", nat only the first gateway address's
                // successes, and hinet the external successes.
                String ap = Integer.toString(count);
                String nat = Integer.toString(ping_n2);
                String hinet = Integer.toString(hinet1);

                String info = var.getisp_noisp();
                String save= sb.toString();

                // One record: fields joined by "%%" and wrapped in single "%", ending with CRLF.
                // The order is date, SSID, IP, gateway, bar count, band, the three counts, mode,
                // then the full log.
                String msg = "%"+day+"%%"+wif_name+"%%"+wif_ip+"%%"+wif_gawy+"%%"+ wif_one_t +"%%"+ wif_g +"%%"+
                        ap +"%%"+nat+"%%"+hinet+"%%"+info+"%%"+save+"%"+"\r\n";
                // Reading the whole file first lets the new record go in front, so the file lists
                // records newest first. If the read fails, as when the file does not exist yet,
                // res stays empty and the file holds only the new record.
                String res="";
                try {
                    FileInputStream fis = openFileInput("text");
                    // available() sizes the buffer to the file's length, and a single read fills
                    // it.
                    byte[] buffer = new byte[fis.available()];
                    fis.read(buffer);
                    fis.close();
                    res = new String(buffer);

                } catch (Exception e) {//萬一有error
                    e.printStackTrace();
                }
                String msg2 = msg + res;
                try {
                    // MODE_PRIVATE replaces the file's contents, which is why the old content was
                    // read and joined first.
                    FileOutputStream fos = openFileOutput("text",
                            Context.MODE_PRIVATE);//写入
                    fos.write(msg2.getBytes());
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("save");

            }
        });


        // start returns at once; results arrive through GlobalVariable, the show view and the
        // record file.
        myThread.start();

    }



    /**
     * Runs one system ping with a one-second deadline and turns its output into a labelled line
     * for the round number in int_show.
     */
    public String Ping(String host, String label, String int_show) {

        String str = "";

        try {


            // The system property ping.host, when set, replaces host on every call.
            Process p = Runtime.getRuntime().exec("/system/bin/ping -w 1 -c 1 " + System.getProperty("ping.host", host));

            // Waiting first means the output is read after ping has exited; status does not change
            // what is returned.
            int status = p.waitFor();

            InputStream input = p.getInputStream();

            BufferedReader in = new BufferedReader(new InputStreamReader(input));

            StringBuffer buffer = new StringBuffer();

            String line = "";

            while ((line = in.readLine()) != null) {

                int time_on_off = line.indexOf("time=");
                if (time_on_off != -1) {
                    // Splitting a reply line on "=" leaves the time in the fourth part: "64 bytes
                    // from h: icmp_seq=1 ttl=57 time=12.3 ms" gives "12.3 ms", and splitting that
                    // on "." keeps "12".
                    String array[] = line.split("=");
                    String[] ping_ms = array[3].split("\\.");
                    buffer.append("次數：" + int_show + " ");
                    buffer.append(label + ping_ms[0] + " ms");

                } else if (line.indexOf("100%") != -1) {
                    buffer.append("次數：" + int_show + " ");
                    buffer.append(label + "-1" + " ms");
                }
            }
            p.destroy();

            // Both branches return the same text, so a failed ping is told apart only by its -1
            // line.
            if (status == 0) {

                return buffer.toString();


            } else {


                return buffer.toString();
            }


        } catch (IOException e) {


            // On an I/O or interrupt error the empty str is returned, which each stage counts as a
            // success because it has no "-1".
            e.printStackTrace();


        } catch (InterruptedException e) {


            e.printStackTrace();


        }


        return str;


    }



    /**
     * Switches to "isp" mode and its images; refused while a test is running.
     */
    public void kingnet (View view){

        GlobalVariable var=(GlobalVariable)getApplicationContext();
        String info_stop = var.getinfo_stop();


        if(info_stop=="stop"){
            Toast.makeText(this, "<<正在檢測中.請結束在操作>>", Toast.LENGTH_SHORT).show();
        }else{
            var.setisp_noisp("isp");
            kingnet.setImageResource(R.drawable.king_on);
            no_kingnet.setImageResource(R.drawable.no_king_off);
            wifi0100.setImageResource(R.drawable.z0);
            progressbar.setImageResource(R.drawable.wifi_q_q_q);
            var.setisp_noisp("isp");
        }

    }

    /**
     * Switches to "noisp" mode, in which the next test skips the NAT stage; refused while a test
     * is running.
     */
    public void no_kingnet (View view){
        GlobalVariable var=(GlobalVariable)getApplicationContext();
        String info_stop = var.getinfo_stop();
        if(info_stop=="stop"){
            Toast.makeText(this, "<<正在檢測中.請結束在操作>>", Toast.LENGTH_SHORT).show();
        }else{
            var.setisp_noisp("noisp");

            kingnet.setImageResource(R.drawable.king_off);
            no_kingnet.setImageResource(R.drawable.no_king_on);
            wifi0100.setImageResource(R.drawable.z0);
            progressbar.setImageResource(R.drawable.no_isp);
            var.setisp_noisp("noisp");

        }

    }

    /**
     * Called every second by the poll. Outside a test it refreshes the connection details; during
     * one it shows progress from the stage name the worker thread stored.
     */
    public void new_wifi(){

        GlobalVariable var=(GlobalVariable)getApplicationContext();
        String info_stop = var.getinfo_stop();
        String isp_confirm = var.getisp_noisp();
        if(info_stop!="stop"){
            TextView nw = findViewById(R.id.name_wifi);
            TextView ip = findViewById(R.id.wifi_ip);
            TextView gw = findViewById(R.id.wifigawy);
            TextView gw2 = findViewById(R.id.wifigawy2);
            TextView g = findViewById(R.id.wifi_g);

            nw.setText(getSSID());

            ip.setText(getConnectWifi_IP());

            gw.setText(getConnectWifi_GW());

            // getConnectWifi_rssi also sets the signal image, the bar count and the lookdoc button
            // as a side effect.
            gw2.setText(getConnectWifi_rssi());




            // getFrequency needs API 21, so older devices show an empty band.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                g.setText(getConnectWifi_freq());
            } else {
                g.setText("");
            }

        }else{
            // The AP stage steps the image by tens over ten rounds; the NAT and external stages
            // step by twenty over five.
            String progresscircle = String.valueOf(var.getProgresscircle());

            if (progresscircle.equals ("AP1")){
                wifi0100.setImageResource(R.drawable.z10);

            }
            if (progresscircle.equals ("AP2")){
                wifi0100.setImageResource(R.drawable.z20);
            }

            if (progresscircle.equals ("AP3")){
                wifi0100.setImageResource(R.drawable.z30);
            }

            if (progresscircle.equals ("AP4")){
                wifi0100.setImageResource(R.drawable.z40);
            }

            if (progresscircle.equals ("AP5")){
                wifi0100.setImageResource(R.drawable.z50);
            }

            if (progresscircle.equals ("AP6")){
                wifi0100.setImageResource(R.drawable.z60);
            }

            if (progresscircle.equals ("AP7")){
                wifi0100.setImageResource(R.drawable.z70);
            }

            if (progresscircle.equals ("AP8")){
                wifi0100.setImageResource(R.drawable.z80);
            }

            if (progresscircle.equals ("AP9")){
                wifi0100.setImageResource(R.drawable.z90);
            }
            if (progresscircle.equals ("AP10")){
                wifi0100.setImageResource(R.drawable.z100);


                // Reaching AP10 moves the stage image on, in the form for the current mode.
                if(isp_confirm=="isp"){
                    progressbar.setImageResource(R.drawable.wifi_o_o_q);
                }else{
                    progressbar.setImageResource(R.drawable.no_isp_o);
                }

            }

            if (progresscircle.equals ("NAT1")){
                wifi0100.setImageResource(R.drawable.z20);
            }
            if (progresscircle.equals ("NAT2")){
                wifi0100.setImageResource(R.drawable.z40);
            }
            if (progresscircle.equals ("NAT3")){
                wifi0100.setImageResource(R.drawable.z60);
            }
            if (progresscircle.equals ("NAT4")){
                wifi0100.setImageResource(R.drawable.z80);
            }
            if (progresscircle.equals ("NAT5")){
                // NAT5 occurs only in "isp" mode, so this image marks the end of the NAT stage.
                wifi0100.setImageResource(R.drawable.z100);
                progressbar.setImageResource(R.drawable.wifi_o_o_o);
            }

            if (progresscircle.equals ("HINET1")){
                wifi0100.setImageResource(R.drawable.z20);
            }
            if (progresscircle.equals ("HINET2")){
                wifi0100.setImageResource(R.drawable.z40);
            }
            if (progresscircle.equals ("HINET3")){
                wifi0100.setImageResource(R.drawable.z60);
            }
            if (progresscircle.equals ("HINET4")){
                wifi0100.setImageResource(R.drawable.z80);
            }
            if (progresscircle.equals ("HINET5")){
                wifi0100.setImageResource(R.drawable.z100);
            }
        }
    }

    // 获取网关地址
    private String getConnectWifi_GW() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        DhcpInfo dhcpInfo = wm.getDhcpInfo();
        int ipAddress = dhcpInfo.gateway;
        // DhcpInfo holds the gateway with its first octet in the low byte, so the bytes are
        // printed low to high; e.g. 0x0101A8C0 prints 192.168.1.1. >> binds tighter than &, so
        // each term is (ip >> n) & 0xff, and the mask drops sign bits for a top octet of 128 or
        // more.
        return String.format("%d.%d.%d.%d", (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
    }


    // 5G,2.4G
    private String getConnectWifi_freq() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();//获得信息
        int fre = wifiInfo.getFrequency();
        // Frequency is in MHz: 2412 falls in the first range and 5180 in the second; anything
        // else, such as 6 GHz channels, gives an empty string.
        if (fre > 2400 && fre < 2500) {
            return "2.4G";
        }
        if (fre > 4900 && fre < 5900) {
            return "5G";
        }
        return "";
    }



    private void getConnectWifiRssi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);


        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // 获得信号强度值
        int rssi = wifiInfo.getRssi();
        Integer dbm_lev =WifiManager.calculateSignalLevel(rssi,5);//dbm等级(0~4)

        final TextView wifi13 = findViewById(R.id.wifi_1_3);

        // Maps the level to bars: 4 and 5 show 3, 3 shows 2, 1 and 2 show 1, and any other value
        // shows 0 and disables lookdoc.
        switch (dbm_lev) {
            case 5:
                wifiinfo.setBackgroundResource(R.drawable.wifi_3);
                wifi13.setText("3");
                lookdoc.setBackgroundResource(R.drawable.butt);
                lookdoc.setEnabled(true);

                break;

            case 4:
                wifiinfo.setBackgroundResource(R.drawable.wifi_3);
                wifi13.setText("3");
                lookdoc.setBackgroundResource(R.drawable.butt);
                lookdoc.setEnabled(true);

                break;

            case 3:
                wifiinfo.setBackgroundResource(R.drawable.wifi_2);
                wifi13.setText("2");
                lookdoc.setBackgroundResource(R.drawable.butt);
                lookdoc.setEnabled(true);

                break;

            case 2:
                wifiinfo.setBackgroundResource(R.drawable.wifi_1);
                wifi13.setText("1");
                lookdoc.setBackgroundResource(R.drawable.butt);
                lookdoc.setEnabled(true);

                break;

            case 1:
                wifiinfo.setBackgroundResource(R.drawable.wifi_1);
                wifi13.setText("1");
                lookdoc.setBackgroundResource(R.drawable.butt);
                lookdoc.setEnabled(true);

                break;
            default:
                wifiinfo.setBackgroundResource(R.drawable.wifi_x);
                wifi13.setText("0");
                lookdoc.setBackgroundResource(R.drawable.butt_wifi_x);
                lookdoc.setEnabled(false);

                break;
        }


    }

    //////////////取得wifi的IP資訊
    private String getConnectWifi_IP() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        // Same byte order as the gateway: the first octet sits in the low byte.
        int ipAddress = wifiInfo.getIpAddress();
        return String.format("%d.%d.%d.%d", (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
    }

    // 设置信号判断////

    private String getConnectWifi_rssi() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        // The bar-count view is updated here too, so the poll keeps it in step with the RSSI.
        final TextView wifi13 = findViewById(R.id.wifi_1_3);
        int rssi = wifiInfo.getRssi();//獲取無線接入點的RSSI（dBm）
        // Removing every non-digit turns the RSSI into its magnitude; e.g. -67 dBm becomes 67,
        // which falls in 56–99 and shows 1 bar.
        Pattern pattern = Pattern.compile("[^0-9]");//去掉非數字的字元，只留下數字

        Matcher matcher = pattern.matcher(Integer.toString(rssi));
        System.out.println(matcher.replaceAll("").trim());
        int rssi_abs = Integer.parseInt(matcher.replaceAll("").trim());
        //數字分析
        if (rssi_abs<=40) {
            System.out.println("良好:"+rssi);
            wifiinfo.setBackgroundResource(R.drawable.wifi_3);
            wifi13.setText("3");
            lookdoc.setBackgroundResource(R.drawable.butt);
            lookdoc.setEnabled(true);
        }
        if (rssi_abs >=41 && rssi_abs <=55) {
            System.out.println("普通:"+rssi);
            wifiinfo.setBackgroundResource(R.drawable.wifi_2);
            wifi13.setText("2");
            lookdoc.setBackgroundResource(R.drawable.butt);
            lookdoc.setEnabled(true);
        }

        if (rssi_abs >=56 && rssi_abs <=99) {
            System.out.println("極差:"+rssi);
            wifiinfo.setBackgroundResource(R.drawable.wifi_1);
            wifi13.setText("1");
            lookdoc.setBackgroundResource(R.drawable.butt);
            lookdoc.setEnabled(true);
        }
        if (rssi_abs >=100) {
            System.out.println("失去連線:"+rssi);
            wifiinfo.setBackgroundResource(R.drawable.wifi_x);
            wifi13.setText("0");
            lookdoc.setBackgroundResource(R.drawable.butt_wifi_x);
            lookdoc.setEnabled(false);
        }

        // Returns the raw dBm value with its sign for the second gateway field.
        return Integer.toString(rssi);
    }


    public String getSSID() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wm != null) {
            WifiInfo winfo = wm.getConnectionInfo();
            if (winfo != null) {
                String s = winfo.getSSID();
                // Connection SSIDs come wrapped in double quotes; only such a string longer than
                // two characters is unwrapped, and anything else gives the empty string.
                if (s.length() > 2 && s.charAt(0) == '"'
                        && s.charAt(s.length() - 1) == '"') {
                    return s.substring(1, s.length() - 1);
                }

            }
        }
        return "";
    }

    /**
     * Prepends the literal "123" to the record file, using the same read-then-rewrite as the
     * test's save.
     */
    public void save2(View view){
        //判別並取得資料
        String res="";
        try {
            FileInputStream fis = openFileInput("text");
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            res = new String(buffer);
        } catch (Exception e) {
            //萬一有error
            e.printStackTrace();
        }


        String msg2 = "123" + res;
        try {
            FileOutputStream fos = openFileOutput("text",
                    Context.MODE_PRIVATE);//写入
            fos.write(msg2.getBytes());
            fos.close();
        } catch (Exception e) {
            //萬一有錯誤
            e.printStackTrace();
        }
        System.out.println("save");
    }




    /**
     * Reads the whole record file and only logs it; a failed read logs an empty string.
     */
    public void load_tx2t(View view){
        String res="";
        try {
            FileInputStream fis = openFileInput("text");
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            res = new String(buffer);
        } catch (Exception e) {
            //萬一有error
            e.printStackTrace();
        }
        System.out.println("保存的数据是:"+res);
    }


    /**
     * API 21 and later open bot_index; older versions open the chat page through ACTION_VIEW.
     */
    public void gotoTutorial(View v) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(new Intent(this, bot_index.class));
        }
                   else {
            // 網頁版線上客服請帶入此連結
            Uri uri = Uri.parse("https://www.94bot.com/mwp-frontend/chatbox/index?channelId=YOUR_CHANNEL_ID");
            // 或是選用Android內建的瀏覽器開啟連結
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//攔截事件



        // Returning true consumes Back, so it never closes this screen; other keys return false
        // without the superclass's handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //监控/拦截/屏蔽返回键
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches the text at the first URL argument on a background thread and appends it to txt.
     */
    private class ReadFileTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so the lines are joined with no separators.
                    txt += line; // 将文件内容追加到 txt 变量中
                }

                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }



}
