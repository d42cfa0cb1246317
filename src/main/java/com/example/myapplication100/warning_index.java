/*
 * Shows a result picture for the last network test and leads on to the speed-test page. onCreate
 * hides the bars, reads the status text kept on the application object, and sets the ImageView to
 * the drawable paired with that text, out of seven. With no match the layout's own image stays.
 * Both buttons open htpp_index, and Back is swallowed.
 */
package com.example.myapplication100;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

public class warning_index extends AppCompatActivity {

    private ImageView warning;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning);

        warning = findViewById(R.id.imageView);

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

        // 取得GlobalVariable
        GlobalVariable app = (GlobalVariable)getApplicationContext();

        // 對GlobalVariable進行存取
        String test_on_off2 = app.gettest_on_off();
        // The cast above holds only if the app's Application class is GlobalVariable, otherwise it
        // throws ClassCastException. The checks are separate ifs rather than else-if, and one
        // status text can equal at most one of the literals, so their order does not matter.
        if (test_on_off2 == ("超過3次ping不成功"))
        {

            warning.setImageResource(R.drawable.noking_03);

        }
        if (test_on_off2 == ("檢測分享器延遲過多大於5"))
        {

            warning.setImageResource(R.drawable.noking_04);

        }
        if (test_on_off2 == ("檢測分享器稍有延遲2.4次"))
        {

            warning.setImageResource(R.drawable.noking_05);

        }

        if (test_on_off2 == ("外線異常"))
        {

            warning.setImageResource(R.drawable.noking_07);

        }

        if (test_on_off2 == ("正常良好"))
        {

            warning.setImageResource(R.drawable.noking_01);

        }
        if (test_on_off2 == ("外線不太穩定"))
        {

            warning.setImageResource(R.drawable.noking_06);

        }
        if (test_on_off2 == ("分享器品質不佳"))
        {

            warning.setImageResource(R.drawable.noking_02);

        }

    }

    /**
     * Opens the same speed-test page as okindex.
     */
    public void testlog(View view) {

        startActivity(new Intent(warning_index.this, htpp_index.class));
    }

    public void okindex(View view) {


        startActivity(new Intent(warning_index.this, htpp_index.class));
    }
    /**
     * Back is consumed; other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
