/*
 * Shows a WebView from the bot layout and turns on JavaScript, pop-up windows, DOM storage, zoom
 * and overview mode. It then loads one fixed chat page when the activity is created.
 */
package com.example.myapplication100;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class bot_index extends Activity {


    private WebView mWebView;
    private ProgressDialog mProgressDialog;
    private String TAG = "lanfeng";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bot);


        mWebView = findViewById(R.id.webview);
        mProgressDialog = new ProgressDialog(this);


        mWebView.getSettings().setJavaScriptEnabled(true); //启用WebView对JavaScript的支持
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());



        mWebView.loadUrl("https://www.94bot.com/mwp-frontend/chatbox/index?channelId=YOUR_CHANNEL_ID");


    }
}
