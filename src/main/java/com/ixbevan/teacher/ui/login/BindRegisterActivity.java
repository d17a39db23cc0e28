/*
 * Drives the account-binding screen, where the user enters a phone number, requests an SMS code,
 * and then submits the code and a password. Requesting a code checks the phone format, locks the
 * request button, starts a once-per-second countdown on timeHandler that shares the second
 * counter, and posts the send request. Submitting checks that all three inputs are non-empty and
 * asks the server to verify the code. Only if that succeeds does it post the activation with the
 * stored account_id and open LoginActivity. The click handlers rely on initView and initParam
 * having set timeHandler and second.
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

public class BindRegisterActivity extends BaseActionBarActivity {
    private View mRootView;
    /**
     * Seconds left in the countdown. It starts at 60 and is reset to 60 when a countdown ends, so
     * the next request starts from the full value.
     */
    private int second;
    private Boolean verifyType = false;
    private Handler timeHandler;
    @Bind(R.id.secondNum)
    TextView secondNum;
    @Bind(R.id.getValidate)
    TextView getValidate;
    @Bind(R.id.bindUserPhone)
    EditText userPhone;
    @Bind(R.id.check_num)
    EditText valideNum;
    @Bind(R.id.password_num)
    EditText passwordNum;
    /**
     * Read once from preferences in initParam, it is empty when nothing is stored and is sent
     * unchanged with the activation request.
     */
    private String account_id;

    @Override
    protected View setMyContentView() {
        // Inflated without a parent and then bound by ButterKnife, so the @Bind fields are set
        // before any handler reads them.
        mRootView = getLayoutInflater().inflate(R.layout.activity_register_bind, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();
        // Bound to the looper of the thread that runs initView, and every timeRunnable tick is
        // posted to it.
        timeHandler = new Handler();

    }

    @Override
    protected void initParam() {
        super.initParam();
        second = 60;
        account_id = PrefUtils.getString(BaseApplication.getInstance(),"account_id","");
    }

    @OnClick({R.id.iv_left_this})
    void clickLeft() {
        finish();
    }

    @OnClick({R.id.bt_next})
    void clickNext() {
        // Checks run in the order phone, code, password and stop at the first empty one. For
        // example, with a phone entered but no code, only the code prompt shows. Only emptiness is
        // checked here, not the phone format.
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
     * True only for non-empty text that StringUtil.isPhone accepts.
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
            // The button becomes unclickable before the countdown starts, so no second request can
            // start a parallel countdown on the shared second counter until this one ends.
            getValidate.setClickable(false);
            getValidate.setTextColor(Color.parseColor("#ffcccccc"));
            getValidate.setText("重新获取");
            // post runs the first tick on a later handler turn, and the countdown runs whether or
            // not the send request below succeeds.
            timeHandler.post(new timeRunnable());
            SendValidate();
        } else {
            showToast("电话号码输入错误");
        }
    }

    private void SendValidate() {
        showToast("发送验证码");
        sendValideCode(); // 发送短信
    }

    private class timeRunnable implements Runnable {

        @Override
        public void run() {
            // Each tick shows the value, then either stops or counts down and schedules the next
            // tick one second later. Trace: 60 shows and becomes 59, and so on. After 0 shows, the
            // counter is -1, so the next tick resets it to 60, hides the label and re-enables the
            // button, about 61 seconds after the first tick.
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
        params.put("type", "1");
        // The anonymous TypeToken subclass keeps the generic type BaseResponse<Empty> for parsing.
        // getResponse is read only after super.onSuccess has run.
        httpPost(BizInterface.SEND_VALIDECODE_URL, params, new RequestCallBack<Empty>(this, new TypeToken<BaseResponse<Empty>>() {
        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                // The success flag is a string, and only the exact value "true" counts. The
                // server's message is shown either way.
                if (getResponse().getSuccess().equals("true")) {
                    showToast(getResponse().getMsg());
                } else {
                    showToast(getResponse().getMsg());
                }
            }
        });
    }

    private void updatePwd() {
        // The code is checked first, and activation is reached only from that request's success
        // callback.
        verifyValideCode();
    }

    private void activateAccount() {
        RequestParams params = new RequestParams();
        params.put("account_id", account_id);
        params.put("phonenumber", userPhone.getText().toString());
        params.put("password",passwordNum.getText().toString());
        params.put("validecode",valideNum.getText().toString());
        params.put("catagory", "2");
        httpPost(BizInterface.ACTIVITE_ACCOUNT_URL, params, new RequestCallBack<Empty>(this, new TypeToken<BaseResponse<Empty>>() {
        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                // On success this screen opens LoginActivity without calling finish. Any other
                // flag value only shows a failure toast.
                if (getResponse().getSuccess().equals("true")) {
                    Intent intent = new Intent();
                    intent.setClass(BindRegisterActivity.this, LoginActivity.class);
                    startActivity(intent);

                } else {
                    showToast("绑定用户失败");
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
                // Activation reads the input fields again when it runs, so it sends their values
                // as they are once the code check has returned.
                if (getResponse().getSuccess().equals("true")) {
                  activateAccount();
                } else {
                    showToast("验证码输入错误");
                }
            }
        });
    }
}
