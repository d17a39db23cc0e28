/*
 * Shows a web page inside a WebView and turns certain links on it into native screens.
 * setMyContentView inflates the layout and binds the views. initView then configures the WebView,
 * builds the start URL from stored account and user data, and loads it when a network is
 * available; otherwise it shows the error text. The installed WebViewClient intercepts every
 * navigation: a link matching a known prefix either opens the matching activity with query values
 * copied into extras or finishes this screen, share-site links load in place, and anything else
 * gives a toast.
 */
package com.ixbevan.teacher.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevan.CommonConstants;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UrlParamsParser;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseUIActivity;
import com.telrolor.common.querygrade.ExamAnalysisActivity;
import com.zenmevan.activity.IParseActivity;
import com.telrolor.common.querygrade.InviteParsingActivity;
import com.telrolor.common.me.GradeCommentListActivity;
import com.orhanobut.logger.Logger;
import com.pedant.SafeWebViewBridge.InjectedChromeClient;

public class ClassWebActivty extends BaseUIActivity {
    private View mManagerView;
    /**
     * Start page; initView builds it only while it is null or empty, so a value already set is
     * loaded unchanged.
     */
    private String url;
    @Bind(R.id.wv_manage)
    WebView mWebView;
    @Bind(R.id.tv_error)
    TextView tv_error;

    /**
     * Request code given to the video player screen; the iparse screen is started with request
     * code 0 instead.
     */
    public static final int REQ_VIDEO = 1;

    @Override
    protected View setMyContentView() {
        mManagerView = getLayoutInflater().inflate(R.layout.activity_manage_web, null);
        ButterKnife.bind(this,mManagerView);
        return mManagerView;
    }

    @Override
    protected void initView() {
        super.initView();
        // JavaScript and DOM storage are enabled for the page's scripts, while the no-cache mode,
        // the disabled app cache and the clearCache call below make every load go to the network.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        if (mWebView != null) {
            mWebView.clearCache(true);
            if (NetworkUtil.isNetWorkAvailable(this)) {
                if (TextUtils.isEmpty(url)) {
                    // The query string carries the stored account id, the current user's tenant
                    // and org ids and the stored class id, in that order.
                    url = CommonConstants.WEB_GO_TO_BZR_MANAGER_URL
                            + "?accountid=" + PrefUtils.getString(BaseApplication.getInstance(), "account_id")
                            + "&tenantid=" + MyApplication.getInstance().getUserInfoToWeb().getTenantid() + "&orgid=" + MyApplication.getInstance().getUserInfoToWeb().getOrgid() + "&classid=" + PrefUtils.getString(this, "roles_classid");
                }
                System.out.println("管理手册++++++" + url);
                mWebView.loadUrl(url);
                tv_error.setVisibility(View.GONE);
            } else {
                // Offline, only the error text stays visible and no page is requested; the WebView
                // client below is still installed.
                tv_error.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(url);
                // Prefixes are tested top to bottom and the first match wins, so a URL that begins
                // with two of these constants takes the earlier branch; each query value is read
                // by parsing the URL again with UrlParamsParser.
                if (url.startsWith(CommonConstants.WEB_GO_TO_MANAGER_URL)) {
                    Intent intent = new Intent(ClassWebActivty.this, ManagGuideActivity.class);
                    intent.putExtra("level", UrlParamsParser.ParamsParser(url).get("level"));
                    intent.putExtra("examid", UrlParamsParser.ParamsParser(url).get("examid"));
                    startActivity(intent);
                } else if (url.startsWith(CommonConstants.WEB_GO_TO_END_MANAGER_URL)) {
                    finish();
                }
                //考情分析
                else if (url.startsWith(CommonConstants.WEB_GO_TO_EXAM_ANALYSIS_URL)) {
                    Intent intent = new Intent(ClassWebActivty.this, ExamAnalysisActivity.class);
                    intent.putExtra("exam_id", UrlParamsParser.ParamsParser(url).get("exam_id"));
                    intent.putExtra("course_id", UrlParamsParser.ParamsParser(url).get("course_id"));
                    startActivity(intent);
                //成绩点评
                }else if (url.startsWith(CommonConstants.WEB_GO_TO_PERFORMANCE_REVIEW_URL)) {
                    Intent intent = new Intent(ClassWebActivty.this,GradeCommentListActivity.class);
                    startActivity(intent);
                }
                //iparse
                else if (url.startsWith(CommonConstants.WEB_GO_TO_IPARSE_ACTIVITY_URL)) {
                    Intent intent = new Intent(ClassWebActivty.this, IParseActivity.class);
                    intent.putExtra("arg_question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
                    startActivityForResult(intent,0);
                    //邀请解析
                } else if (url.startsWith(CommonConstants.WEB_GO_TO_INVITE_ACTIVITY_URL)) {
                    Intent intent = new Intent(ClassWebActivty.this,InviteParsingActivity.class);
                    intent.putExtra("question_id",UrlParamsParser.ParamsParser(url).get("quesid"));
                    intent.putExtra("subject_id",UrlParamsParser.ParamsParser(url).get("subjectid"));
                    startActivity(intent);
                } else if (url.startsWith(CommonConstants.WEB_PLAY_VIDEO__URL)) {
                    Intent intent = new Intent(ClassWebActivty.this, PlayVideoActivity.class);
                    intent.putExtra("video_url", UrlParamsParser.ParamsParser(url).get("fileurl"));
                    startActivityForResult(intent, REQ_VIDEO);
                } else if (url.startsWith("http://share.rolesweb.example/rolesapp/")) {
                    view.loadUrl(url);
                } else {
                    showToast("当前访问页面有误");
                }
                // Returning true in every branch stops the WebView from loading the URL on its
                // own, so unmatched links are blocked rather than opened.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A page whose URL does not start with the share-site prefix is stopped as soon as
                // it starts, whether it was reached by loadUrl, a link or a redirect, and a toast
                // reports the error.
                if (!url.startsWith("http://share.rolesweb.example/rolesapp/")) {
                    view.stopLoading();
                    Toast.makeText(ClassWebActivty.this, "当前访问页面有误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    @Override
    protected View setMyActionBarView() {
        // No action bar view is supplied to BaseUIActivity.
        return null;
    }

    /**
     * Chrome client built on InjectedChromeClient from an injected name and class; its alert and
     * progress overrides only delegate to the superclass.
     */
    public class CustomChromeClient extends InjectedChromeClient {
        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
