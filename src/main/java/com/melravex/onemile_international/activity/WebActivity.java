/*
 * Shows a web page in an in-app WebView. The address comes from the url extra of the launching
 * intent, JavaScript is turned on, the page is loaded, and WebViewClientImpl keeps further
 * navigation inside the view; the back image finishes the activity. getExtras must not be null, so
 * the intent has to carry the extra.
 */
package com.melravex.onemile_international.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melravex.onemile_international.R;

public class WebActivity extends Activity {
    private WebView webView;
    private ImageView backButton;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();
        loadWebPage();
    }
    private void initViews(){
        webView = (WebView)findViewById(R.id.actvityWeb);
        backButton = (ImageView)findViewById(R.id.webBack);
        backButton.setOnClickListener(new WebBackClickListener(this));
    }
    private void loadWebPage(){
        url = getIntent().getExtras().getString("url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClientImpl(this));

    }
}
