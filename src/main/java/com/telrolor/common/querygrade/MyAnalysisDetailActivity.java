/*
 * Shows a user's analysis of a question in a WebView and lets it be shared. init checks that the
 * analysis and question ids arrived in the Intent and sets up the WebView. When a network is
 * available, it builds both the share URL and the page URL from those ids and the current user's
 * details. mIsRefreshWeb ties onResume to screens opened from here: onResume reloads the page each
 * time, except once after the flag was cleared by the image preview path or by a result for
 * request code 1. The share button works only after init has filled shareUrl.
 */
package com.telrolor.common.querygrade;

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
import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UrlParamsParser;
import com.telrolor.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

/*
我的解析详情
 */
public class MyAnalysisDetailActivity extends BaseActionBarActivity {

    private WebView mWebView;
    /**
     * True means the next onResume reloads; onResume consumes a false value and sets it back to
     * true.
     */
    private boolean mIsRefreshWeb = true; //是否刷新webView
    /**
     * Stays empty when the ids are missing or no network was available at init, and the share
     * button checks for that.
     */
    private String shareUrl = "";

    public static final String ARG_ANALYSIS_ID = "arg_analysis_id" ; //解析ID
    public static final String ARG_QUESTION_ID = "arg_question_id" ; //试题ID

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 1 skips the reload on the following onResume, so the
        // page is kept as it is.
        if (requestCode == 1 && resultCode == RESULT_OK){
            mIsRefreshWeb = false ;
        }
        // Every result, whatever its code, is also passed on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading is the default each time the screen comes back to the front; a cleared flag
        // skips exactly one reload.
        if (!mIsRefreshWeb){
            mIsRefreshWeb = true ;
        }else {
            mWebView.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root view's children are removed first, so the WebView is detached from the layout
        // when it is destroyed.
        getMyRootView().removeAllViews();
        mWebView.destroy();
    }

    private void init() {

        if (getIntent() != null){

            // Both ids must be non-empty; if either is missing, the screen shows an error and
            // closes without loading anything.
            if ((!TextUtils.isEmpty(getIntent().getStringExtra(ARG_ANALYSIS_ID)) &&
                    (!TextUtils.isEmpty(getIntent().getStringExtra(ARG_QUESTION_ID))))){

                WebSettings ws = mWebView.getSettings();

                // LOAD_NO_CACHE makes every load and reload fetch the page from the network.
                ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
                ws.setAppCacheEnabled(true);
                // JavaScript and DOM storage are turned on for the loaded page, and its scripts
                // may open windows by themselves.
                ws.setJavaScriptEnabled(true);
                ws.setSupportZoom(false);
                ws.setJavaScriptCanOpenWindowsAutomatically(true);
                ws.setDomStorageEnabled(true);

                mWebView.setWebChromeClient(new CustomChromeClient());
                mWebView.setWebViewClient(new CustomWebViewClient(this) {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        boolean b = false;
                        // Pages under WEB_ANALYSIS_URL load in this WebView, since b stays false,
                        // and the action bar is hidden.
                        if (url.startsWith(CommonConstants.WEB_ANALYSIS_URL)) { //跳转网页继续点击图片链接跳转详情
                            hideActionBar();
                        } else if (url.contains("bigimage.html")) {
                                Intent intent = new Intent(MyAnalysisDetailActivity.this, ImagePreviewActivity.class);
                                Map<String, String> map = UrlParamsParser.ParamsParser(url);
                                String imgUrl = map.get("imgurl");
                                intent.putExtra("image_path", imgUrl);
                                intent.putExtra("isfromweb", true) ;
                                startActivity(intent);
                                mIsRefreshWeb = false ;
                                b = true;
                        } else {
                            // Any other URL is left to CustomWebViewClient's own handling.
                            b = super.shouldOverrideUrlLoading(view, url);
                        }
                        return b;
                    }
                });

                // Without a network nothing is loaded and shareUrl stays empty, so sharing is
                // unavailable for this visit.
                if (NetworkUtil.isNetWorkAvailable(this)) {
                    // The share URL carries the account, question and analysis ids with
                    // issxt=false. The page URL adds the role type and the stored TOKEN and
                    // refreshToken preference values.
                    shareUrl = CommonConstants.WEB_MY_SHARE_ANALYSIS_URL + "?accountId=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&quesid=" +
                            getIntent().getStringExtra(ARG_QUESTION_ID) + "&analysisid=" + getIntent().getStringExtra(ARG_ANALYSIS_ID) + "&issxt=false";
                    mWebView.loadUrl(CommonConstants.WEB_MY_ANALYSIS_DETAIL_URL + "?accountId=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&quesid=" +
                            getIntent().getStringExtra(ARG_QUESTION_ID) + "&analysisid=" + getIntent().getStringExtra(ARG_ANALYSIS_ID) + "&roletype=" +
                            BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&token=" + PrefUtils.getString(this, "TOKEN") + "&refreshToken=" + PrefUtils.getString(this, "refreshToken"));
                } else {
                    showToast(getResources().getString(R.string.no_connected_net));
                }

            }else {
                showToast(getResources().getString(R.string.param_err));
                finish();
            }

        }else {
            showToast(getResources().getString(R.string.param_err));
            finish();
        }
    }

    /***
     * 自定义WebChromeClient
     *
     */
    public class CustomChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Shows a short toast on success or failure; a cancelled share shows nothing.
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

    @Override
    public void clickMyRightImageView2() {
        // The launcher icon is the share image for every target.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        // An empty shareUrl, meaning the ids were missing or there was no network at init, shows a
        // please-wait message instead of opening the share panel.
        if (!TextUtils.isEmpty(shareUrl)) {
            // Offers five targets in a fixed order; the panel reports back through
            // umShareListener.
            SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA };
            new ShareAction(this).setDisplayList(displaylist)
                    .withText("试题解析分享-1+N").withTitle("试题解析分享-1+N").withTargetUrl(shareUrl)
                    .withMedia(image)
                    .setListenerList(umShareListener)
                    .open();
        } else {
            showToast("初始化分享中，请稍后...");
        }
    }

}
