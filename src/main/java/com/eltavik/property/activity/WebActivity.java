package com.eltavik.property.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltavik.property.R;

/**
 * Shows the page at URL, or with IS_WEB false the HTML given in TEXT, under the title TITLE.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getStringExtra("TITLE"));
        WebView webview = findViewById(R.id.webview);
        // Links open inside this screen instead of handing off to a browser.
        webview.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra("IS_WEB", true)) {
            webview.loadUrl(getIntent().getStringExtra("URL"));
        } else {
            webview.loadDataWithBaseURL(null, getIntent().getStringExtra("TEXT"), "text/html", "utf-8", null);
        }
    }
}
