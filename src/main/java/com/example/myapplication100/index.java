/*
 * Holds a splash screen until the device reports a usable Wi-Fi signal, then opens MainActivity
 * and closes itself. A Runnable on the main-thread Handler calls netinfo2 once a second; netinfo2
 * sets the field i to 5 when the signal level is above zero, and the Runnable's next check of i
 * stops polling and moves on. onDestroy removes the Runnable so polling stops if the screen goes
 * away first. wifi_button opens the system Wi-Fi settings so the user can connect while the loop
 * keeps waiting.
 */
package com.example.myapplication100;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

public class index extends AppCompatActivity {

    private Handler handler =new Handler();


    /**
     * Each run samples the signal first, so a signal found in this pass is acted on at once;
     * otherwise it reposts itself 1000 ms later, with no limit on the number of tries.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            netinfo2();

            Log.d("Runnable", "Handler is working");

            // 5 is the marker that netinfo2 and netinfo write; i starts at 0 as a field default,
            // and nothing else ends the loop.
            if (i ==5)
            {
                //將Runnable從Handler中移除
                handler.removeCallbacks(runnable);
                Log.d("Runnable", "ok");

                startActivity(new Intent(index.this, MainActivity.class));
                // finish removes the splash from the back stack, so Back in MainActivity does not
                // return here.
                finish();
            }
            else {

                //再次將此runnable繼續透過handler傳送
                handler.postDelayed(this, 1000);
            }

        }
    };




    /**
     * Written only by netinfo and netinfo2 and read by the Runnable to decide whether to keep
     * polling.
     */
    private int i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_index);


        // The first check comes 100 ms later; because the Handler was created on the main thread,
        // the Runnable cannot run until onCreate has returned.
        handler.postDelayed(runnable, 100);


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




    }


    @Override
    protected void onDestroy() {
        // Without this the reposting Runnable would outlive the activity and could start
        // MainActivity after the user has left.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Returns the active network's type name, such as "WIFI" or "MOBILE", logging its state flags
     * along the way.
     */
    private String checkwificonnect()
    {
        //檢查裝置是否連接wifi
        ConnectivityManager conn=(ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo=conn.getActiveNetworkInfo();
        String  deviceName=wifiInfo.getTypeName();
        Log.e("ConnectivityManager",wifiInfo.getTypeName().toString());
        Log.e("ConnectivityManager",wifiInfo.getState().toString());
        Log.e("ConnectivityManager",wifiInfo.isAvailable()+"");
        Log.e("ConnectivityManager",wifiInfo.isConnected()+"");
        Log.e("ConnectivityManager",wifiInfo.isConnectedOrConnecting()+"");
        Log.e("ConnectivityManager",wifiInfo.isFailover()+"");
        Log.e("ConnectivityManager",wifiInfo.isRoaming()+"");

        return deviceName;
    }


    public void wifi_button(View view) {
        System.out.println("點擊前往wifi設定");
        // The Runnable keeps polling while the settings screen is open, since only onDestroy
        // removes it, so connecting there lets the splash move on.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }



    public void netinfo2(){


        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        int numberOfLevels = 5;

        // Get the current RSSI value
        int rssi = wifiInfo.getRssi();

        // Returns a number between 0 and numberOfLevels-1
        Integer level = WifiManager.calculateSignalLevel(rssi, numberOfLevels);
        Log.v("歡迎頁面", "是否连接了wifi：" + level);
        // calculateSignalLevel buckets the RSSI into 5 levels, 0 to 4; only level 0 counts as no
        // usable Wi-Fi. For example, an RSSI at or below -100 dBm gives 0 and keeps the loop
        // waiting, while one near -55 dBm gives 4 and ends it.
        if (level != 0)
        {
            i =5;

        }

    }


    //偵測wifi有無連網
    public void netinfo() {

        // Checks by network type rather than signal: sets i to 5 whenever the active network is
        // Wi-Fi, whatever its strength.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        boolean isWifi=false;
        isWifi = ni.getType() == ConnectivityManager.TYPE_WIFI;
        Log.v("网络信息", "是否连接了wifi：" + isWifi);
        if (isWifi)
        {

            Log.v("確認", "wifi連線中");
            i =5;


        }


    }






}
