/*
 * Binds a phone number to a stored account through three chained server calls, and runs a resend
 * countdown on the code button. Tapping the code button checks the phone format, asks the server
 * to send a code, then disables the button while a self-reposting Runnable counts down on
 * timeHandler. Tapping next checks that all three fields are filled, verifies the code, and only
 * when the server answers "true" activates the account with the saved account_id and the password.
 * A successful activation closes the host activity.
 */
package com.zenmevan.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.StringUtil;
import com.sxw.common.R;

import org.xutils.http.RequestParams;

public class StudentBindRegisterFragment extends BaseFragment{
    private TextView secondNum;
    private TextView getValidate;
    private View mRootView;
    private EditText userPhone;
    private EditText valideNum;
    private EditText passwordNum;
    private Boolean verifyType = false;
    /**
     * Created in initData on the thread that runs onCreateView, so every countdown tick runs there
     * and may update the views directly.
     */
    private Handler timeHandler;
    /**
     * Seconds left in the countdown, shared by all ticks; initData sets it to 60 and each tick
     * lowers it by one.
     */
    private int second;
    /**
     * Read once at creation; StudentRegisterFragment stores it when the user confirms the
     * looked-up account.
     */
    private String account_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_student_register_bind, null);
        initView();
        initData();
        return mRootView;
    }

    private void initData(){
        timeHandler = new Handler();
        second = 60;
        // Falls back to an empty string when nothing is stored, and that empty value is still sent
        // by activateAccount.
        account_id = PrefUtils.getString(BaseApplication.getInstance(),"account_id","");
    }

    private void initView() {
        secondNum = mRootView.findViewById(R.id.secondNum);
        getValidate = mRootView.findViewById(R.id.getValidate);
        userPhone = mRootView.findViewById(R.id.bindUserPhone);
        valideNum = mRootView.findViewById(R.id.check_num);
        passwordNum = mRootView.findViewById(R.id.password_num);

        /**
         * 注册
         */
        mRootView.findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNext();
            }
        });
        /**
         * 获取验证码
         */
        getValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickGetValidate();
            }
        });
    }

    /**
     * 方法：点击注册
     */
    void clickNext(){
        // Fields are checked in the order phone, code, password; only the first empty one gets a
        // toast and no request is sent.
        if(TextUtils.isEmpty(userPhone.getText())){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_input_mobile));
        }else if(TextUtils.isEmpty(valideNum.getText())){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_input_validation_code));
        }else if(TextUtils.isEmpty(passwordNum.getText())){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_set_pwd));
        }else {
            // Despite its name this only starts code verification; the password is sent later by
            // activateAccount, and only if the code is accepted.
            updatePwd();
        }
    }

    /**
     * 方法：获取验证码
     */
    void clickGetValidate(){
        receiveValidate();
    }

    private void receiveValidate(){
        // A code request is made only for a non-empty number that StringUtil.isPhone accepts;
        // anything else shows the invalid-mobile toast.
        if(validatePhone()){
            SendValidate();
        }else {
            showToast(BaseApplication.getInstance().getResources().getString(R.string.mobile_invalid));
        }
    }

    private void SendValidate(){
        sendValideCode();
    }

    //校验手机号是否正确
    private boolean validatePhone(){
        String userPone = userPhone.getText().toString();
        if(!TextUtils.isEmpty(userPone)){
            if(StringUtil.isPhone(userPone)){
                return true;
            }
        }
        return false;
    }

    /**
     * 方法：校验验证码
     */
    private void updatePwd() {
        verifyValideCode();
    }

    /**
     * 接口：发送验证码
     */
    private void sendValideCode() {
        RequestParams entity = new RequestParams(BizInterface.SEND_VALIDECODE_URL);
        //请求参数
        entity.addQueryStringParameter("phoneNumber",userPhone.getText().toString());
        HttpXUtilsManager.postHttpRequest(getActivity(), entity, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The parsed result is not read; any success response starts the countdown.
                TResult entity = JSON.parseObject(result, TResult.class);
                secondNum.setVisibility(View.VISIBLE);
                // Making the button unclickable blocks further code requests until the countdown's
                // last tick makes it clickable again.
                getValidate.setClickable(false);
                getValidate.setTextColor(Color.parseColor("#ffcccccc"));
                getValidate.setText(BaseApplication.getInstance().getResources().getString(R.string.retry));
                // post rather than postDelayed, so the first tick shows the starting value at
                // once.
                timeHandler.post(new timeRunnable());
                showToast(BaseApplication.getInstance().getResources().getString(R.string.send_validation_code_successfully));
            }

            @Override
            public void onError(TResult entity, String err) {
                showToast(err);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * One countdown tick: it shows the current value, then either schedules the next tick in 1000
     * ms or, once the value has gone below zero, hides the counter and restores the button's
     * colour, text and clickability. Starting from 60 the text runs 60s, 59s ... 0s one second
     * apart; that tick lowers the value to -1, and the tick after it takes the restore branch.
     */
    private class timeRunnable implements Runnable {
        @Override
        public void run() {
            secondNum.setText(second + "s");
            if(second < 0){
                second = 90;
                secondNum.setText(second + "s");
                secondNum.setVisibility(View.GONE);
                getValidate.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.theme_color));
                getValidate.setText(BaseApplication.getInstance().getResources().getString(R.string.get_validation_code));
                getValidate.setClickable(true);
            }else{
                second--;
                // A fresh instance is posted each time, so only one chain of ticks exists per code
                // request, each tick scheduling the next.
                timeHandler.postDelayed(new timeRunnable(),1000);
            }
        }
    }
    /**
     * 接口：校验验证码
     */
    private void verifyValideCode() {
        RequestParams entity = new RequestParams(BizInterface.CHECK_VALIDECODE_URL);
        //请求参数
        entity.addQueryStringParameter("phoneNumber", userPhone.getText().toString());
        entity.addQueryStringParameter("authCode", valideNum.getText().toString());
        HttpXUtilsManager.postHttpRequest(getActivity(), entity, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                TResult entity = JSONObject.parseObject(result, TResult.class);
                // Accepted only when the response's data is exactly the string "true"; a null
                // parse result, empty data or any other value counts as a wrong code.
                if(entity != null && !TextUtils.isEmpty(entity.getData()) && "true".equals(entity.getData())){
                    // Activation is reached only through a verified code, which keeps the password
                    // call behind the code check.
                    activateAccount();
                }else{
                 showToast(BaseApplication.getInstance().getResources().getString(R.string.validation_code_invalid));
                }
            }

            @Override
            public void onError(TResult entity, String err) {
                showToast(err);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 接口：激活账户
     */
    private void activateAccount() {
        RequestParams entity = new RequestParams(BizInterface.ACTIVITE_ACCOUNT_URL);
        //请求参数
        entity.addQueryStringParameter("account_id", account_id);
        entity.addQueryStringParameter("phonenumber", userPhone.getText().toString());
        // The password goes in the request body while the other fields go in the query string.
        entity.addBodyParameter("password", passwordNum.getText().toString());
        entity.addQueryStringParameter("catagory", Constants.ROLE_TYPE);
        HttpXUtilsManager.postHttpRequest(getActivity(), entity, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The response body is ignored; any success closes the host activity.
                getActivity().finish();
            }

            @Override
            public void onError(TResult entity, String err) {
                // The server's error text is ignored here and a fixed bind-failure message is
                // shown instead.
                showToast(getString(R.string.bind_user_failed));
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
