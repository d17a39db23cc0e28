/*
 * Keeps an embedded WebView on pages under the H5 prefix from CommonConfig and turns certain links
 * into native screens. shouldOverrideUrlLoading checks connectivity, then tests the URL against
 * known patterns in order. onPageStarted stops any load outside the prefix. onPageFinished shows
 * or hides the host activity's action bar depending on the page. The host activity is kept for
 * toasts, for starting screens and for action-bar control.
 */
package com.telrolor.common.me;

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
import com.sxw.common.R;

public class CustomWebViewClient extends WebViewClient {
	// 播放视频请求码
	public static final int REQ_VIDEO = 1;
	private BaseActionBarActivity activity;

	public CustomWebViewClient(BaseActionBarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// With no network the view is hidden and the final return true applies, so nothing loads.
		if (!NetworkUtil.isNetWorkAvailable(activity)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.no_connected_net), Toast.LENGTH_SHORT)
					.show();
			view.setVisibility(View.GONE);
		} else if (url.startsWith(CommonConstants.WEB_GO_TO_EXAM_ANALYSIS_URL)) {
			// Exam-analysis, performance-review and invite links are consumed: true is returned
			// with no action, so the current page stays.
			return true;
		} else if (url
				.startsWith(CommonConstants.WEB_GO_TO_PERFORMANCE_REVIEW_URL)) {
			return true;
		} else if (url
				.startsWith(CommonConstants.WEB_GO_TO_IPARSE_ACTIVITY_URL)) {
			Intent intent = new Intent(activity, IParseActivity.class);
			intent.putExtra("arg_question_id", UrlParamsParser.ParamsParser(url).get("quesid"));
			activity.startActivity(intent);
			return true;
		} else if (url.startsWith(CommonConstants.WEB_GO_TO_INVITE_ACTIVITY_URL)) {
			return true;
		} else if (url.startsWith(CommonConstants.WEB_COMMENT_URL)){
			activity.hideActionBar();
			// Comment pages are the only case that returns false, so the WebView loads them itself
			// after the action bar is hidden.
			return false;
		} else if (url.startsWith(CommonConstants.WEB_PLAY_VIDEO__URL)) {
			Intent intent = new Intent(activity, PlayVideoActivity.class);
			String video = UrlParamsParser.ParamsParser(url).get("fileurl");
			intent.putExtra("video_url", video);
			// The player's result comes back to the host activity under REQ_VIDEO.
			activity.startActivityForResult(intent, REQ_VIDEO);
			return true;
		} else if (url.contains("bigimage.html")) {
			// 为图片页面。
			Intent intent = new Intent(activity, ImagePreviewActivity.class);
			intent.putExtra("image_path", UrlParamsParser.ParamsParser(url).get("imgurl"));
			intent.putExtra("isfromweb", true);
			activity.startActivity(intent);
			return true;
		} else if (url.startsWith(CommonConfig.getH5Prefix())) {
			// Pages under the prefix are loaded explicitly in the same view, and the method still
			// returns true.
			view.loadUrl(url);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.current_page_err), Toast.LENGTH_SHORT)
					.show();
			return true;
		}
		return true;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Any SSL error cancels the load, so such a page is never shown.
		handler.cancel();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// This second check on page start catches loads that don't pass through
		// shouldOverrideUrlLoading, such as a direct loadUrl.
		if (!url.startsWith(CommonConfig.getH5Prefix())) {
			view.stopLoading();
			Toast.makeText(activity, activity.getResources().getString(R.string.current_page_err), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Order matters here. ".../pages/analysis.html?id=1" matches this test and shows the bar.
		// ".../pages/analysis.html" with no query falls to the next test and hides it.
		if (url.contains("/pages/analysis.html?")) {
			activity.showActionBar();
		} else if (url.contains("analysis/comment.html") || url.contains("/pages/analysis.html")) {
			activity.hideActionBar();
		} else{
			activity.showActionBar();
		}
	}
}
