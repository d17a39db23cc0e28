/*
 * Shows a question's analysis web page in a WebView and routes links clicked in that page to
 * native screens. init checks that the question id extra is present, configures the WebView and
 * loads the analysis URL built from the user info, question id and role. It then installs a
 * WebViewClient that decides per URL whether to open the video, image, invite or parse screens,
 * let the WebView load the link itself, or refuse it. The client also toggles the action bar so
 * that comment pages fill the screen, and it stops any page outside the H5 prefix as soon as that
 * page starts loading.
 */
package com.telrolor.common.querygrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevan.CommonConfig;
import com.zenmevan.CommonConstants;
import com.zenmevan.Constants;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UrlParamsParser;
import com.telrolor.R;
import com.telrolor.common.workbook.ImageParentActivity;

import java.util.Map;

/**
 * 查看解析界面。
 */
public class WatchAnalysisActivity extends BaseActionBarActivity {

    // 视频
    public final static int REQ_VIDEO = 1;
    // question_id
    public final static String ARG_QUESTION_ID = "arg_question_id";
    // 解析网页
    private WebView mWebView;
    private boolean mIsRefreshWeb = true;
    private TextView tv_error;


    @Override
    protected View setMyContentView() {
        // The layout is inflated with a null parent; initContentView then looks up the WebView and
        // the error text from it.
        return getLayoutInflater().inflate(R.layout.acticity_watch_analysis, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();


        setMyActionBarTitle(getResources().getString(R.string.view_analysis));

        mWebView = (WebView) findViewById(R.id.webview);
        tv_error = (TextView) findViewById(R.id.tv_error);
        // init runs only after both views are found, because it configures mWebView and the client
        // it installs uses tv_error.
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The root views are removed first so the WebView is detached from the window before it is
        // destroyed.
        getMyRootView().removeAllViews();

        mWebView.destroy();
    }

    /**
     * 初始化解析网页
     */
    private void init() {

        // Without a question id every URL below would carry an empty quesid, so the screen closes
        // instead; the return keeps the WebView setup from running on a finishing activity.
        if (TextUtils.isEmpty(getIntent().getStringExtra(ARG_QUESTION_ID))) {
            showToast(getResources().getString(R.string.analysis_id_is_blank));
            finish();
            return;
        }


        // 设置javascript可用
        WebSettings websettings = mWebView.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled for the page's scripts,
        // and LOAD_NO_CACHE makes each load fetch from the network rather than the cache.
        websettings.setJavaScriptEnabled(true);
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websettings.setSupportZoom(false);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setDomStorageEnabled(true);


        if (mIsRefreshWeb) {

            // The network is checked once here; when offline only a toast is shown and no URL is
            // loaded, but the client below is still installed.
            if (NetworkUtil.isNetWorkAvailable(this) && mWebView != null) {

               /* 添加几个参数： isteacher=1，如果这个是1，则在网页上解析的教师列表下显示的是这道题目的详细解析页；
               如果这个是0，则访问的是这道题的详细讨论页；
               */
                if ("2".equals(Constants.ROLE_TYPE)) {
                    // isteacher is 1 only for role type "2" users who are neither bureau heads nor
                    // school heads; for example, ROLE_TYPE "2" with isHeadOfSchool() true gives
                    // isteacher=0.
                    if (!isHeadOfEducationBureau() && !isHeadOfSchool())//不是教育局或者校长
                        //如果是老师，再去判断isteacher
                        mWebView.loadUrl(CommonConstants.WEB_WATCH_ANALYSIS_URL
                                + "?accountId=" + BaseApplication.getInstance().getUserInfoToWeb().getId()
                                + "&quesid=" + getIntent().getStringExtra(ARG_QUESTION_ID)//    quesid为题目的id；
                                + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype()//roletype用以区分用户属于的是哪一套角色
                                + "&isteacher=" + 1);

                    else mWebView.loadUrl(CommonConstants.WEB_WATCH_ANALYSIS_URL
                            + "?accountId=" + BaseApplication.getInstance().getUserInfoToWeb().getId()
                            + "&quesid=" + getIntent().getStringExtra(ARG_QUESTION_ID)//    quesid为题目的id；
                            + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype()//roletype用以区分用户属于的是哪一套角色
                            + "&isteacher=" + 0);

                } else {//不是老师加isteacher=0
                    // Unlike the two URLs above, this one also carries the stored TOKEN and
                    // refreshToken preferences.
                    mWebView.loadUrl(CommonConstants.WEB_WATCH_ANALYSIS_URL
                            + "?accountId=" + BaseApplication.getInstance().getUserInfoToWeb().getId()
                            + "&quesid=" + getIntent().getStringExtra(ARG_QUESTION_ID)//    quesid为题目的id；
                            + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype()//roletype用以区分用户属于的是哪一套角色
                            + "&isteacher=" + 0
                            + "&token=" + PrefUtils.getString(this, "TOKEN")//token用来验证，用户获取数据时，需传入这个token；
                            + "&refreshToken=" + PrefUtils.getString(this, "refreshToken"));//，refreshtoken用来在token过期之后，重新获取token；

                }


            } else {
                showToast(getResources().getString(R.string.no_connected_net));
            }

            // Returning true from shouldOverrideUrlLoading keeps the WebView from loading the URL
            // itself; only the comment branch returns false, so every other branch either handles
            // the link natively or loads it explicitly.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    // While offline the link is swallowed, the WebView is hidden and the error
                    // text is shown in its place.
                    if (!NetworkUtil.isNetWorkAvailable(WatchAnalysisActivity.this)) {
                        tv_error.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        return true;
                    }
                    // 点击播放视频
                    if (url.startsWith(CommonConstants.WEB_PLAY_VIDEO__URL)) {
                        Intent intent = new Intent(WatchAnalysisActivity.this,
                                PlayVideoActivity.class);
                        // The video address is taken from the link's fileurl query parameter;
                        // REQ_VIDEO lets the player's result come back to this activity.
                        Map<String, String> parserMap = UrlParamsParser
                                .ParamsParser(url);
                        String videoUrl = parserMap.get("fileurl");
                        intent.putExtra("video_url", videoUrl);
                        startActivityForResult(intent, REQ_VIDEO);
                        // 隐藏actionbar，评论页交给WebView自己加载
                    } else if (url.startsWith(CommonConstants.WEB_COMMENT_URL)) {
                        // Comment links are left to the WebView by returning false, after the
                        // action bar is hidden so the comment page uses the full screen.
                        hideActionBar();
                        return false;
                    } else if (url
                            .contains("bigimage.html")) {
                        Intent intent = new Intent(WatchAnalysisActivity.this,
                                ImageParentActivity.class);
                        Map<String, String> parserMap = UrlParamsParser.ParamsParser(url);
                        String videoUrl = parserMap.get("imgurl");
                        intent.putExtra("image_path", videoUrl);
                        intent.putExtra("isfromweb", true);//从网页打开
                        startActivity(intent);

                    } else if (url.startsWith(CommonConstants.WEB_GO_TO_INVITE_ACTIVITY_URL)) {
                        Intent intent = new Intent(WatchAnalysisActivity.this, InviteParsingActivity.class);
                        intent.putExtra("question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
                        intent.putExtra("subject_id", UrlParamsParser.ParamsParser(url).get("subjectid"));
                        startActivity(intent);
                    } else if (url.startsWith(CommonConstants.WEB_GO_TO_IPARSE_ACTIVITY_URL)) {
                        Intent intent = new Intent(WatchAnalysisActivity.this, IParseActivity.class);
                        intent.putExtra("arg_question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
                        startActivity(intent);
                    } else if (url.startsWith(CommonConfig.getH5Prefix())) {
                        view.loadUrl(url);
                        showActionBar();
                    } else {
                        // Links that match no route are not loaded; the user only sees an error
                        // toast.
                        showToast(getResources().getString(R.string.current_page_err));
                    }
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError error) {
                    // Cancelling stops the load of any page whose certificate fails validation.
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // 只允许加载H5前缀下的页面
                    if (!url.startsWith(CommonConfig.getH5Prefix())) {

                        // The page is stopped as soon as it starts, which also covers loads that
                        // shouldOverrideUrlLoading does not see, such as the initial loadUrl calls
                        // in init.
                        view.stopLoading();
                        Toast.makeText(WatchAnalysisActivity.this,
                                getResources().getString(R.string.current_page_err),
                                Toast.LENGTH_SHORT).show();
                    } else if (url.contains("analysis/comment.html")) {
                        hideActionBar();
                    } else {
                        showActionBar();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The query-string test must come first: a URL such as
                    // .../pages/analysis.html?quesid=5 shows the bar, while
                    // .../pages/analysis.html with no query falls through to the next branch and
                    // hides the bar, as comment pages do.
                    super.onPageFinished(view, url);

                    // 带参数的解析页
                    if (url.contains("/pages/analysis.html?")) {
                        showActionBar();
                        // 评论
                    } else if (url.contains("analysis/comment.html")
                            || url.contains("/pages/analysis.html")) {
                        hideActionBar();
                    } else {
                        showActionBar();
                    }
                }

            });

        }

    }

    public class CustomChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
        }


    }
}
