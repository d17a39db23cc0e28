/*
 * Shows the teacher's web pages in a WebView and turns certain page links into native screens.
 * onCreateView inflates and binds the view and sets mIsPrepared, but loads no page. The page loads
 * later, in setUserVisibleHint, when the fragment becomes visible. It uses either a URL passed in
 * through setUrl or the teacher home URL built from the current user. The WebViewClient set in
 * init intercepts every navigation: known prefixes start activities, and only pages under one
 * fixed prefix are loaded. onActivityResult reloads the page when any started screen other than
 * video playback reports success.
 */
package com.ixbevan.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevan.CommonConstants;
import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UrlParamsParser;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.me.GradeCommentListActivity;
import com.ixbevan.teacher.ui.operations_management.ExamAnalysisActivity;
import com.ixbevan.teacher.ui.operations_management.IParseActivity;
import com.ixbevan.teacher.ui.operations_management.InviteParsingActivity;
import com.pedant.SafeWebViewBridge.InjectedChromeClient;

public class QueryGradeFragment extends BaseFragment {

    /**
     * Next page to open. It is set to null once loaded and to empty when the fragment is hidden;
     * empty or null means the teacher home page.
     */
    private String url;
    @Bind(R.id.wv_query_grade)
    WebView mWebView;
    @Bind(R.id.tv_error)
    TextView tv_error;
    /**
     * Request code for video playback; its result never triggers a reload.
     */
    public static final int REQ_VIDEO = 1;
    private View mRootView;
    /**
     * Last fragment created by newInstance, shared through getInstance. It is null until
     * newInstance runs, and each call replaces it.
     */
    private static QueryGradeFragment instance;
    private int number = 0;
    public static QueryGradeFragment newInstance() {
        instance = new QueryGradeFragment();
        return instance;
    }

    public static QueryGradeFragment getInstance(){
        return instance;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Takes effect on the next visible call of setUserVisibleHint, unless the fragment is hidden
     * first, since hiding resets url to empty.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Set before binding so that later visibility changes may use the views.
        mIsPrepared = true;
        mRootView = inflater.inflate(R.layout.fragment_query_grade, null);
        ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // IParseActivity is started with request code 0, so a successful answer reloads the page;
        // video playback uses REQ_VIDEO and is excluded.
        if (resultCode == Activity.RESULT_OK && requestCode != REQ_VIDEO) {
            mWebView.reload();
        }
    }

    private void init() {
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        // No caching, together with the cache cleared on each show, means every visit fetches the
        // page afresh.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAppCacheEnabled(false);
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println(url);
                if (url.startsWith(CommonConstants.WEB_GO_TO_EXAM_ANALYSIS_URL)) {//考试详情页（考试分析主界面）
                    Intent intent = new Intent(getActivity(), ExamAnalysisActivity.class);
                    // ParamsParser parses the whole URL again for each key requested.
                    intent.putExtra("exam_id", UrlParamsParser.ParamsParser(url).get("exam_id"));
                    intent.putExtra("course_id", UrlParamsParser.ParamsParser(url).get("course_id"));
                    startActivity(intent);
                } else if (url.startsWith(CommonConstants.WEB_GO_TO_PERFORMANCE_REVIEW_URL)) {//考试评语
                    Intent intent = new Intent(getActivity(), GradeCommentListActivity.class);
                    startActivity(intent);
                } else if (url.startsWith(CommonConstants.WEB_GO_TO_IPARSE_ACTIVITY_URL)) {//我解答
                    Intent intent = new Intent(getActivity(), IParseActivity.class);
                    intent.putExtra("arg_question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
                    startActivityForResult(intent, 0);
                } else if (url.startsWith(CommonConstants.WEB_GO_TO_INVITE_ACTIVITY_URL)) {//邀请解答
                    Intent intent = new Intent(getActivity(), InviteParsingActivity.class);
                    intent.putExtra("question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
                    intent.putExtra("subject_id", UrlParamsParser.ParamsParser(url).get("subjectid"));
                    startActivity(intent);
                } else if (url.startsWith(CommonConstants.WEB_PLAY_VIDEO__URL)){//网页视频播放
                    Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                    intent.putExtra("video_url", UrlParamsParser.ParamsParser(url).get("fileurl"));
                    startActivityForResult(intent, REQ_VIDEO);
                } else if (url.contains("bigimage.html")){//网页图片加载
                    Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                    intent.putExtra("image_path", UrlParamsParser.ParamsParser(url).get("imgurl"));
                    intent.putExtra("isfromweb", true);
                    startActivity(intent);
                } else if (url.contains("teaindex.html")){//加载老师主页
                    String listUrl = CommonConstants.WEB_TEACHER_HOME_URL + "?id=" + MyApplication.getInstance().getUserInfoToWeb().getId()
                            + "&orgid=" + MyApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + MyApplication.getInstance().getUserInfoToWeb().getTenantid()
                            + "&roletype=" + MyApplication.getInstance().getUserInfoToWeb().getRoletype();
                    mWebView.loadUrl(listUrl);
                } else if (url.startsWith("http://share.edu-portal.example/rolesapp/")){//加载网页
                    view.loadUrl(url);
                }else {
                    showToast("当前访问页面有误");
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Stops any page that starts loading outside the fixed prefix, including one
                // passed straight to loadUrl, which shouldOverrideUrlLoading does not see. It
                // shows the same error text as the override.
                if (!url.startsWith("http://share.edu-portal.example/rolesapp/")){
                    view.stopLoading();
                    Toast.makeText(getActivity(), "当前访问页面有误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ignores visibility changes until onCreateView has bound the views.
        if (!mIsPrepared) return;
        if (!getUserVisibleHint()) {
            // Hiding discards any pending URL, so the next show opens the home page unless setUrl
            // is called again.
            url = "";
            if (mWebView != null) {
                mWebView.stopLoading();
            }
        } else {
            if (mWebView != null) {
                mWebView.clearCache(true);
                if (NetworkUtil.isNetWorkAvailable(getActivity())) {
                    // An empty or null url falls back to the home page: the current user's id,
                    // orgid, tenantid and roletype are appended to the home URL as query
                    // parameters.
                    if (TextUtils.isEmpty(url)) {
                        number = PrefUtils.getInt(getActivity(), "roles_number");
                        url = CommonConstants.WEB_TEACHER_HOME_URL + "?id=" + MyApplication.getInstance().getUserInfoToWeb().getId()
                                + "&orgid=" + MyApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + MyApplication.getInstance().getUserInfoToWeb().getTenantid()
                                + "&roletype=" + MyApplication.getInstance().getUserInfoToWeb().getRoletype();
                    }
                    System.out.println("跳过去：" + url);
                    mWebView.loadUrl(url);
                    // Cleared after use so that a later show without setUrl rebuilds the home URL
                    // rather than reopening this one.
                    url = null;
                    tv_error.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    // With no network, the error text replaces the web view and nothing is loaded.
                    tv_error.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Chrome client whose overrides hand every call unchanged to InjectedChromeClient; the
     * constructor passes the injected name and class on.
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

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }
}
