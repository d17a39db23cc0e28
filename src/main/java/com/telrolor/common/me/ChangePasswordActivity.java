/*
 * Resets the account password through phone verification, in three server steps. Tapping the code
 * button checks the phone number, starts a visible countdown on a Handler and asks the server to
 * send a code. Tapping the right action-bar text checks that all fields are filled and sends the
 * code for verification. Only if the server answers "true" does it send the new password with the
 * phone and code. The countdown state lives in the shared second field, which the repeating
 * timeRunnable reads and updates. A successful reset returns RESULT_OK and closes the screen.
 */
package com.telrolor.common.me;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.StringUtil;
import com.sxw.common.R;

import org.xutils.http.RequestParams;

public class ChangePasswordActivity extends BaseActionBarActivity implements View.OnClickListener {
    TextView secondNum;
    TextView getValidate;
    EditText userPhone;
    EditText valideNum;
    EditText passwordNum;
    /**
     * Created in initContentView with the creating thread's looper, so every countdown tick runs
     * on that thread.
     */
    private Handler timeHandler;
    /**
     * Seconds left in the code countdown. It is 60 after initParam and is set to 90 when a
     * countdown ends, so later countdowns start from 90.
     */
    private int second;
    private View mRootView;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_change_password, null);
        initView(mRootView);
        return mRootView;
    }

    private void initView(View mRootView) {
        this.secondNum = (TextView) mRootView.findViewById(R.id.secondNum);
        this.getValidate = (TextView) mRootView.findViewById(R.id.getValidate);
        getValidate.setOnClickListener(this);
        this.userPhone = (EditText) mRootView.findViewById(R.id.et_phone_num);
        this.valideNum = (EditText) mRootView.findViewById(R.id.check_num);
        this.passwordNum = (EditText) mRootView.findViewById(R.id.et_pass_num);
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getResources().getString(R.string.modify_password));
        setMyRightTextView(getResources().getString(R.string.accomplish));
        timeHandler = new Handler();
    }

    @Override
    protected void initParam() {
        super.initParam();
        second = 60;
    }


    /**
     * Checks phone, code and new password in that order and reports only the first empty one. A
     * full form starts the verify-then-reset chain through updatePwd.
     */
    @Override
    public void clickMyRightTextView() {
        super.clickMyRightTextView();
        if (TextUtils.isEmpty(userPhone.getText())) {
            showToast(getResources().getString(R.string.plz_input_mobile));
        } else if (TextUtils.isEmpty(valideNum.getText())) {
            showToast(getResources().getString(R.string.plz_input_validation_code));
        } else if (TextUtils.isEmpty(passwordNum.getText())) {
            showToast(getResources().getString(R.string.plz_set_pwd));
        } else {
            updatePwd();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.getValidate) {
            clickGetValidate();
        }
    }

    /**
     * Only emptiness is checked here. Format is checked in receiveValidate, which shows a
     * different message for a malformed number.
     */
    void clickGetValidate() {
        if (TextUtils.isEmpty(userPhone.getText())) {
            showToast(getResources().getString(R.string.plz_input_mobile_which_need_to_modify));
        } else {
            receiveValidate();
        }
    }

    private void updatePwd() {
        verifyValideCode();
    }

    /**
     * Runs only after verifyValideCode got "true". The fields are read again at this point, so
     * text edited while verification was pending is what gets sent.
     */
    private void resetPwd() {
        RequestParams params = new RequestParams(BizInterface.RESET_PASSWORD);
        params.addQueryStringParameter("username", userPhone.getText().toString());
        params.addQueryStringParameter("password", passwordNum.getText().toString());
        params.addQueryStringParameter("validecode", valideNum.getText().toString());
        HttpXUtilsManager.postHttpRequest(ChangePasswordActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ChangePasswordActivity.this.showToast(getString(R.string.modified_pwd_successfully));
                ChangePasswordActivity.this.setResult(RESULT_OK);
                ChangePasswordActivity.this.finish();
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // The server-provided message is shown as is, and the screen stays open for
                // another try.
                ChangePasswordActivity.this.showToast(message);
            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * The button is disabled and greyed before the request goes out, so repeated taps can't start
     * a second countdown or send a second code while this one runs. The countdown starts whether
     * or not the send succeeds.
     */
    private void receiveValidate() {
        if (validatePhone()) {
            secondNum.setVisibility(View.VISIBLE);
            getValidate.setClickable(false);
            getValidate.setTextColor(Color.parseColor("#ffcccccc"));;
            getValidate.setText(getResources().getString(R.string.retry));;
            timeHandler.post(new timeRunnable());
            SendValidate();
        } else {
            showToast(getResources().getString(R.string.mobile_invalid));;
        }
    }

    /**
     * Each run shows the current value, then counts down and schedules a new instance one second
     * later. Tracing from 60, the runs show 60, 59, and so on down to 0, then -1. At -1 the branch
     * below stops posting, hides the label and re-enables the button, so the button is blocked for
     * about 61 seconds.
     */
    private class timeRunnable implements Runnable {
        @Override
        public void run() {
            secondNum.setText(second + "s");
            if (second < 0) {
                // Set before the label text, so the hidden label holds the next start value; the
                // next countdown therefore starts at 90, not 60.
                second = 90;
                secondNum.setText(second + "s");
                secondNum.setVisibility(View.GONE);
                getValidate.setTextColor(getResources().getColor(R.color.theme_color));
                getValidate.setText(getResources().getString(R.string.get_validation_code));
                getValidate.setClickable(true);
            } else {
                second--;
                timeHandler.postDelayed(new timeRunnable(), 1000);
            }

        }
    }

    private boolean validatePhone() {
        String userPone = userPhone.getText().toString();
        // Empty input is rejected before StringUtil.isPhone is called; the format rule itself
        // lives in StringUtil.
        return (!TextUtils.isEmpty(userPone)) && StringUtil.isPhone(userPone);
    }

    private void SendValidate() {
        sendValideCode();
    }

    private void sendValideCode() {
        // Asks the server to send a code to the number in the field. The success toast only
        // confirms the request, and a failure leaves the countdown running.
        RequestParams params = new RequestParams(BizInterface.SEND_VALIDECODE_URL);
        params.addQueryStringParameter("phoneNumber", userPhone.getText().toString());
        HttpXUtilsManager.postHttpRequest(ChangePasswordActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ChangePasswordActivity.this.showToast(getResources().getString(R.string.send_validation_code_successfully));
            }

            @Override
            public void onError(TResult mTResult, String message) {
                ChangePasswordActivity.this.showToast(message);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void verifyValideCode(){
        RequestParams params = new RequestParams(BizInterface.CHECK_VALIDECODE_URL);
        params.addQueryStringParameter("phoneNumber", userPhone.getText().toString());
        params.addQueryStringParameter("authCode", valideNum.getText().toString());
        HttpXUtilsManager.postHttpRequest(ChangePasswordActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The reply is read as a TResult, and only data equal to the exact string "true"
                // counts. A null result, empty data or anything else, such as "false", shows the
                // invalid-code toast, and no reset is sent.
                TResult tResult = JSONObject.parseObject(result, TResult.class);
                if (tResult != null && (!TextUtils.isEmpty(tResult.getData())) && "true".equals(tResult.getData())) {
                    resetPwd();
                } else {
                    ChangePasswordActivity.this.showToast(getResources().getString(R.string.validation_code_invalid));
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                ChangePasswordActivity.this.showToast(message);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
