/*
 * Shows a web page in a WebView whose address comes from an intent extra. setMyContentView finds
 * the views, applies the WebView settings, reads the address and loads it; with no network it
 * hides the page and shows an error text instead. The client intercepts navigation: a link to the
 * index page closes the activity, and a new_page link only sets the action bar title from its
 * title parameter, with the first title also written onto the guidance tab. The left action bar
 * button asks the page's script to go back when online and closes the activity when offline.
 */
package com.dalnovex.truequery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.StringUtil;
import com.zenmevan.widgets.ShadeTabView;
import com.sxw.common.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Needed because initWebSeting turns JavaScript on.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TrueQueryWebviewActivity extends BaseActionBarActivity {

    /**
     * Set from the intent extra in setMyContentView and again in setTitleInfoAndUrl.
     */
    protected String url;
    protected TextView mErrorTv;
    /** WEB 对象 */
    protected WebView webView;

    /** 标签：首页课程 */
    protected ShadeTabView mHomeStv;

    /** 标签：学习指导 */
    protected ShadeTabView mLeaderStv;

    /**
     * 初始化Content view mErrorTv mHomeStv mLeaderStv
     */
    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_leader_webview, null);
        webView = (WebView) view.findViewById(R.id.webView);
        mHomeStv = (ShadeTabView) view.findViewById(R.id.tab_home_stv);
        mLeaderStv = (ShadeTabView) view.findViewById(R.id.tab_leader_stv);
        mErrorTv = (TextView) view.findViewById(R.id.error_tv);

        mLeaderStv.setTabView(1.0F);

        mHomeStv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home tab closes this activity.
                finish();
            }
        });


        setMyActionBarTitle("");
        // Settings and the client must be in place before loadUrl, so the first page load already
        // passes through the client.
        initWebSeting(getIntent());
        url = initUrl();
        loadUrl(url);
        return view;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
    }

    /**
     * 是否第一次收到页面标题，第一次收到时同时设置到学习指导标签上
     */
    public boolean isFirstTitleName = true;

    /**
     * Returning true keeps the WebView from opening the link itself; returning false lets it load
     * normally.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A substring test, so the index page matches at any host or with a query string after
            // it.
            if (url != null && url.contains("/pages/index.html")) {
                finish();
                return true;
            } else if (url != null && url.contains("sxt://appfun/new_page")) {
                Map<String, String> maps = StringUtil.URLRequest(url);
                try {
                    String rawTitle = maps.get("title");
                    if (rawTitle == null) {
                        // A new_page link without a title is still consumed; nothing changes.
                        return true;
                    }
                    // Percent escapes and plus signs are decoded, so "Week%201+Notes" becomes
                    // "Week 1 Notes".
                    String titleName = URLDecoder.decode(rawTitle, "UTF-8");
                    setMyActionBarTitle(titleName);
                    // Only the first title reaches the tab; later ones change the action bar
                    // alone.
                    if (isFirstTitleName) {
                        mLeaderStv.setTextString(titleName);
                        isFirstTitleName = false;
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch exists
                    // only for the checked exception.
                    e.printStackTrace();
                }
                return true;
            }
            return false;

        }
    };

    /**
     * 初始化Web页面参数
     */
    private void initWebSeting(Intent intent) {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Replaces the default user agent, so the server sees only this string.
        webView.getSettings().setUserAgentString("android_client");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDefaultFontSize(16);
        webView.getSettings().setJavaScriptEnabled(true);
        // With no cache, each load is fetched from the network again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 加载URL
     *
     * @param url 网址
     */
    private void loadUrl(final String url) {
        // Network is checked once, at load time; INVISIBLE keeps the WebView's layout space while
        // the error text shows.
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            // 网络不可用
            webView.setVisibility(View.INVISIBLE);
            mErrorTv.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.net_err, Toast.LENGTH_SHORT).show();
        } else {
            // 网络可用
            webView.setVisibility(View.VISIBLE);
            mErrorTv.setVisibility(View.GONE);
            webView.loadUrl(url);
        }
    }

    /**
     * 初始化数据
     *
     * @return String
     */
    @NonNull
    private String initUrl() {
        // Same extra key that setTitleInfoAndUrl reads.
        return getIntent().getStringExtra("extral_web_url");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setTitleInfoAndUrl(intent);
        super.onNewIntent(intent);
    }

    private void setTitleInfoAndUrl(Intent intent) {
        // The title extra is a string resource id; without it the app name is used.
        int titleStringID = intent.getIntExtra("extral_title", R.string.app_name);
        url = intent.getStringExtra("extral_web_url");
        setMyActionBarTitle(getString(titleStringID));
    }

    @Override
    public void clickMyLeftView() {
        if (NetworkUtil.isNetWorkAvailable(this)) {
            if (webView != null) {
                // Runs a script function on the current page, so going back depends on the page
                // defining window.h5fun.goBack.
                webView.loadUrl("javascript:window.h5fun.goBack()");
            }
        } else {
            finish();
        }
    }
}
