/*
 * Shows one analysis in a WebView and lets the user share it from the action bar. init checks the
 * two ids passed in the intent, sets up the WebView, and, when the network is up, builds the share
 * URL and loads a detail URL that carries the ids, account data and the stored tokens. The WebView
 * client handles some links itself: the analysis prefix hides the action bar, image links open a
 * preview screen, and invite links open the invite screen. mIsRefreshWeb decides whether onResume
 * reloads the page, and shareUrl stays empty, so sharing is refused, until init has built it.
 */
package com.telrolor.common.me;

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
import com.sxw.common.R;
import com.telrolor.common.querygrade.CustomWebViewClient;
import com.telrolor.common.querygrade.InviteParsingActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class MyAnalysisDetailActivity extends BaseActionBarActivity {

    /**
     * Intent extra keys. Both values must be non-empty, or init shows an error and closes the
     * screen.
     */
    public static final String ARG_ANALYSIS_ID = "arg_analysis_id";
    public static final String ARG_QUESTION_ID = "arg_question_id";

    private WebView mWebView;
    /**
     * When true, the next onResume reloads the page. When false, that one reload is skipped and
     * the flag is set back to true.
     */
    private boolean mIsRefreshWeb = true;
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root view's children are removed before the WebView is destroyed.
        getMyRootView().removeAllViews();
        mWebView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 with RESULT_OK skips the next reload. The result is then
        // passed on to the share SDK, which needs it to finish its own flow.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mIsRefreshWeb = false;
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsRefreshWeb) {
            mIsRefreshWeb = true;
        } else {
            mWebView.reload(); // 从大图页面返回时不刷新网页
        }
    }

    private void init() {
        if (getIntent() != null) {
            // A missing id ends setup here, so the WebView is never configured or loaded.
            if (TextUtils.isEmpty(getIntent().getStringExtra(ARG_ANALYSIS_ID)) ||
                    TextUtils.isEmpty(getIntent().getStringExtra(ARG_QUESTION_ID))) {
                showToast(getResources().getString(R.string.param_err));
                finish();
                return;
            }

            WebSettings ws = mWebView.getSettings();
            // LOAD_NO_CACHE makes each load fetch from the network instead of the HTTP cache.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setAppCacheEnabled(true);
            ws.setJavaScriptEnabled(true);
            ws.setSupportZoom(false);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            ws.setDomStorageEnabled(true);

            mWebView.setWebChromeClient(new CustomChromeClient());
            mWebView.setWebViewClient(new CustomWebViewClient(MyAnalysisDetailActivity.this) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean isConsume = false;

                    // This branch only hides the action bar; isConsume stays false, so the WebView
                    // still loads the URL.
                    if (url.startsWith(CommonConstants.WEB_ANALYSIS_URL)) {
                        hideActionBar();
                    } else if (url.contains("bigimage.html")) {   // 大图
                        Intent intent = new Intent(MyAnalysisDetailActivity.this, ImagePreviewActivity.class);
                        // The link's imgurl query parameter is passed to the preview screen as
                        // image_path.
                        intent.putExtra("image_path", UrlParamsParser.ParamsParser(url).get("imgurl"));
                        intent.putExtra("isfromweb", true);
                        startActivity(intent);
                        isConsume = true;
                        // Clearing the flag keeps the page from reloading when the user comes back
                        // from the image preview.
                        mIsRefreshWeb = false;
                    } else if (url.startsWith(CommonConstants.WEB_GO_TO_INVITE_ACTIVITY_URL)) {
                        // 跳转邀请解析页面
                        Intent intent = new Intent(MyAnalysisDetailActivity.this, InviteParsingActivity.class);
                        // The quesid and subjectid query parameters of the link are passed on as
                        // question_id and subject_id.
                        intent.putExtra("question_id", UrlParamsParser.ParamsParser(url).get("quesid")); // 问题ID
                        intent.putExtra("subject_id", UrlParamsParser.ParamsParser(url).get("subjectid")); // 学科ID
                        startActivity(intent);
                        isConsume = true;
                    } else{
                        // Any other URL is handled by the shared client's own rule.
                        isConsume = super.shouldOverrideUrlLoading(view, url);
                    }
                    return isConsume;
                }
            });

            // Without a network connection only a toast is shown: no page is loaded and shareUrl
            // stays empty.
            if (NetworkUtil.isNetWorkAvailable(this)) {
                // The share URL uses the same account id, question id and analysis id as the page,
                // but it carries no tokens and adds issxt=false.
                shareUrl = CommonConstants.WEB_MY_SHARE_ANALYSIS_URL
                        + "?accountId=" + BaseApplication.getInstance().getUserInfoToWeb().getId()
                        + "&quesid=" + getIntent().getStringExtra(ARG_QUESTION_ID)
                        + "&analysisid=" + getIntent().getStringExtra(ARG_ANALYSIS_ID)
                        + "&issxt=false";
                mWebView.loadUrl(CommonConstants.WEB_MY_ANALYSIS_DETAIL_URL
                        + "?accountId=" + BaseApplication.getInstance().getUserInfoToWeb().getId()
                        + "&quesid=" + getIntent().getStringExtra(ARG_QUESTION_ID)
                        + "&analysisid=" + getIntent().getStringExtra(ARG_ANALYSIS_ID)
                        + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype()
                        + "&token=" + PrefUtils.getString(this, "TOKEN")
                        + "&refreshToken=" + PrefUtils.getString(this, "refreshToken"));
            } else {
                showToast(getResources().getString(R.string.no_connected_net));
            }
        }else{
            showToast(getResources().getString(R.string.param_err));
            finish();
        }
    }



    @Override
    public void clickMyRightImageView2() {
        // The shared image is decoded from the app's launcher icon.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)); //资源文件
        // An empty shareUrl means init has not built it yet, so the user is asked to wait instead
        // of the share panel opening.
        if (!TextUtils.isEmpty(shareUrl)){
            // These five targets are the ones offered in the share panel.
            SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                    {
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
        }else{
            showToast("初始化分享中，请稍后...");
        }
    }


    /**
     * Shows a success or failure toast for a share; a cancelled share shows nothing.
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
        public void onCancel(SHARE_MEDIA platform) { }
    };


    /**
     * Only forwards progress changes to the base class and adds no behavior of its own.
     */
    public class CustomChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
