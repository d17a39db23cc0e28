/*
 * Shows a web page for the XXLD role in a WebView and turns links that the page follows into
 * native screens. setMyContentView inflates the layout and binds mWebView and tv_error, so it must
 * run before initContentView, which reads those fields. initContentView configures the WebView and
 * builds a start URL from stored account and token values, then loads it, or shows the error text
 * when offline. Its WebViewClient routes each followed URL by prefix, either finishing the
 * activity or opening exam analysis, comment, question, invite or video screens, and keeps only
 * H5-prefixed pages in place.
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

import com.zenmevan.CommonConfig;
import com.zenmevan.CommonConstants;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseUIActivity;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UrlParamsParser;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;
import com.telrolor.common.querygrade.InviteParsingActivity;
import com.pedant.SafeWebViewBridge.InjectedChromeClient;
import com.telrolor.common.me.GradeCommentListActivity;
import com.telrolor.common.querygrade.ExamAnalysisActivity;

public class SchoolWebActivty extends BaseUIActivity {
    /**
     * Root of the inflated layout; the views are bound from it and it is returned as the content
     * view.
     */
    private View mManagerView;

    @Bind(R.id.wv_manage)
    WebView mWebView;
    @Bind(R.id.tv_error)
    TextView tv_error;
    /**
     * Start URL, built in initContentView only while empty, so a value already present is loaded
     * unchanged.
     */
    private String url;


    @Override
    protected View setMyContentView() {
        mManagerView = getLayoutInflater().inflate(R.layout.activity_manage_web, null, false);
        // Fills mWebView and tv_error; before this call both are null.
        ButterKnife.bind(this, mManagerView);

        return mManagerView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // JavaScript and DOM storage serve the page scripts, while LOAD_NO_CACHE, the disabled app
        // cache and clearCache below make each load come from the network.
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAppCacheEnabled(false);
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        if (mWebView != null) {
            mWebView.clearCache(true);
            if (NetworkUtil.isNetWorkAvailable(this)) {
                // Example: with account_id A, tenant T, org O, token K and refresh token R, the
                // XXLD manager URL gets
                // ?accountid=A&tenantid=T&orgid=O&rollCode=XXLD&token=K&refreshToken=R appended.
                if (TextUtils.isEmpty(url)) {
                    url = CommonConstants.WEB_GO_TO_XXLD_MANAGER_URL
                            + "?accountid=" + PrefUtils.getString(
                            BaseApplication.getInstance(), "account_id")
                            + "&tenantid=" + MyApplication.getInstance().getUserInfoToWeb().getTenantid()
                            + "&orgid=" + MyApplication.getInstance().getUserInfoToWeb().getOrgid()
                            + "&rollCode=XXLD"
                            + "&token=" + PrefUtils.getString(this, "TOKEN")
                            + "&refreshToken=" + PrefUtils.getString(this, "refreshToken");
                }
                mWebView.loadUrl(url);
                tv_error.setVisibility(View.GONE);

            } else
            {
                // Offline, nothing is loaded and the error text replaces the WebView, but the
                // client below is still installed.
                tv_error.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        }

        mWebView.setWebViewClient(new WebViewClient() {
            // 重写加载连接时所触发的事件
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if(url.startsWith(CommonConstants.WEB_GO_TO_END_MANAGER_URL)){
                    finish();
                }
                else if (url.startsWith(CommonConstants.WEB_GO_TO_EXAM_ANALYSIS_URL)) {
                    Intent i = new Intent(SchoolWebActivty.this, ExamAnalysisActivity.class);
                    // Extras come from the query string; for ...?exam_id=5&course_id=7&exam_type=2
                    // this sends "5", "7" and the int 2.
                    i.putExtra("exam_id", UrlParamsParser.ParamsParser(url).get("exam_id"));
                    i.putExtra("course_id", UrlParamsParser.ParamsParser(url).get("course_id"));
                    // exam_type is added only when present and non-empty, and then must be an
                    // integer, because Integer.parseInt throws NumberFormatException otherwise.
                    if (!TextUtils.isEmpty(UrlParamsParser.ParamsParser(url).get("exam_type"))) {
                        i.putExtra("exam_type", Integer.parseInt(UrlParamsParser.ParamsParser(url).get("exam_type")));
                    }
                    startActivity(i);
                }
                else if (url.startsWith(CommonConstants.WEB_GO_TO_PERFORMANCE_REVIEW_URL)) {
                    Intent i = new Intent(SchoolWebActivty.this, GradeCommentListActivity.class);
                    startActivity(i);
                }
                else if (url.startsWith(CommonConstants.WEB_GO_TO_IPARSE_ACTIVITY_URL)) {
                    Intent intent = new Intent();
                    intent.setClass(SchoolWebActivty.this, IParseActivity.class);
                    intent.putExtra("arg_question_id",
                            UrlParamsParser.ParamsParser(url).get("quesid"));
                    // quesid travels as arg_question_id; started for a result with request code 0.
                    startActivityForResult(intent, 0);
                }  else if (url.startsWith(CommonConstants.WEB_GO_TO_INVITE_ACTIVITY_URL)) {
                    Intent intent = new Intent();
                    intent.setClass(SchoolWebActivty.this, InviteParsingActivity.class);
                    intent.putExtra("question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
                    intent.putExtra("subject_id", UrlParamsParser.ParamsParser(url).get("subjectid"));
                    startActivity(intent);
                } else if (url.startsWith(CommonConstants.WEB_PLAY_VIDEO__URL)) {
                    Intent intent = new Intent(SchoolWebActivty.this, PlayVideoActivity.class);
                    intent.putExtra("video_url", UrlParamsParser.ParamsParser(url).get("fileurl"));
                    // Passes fileurl as video_url and uses REQ_VIDEO as the request code.
                    startActivityForResult(intent, REQ_VIDEO);
                }
                else {
                    // Remaining URLs load in this WebView only under the H5 prefix; any other URL
                    // gets a toast and the current page stays.
                    if (url.startsWith(CommonConfig.getH5Prefix())) {
                        view.loadUrl(url);
                    } else {
                        showToast(getResources().getString(R.string.current_page_err));
                    }
                }
                return true;
            }

            // Runs on page starts rather than only on followed links, so any load that begins
            // outside the H5 prefix is stopped and a toast is shown.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (!url.startsWith(CommonConfig.getH5Prefix())) {
                    view.stopLoading();
                    Toast.makeText(SchoolWebActivty.this, getResources().getString(R.string.current_page_err),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected View setMyActionBarView() {
        return null;
    }

    public static final int REQ_VIDEO = 1;

    /**
     * Passes the injection name and class to InjectedChromeClient; its two overrides only forward
     * to the superclass.
     */
    public class CustomChromeClient extends InjectedChromeClient
    {
        public CustomChromeClient(String injectedName, Class injectedCls)
        {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
        }

    }

}
