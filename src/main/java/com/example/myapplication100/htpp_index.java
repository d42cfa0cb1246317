/*
 * Shows a speed-test web page full-screen inside the activity and lets buttons drive it. onCreate
 * hides the system bars and the action bar, configures the WebView for script-heavy pages,
 * installs a client that keeps navigation in the view and raises a dialog on certificate errors,
 * then loads the page. endad222 injects script into whatever page is loaded, endad moves on to
 * ad_index, and onKeyDown swallows Back, so the screen is left only through those buttons.
 */
package com.example.myapplication100;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class htpp_index extends AppCompatActivity {

    private WebView mWebView;
    /**
     * Start page, loaded once at the end of onCreate; any later navigation happens inside the
     * WebView.
     */
    private String speedtest = "https://speedtest-demo.example";
    private ProgressDialog mProgressDialog;
    private String TAG = "sampletag";
    private ImageView warning;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.http);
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

        mWebView = findViewById(R.id.webview);
        mProgressDialog = new ProgressDialog(this);
        // Script, script-opened windows and DOM storage are enabled for the page; with script off,
        // the injected call in endad222 could not run either.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        /**
         * 利用setWebviewClient()可以讓網頁開啟的過程中在自己的webview裡面顯示網頁，而不會跳出預設的瀏覽器
         * */
        mWebView.setWebViewClient(new WebViewClient() {
            // Called for each certificate failure; the load waits until the handler is told to
            // proceed or cancel, which is why handler is final and reachable from the dialog
            // listeners.
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                //取得憑證。
                SslCertificate cert = error.getCertificate();
                //顯示確認訊息。
                AlertDialog.Builder builder = new AlertDialog.Builder(htpp_index.this);
                builder.setTitle("SSL 憑證錯誤");
                builder.setMessage("無法驗證伺服器SSL憑證。\n" +
                        "已停止載入。");
                builder.setPositiveButton("繼續", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int
                                    which) {
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton("取消", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int
                                    which) {
                                handler.cancel();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        mWebView.loadUrl(speedtest);

    }

    /**
     * Runs script in the current page that clicks the first element carrying all three class
     * names; if no such element exists, the script fails inside the page and nothing changes on
     * the Java side. The URL is printed at once, before any navigation the click may start.
     */
    public void endad222(View view)
    {
        mWebView.loadUrl("javascript:document.getElementsByClassName('button background-primary-hover text-primary')[0].click();");
        System.out.println(mWebView.getUrl());

    }
    public void endad(View view)
    {
        startActivity(new Intent(htpp_index.this, ad_index.class));
    }
    /**
     * Returning true for Back consumes it, so Back cannot close this activity; every other key
     * returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
