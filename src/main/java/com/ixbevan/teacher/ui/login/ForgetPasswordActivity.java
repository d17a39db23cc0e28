/*
 * Drives the password-reset screen, where the user enters a phone number, requests an SMS code,
 * and submits the code with a new password. Requesting a code checks the phone format, locks the
 * request button and runs a once-per-second countdown on timeHandler using the shared second
 * counter while the send request is posted. Submitting checks the three inputs for emptiness,
 * verifies the code with the server and only then posts the reset. A successful reset saves the
 * new password in preferences and opens LoginActivity.
 */
package com.ixbevan.teacher.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.StringUtil;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.Empty;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ForgetPasswordActivity extends BaseActionBarActivity {
    private View mRootView;
    /**
     * Countdown value shared by all ticks. It is set to 60 in initParam and reset to 60 at the end
     * of each countdown.
     */
    private int second;
    private Handler timeHandler;
    @Bind(R.id.secondNum)
    TextView secondNum;
    @Bind(R.id.getValidate)
    TextView getValidate;
    @Bind(R.id.forget_user_phone)
    EditText userPhone;
    @Bind(R.id.valide_num)
    EditText valideNum;
    @Bind(R.id.password_num)
    EditText passwordNum;
    private String account_id;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_forget_password, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();
        // The Handler takes the looper of the thread that calls initView. All countdown ticks run
        // there and update the views.
        timeHandler = new Handler();

    }

    @Override
    protected void initParam() {
        super.initParam();
        second = 60;
        account_id = PrefUtils.getString(BaseApplication.getInstance(),"account_id","");
    }

    @OnClick({R.id.iv_left})
    void clickLeft() {
        finish();
    }

    @OnClick({R.id.bt_next})
    void clickNext() {
        // Stops at the first empty input in the order phone, code, password and shows its prompt.
        // A non-empty but badly formed phone number still passes this check.
        if (TextUtils.isEmpty(userPhone.getText())) {
            showToast("请输入电话号码");
        } else if (TextUtils.isEmpty(valideNum.getText())) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(passwordNum.getText())) {
            showToast("请设置您的密码");
        } else {
            updatePwd();
        }
    }

    @OnClick({R.id.getValidate})
    void clickGetValidate() {
        receiveValidate();
    }


    /**
     * True only when the text is non-empty and StringUtil.isPhone accepts it.
     */
    private boolean validatePhone() {
        String userPone = userPhone.getText().toString();
        if (!TextUtils.isEmpty(userPone) && StringUtil.isPhone(userPone)) {
            return true;
        } else {
            return false;
        }
    }

    private void receiveValidate() {
        if (validatePhone()) {
            secondNum.setVisibility(View.VISIBLE);
            // Making the button unclickable before the countdown starts keeps the second counter
            // from being driven by two timers at once.
            getValidate.setClickable(false);
            getValidate.setTextColor(Color.parseColor("#ffcccccc"));
            getValidate.setText("重新获取");
            // The countdown starts immediately, whatever the outcome of the send request posted
            // next.
            timeHandler.post(new timeRunnable());
            SendValidate();
        } else {
            showToast("电话号码输入错误");
        }
    }

    private void SendValidate() {
        sendValideCode(); // 发送短信
    }

    private class timeRunnable implements Runnable {

        @Override
        public void run() {
            // Shows the value, then stops when it has gone below zero or else decrements and
            // re-posts itself one second later. Starting from 60, labels 60 through 0 appear over
            // about 60 seconds. The tick that finds -1 restores 60, hides the label and re-enables
            // the button.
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


    private void sendValideCode() {
        RequestParams params = new RequestParams();
        params.put("phonenumber", userPhone.getText().toString());
        // The type value is 2, where the binding screen sends 1 to the same endpoint.
        params.put("type", "2");
        httpPost(BizInterface.SEND_VALIDECODE_URL, params, new RequestCallBack<Empty>(this, new TypeToken<BaseResponse<Empty>>() {
        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
            }
        });
    }

    private void updatePwd() {
        verifyValideCode();
    }

    private void resetPwd() {
        RequestParams params = new RequestParams();
        // The phone number is sent under the key username, and the password and code come straight
        // from the inputs as typed.
        params.put("username", userPhone.getText().toString());
        params.put("password", passwordNum.getText().toString());
        params.put("validecode", valideNum.getText().toString());
        httpPost(BizInterface.RESET_PASSWORD_URL, params, new RequestCallBack<Empty>(this, new TypeToken<BaseResponse<Empty>>() {
        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                if (getResponse().getSuccess().equals("true")) {
                    // The stored password is read from the input again at response time, so it is
                    // whatever the field holds then.
                    PrefUtils.putString(BaseApplication.getInstance(),"password",passwordNum.getText().toString());
                    Intent intent = new Intent();
                    intent.setClass(ForgetPasswordActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    showToast("重置密码失败");
                }
            }
        });
    }

    private void verifyValideCode() {
        RequestParams params = new RequestParams();
        params.put("phonenumber", userPhone.getText().toString());
        params.put("validecode", valideNum.getText().toString());
        httpPost(BizInterface.CHECK_VALIDECODE_URL, params, new RequestCallBack<Empty>(this, new TypeToken<BaseResponse<Empty>>() {
        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                // Only the exact string "true" counts as success. The reset request is posted only
                // from here, after the server has accepted the code.
                if (getResponse().getSuccess().equals("true")) {
                    resetPwd();
                } else {
                    showToast("验证码输入错误");
                }
            }
        });
    }
}
