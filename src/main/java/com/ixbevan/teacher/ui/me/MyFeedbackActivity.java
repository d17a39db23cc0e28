/*
 * Collects a written suggestion and submits it as a user reply in the Umeng feedback conversation.
 * ButterKnife binding in setMyContentView fills mySuggestion and routes the submit button to
 * clickSubmit. clickSubmit rejects empty text and otherwise passes it through setContent to
 * feedBackByUmeng. initParam creates the FeedbackAgent that feedBackByUmeng needs and reads
 * account_id from preferences.
 */
package com.ixbevan.teacher.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.util.PrefUtils;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.Empty;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.umeng.fb.FeedbackAgent;

import org.apache.http.Header;

/**
 * Description: 我的意见反馈
 */
public class MyFeedbackActivity extends BaseActionBarActivity {

	@Bind(R.id.et_my_suggestion)
	EditText mySuggestion;// 填写意见

	@OnClick(R.id.bt_submit)
	void clickSubmit() {// 点击发送

		// Only a completely empty field is rejected; text made only of spaces still goes through.
		if (TextUtils.isEmpty(mySuggestion.getText())) {
			showToast("内容不能为空");
		} else {
			setContent();
		}
	}

    private View mRootView;
    private FeedbackAgent mFeedbackAgent;
    private String account_id;
    private String app_id;

    @Override
    public void clickMyLeftView() {
        PrefUtils.putInt(this, "goto", 3);
        super.clickMyLeftView();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("意见反馈");
    }

    @Override
	protected void initParam() {
		super.initParam();
        mFeedbackAgent = new FeedbackAgent(this);
        // Falls back to an empty string when no account id has been stored.
        account_id = PrefUtils.getString(BaseApplication.getInstance(), "account_id", "");
        // The app id is fixed at "1" and is only sent by feedBack, which nothing calls; submission
        // goes through feedBackByUmeng.
        app_id = "1";
	}

	@Override
	protected View setMyContentView() {
		mRootView = getLayoutInflater().inflate(R.layout.activity_my_feedback,
				null);
		ButterKnife.bind(this, mRootView);
		return mRootView;
	}


	private void setContent() {
		String content = mySuggestion.getText().toString();
		feedBackByUmeng(content);
	}

    /**
     * 通过接口提交反馈
     */
	private void feedBack(String content) {
		RequestParams params = new RequestParams();
		params.put("userid", account_id);
		params.put("appid", app_id);
		params.put("content", content);
		httpPostNotPersistentCookie(BizInterface.MY_FEED_BACK, params,
				new RequestCallBack<Empty>(this,
						new TypeToken<BaseResponse<Empty>>() {
                        }.getType()) {

					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						super.onSuccess(i, headers, bytes);
						// A null response and a success flag other than "true" both show the
						// failure toast and keep the activity open.
						if (getResponse() != null) {
							if ("true".equals(getResponse().getSuccess())) {
								showToast("谢谢您的意见");
								finish();
							} else {
								showToast("提交意见失败");
							}
						} else {
							showToast("提交意见失败");
						}
					}
				});
	}

    /**
     * 通过友盟反馈提交
     */
    private void feedBackByUmeng(String content) {
        // The reply is added to the default conversation and sync is started; the thank-you toast
        // and finish() run straight away without waiting for sync's outcome.
        mFeedbackAgent.getDefaultConversation().addUserReply(content);
        mFeedbackAgent.sync();
        showToast("谢谢您的意见");
        finish();
    }
}
