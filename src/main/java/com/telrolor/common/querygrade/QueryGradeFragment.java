/*
 * Shows role-specific grade pages in a WebView and routes some in-page links to native activities.
 * bringToFront builds a home URL from the user record and stored tokens, or uses a URL set through
 * setUrl, then loads it and toggles between the WebView, a network-error text and a not-found
 * panel. The WebViewClient and CustomChromeClient share the isWebViewError flag, which
 * onPageFinished reads to decide whether to show the not-found panel. The isNeedRefresh flag links
 * the lifecycle hooks: by default each lazy start reloads the page and each lazy stop blanks it.
 * Launching a child activity clears the flag so that leaving and returning keeps the current page.
 */
package com.telrolor.common.querygrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevan.CommonConfig;
import com.zenmevan.CommonConstants;
import com.zenmevan.Constants;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.LazyFragment;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UrlParamsParser;
import com.telrolor.R;

public class QueryGradeFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Holds the fragment most recently built by newInstance. It stays null until newInstance runs
     * and is replaced on every call.
     */
    private static QueryGradeFragment instance;
    private View mRootView;

    private WebView wv_query_grade;
    private TextView tv_error;
    private RelativeLayout relativelayout_not_found;
    /**
     * One-shot URL: bringToFront loads it when it is non-empty and then sets it to null. Otherwise
     * bringToFront builds the home URL.
     */
    private String url;//用于跳转页面参数传递

    public String getUrl() {
        return url;
    }

    /**
     * A value set here is used only by the next bringToFront, which then clears it.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Puts the index and lazy-load flag into the argument bundle and records the new fragment in
     * the static instance field.
     */
    public static QueryGradeFragment newInstance(int index, boolean isLazyLoad) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        instance = new QueryGradeFragment();
        instance.setArguments(args);
        return instance;
    }

    public static QueryGradeFragment getInstance() {
        return instance;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mIsPrepared = true;
        // initView must run before init, because init reads wv_query_grade, which initView
        // assigns.
        setContentView(R.layout.fragment_query_grade);
        initView(getContentView());
        init();
    }

    /**
     * Loads either the pending url or a freshly built home URL, and shows the WebView. Without a
     * network connection it shows only the error text. It does nothing if the views have not been
     * created yet.
     */
    private void bringToFront() {
        if (wv_query_grade != null) {
            // 清除缓存
            wv_query_grade.clearCache(true);
            // When offline, nothing is loaded and url is left untouched, so a URL passed to setUrl
            // is still pending for the next call.
            if (NetworkUtil.isNetWorkAvailable(getActivity())) {
                wv_query_grade.setVisibility(View.VISIBLE);
                // A home URL is built only when no explicit URL is pending, for example after
                // stopLoadingUrl set it to "".
                if (TextUtils.isEmpty(url)) {
                    // DUAN_TYPE "1" and "2" build the same URLs here. If DUAN_TYPE or ROLE_TYPE
                    // matches none of the cases, url keeps its empty value.
                    if ("1".equals(Constants.DUAN_TYPE)) {
                        if ("1".equals(Constants.ROLE_TYPE)) {//学生
                            // If the user record is null, url stays empty and that empty value is
                            // still passed to loadUrl below.
                            if(BaseApplication.getInstance().getUserInfoToWeb()!=null) {
                                // Student form:
                                // WEB_STUDENT_HOME_URL?id=…&studentid=…&orgid=…&tenantid=…&roletype=…&token=…&refreshToken=…,
                                // with both tokens read from PrefUtils under the keys "TOKEN" and
                                // "refreshToken".
                                url = CommonConstants.WEB_STUDENT_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&studentid=" + BaseApplication.getInstance().getUserInfoToWeb().getStudentid() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN") + "&refreshToken=" + PrefUtils.getString(getActivity(), "refreshToken");
                            }
                        } else if ("2".equals(Constants.ROLE_TYPE)) {//老师
                            if(BaseApplication.getInstance().getUserInfoToWeb()!=null) {
                                // The teacher URL uses the teacher home page, omits studentid, and
                                // puts refreshToken before token.
                                url = CommonConstants.WEB_TEACHER_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&refreshToken=" + PrefUtils.getString(getActivity(),  "refreshToken") + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN");
                            }
                        } else if ("3".equals(Constants.ROLE_TYPE)) {//家长
                            if(BaseApplication.getInstance().getUserInfoToWeb()!=null) {
                                // Parents get the same student home URL and parameters as
                                // students.
                                url = CommonConstants.WEB_STUDENT_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&studentid=" + BaseApplication.getInstance().getUserInfoToWeb().getStudentid() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN") + "&refreshToken=" + PrefUtils.getString(getActivity(), "refreshToken");
                            }
                        }
                    } else if ("2".equals(Constants.DUAN_TYPE)) {
                        if ("1".equals(Constants.ROLE_TYPE)) {//学生
                            if(BaseApplication.getInstance().getUserInfoToWeb()!=null){
                                url = CommonConstants.WEB_STUDENT_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&studentid=" + BaseApplication.getInstance().getUserInfoToWeb().getStudentid() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN") + "&refreshToken=" + PrefUtils.getString(getActivity(),  "refreshToken");
                            }
                        } else if ("2".equals(Constants.ROLE_TYPE)) {//老师
                            if(BaseApplication.getInstance().getUserInfoToWeb()!=null){
                                url = CommonConstants.WEB_TEACHER_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&refreshToken=" + PrefUtils.getString(getActivity(),  "refreshToken") + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN");
                            }
                        } else if ("3".equals(Constants.ROLE_TYPE)) {//家长
                            if(BaseApplication.getInstance().getUserInfoToWeb()!=null){
                                url = CommonConstants.WEB_STUDENT_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&studentid=" + BaseApplication.getInstance().getUserInfoToWeb().getStudentid() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN") + "&refreshToken=" + PrefUtils.getString(getActivity(),  "refreshToken");
                            }
                        }
                    }
                }
                wv_query_grade.loadUrl(url);
                // Clearing url after the load makes the next call rebuild the home URL unless
                // setUrl supplies another.
                url = null;//恢复初始值为空
                // On success only the WebView is visible. The error text and the not-found panel
                // are both hidden.
                tv_error.setVisibility(View.GONE);
                relativelayout_not_found.setVisibility(View.GONE);
                wv_query_grade.setVisibility(View.VISIBLE);
            } else {
                // Offline state: only the error text is visible.
                tv_error.setVisibility(View.VISIBLE);
                relativelayout_not_found.setVisibility(View.GONE);
                wv_query_grade.setVisibility(View.GONE);
            }
        }
    }

    private void initView(View mRootView) {
        wv_query_grade = (WebView) mRootView.findViewById(R.id.wv_query_grade);
        tv_error = (TextView) mRootView.findViewById(R.id.tv_error);
        // The fragment is the click handler for the error text. onClick below filters on
        // R.id.tv_error.
        tv_error.setOnClickListener(this);
        relativelayout_not_found = (RelativeLayout) mRootView.findViewById(R.id.relativelayout_not_found);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_error) {
        }
    }

    /**
     * The request code tells the fragment what to do when a child activity returns. NO_RELOAD and
     * REQ_VIDEO keep the current page. Any other code reloads the page when the result is
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NO_RELOAD || requestCode == REQ_VIDEO) {
            // Clearing the flag makes the next onFragmentStartLazy skip bringToFront, so the page
            // is neither rebuilt nor reloaded.
            isNeedRefresh = false;
        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode != REQ_VIDEO) {
                    // A reload re-requests the current page in place. It does not rebuild the home
                    // URL.
                    wv_query_grade.reload();
                    isNeedRefresh = false;
                }
            }
        }
    }

    /**
     * Configures the WebView and installs the clients that route navigation and track errors. It
     * needs initView to have run first.
     */
    private void init() {
        WebSettings ws = wv_query_grade.getSettings();
        ws.setJavaScriptEnabled(true);// support javascript,设置支持JS脚本
        // Together with clearCache in bringToFront, this fetches every page from the network
        // instead of from the cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        // 关闭应用缓存
        ws.setAppCacheEnabled(false);
        // 关闭webview中缩放
        ws.setSupportZoom(false);
        // 支持 viewport 属性
        ws.setUseWideViewPort(true);
        // Lets page scripts open windows without a user gesture.
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启 DOM storage API 功能
        ws.setDomStorageEnabled(true);

        wv_query_grade.setWebChromeClient(new CustomChromeClient());
        // shouldOverrideUrlLoading always returns true, so the WebView never follows a link on its
        // own. Pages under the H5 prefix are loaded explicitly with view.loadUrl.
        wv_query_grade.setWebViewClient(new WebViewClient() {
            // 拦截页面内跳转，交给原生页面处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 查看分析
                if (url.startsWith(((CommonConstants.WEB_GO_TO_EXAM_ANALYSIS_URL)))) {
                    // Opens the exam analysis screen with exam_id and course_id taken from the
                    // link's query parameters.
                    Intent intent = new Intent(getActivity(), ExamAnalysisActivity.class);
                    intent.putExtra("exam_id", UrlParamsParser.ParamsParser(url).get("exam_id"));
                    intent.putExtra("course_id", UrlParamsParser.ParamsParser(url).get("course_id"));
                    //exam_level	考试类别
                    if (!TextUtils.isEmpty(UrlParamsParser.ParamsParser(url).get("exam_level"))) {
                        // exam_type is added only when exam_level is non-empty, and it must be a
                        // decimal integer for parseInt to succeed.
                        intent.putExtra("exam_type", Integer.parseInt(UrlParamsParser.ParamsParser(url).get("exam_level")));
                    }
                    // Every branch that opens an activity also sets isNeedRefresh to false. The
                    // stop that follows then skips stopLoadingUrl, and the page survives the trip
                    // to the child screen.
                    startActivityForResult(intent, NO_RELOAD);
                    isNeedRefresh = false;
                }
                // 评阅记录
                else if (url.startsWith((CommonConstants.WEB_GO_TO_PERFORMANCE_REVIEW_URL))) {
                    // This link carries no parameters. It only opens the comment list screen.
                    Intent intent = new Intent(getActivity(), com.telrolor.common.me.GradeCommentListActivity.class);
                    startActivityForResult(intent, NO_RELOAD);
                    isNeedRefresh = false;
                }
                // 成绩点评详情
                else if (url.startsWith(((CommonConstants.WEB_GO_TO_IPARSE_ACTIVITY_URL)))) {
                    Intent intent = new Intent(getActivity(), IParseActivity.class);
                    // 试题id
                    intent.putExtra("arg_question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
                    startActivityForResult(intent, NO_RELOAD);
                    isNeedRefresh = false;
                }
                // 立即邀请
                else if (url.startsWith(((CommonConstants.WEB_GO_TO_INVITE_ACTIVITY_URL)))) {
                    // Passes quesid and subjectid from the link as question_id and subject_id.
                    Intent intent = new Intent(getActivity(), InviteParsingActivity.class);
                    intent.putExtra("question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
                    intent.putExtra("subject_id", UrlParamsParser.ParamsParser(url).get("subjectid"));
                    startActivityForResult(intent, NO_RELOAD);
                    isNeedRefresh = false;
                }
                // 播放视频
                else if (url.startsWith((CommonConstants.WEB_PLAY_VIDEO__URL))) {
                    Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                    intent.putExtra("video_url", UrlParamsParser.ParamsParser(url).get("fileurl"));
                    // Video uses REQ_VIDEO instead of NO_RELOAD. onActivityResult handles both
                    // codes the same way and keeps the page.
                    startActivityForResult(intent, REQ_VIDEO);
                    isNeedRefresh = false;
                }
                // 图片预览和放大跳转
                else if (url.contains("bigimage.html")) {
                    Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                    intent.putExtra("image_path", UrlParamsParser.ParamsParser(url).get("imgurl"));
                    // The isfromweb extra tells ImagePreviewActivity that image_path came from a
                    // web page.
                    intent.putExtra("isfromweb", true);
                    startActivityForResult(intent, NO_RELOAD);
                    isNeedRefresh = false;
                } else {
                    // Any link to teaindex.html is replaced with this app's own home URL, built
                    // from the current user record, so the page reloads with fresh tokens.
                    if ("1".equals(Constants.DUAN_TYPE)) {
                        if ("1".equals(Constants.ROLE_TYPE)) {//学生
                            if (url.contains("teaindex.html")) {
                                // Unlike the URL in bringToFront, this student form also carries
                                // accountId.
                                String urlhrpGrade = CommonConstants.WEB_STUDENT_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&studentid=" + BaseApplication.getInstance().getUserInfoToWeb().getStudentid() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&accountId=" + BaseApplication.getInstance().getUserInfoToWeb().getAccountid() + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN") + "&refreshToken=" + PrefUtils.getString(getActivity(),  "refreshToken");
                                wv_query_grade.loadUrl(urlhrpGrade);
                                return true;
                            }
                        } else if ("2".equals(Constants.ROLE_TYPE)) {//老师
                            if (url.contains("teaindex.html")) {
                                // The teacher rewrite matches the URL built in bringToFront.
                                String urlhrpGrade = CommonConstants.WEB_TEACHER_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&refreshToken=" + PrefUtils.getString(getActivity(),  "refreshToken") + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN");
                                wv_query_grade.loadUrl(urlhrpGrade);
                                return true;
                            }
                        } else if ("3".equals(Constants.ROLE_TYPE)) {//家长
                            if (url.contains("teaindex.html")) {
                                // The parent rewrite adds parentid, set to the same user id that
                                // is sent as id.
                                String urlhrpGrade = CommonConstants.WEB_STUDENT_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&studentid=" + BaseApplication.getInstance().getUserInfoToWeb().getStudentid() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&parentid=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN") + "&refreshToken=" + PrefUtils.getString(getActivity(),  "refreshToken");
                                wv_query_grade.loadUrl(urlhrpGrade);
                                return true;
                            }
                        }
                    } else if ("2".equals(Constants.DUAN_TYPE)) {
                        if ("1".equals(Constants.ROLE_TYPE)) {//学生
                            if (url.contains("teaindex.html")) {
                                String urlhrpGrade = CommonConstants.WEB_STUDENT_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&studentid=" + BaseApplication.getInstance().getUserInfoToWeb().getStudentid() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&accountId=" + BaseApplication.getInstance().getUserInfoToWeb().getAccountid() + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN") + "&refreshToken=" + PrefUtils.getString(getActivity(),  "refreshToken");
                                wv_query_grade.loadUrl(urlhrpGrade);
                                return true;
                            }
                        } else if ("2".equals(Constants.ROLE_TYPE)) {//老师
                            if (url.contains("teaindex.html")) {
                                String urlhrpGrade = CommonConstants.WEB_TEACHER_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&refreshToken=" + PrefUtils.getString(getActivity(),  "refreshToken") + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN");
                                wv_query_grade.loadUrl(urlhrpGrade);
                                return true;
                            }
                        } else if ("3".equals(Constants.ROLE_TYPE)) {//家长
                            if (url.contains("teaindex.html")) {
                                String urlhrpGrade = CommonConstants.WEB_STUDENT_HOME_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&studentid=" + BaseApplication.getInstance().getUserInfoToWeb().getStudentid() + "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() + "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&parentid=" + BaseApplication.getInstance().getUserInfoToWeb().getId() + "&token=" + PrefUtils.getString(getActivity(),  "TOKEN") + "&refreshToken=" + PrefUtils.getString(getActivity(),  "refreshToken");
                                wv_query_grade.loadUrl(urlhrpGrade);
                                return true;
                            }
                        }
                    }
                    // Video links are checked again here after the teaindex rewrite.
                    if (url.startsWith((CommonConstants.WEB_PLAY_VIDEO__URL))) {
                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                        intent.putExtra("video_url", UrlParamsParser.ParamsParser(url).get("fileurl"));
                        startActivityForResult(intent, REQ_VIDEO);
                        isNeedRefresh = false;
                    } else if (url.startsWith(CommonConfig.getH5Prefix())) {
                        view.loadUrl(url);
                    } else {
                        // Any other link is blocked and only triggers a toast.
                        showToast(BaseApplication.getInstance().getResources().getString(R.string.current_page_err));
                    }
                }
                // Returning true tells the WebView that the link has been handled, so it never
                // navigates by itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page starts with the error flag cleared. Only a non-empty non-prefix
                // URL, or a 404 title, sets the flag again before the page finishes.
                isWebViewError = false;
                // The WebView is made visible for each page start, even one that is about to be
                // stopped as an error.
                wv_query_grade.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(url) && !url.startsWith(CommonConfig.getH5Prefix())) {
                    // Loading outside the H5 prefix is stopped here too, which also covers loads
                    // that shouldOverrideUrlLoading never sees, such as loadUrl calls. The empty
                    // URL loaded by stopLoadingUrl is not treated as an error.
                    view.stopLoading();
                    Toast.makeText(getActivity(), BaseApplication.getInstance().getResources().getString(R.string.current_page_err), Toast.LENGTH_SHORT).show();
                    isWebViewError = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The error flag is the last value written before the page finished, by
                // onPageStarted or by onReceivedTitle. When it is set, only the not-found panel is
                // shown.
                if (isWebViewError) {
                    tv_error.setVisibility(View.GONE);
                    relativelayout_not_found.setVisibility(View.VISIBLE);
                    wv_query_grade.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On an error loading the main page, the fragment switches to the network-error
                // text and hides the WebView. Failed sub-resources leave the page shown.
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    tv_error.setVisibility(View.VISIBLE);
                    relativelayout_not_found.setVisibility(View.GONE);
                    wv_query_grade.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // The flag is true unless a child activity was just launched or returned. In that case the
        // current page is kept as is.
        if (isNeedRefresh) {
            bringToFront();
        }
        // The flag is reset after each start, so the following start or stop acts by default
        // again.
        isNeedRefresh = true;
    }

    /**
     * Passes alerts, prompts and progress through to the default WebChromeClient. It overrides
     * only title handling, to detect 404 pages.
     */
    public class CustomChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Any title containing "404 Not Found" marks the page as an error. Any other title
            // clears the flag, including one that onPageStarted set.
            if (title.contains("404 Not Found")) {
                isWebViewError = true;
            } else {
                isWebViewError = false;
            }
        }
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // On a normal stop, the page is blanked and url is set to "", so the next start rebuilds
        // the home URL.
        if (isNeedRefresh) {
            stopLoadingUrl();
        }
        isNeedRefresh = true;
    }

    /**
     * Shared between the WebViewClient and CustomChromeClient and read in onPageFinished to choose
     * the not-found panel.
     */
    boolean isWebViewError = false;
    private void stopLoadingUrl() {
        // Setting url to "" instead of null still makes TextUtils.isEmpty true in bringToFront.
        url = "";
        if (wv_query_grade != null) {
            wv_query_grade.stopLoading();
            // Loading "" replaces the current page. onPageStarted ignores empty URLs, so this does
            // not show the error toast.
            wv_query_grade.loadUrl(url);
        }
    }

    /**
     * Starts true, so the first lazy start runs bringToFront.
     */
    boolean isNeedRefresh = true;
    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult. Results
     * with either code never reload the page.
     */
    public static final int REQ_VIDEO = 1;
    public static final int NO_RELOAD = 2;

}
