/*
 * Runs the full-screen start screen. It asks for location, Wi-Fi, network and internet
 * permissions, then opens the next screen according to Wi-Fi signal strength, or ends the process
 * if the permissions are refused. In parallel a background thread fetches the ad image name, a
 * speed test response and the ad link as text, stores the name and link in GlobalVariable, and
 * starts GetImage. GetImage downloads the image, saves it to internal storage under that name and
 * shows it, and ad_index later reads the same file and link.
 */
package com.example.myapplication100;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import ecomm.lib_comm.permission.UsesPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class WelcomeActivity extends AppCompatActivity {

    private ImageView ad_image;

    /**
     * Each server address can be overridden by a JVM system property; otherwise the built-in
     * default is used.
     */
    private String speedtest=System.getProperty("speedtest.url","https://speedtest-01.example");
    private String ad_server=System.getProperty("ad.server","http://203.0.113.10:5678/app/");
    private String path=ad_server+"ad.css";//拼接圖名稱的
    private String link_path=ad_server+"adhttp.css";
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("13TETETE");
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        WelcomeActivity.this.overridePendingTransition(0, 0);
        setContentView(R.layout.welcome_layout);


        // setStatusBarColor exists from Lollipop on, so the immersive flags and transparent status
        // bar are applied only there; older devices keep their bars.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            View decorView=getWindow().getDecorView();
            int option=View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getSupportActionBar().hide();//隱藏標題列
        run(1,"默认方式未：直接弹出授权请求，用户如果点了拒绝（非永久），后续还会弹一次提示，防止误点。如果有被永久拒绝的权限，会弹提示，转到系统设置。");

    }
    /**
     * Builds the permission list and hands it to UsesPermission, whose overridden onTrue and
     * onFalse decide what follows; the ad fetch thread starts right away without waiting for that
     * outcome.
     */
    public void run(int requestCode, String permission)
    {
        ArrayList<String> list=new ArrayList<>();
        Collections.addAll(list,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET
        );

        new UsesPermission(this, this, list.toArray(new String[0])) {
            @Override protected void onTrue(ArrayList<String> trueList) {

                WifiManager wifiManager=(WifiManager) WelcomeActivity.this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo=wifiManager.getConnectionInfo();
                // RSSI is mapped into five buckets, 0 to 4; level 0, the weakest, sends the user
                // to index, and any other level sends them to MainActivity.
                Integer level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(),5);
                System.out.println("WelcomeActivity是否连接了wifi："+level);
                if(level==0) {
                        Intent intent = new Intent(WelcomeActivity.this,index.class);
                        startActivity(intent);

                        System.out.println("跳轉設定畫面wifi");
                }
                else
                    {
                        Intent intent=new Intent(WelcomeActivity.this,MainActivity.class);
                        startActivity(intent);

                }

            }
            @Override protected void onFalse(ArrayList<String> falseList, ArrayList<String> alwaysDenyList, ArrayList<String> renameList) {
                //拒绝权限时结束进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };


        // Network calls must stay off the main thread on Android. The three fetches run in order
        // and the first failure skips every later step, so no download starts and GlobalVariable
        // keeps its earlier values.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String path_name= HtmlService.getHtml(path);
                    System.out.println("TxC::"+path_name);

                    String SpeTest= HtmlService.getHtml(speedtest);
                    System.out.println("speetest::"+SpeTest);

                    String ad_link=HtmlService.getHtml(link_path);//取得http url
                    System.out.println("http_tuchh_url::"+ad_link);

                    // The image URL is ad_server followed by the returned name text exactly as
                    // received, so any trailing whitespace in that response becomes part of the
                    // URL.
                    new GetImage().execute(ad_server+path_name);
                    GlobalVariable app=(GlobalVariable) getApplicationContext();

                    app.setad_name(path_name);
                    app.setad_link(ad_link);


                    System.out.println("TxC::"+app.getad_name());
                    System.out.println("TTUCK::"+app.getad_name());
                } catch (Exception e) {
                    System.out.println("程序出现异常"+e.toString());
                }
            }
        }).start();




    }

    /**
     * Swallows the back key so this screen cannot be left that way; other keys return false,
     * reporting them as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return false;
    }
    /**
     * Downloads one bitmap off the main thread, then, back on the main thread, saves it and puts
     * it in the layout's imageView.
     */
    private class GetImage extends AsyncTask<String, Integer, Bitmap>
    {
        protected void onPreExecute(){
            super.onPreExecute();
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            String imageURL = params[0];
            Bitmap bmp = null;
            try
            {
                URL url = new URL(imageURL);
                InputStream in = url.openConnection().getInputStream();
                // decodeStream returns null for data it cannot decode, and any exception also
                // leaves bmp null, so onPostExecute may receive null.
                bmp = BitmapFactory.decodeStream(in);
                in.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return bmp;
        }
        protected void onProgressUpdate(Integer... progress){
            super.onProgressUpdate(progress);
        }
        @Override
        protected void onPostExecute(Bitmap result)
        {
            ad_image = findViewById(R.id.imageView);
            super.onPostExecute(result);
            saveImage(result);
            ad_image.setImageBitmap(result);
        }
        public void saveImage(Bitmap bmp) {
            GlobalVariable app=(GlobalVariable) getApplicationContext();
            String path =app.getad_name();
            FileOutputStream fos = null;
            try {
                File dir = getFilesDir();
                // The file name is the ad name from GlobalVariable; isInsideDir rejects a name
                // such as ../x that resolves outside the files directory, and the resulting
                // IOException is caught below.
                File target = new File(dir + File.separator + path);
                if (!ad_index.isInsideDir(dir, target))
                    throw new IOException("Invalid file name: " + path);
                fos = new FileOutputStream(target);
                // JPEG at quality 100; a null bitmap throws here, which the catch reports, leaving
                // the just-created file empty.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                System.out.println("AA");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("BB");
            } finally {
                try { if (fos != null) fos.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }

    }


}
