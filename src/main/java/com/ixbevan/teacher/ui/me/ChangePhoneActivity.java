/*
 * Changes the account's phone number after SMS verification. The code button checks the entered
 * number, starts a one-second countdown on timeHandler that keeps the button locked, and asks the
 * server for a code. The action-bar button needs a number and a code, checks the code with the
 * server, and on success posts the change, returning RESULT_OK and closing the screen. The field
 * second is shared by initParam, which sets it to 60, and the countdown runnable.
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

public class ChangePhoneActivity extends BaseActionBarActivity {

    private View mRootView;
    @Bind(R.id.secondNum)
    TextView secondNum;
    @Bind(R.id.tv_getValidate)
    TextView getValidate;
    @Bind(R.id.et_phone_num)
    EditText userPhone;
    @Bind(R.id.check_num)
    EditText valideNum;



    /**
     * Each timeRunnable tick reads and decrements this counter, and it goes back to 60 when the
     * countdown ends.
     */
    private int second;
    private Handler timeHandler;


    @Override
    public void clickMyRightTextView2() {
        super.clickMyRightTextView2();
        // Only emptiness is checked here. validatePhone checks the number's format when a code is
        // requested, not on submit.
        if (TextUtils.isEmpty(userPhone.getText())){
            ChangePhoneActivity.this.showToast("输入您的手机号");
        } else if (TextUtils.isEmpty(valideNum.getText())) {
            ChangePhoneActivity.this.showToast("验证码不能为空");

        } else {
            verifyValideCode();
        }
    }



    @OnClick(R.id.tv_getValidate)
    void clickGetValidate() {
        if (TextUtils.isEmpty(userPhone.getText())) {
            ChangePhoneActivity.this.showToast("请输入需要修改的手机号码");
        } else {
            receiveValidate();
        }
    }

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_change_phone, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("修改手机号");
        setMyRightTextView2("完成");
        timeHandler = new Handler();
    }

    @Override
    protected void initParam() {
        super.initParam();
        second = 60;
    }


    /**
     * Every response that reaches onSuccess is treated as done: the toast is shown, RESULT_OK is
     * set and the activity finishes, without reading the success flag.
     */
    private void updatePhoneNumber(String validcode,String changePhoneNumber){
        RequestParams params = new RequestParams();
        params.put("validcode",validcode);
        params.put("changePhoneNumber",changePhoneNumber);
        httpPost(BizInterface.UPDATE_PHONE_NUMBER,params,new RequestCallBack<Empty>(this,new TypeToken<BaseResponse<Empty>>(){}.getType()){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                showToast("修改手机号成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void receiveValidate() {
        if (validatePhone()) {
            secondNum.setVisibility(View.VISIBLE);
            getValidate.setClickable(false);
            getValidate.setTextColor(Color.parseColor("#ffcccccc"));
            getValidate.setText("重新获取");
            timeHandler.post(new ChangePhoneActivity.timeRunnable());
            SendValidate();
        } else {
            ChangePhoneActivity.this.showToast("电话号码输入错误");
        }
    }

    private boolean validatePhone(){
        final String userPone = userPhone.getText().toString();
        // Returns true only for a non-empty string that StringUtil.isPhone accepts; the empty
        // check runs first.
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
        // This flow sends type "1"; the password screen sends "2".
        params.put("type", "1");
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
            secondNum.setText(second + "s");
            // Starting at 60, the ticks show 60s to 0s. After the 0s tick, second is -1, so the
            // next tick resets it to 60, hides the label and re-enables the button about 61
            // seconds after the first tick.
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
        // Phone and code are captured before posting, so the change request uses the verified
        // values even if the fields are edited while the check is in flight.
        final String phoneNumber = userPhone.getText().toString();
        final String authCode = valideNum.getText().toString();
        params.put("phonenumber",phoneNumber);
        params.put("validecode",authCode);
        httpPost(BizInterface.CHECK_VALIDECODE_URL,params, new RequestCallBack<Empty>(this,new TypeToken<BaseResponse<Empty>>() {}.getType()){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (getResponse().getSuccess().equals("true")){
                    // The arguments are passed as (code, number) to match updatePhoneNumber's
                    // parameter order, validcode then changePhoneNumber.
                    updatePhoneNumber(authCode, phoneNumber);
                } else {
                    showToast("验证码输入错误");
                }
            }
        });
    }

}
