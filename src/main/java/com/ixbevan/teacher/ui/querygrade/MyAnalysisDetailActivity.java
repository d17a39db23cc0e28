/*
 * Shows one question analysis as a web page and lets the user share a public link to it. init
 * requires both ids from the intent and gives the WebView a route-handling client. When online, it
 * builds the share URL and loads the detail page with the account, role and stored tokens in the
 * query. mIsRefreshWeb decides in onResume whether the page reloads, so the page is left as it was
 * when the video player returns. The share button uses the share URL and reports the outcome
 * through a listener.
 */
package com.ixbevan.teacher.ui.querygrade;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.zenmevan.CommonConstants;
import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UrlParamsParser;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 我的解析 详情
 */
public class MyAnalysisDetailActivity extends BaseActionBarActivity {

    /**
     * Both extras are required; init finishes the screen if either is empty.
     */
    public static final String ARG_ANALYSIS_ID = "arg_analysis_id";         //解析id
    public static final String ARG_QUESTION_ID = "arg_question_id";         //试题id

    /**
     * True means the next onResume reloads the page; a finished video clears it for one resume
     * only.
     */
    private boolean mIsRefreshWeb = true;
    private WebView mWebView;
    /**
     * Stays empty until init builds it while online; clickMyRightImageView2 checks for that.
     */
    private String shareUrl = "";

    @Override
    protected View setMyContentView() {

        return getLayoutInflater().inflate(R.layout.activity_my_analysis_detail, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        setMyActionBarTitle(getResources().getString(R.string.analysis_details));
        setMyRightImageView2(R.mipmap.icon_share);

        mWebView = (WebView) findViewById(R.id.webview);
        init();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-arms the reload on leaving the screen; a video result that clears the flag arrives
        // later and takes effect.
        mIsRefreshWeb = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from the layout before destroying it.
        this.getMyRootView().removeAllViews();
        mWebView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive before onResume. Pause sets true, the video returns RESULT_OK and the
        // flag becomes false, so the next resume skips the reload and sets the flag back to true.
        if (requestCode == CustomWebViewClient.REQ_VIDEO && resultCode == RESULT_OK) {
            mIsRefreshWeb = false;
        }
        // Every result is also forwarded to the share SDK so its callbacks reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //没有播放视频的情况下才能刷新webView，否则视频会被刷停止
        if (!mIsRefreshWeb) {
            // Skipping uses up the flag, so the resume after that reloads as usual.
            mIsRefreshWeb = true;
        } else {
            mWebView.reload();
        }
    }

    private void init() {
        // Returning after finish keeps the WebView from being configured or loaded without both
        // ids.
        if (getIntent() != null) {
            if (TextUtils.isEmpty(getIntent().getStringExtra(ARG_ANALYSIS_ID)) || TextUtils.isEmpty(getIntent().getStringExtra(ARG_QUESTION_ID))) {
                showToast(getResources().getString(R.string.param_err));
                finish();
                return;
            }
        } else {
            showToast(getResources().getString(R.string.param_err));
            finish();
            return;
        }

        WebSettings ws = mWebView.getSettings();
        // LOAD_NO_CACHE fetches from the network on each load, so a reload shows current content.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAppCacheEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new CustomChromeClient());
        // The subclass checks its own routes first and defers to CustomWebViewClient for the rest,
        // so the analysis URL and big images are handled here rather than by the base rules.
        mWebView.setWebViewClient(new CustomWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView open the analysis page in place.
                if (url.startsWith(CommonConstants.WEB_ANALYSIS_URL)) {
                    hideActionBar();
                    return false;
                } else if (url.contains("bigimage.html")) {
                    Intent intent = new Intent(MyAnalysisDetailActivity.this, ImagePreviewActivity.class);
                    intent.putExtra("image_path", (String) UrlParamsParser.ParamsParser(url).get("imgurl"));
                    intent.putExtra("isfromweb", true);
                    startActivity(intent);
                    mIsRefreshWeb = false;
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // Offline, nothing loads and shareUrl stays empty.
        if (NetworkUtil.isNetWorkAvailable(this)) {

            // The share link carries the account, question and analysis ids plus issxt=false, but
            // no tokens.
            shareUrl = CommonConstants.WEB_MY_SHARE_ANALYSIS_URL + "?accountId=" + MyApplication.getInstance().getUserInfoToWeb().getId() + "&quesid=" + getIntent().getStringExtra(MyAnalysisDetailActivity.ARG_QUESTION_ID) + "&analysisid=" + getIntent().getStringExtra(MyAnalysisDetailActivity.ARG_ANALYSIS_ID) + "&issxt=false";

            // The detail URL adds the role type plus the stored TOKEN and refreshToken preferences
            // as query parameters.
            mWebView.loadUrl(CommonConstants.WEB_MY_ANALYSIS_DETAIL_URL + "?accountId=" +
                    MyApplication.getInstance().getUserInfoToWeb().getId() +
                    "&quesid=" + getIntent().getStringExtra(MyAnalysisDetailActivity.ARG_QUESTION_ID) +
                    "&analysisid=" + getIntent().getStringExtra(MyAnalysisDetailActivity.ARG_ANALYSIS_ID) +
                    "&roletype=" + MyApplication.getInstance().getUserInfoToWeb().getRoletype() +
                    "&token=" + PrefUtils.getString(this, "TOKEN") +
                    "&refreshToken=" + PrefUtils.getString(this, "refreshToken"));

        } else {
            showToast(getResources().getString(R.string.no_connected_net));
        }
    }

    @Override
    public void clickMyRightImageView2() {
        // The launcher icon serves as the share image.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        if (!TextUtils.isEmpty(shareUrl)) {
            // The five platforms offered in the share panel.
            SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.SINA
            };
            new ShareAction(this).setDisplayList(displaylist)
                    .withText("试题解析分享-1+N")
                    .withTitle("试题解析分享-1+N")
                    .withTargetUrl(shareUrl)
                    .withMedia(image)
                    .setListenerList(umShareListener)
                    .open();
        } else {
            showToast("初始化分享中，请稍后...");
        }
    }
    /**
     * Shows a toast on success or failure; a cancelled share does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyAnalysisDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyAnalysisDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    public class CustomChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

    }

}
