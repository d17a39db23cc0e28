/*
 * Shows a question's analysis page in a WebView. initContentView sets the title, finds the WebView
 * and runs init, which requires a non-empty question id extra under ARG_QUESTION_ID, configures
 * the WebView and loads the page. onResume reloads the page each time, and onDestroy tears the
 * WebView down.
 */
package com.ixbevan.teacher.ui.querygrade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenmevan.CommonConstants;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.util.NetworkUtil;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;

public class WatchAnalysisActivity extends BaseActionBarActivity{
	public static final String ARG_QUESTION_ID = "arg_question_id";
	private WebView mWebView;
	/**
	 * Starts true; a result for request 1 with RESULT_OK clears it, and while it is false init
	 * configures the WebView but skips loading the page.
	 */
	private boolean mIsRefreshWeb = true;
	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.acticity_watch_analysis, null);
	}
	@Override
	protected void initContentView() {
		super.initContentView();
		setMyActionBarTitle(getResources().getString(R.string.view_analysis));
		mWebView = (WebView)findViewById(R.id.webview);
		init();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from the root layout first, so destroy() runs on a view no
		// longer in the hierarchy.
		getMyRootView().removeAllViews();
		mWebView.destroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			mIsRefreshWeb = false;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		mWebView.reload();
	}
	private void init() {
		// Without a question id there is nothing to load, so the screen shows a toast and closes.
		if (TextUtils.isEmpty(getIntent().getStringExtra(ARG_QUESTION_ID))) {
			showToast(getResources().getString(R.string.analysis_id_is_blank));
			finish();
		} else {
			WebSettings ws = mWebView.getSettings();
	    	ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    	ws.setAppCacheEnabled(true);
	    	ws.setJavaScriptEnabled(true);
	    	ws.setUseWideViewPort(true);
	    	ws.setSupportZoom(true);
			ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			ws.setPluginState(WebSettings.PluginState.ON);
			ws.setJavaScriptCanOpenWindowsAutomatically(true);
			ws.setDomStorageEnabled(true);
			mWebView.setWebViewClient(new CustomWebViewClient(this));
			if (mIsRefreshWeb) {
				if (NetworkUtil.isNetWorkAvailable(this) && mWebView != null) {
					// The two URLs differ only in isteacher: 0 for education bureau or school
					// heads, 1 for everyone else; accountId and roletype come from the
					// application's user info.
					if (isHeadOfEducationBureau() || isHeadOfSchool()) {
						mWebView.loadUrl(CommonConstants.WEB_WATCH_ANALYSIS_URL + "?accountId=" + MyApplication.getInstance().getUserInfoToWeb().getId()+"&quesid="+getIntent().getStringExtra(ARG_QUESTION_ID)+"&roletype="+MyApplication.getInstance().getUserInfoToWeb().getRoletype()+"&isteacher=0");
					} else {
						mWebView.loadUrl(CommonConstants.WEB_WATCH_ANALYSIS_URL + "?accountId=" + MyApplication.getInstance().getUserInfoToWeb().getId()+"&quesid="+getIntent().getStringExtra(ARG_QUESTION_ID)+"&roletype="+MyApplication.getInstance().getUserInfoToWeb().getRoletype()+"&isteacher=1");
					}
				} else {
					// No page load is attempted without a network; the user only sees a toast.
					showToast(getResources().getString(R.string.no_connected_net));
				}
			} 
		}
	}
}
