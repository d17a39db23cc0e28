/*
 * Changes the account's phone number after verifying a texted code. The code button checks the
 * number, starts a countdown driven by a Handler and the shared second field, and asks the server
 * to send a code. The right action-bar text checks that the number and code are filled and
 * verifies them with the server. Only when the server answers "true" does it submit the number as
 * the new one. A successful change returns RESULT_OK and closes the screen.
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

/**
 * The suppression covers Resources.getColor(int), which is deprecated on newer Android versions
 * and is used when the countdown ends.
 */
@SuppressWarnings("deprecation")
public class ChangePhoneActivity extends BaseActionBarActivity implements View.OnClickListener {
    TextView secondNum;
    TextView getValidate;
    EditText userPhone;
    EditText valideNum;
    /**
     * Created in initContentView with the current thread's looper; every countdown tick is posted
     * through it.
     */
    private Handler timeHandler;
    /**
     * Remaining countdown seconds, set to 60 by initParam. When a countdown finishes it is set to
     * 90, which becomes the start value of every later countdown.
     */
    private int second;

    private View mRootView;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_change_phone_common, null);
        initView(mRootView);
        return mRootView;
    }

    private void initView(View mRootView) {
        this.secondNum = (TextView) mRootView.findViewById(R.id.secondNum);
        this.getValidate = (TextView) mRootView.findViewById(R.id.tv_getValidate);
        getValidate.setOnClickListener(this);
        this.userPhone = (EditText) mRootView.findViewById(R.id.et_phone_num);
        this.valideNum = (EditText) mRootView.findViewById(R.id.check_num);
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getResources().getString(R.string.modify_mobile));
        setMyRightTextView(getResources().getString(R.string.accomplish));
        timeHandler = new Handler();

    }

    @Override
    protected void initParam() {
        super.initParam();
        second = 60;
    }


    /**
     * Reports the first empty field, phone before code. With both filled the code is verified, and
     * only a "true" reply leads to the number update.
     */
    @Override
    public void clickMyRightTextView() {
        super.clickMyRightTextView();
        if (TextUtils.isEmpty(userPhone.getText())) {
            showToast(getResources().getString(R.string.plz_input_mobile));
        } else if (TextUtils.isEmpty(valideNum.getText())) {
            showToast(getResources().getString(R.string.validation_code_empty));
        } else {
            verifyValideCode();
        }
    }

    /**
     * Empty input gets its own message. A non-empty but malformed number is caught by
     * validatePhone inside receiveValidate.
     */
    void clickGetValidate() {
        if (TextUtils.isEmpty(userPhone.getText())) {
            showToast(getResources().getString(R.string.plz_input_mobile_which_need_to_modify));
        } else {
            receiveValidate();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_getValidate) {
            clickGetValidate();
        }
    }

    /**
     * Called only from verifyValideCode after the server accepted the code, with the number
     * captured when verification was requested. Success returns RESULT_OK so the caller knows the
     * number changed, then closes the screen. A failure shows the server message and keeps the
     * form.
     */
    private void updatePhoneNumber(String validcode, String changePhoneNumber) {
        RequestParams params = new RequestParams(BizInterface.UPDATE_PHONE_NUMBER);
        params.addQueryStringParameter("changePhoneNumber", changePhoneNumber);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ChangePhoneActivity.this.showToast(getResources().getString(R.string.modified_mobile_successfully));
                ChangePhoneActivity.this.setResult(RESULT_OK);
                ChangePhoneActivity.this.finish();
            }

            @Override
            public void onError(TResult mTResult, String message) {
                ChangePhoneActivity.this.showToast(message);
            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * Disabling and greying the button before the send keeps a second tap from stacking another
     * countdown or another code request. The countdown runs whether or not the send succeeds.
     */
    private void receiveValidate() {
        if (validatePhone()) {
            secondNum.setVisibility(View.VISIBLE);
            getValidate.setClickable(false);
            getValidate.setTextColor(Color.parseColor("#ffcccccc"));
            getValidate.setText(getResources().getString(R.string.retry));
            timeHandler.post(new timeRunnable());
            SendValidate();
        } else {
            showToast(getResources().getString(R.string.mobile_invalid));
        }
    }

    /**
     * Displays the current count. It then either decrements and reposts a fresh instance after
     * 1000 ms or, once the count is below zero, restores the button. From 60 the label reads 60
     * down to 0 and then -1, so 62 runs span about 61 seconds.
     */
    private class timeRunnable implements Runnable {
        @Override
        public void run() {
            secondNum.setText(second + "s");
            if (second < 0) {
                // The reset happens here rather than when a new countdown starts, so the next
                // countdown begins at 90.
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
        // Returns false for empty text without calling StringUtil.isPhone; otherwise the result is
        // whatever isPhone decides.
        return (!TextUtils.isEmpty(userPone)) && StringUtil.isPhone(userPone);
    }

    private void SendValidate() {
        sendValideCode();
    }

    private void sendValideCode() {
        // Requests a code for the number currently in the field. Success only confirms the request
        // was accepted, and an error shows the server message while the countdown keeps going.
        RequestParams params = new RequestParams(BizInterface.SEND_VALIDECODE_URL);
        params.addQueryStringParameter("phoneNumber", userPhone.getText().toString());
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ChangePhoneActivity.this.showToast(getResources().getString(R.string.send_validation_code_successfully));
            }

            @Override
            public void onError(TResult mTResult, String message) {
                ChangePhoneActivity.this.showToast(message);
            }

            @Override
            public void onFinished() {
            }
        });
    }


    private void verifyValideCode() {
        RequestParams params = new RequestParams(BizInterface.CHECK_VALIDECODE_URL);
        final String phoneNumber = userPhone.getText().toString();
        final String authCode = valideNum.getText().toString();
        params.addQueryStringParameter("phoneNumber", phoneNumber);
        params.addQueryStringParameter("authCode", authCode);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Null results, empty data and any data other than the exact text "true" all fall
                // through to the invalid-code toast.
                TResult tResult = JSONObject.parseObject(result, TResult.class);
                if (tResult != null && (!TextUtils.isEmpty(tResult.getData())) && "true".equals(tResult.getData())) {
                    // The number and code sent for verification are the ones submitted, even if
                    // the fields were edited meanwhile.
                    updatePhoneNumber(authCode, phoneNumber);
                } else {
                    ChangePhoneActivity.this.showToast(getResources().getString(R.string.validation_code_invalid));
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                ChangePhoneActivity.this.showToast(message);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
