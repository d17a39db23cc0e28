/*
 * Shows the registration agreement page in a WebView and keeps navigation limited to pages under
 * the configured H5 prefix. initContentView configures the WebView, loads the agreement address
 * when a network is available, and otherwise shows an error text instead of the web view. A
 * WebViewClient then handles links: two known end addresses close the activity, links under the
 * prefix load in place, and any other address shows an error toast.
 */
package com.zenmevan.ui.register;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenmevan.CommonConfig;
import com.zenmevan.CommonConstants;
import com.zenmevan.base.BaseUIActivity;
import com.zenmevan.util.NetworkUtil;
import com.pedant.SafeWebViewBridge.InjectedChromeClient;
import com.sxw.common.R;

/**
 * 注册协议用户协议activity
 */
public class AgreeActivity extends BaseUIActivity {

    /**
     * Never assigned in this class, so the first load always falls back to
     * CommonConstants.AGREE_URL.
     */
    private String url;
    WebView mWebView;
    TextView tv_error;
    private View mManagerView;
    public static final int REQ_VIDEO = 1;

    @Override
    protected View setMyContentView() {
        // The inflated root is bound with ButterKnife and returned, so the base activity uses it
        // as the page content.
        mManagerView = getLayoutInflater().inflate(R.layout.activity_manage_web, null);
        ButterKnife.bind(this, mManagerView);
        return mManagerView;
    }

    @Override
    protected View setMyActionBarView() {
        // Returning null means this screen supplies no custom action bar view.
        return null;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mWebView = (WebView) findViewById(R.id.wv_manage);
        tv_error = (TextView) findViewById(R.id.tv_error);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // Caching is turned off here and the cache is also cleared before loading, so each visit
        // fetches the agreement page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置webview加载的时候，不使用cache
        webSettings.setAppCacheEnabled(false);// 设置解决缓存问题
        webSettings.setSupportZoom(false);// 页面是否可以缩放
        // 本方法是为了让页面自适应手机屏幕，缺陷就是如果要web页面随手指缩放，这个就不能用
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        if (mWebView != null) {
            mWebView.clearCache(true);
            // Without a network the page is never loaded; the error text is shown and the WebView
            // is hidden for the rest of this screen's life.
            if (NetworkUtil.isNetWorkAvailable(AgreeActivity.this)) {
                if (TextUtils.isEmpty(url)) {
                    url = CommonConstants.AGREE_URL;
                }
                mWebView.loadUrl(url);
                tv_error.setVisibility(View.GONE);
            } else {
                tv_error.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        }

        mWebView.setWebViewClient(new WebViewClient() {

            /**
             * 跳转的统一入口
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Reaching either end address closes the activity instead of loading it.
                if (url.startsWith(CommonConstants.AGREE__END_URL)) {
                    finish();

                } else if (url.startsWith(CommonConstants.WEB_GO_TO_END_MANAGER_URL)) {
                    finish();
                }else if (url.startsWith(CommonConfig.getH5Prefix())) {
                    view.loadUrl(url);
                } else {
                    showToast(getResources().getString(R.string.current_page_err));
                }

                // Returning true in every branch means the WebView never follows a link by itself;
                // only the prefix branch loads the address.
                return true;
            }

            /**
             * 开始加载
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // This check also runs for the first page load, so an address outside the H5
                // prefix is stopped as soon as it starts and an error toast is shown.
                if (!url.startsWith(CommonConfig.getH5Prefix())) {
                    view.stopLoading();
                    Toast.makeText(AgreeActivity.this, getResources().getString(R.string.current_page_err), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Chrome client built on InjectedChromeClient; both overrides only pass the call on to the
     * parent.
     */
    public class CustomChromeClient extends InjectedChromeClient {
        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        /** 处理JavaScript Alert事件 */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        /** 当前网页进度 */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }

}
