/*
 * Routes links clicked inside a web page. Known app URLs open native screens with ids parsed from
 * the link's query, and other pages load only when they start with the configured H5 prefix. With
 * no network, every click is consumed and the WebView is hidden. onPageStarted stops any load
 * outside the prefix and onReceivedSslError cancels the load. onPageFinished shows or hides the
 * host activity's action bar according to the page.
 */
package com.ixbevan.teacher.ui.querygrade;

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
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.operations_management.InviteParsingActivity;
import com.ixbevan.teacher.ui.operations_management.WorkAnalysisActivity;
import com.telrolor.common.me.GradeCommentListActivity;

public class CustomWebViewClient extends WebViewClient {

    /**
     * Request code for the video player; MyAnalysisDetailActivity checks it in onActivityResult to
     * skip its next reload.
     */
    public static final int REQ_VIDEO = 1; //播放视频

    /**
     * Host screen used to start activities, show toasts and toggle its action bar.
     */
    private BaseActionBarActivity activity;

    public CustomWebViewClient(BaseActionBarActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning true consumes the click, so nothing loads while offline.
        if (!NetworkUtil.isNetWorkAvailable(activity)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_connected_net), Toast.LENGTH_SHORT).show();
            view.setVisibility(View.GONE);
            return true;
        } else {
            //跳到出分析报告页面
            if (url.startsWith(CommonConstants.WEB_GO_TO_EXAM_ANALYSIS_URL)) {
                Intent intent = new Intent(activity, WorkAnalysisActivity.class);
                // The link's base_course_id becomes the assignment id that WorkAnalysisActivity
                // sends to the server.
                intent.putExtra(WorkAnalysisActivity.ARG_ASSIGNMENT_ID, (String) UrlParamsParser.ParamsParser(url).get("base_course_id"));
                activity.startActivity(intent);
                return true;
            }
            // 我的点评
            if (url.startsWith(CommonConstants.WEB_GO_TO_PERFORMANCE_REVIEW_URL)) {
                Intent intent = new Intent(activity, GradeCommentListActivity.class);
                activity.startActivity(intent);
                return true;
            }
            //  我的解析详情
            if (url.startsWith(CommonConstants.WEB_GO_TO_IPARSE_ACTIVITY_URL)) {
                Intent intent = new Intent(activity, IParseActivity.class);
                intent.putExtra("arg_question_id", (String) UrlParamsParser.ParamsParser(url).get("quesid"));
                activity.startActivity(intent);
                return true;
            } else if (url.startsWith(CommonConstants.WEB_GO_TO_INVITE_ACTIVITY_URL)){
                Intent intent = new Intent(activity, InviteParsingActivity.class);
                intent.putExtra("question_id", (String) UrlParamsParser.ParamsParser(url).get("quesid"));
                intent.putExtra("subject_id", (String) UrlParamsParser.ParamsParser(url).get("subjectid"));
                activity.startActivity(intent);
                return true;
            } else if(url.startsWith(CommonConstants.WEB_PLAY_VIDEO__URL)){
                Intent intent = new Intent(activity, PlayVideoActivity.class);
                intent.putExtra("video_url", (String) UrlParamsParser.ParamsParser(url).get("fileurl"));
                // Started for a result so the host can tell a finished video apart from other
                // returns.
                activity.startActivityForResult(intent, REQ_VIDEO);
                return true;
            } else if (url.startsWith(CommonConstants.WEB_COMMENT_URL)) {
                // Returning false lets the WebView load the comment page itself after the bar is
                // hidden.
                activity.hideActionBar();
                return false;
            } else if (url.contains("bigimage.html")) {
                Intent intent = new Intent(activity, ImagePreviewActivity.class);
                intent.putExtra("image_path", (String) UrlParamsParser.ParamsParser(url).get("imgurl"));
                intent.putExtra("isfromweb", true);
                activity.startActivity(intent);
                return true;
            } else {
                // H5 pages load in the same view; anything else only shows an error toast, and
                // true is returned in both cases.
                if (url.startsWith(CommonConfig.getH5Prefix())) {
                    view.loadUrl(url);

                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.current_page_err), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Any certificate error cancels the request, so that page does not load.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Also catches loads that never pass through shouldOverrideUrlLoading, such as a direct
        // loadUrl call.
        if (!url.startsWith(CommonConfig.getH5Prefix())) {
            view.stopLoading();
            Toast.makeText(activity, activity.getResources().getString(R.string.current_page_err), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Order matters: a URL with "/pages/analysis.html?" also contains "/pages/analysis.html".
        // Testing the query form first shows the bar for the list page, while the bare page and
        // the comment page hide it.
        if (url.contains("/pages/analysis.html?")) {
            //我的解析列表页面
            activity.showActionBar();
        } else if (url.contains("analysis/comment.html") || url.contains("/pages/analysis.html")) {
            activity.hideActionBar();
        } else {
            activity.showActionBar();
        }
    }

}
