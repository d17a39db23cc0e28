/*
 * Password-reset screen driven by a phone number, an SMS code and a new password. Tapping the
 * get-code button checks the phone format, disables the button, starts a one-second countdown on
 * timeHandler and posts the send-code request. Tapping Next checks that all three fields are
 * non-empty, then asks the server to verify the code. Only a response whose data is exactly "true"
 * leads to the reset request. A successful reset stores the new password in preferences and closes
 * the screen. The countdown shares the second field and timeHandler between receiveValidate and
 * timeRunnable.
 */
package com.zenmevan.ui.forgetpassword;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.StringUtil;
import com.sxw.common.R;

import org.xutils.http.RequestParams;

/**
 * Description :找回密码界面
 */
public class ForgetPasswordActivity extends BaseActionBarActivity implements View.OnClickListener{

	private View mRootView;

	EditText userPhone;

	TextView secondNum;

	TextView getValidate;

	Button buttonNext;

	EditText valideNum;

	EditText passwordNum;


	private String account_id;
	/**
	 * Shared countdown counter, read and decremented by timeRunnable.
	 */
	private int second;
	/**
	 * Created with no Looper argument in initContentView, so it runs posted ticks on the looper of
	 * the thread that created it.
	 */
	private Handler timeHandler;

	@Override
	protected View setMyContentView() {
		// Views are bound and click listeners set here. onClick then dispatches by view id.
		mRootView = getLayoutInflater().inflate(R.layout.activity_forget_password, null);
		secondNum = (TextView) mRootView.findViewById(R.id.secondNum);
		secondNum.setOnClickListener(this);
		getValidate = (TextView) mRootView.findViewById(R.id.getValidate);
		getValidate.setOnClickListener(this);
		buttonNext = (Button) mRootView.findViewById(R.id.bt_next);
		buttonNext.setOnClickListener(this);
		userPhone = (EditText) mRootView.findViewById(R.id.forget_user_phone);
		valideNum = (EditText) mRootView.findViewById(R.id.valide_num);
		passwordNum = (EditText) mRootView.findViewById(R.id.password_num);
		return mRootView;
	}


	@Override
	protected void initContentView() {
		super.initContentView();
		setMyActionBarTitle(getResources().getString(R.string.forget_password));
		timeHandler = new Handler();
	}

	@Override
	protected void initParam() {
		super.initParam();
		// Seeds the first countdown at 60. timeRunnable resets it to 90 when a countdown ends, so
		// later countdowns on this screen start from 90.
		second = 60;
		account_id = PrefUtils.getString(BaseApplication.getInstance(), "account_id", "");
	}

	private boolean validatePhone(){
		String userPone = userPhone.getText().toString();
		// An empty string or one rejected by StringUtil.isPhone counts as invalid.
		if(TextUtils.isEmpty(userPone) || !StringUtil.isPhone(userPone)) {
			return false;
		}
		return true;
	}

	/**
	 * 切换发短信按钮
	 */
	private void receiveValidate(){
		if(validatePhone()){
			secondNum.setVisibility(View.VISIBLE);
			// The button stays unclickable until timeRunnable restores it when the countdown ends.
			getValidate.setClickable(false);
			getValidate.setTextColor(Color.parseColor("#ffcccccc"));
			getValidate.setText(getResources().getString(R.string.retry));
			// posting without delay shows the first value at once, so the first countdown starts
			// at "60s".
			timeHandler.post(new timeRunnable());
			SendValidate();
		}else{
			showToast(getResources().getString(R.string.mobile_invalid));
		}
	}

	private void SendValidate(){
		showToast(getResources().getString(R.string.send_validation_code));
		sendValideCode();
	}

	/**
	 * 发送验证码
	 */
	private void sendValideCode() {
		RequestParams params = new RequestParams(BizInterface.SEND_VALIDECODE_URL);
		// The number is sent as a query parameter; on this path it has already passed
		// validatePhone.
		params.addQueryStringParameter("phoneNumber", userPhone.getText().toString());
		HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String t) {
				showToast(getResources().getString(R.string.send_validation_code_successfully));
			}

			@Override
			public void onError(TResult mTResult, String msg) {
				showToast(msg);
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 更新密码
	 */
	private void updatePwd(){
		// Verification comes first. resetPwd is called only from the verification success
		// callback.
		verifyValideCode();
	}

	/**
	 * 确认重置密码
	 */
	private void resetPwd() {
		RequestParams params = new RequestParams(BizInterface.RESET_PASSWORD_URL);
		params.addQueryStringParameter("username", userPhone.getText().toString());
		params.addQueryStringParameter("password", passwordNum.getText().toString());
		HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String t) {
				// The new password is saved locally only after the server accepts the reset.
				PrefUtils.putString(BaseApplication.getInstance(), "password", passwordNum.getText().toString());
				finish();
			}

			@Override
			public void onError(TResult mTResult, String msg) {
				showToast(getResources().getString(R.string.modified_pwd_failed));
			}

			@Override
			public void onFinished() {

			}
		});
	}

	private void verifyValideCode() {
		RequestParams params = new RequestParams(BizInterface.CHECK_VALIDECODE_URL);
		params.addQueryStringParameter("phoneNumber", userPhone.getText().toString());
		params.addQueryStringParameter("authCode", valideNum.getText().toString());
		HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String t) {
				TResult mTResult = JSONObject.parseObject(t, TResult.class);
				// A null result, empty data or any data other than the exact string "true" is
				// treated as an invalid code, and no reset request is sent.
				if(mTResult != null && !TextUtils.isEmpty(mTResult.getData()) && "true".equals(mTResult.getData())){
					resetPwd();
				}else{
					showToast(getResources().getString(R.string.validation_code_invalid));
				}
			}

			@Override
			public void onError(TResult mTResult, String msg) {
				showToast(msg);
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Each tick shows the current value, then either decrements it and schedules a new instance
	 * one second later, or ends the countdown. Trace from 60: the view shows 60s down to 0s; on
	 * the next tick second is -1, so second is set to 90, the counter view is hidden and the
	 * get-code button is re-enabled.
	 */
	private class timeRunnable implements Runnable{

		@Override
		public void run() {
			secondNum.setText(second + "s");
			if(second < 0){
				second = 90;
				secondNum.setText(second + "s");
				secondNum.setVisibility(View.GONE);
				getValidate.setTextColor(getResources().getColor(R.color.theme_color));
				getValidate.setText(getResources().getString(R.string.get_validation_code));
				getValidate.setClickable(true);
			}else{
				second--;
				timeHandler.postDelayed(new timeRunnable(), 1000);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Only the get-code and Next ids are handled. A click on secondNum matches neither branch
		// and does nothing.
		int i = v.getId();
		if (i == R.id.getValidate) {
			clickGetValidate();
		}else if (i == R.id.bt_next) {
			clickNext();
		}
	}

	void clickNext(){
		// Fields are checked in order, and only the first empty one is reported. Only emptiness is
		// checked here; the phone format check runs only on the send-code path.
		if(TextUtils.isEmpty(userPhone.getText())){
			showToast(getResources().getString(R.string.plz_input_mobile));
			return;
		}else if(TextUtils.isEmpty(valideNum.getText())){
			showToast(getResources().getString(R.string.plz_input_validation_code));
			return;
		}else if(TextUtils.isEmpty(passwordNum.getText())){
			showToast(getResources().getString(R.string.plz_set_pwd));
			return;
		}else{
			updatePwd();
		}
	}

	void clickGetValidate(){
		receiveValidate();
	}

}
