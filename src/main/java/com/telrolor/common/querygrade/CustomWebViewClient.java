/*
 * Routes link clicks inside the grade web pages: known URL prefixes open native screens, the
 * comment page and in-app H5 pages stay in the WebView, and anything else is refused. The page
 * start and finish callbacks enforce the same H5 prefix and toggle the host activity's action bar.
 * The client therefore relies on that activity for starting screens and for its action bar.
 */
package com.telrolor.common.querygrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenmevan.CommonConfig;
import com.zenmevan.CommonConstants;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.UrlParamsParser;
import com.telrolor.common.me.GradeCommentListActivity;
import com.telrolor.R;

public class CustomWebViewClient extends WebViewClient {
    /**
     * Host activity used to start native screens, show toasts and show or hide its action bar.
     */
    private BaseActionBarActivity activity;

    public CustomWebViewClient(BaseActionBarActivity activity) {
        this.activity = activity;
    }

    /**
     * Request code for the video player, so the host activity can tell that result apart in
     * onActivityResult.
     */
    public static final int REQ_VIDEO = 0x01;//播放视频

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        //网络连接监听
        if (!NetworkUtil.isNetWorkAvailable(activity)) {//无网络在才进行此处理
            // When offline, the WebView is hidden after the toast and the method still returns
            // true, so the clicked URL is not loaded.
            Toast.makeText(activity, activity.getResources().getString(R.string.no_connected_net),
                    Toast.LENGTH_SHORT).show();
            view.setVisibility(View.GONE);

        } else {//有网络

            // Prefixes are tested in this order and the first match wins. Each native branch ends
            // at the final return true, so the WebView never loads these URLs itself. Parameters
            // such as base_course_id are read from the URL by UrlParamsParser.
            if (url.startsWith(CommonConstants.WEB_GO_TO_EXAM_ANALYSIS_URL)) {//测验结果分析

                Intent intent = new Intent(activity, WorkAnalysisActivity.class);
                intent.putExtra("arg_assignment_id", UrlParamsParser.ParamsParser(url).get("base_course_id"));
                activity.startActivity(intent);

            } else if (url.startsWith(CommonConstants.WEB_GO_TO_PERFORMANCE_REVIEW_URL)) {//成绩点评

                Intent intent = new Intent(activity, GradeCommentListActivity.class);
                activity.startActivity(intent);


            } else if (url.startsWith(CommonConstants.WEB_GO_TO_IPARSE_ACTIVITY_URL)) {//跳转到题目详情

                Intent intent = new Intent(activity, IParseActivity.class);
                intent.putExtra("arg_question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
                activity.startActivity(intent);


            } else if (url.startsWith(CommonConstants.WEB_GO_TO_INVITE_ACTIVITY_URL)) {//跳转到邀请答疑

                Intent intent = new Intent(activity, InviteParsingActivity.class);
                intent.putExtra("question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
                intent.putExtra("subject_id", UrlParamsParser.ParamsParser(url).get("subjectid"));
                activity.startActivity(intent);


            } else if (url.startsWith(CommonConstants.WEB_COMMENT_URL)) {// 允许弹出评论框 去掉返回键
                // Only this branch returns false, letting the WebView load the comment page itself
                // with the action bar hidden.
                activity.hideActionBar();
                // 评论页交给WebView自行加载
                return false;

            } else if (url.startsWith(CommonConstants.WEB_PLAY_VIDEO__URL)) {// 跳到去播放视频
                Intent intent = new Intent(activity, PlayVideoActivity.class);
                intent.putExtra("video_url", UrlParamsParser.ParamsParser(url).get("fileurl"));
                activity.startActivityForResult(intent, REQ_VIDEO);

            } else if (url.contains("bigimage.html")) {
                Intent intent = new Intent(activity, ImagePreviewActivity.class);
                intent.putExtra("image_path", UrlParamsParser.ParamsParser(url).get("imgurl"));
                intent.putExtra("isfromweb", true);
                activity.startActivity(intent);
            } else {
                // Remaining URLs load in this WebView only when they start with the H5 prefix from
                // CommonConfig; others just show an error toast.
                if (url.startsWith(CommonConfig.getH5Prefix())) {
                    view.loadUrl(url);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.current_page_err),
                            Toast.LENGTH_SHORT).show();
                }
            }

        }

        return true;
    }


    /*
    作用：证书校验失败时取消加载
    */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Any certificate error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
        // A second check for pages that start loading without a click, such as those opened with
        // loadUrl, which shouldOverrideUrlLoading does not see.
        if (!url.startsWith(CommonConfig.getH5Prefix())) {
            //非白名单域名的页面停止加载
            view.stopLoading();
            Toast.makeText(activity, activity.getResources().getString(R.string.current_page_err),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /*
   页面加载完之后
    */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Order matters: an analysis page with a query string shows the action bar, while the same
        // page without one, or the comment page, hides it. For example,
        // ".../pages/analysis.html?id=3" shows it and ".../pages/analysis.html" hides it.
        if (url.contains("/pages/analysis.html?")) {
            //展示返回键
            activity.showActionBar();
        } else if (url.contains("analysis/comment.html") || (url.contains("/pages/analysis.html"))) {
            activity.hideActionBar();
        } else {
            activity.showActionBar();
        }

    }


}
