/*
 * Shows the login banner's page in a WebView, loading the address that pageUrl returns.
 */
package com.zenmevan.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmevan.base.BaseActionBarActivity;
import com.sxw.common.R;

/**
 * 登录页横幅的详情页：在网页中打开 extra "url"
 */
public class LoginBannerActivity extends BaseActionBarActivity {

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_manage_web, null);
        WebView webView = (WebView) view.findViewById(R.id.wv_manage);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links on the page open inside this view instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
        return view;
    }

    /**
     * 要打开的网页地址
     */
    protected String pageUrl() {
        // Subclasses can override this; when the extra is absent it returns null.
        return getIntent().getStringExtra("url");
    }
}
