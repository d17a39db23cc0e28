/*
 * Resets the account password using an SMS code. Tapping the code button checks the phone number,
 * locks the button while a one-second countdown runs on timeHandler, and asks the server to send a
 * code. The action-bar button checks phone, code and new password, then chains two posts: the code
 * is checked first, and the reset request goes out only on success. The counter field second is
 * shared by initParam, which sets its start value, and the countdown runnable.
 */
package com.ixbevan.teacher.ui.me;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.util.StringUtil;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.Empty;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ChangePasswordActivity extends BaseActionBarActivity {

    private View mRootView;
    @Bind(R.id.secondNum)
    TextView secondNum;
    @Bind(R.id.getValidate)
    TextView getValidate;
    @Bind(R.id.et_phone_num)
    EditText userPhone;
    @Bind(R.id.check_num)
    EditText valideNum;
    @Bind(R.id.et_pass_num)
    EditText passwordNum;

    /**
     * Seconds left before another code may be requested. initParam sets it to 60, timeRunnable
     * counts it down, and it is reset to 60 when the countdown ends.
     */
    private int second;
    private Handler timeHandler;

    @OnClick(R.id.getValidate)
    void clickGetValidate() {
        if (TextUtils.isEmpty(userPhone.getText())) {
            ChangePasswordActivity.this.showToast("请输入需要修改的手机号码");
        } else {
            receiveValidate();
        }
    }

    @Override
    public void clickMyRightTextView2() {
        super.clickMyRightTextView2();
        if (TextUtils.isEmpty(userPhone.getText())) {
            ChangePasswordActivity.this.showToast("请输入电话号码");
        } else if (TextUtils.isEmpty(valideNum.getText())) {
            ChangePasswordActivity.this.showToast("请输入验证码");
        } else if (TextUtils.isEmpty(passwordNum.getText())) {
            ChangePasswordActivity.this.showToast("请设置您的密码");
        } else {
            updatePwd();
        }
    }

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_change_password, null);
        ButterKnife.bind(this,mRootView);
        return mRootView;
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("修改密码");
        setMyRightTextView2("完成");
        // new Handler() binds to the calling thread's Looper, and timeRunnable updates views from
        // the runnables posted to it.
        timeHandler = new Handler();
    }

    @Override
    protected void initParam() {
        super.initParam();
        second = 60;
    }

    private void updatePwd() {
        // This only starts the check step. resetPwd is called from its success callback, so the
        // password is sent only after the server accepts the code.
        verifyValideCode();

    }

    private void resetPwd(){
        RequestParams params = new RequestParams();
        // The fields are read when the check response arrives, not when the button was tapped, so
        // any edits made in between are what gets sent.
        params.put("username",userPhone.getText().toString());
        params.put("password",passwordNum.getText().toString());
        params.put("validecode",valideNum.getText().toString());

        httpPost(BizInterface.RESET_PASSWORD,params, new RequestCallBack<Empty>(this,new TypeToken<BaseResponse<Empty>>() {

        }.getType()){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if ("true".equals(getResponse().getSuccess())){
                    showToast("修改成功请重新登录");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast("修改密码失败");
                }
            }
        });
    }

    private void receiveValidate() {
        if (validatePhone()) {
            secondNum.setVisibility(View.VISIBLE);
            // The button is disabled and greyed before the request so a second tap cannot start a
            // parallel countdown; timeRunnable re-enables it when the count runs out.
            getValidate.setClickable(false);
            getValidate.setTextColor(Color.parseColor("#ffcccccc"));
            getValidate.setText("重新获取");
            // post runs the first tick at once, and each tick schedules the next one second later.
            timeHandler.post(new timeRunnable());
            SendValidate();
        } else {
            ChangePasswordActivity.this.showToast("电话号码输入错误");
        }
    }

    private boolean validatePhone(){
        final String userPone = userPhone.getText().toString();
        if (TextUtils.isEmpty(userPone) || !StringUtil.isPhone(userPone)) {
            return false;
        }else return true;
    }

    private void SendValidate() {
        sendValideCode();
    }

    private void sendValideCode(){
        RequestParams params = new RequestParams();
        params.put("phonenumber", userPhone.getText().toString());
        // This screen sends type "2"; the phone-change screen sends "1" to the same endpoint.
        params.put("type", "2");
        httpPost(BizInterface.SEND_VALIDECODE_URL, params, new RequestCallBack<Empty>(this,new TypeToken<BaseResponse<Empty>>() {

        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
            }
        });
    }

    // Counts down the resend delay once per second, then re-enables the code button.
    private class timeRunnable implements Runnable {
        @Override
        public void run() {
            // Trace from 60: the ticks show 60s down to 0s, decrementing after each. The tick that
            // shows 0s leaves second at -1. The next tick writes -1s, then at once resets to 60,
            // hides the label and restores the button, about 61 seconds after the first tick.
            secondNum.setText(second + "s");
            if (second < 0) {
                second = 60;
                secondNum.setText(second + "s");
                secondNum.setVisibility(View.GONE);
                getValidate.setTextColor(getResources().getColor(R.color.theme_color));
                getValidate.setText("获取验证码");
                getValidate.setClickable(true);
            } else {
                second--;
                timeHandler.postDelayed(new timeRunnable(), 1000);
            }
        }
    }

    private void verifyValideCode(){
        RequestParams params = new RequestParams();
        params.put("phonenumber",userPhone.getText().toString());
        params.put("validecode",valideNum.getText().toString());
        httpPost(BizInterface.CHECK_VALIDECODE_URL,params, new RequestCallBack<Empty>(this,new TypeToken<BaseResponse<Empty>>() {}.getType()){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // A "true" result moves on to resetPwd; otherwise the user stays on the screen to
                // enter the code again.
                if (getResponse().getSuccess().equals("true")){
                    resetPwd();
                } else {
                    showToast("验证码输入错误");
                }
            }
        });
    }
}
