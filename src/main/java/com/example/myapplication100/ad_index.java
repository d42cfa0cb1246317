/*
 * Shows the ad full screen: the image saved under the stored ad name in internal storage if that
 * file exists, otherwise a bundled drawable. One handler opens the stored ad link in a viewer app
 * and another moves on to MainActivity, while the back key is ignored.
 */
package com.example.myapplication100;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

public class ad_index extends AppCompatActivity{
    private ImageView ad_image;
    TextView textView;
    BufferedReader bufferReader;
    private ImageButton imageButton6;
    private ImageView img;
    String TextHolder = "";
    String TextHolder2 = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);


        ad_image = findViewById(R.id.imageView);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            View decorView=getWindow().getDecorView();
            int option=View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getSupportActionBar().hide();//隱藏標題列

        // The name was stored by WelcomeActivity; the file is read only when it lies inside the
        // files directory and exists, otherwise the bundled drawable is shown.
        GlobalVariable app=(GlobalVariable) getApplicationContext();
        String ad_name=app.getad_name();
        File dir = getFilesDir();
        File file = new File(dir + File.separator + ad_name);
        if (isInsideDir(dir, file) && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            ad_image.setImageBitmap(bitmap);
        }
        else
        {
            ad_image.setImageResource(R.drawable.kingnet_02);
            ad_image = findViewById(R.id.imageView);
        }

    }
    /**
     * Compares canonical paths, which resolve .. and symbolic links. The trailing separator makes
     * a sibling such as files2 fail the prefix test, dir itself also fails, and any IOException
     * counts as outside.
     */
    static boolean isInsideDir(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Takes a View so it can serve as an onClick handler; starts MainActivity without finishing
     * this screen.
     */
    public void adEND(View view) {
        Intent intent = new Intent(ad_index.this, MainActivity.class);
        startActivity(intent);
    }
    public void adhttp(View view){
        GlobalVariable app=(GlobalVariable) getApplicationContext();
        String ad_link= app.getad_link();
        System.out.println(ad_link);
        // Uri.parse needs a non-null link, so this depends on the start screen having fetched it;
        // the intent goes to whatever app handles ACTION_VIEW for that URI.
        Uri uri = Uri.parse(ad_link);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return false;
    }
}
