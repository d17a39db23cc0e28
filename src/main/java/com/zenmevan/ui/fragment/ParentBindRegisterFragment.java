/*
 * Runs the phone-binding step of parent registration, which sends an SMS code, verifies it, and
 * then activates the account with a password. Tapping the get-code link checks the phone format
 * and requests a code. On success, a Handler-driven countdown disables the link until it runs out.
 * Tapping next checks that the phone, code and password fields are filled, verifies the code with
 * the server, and only if the server answers "true" posts the activation request. The account_id
 * sent with activation is read from preferences when the view is created.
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

/**
 * 家长绑定注册页面
 */

public class ParentBindRegisterFragment extends BaseFragment {
    private View mRootView;
    private EditText passwordNum;
    /**
     * Created in initData on the main thread, so every countdown tick it posts runs on the UI
     * thread.
     */
    private Handler timeHandler;
    /**
     * Countdown value in seconds, shared by every timeRunnable instance. It starts at 60 and is
     * decremented once per tick.
     */
    private int second;
    private TextView getValidate;
    private TextView secondNum;
    private EditText userPhone;
    private EditText valideNum;
    private Boolean verifyType = false;
    /**
     * Read from preferences under "account_id", the key ParentRegisterFragment writes before
     * moving on. It defaults to an empty string if nothing was stored.
     */
    private String account_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before any click can happen. initData must have created timeHandler
        // before a send-code success posts the first tick.
        mRootView = inflater.inflate(R.layout.fragment_student_register_bind, null);
        initView();
        initData();
        return mRootView;
    }


    private void initData() {
        timeHandler = new Handler();
        second = 60;
        // The stored value is copied once here, so a later change to the preference is not seen by
        // this fragment instance.
        account_id = PrefUtils.getString(BaseApplication.getInstance(), "account_id", "");

    }

    private void initView() {
        secondNum = (TextView) mRootView.findViewById(R.id.secondNum);
        getValidate = (TextView) mRootView.findViewById(R.id.getValidate);
        userPhone = (EditText) mRootView.findViewById(R.id.bindUserPhone);
        valideNum = (EditText) mRootView.findViewById(R.id.check_num);
        passwordNum = (EditText) mRootView.findViewById(R.id.password_num);
        mRootView.findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNext();
            }
        });
        getValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGetValidate();
            }
        });
    }

    /**
     * The fields are checked in order: phone, then code, then password. The first empty one shows
     * its own toast and stops. The phone format is checked only on the get-code path, not here.
     */
    void clickNext() {
        if (TextUtils.isEmpty(userPhone.getText())) {
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_input_mobile));
            return;
        }

        if (TextUtils.isEmpty(valideNum.getText())) {
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_input_validation_code));
            return;
        }
        if (TextUtils.isEmpty(passwordNum.getText())) {
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_set_pwd));
            return;
        }
        updatePwd();
    }

    void clickGetValidate() {
        receiveValidate();
    }

    /**
     * One countdown tick. Each tick shows the current value, then either decrements and schedules
     * a fresh instance one second later, or restores the get-code link once the value has fallen
     * below zero.
     */
    private class timeRunnable implements Runnable {
        @Override
        public void run() {
            secondNum.setText(second + "s");
            // Starting from 60, the ticks show 60 down to 0. The tick that finds -1 takes this
            // branch and ends the chain because it posts nothing further.
            if (second < 0) {
                // The value is reset to 90 here, and the next countdown started by a successful
                // send counts down from it.
                second = 90;
                secondNum.setText(second + "s");
                secondNum.setVisibility(View.GONE);
                // The theme colour is applied only while the fragment is still attached, but the
                // text and clickability are restored in either case.
                if (isAdded()) {
                    getValidate.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.theme_color));
                }
                getValidate.setText(BaseApplication.getInstance().getResources().getString(R.string.get_validation_code));
                getValidate.setClickable(true);
            } else {
                second--;
                // A new instance is posted every second rather than reposting this one; the chain
                // ends only through the reset branch above.
                timeHandler.postDelayed(new timeRunnable(), 1000);
            }

        }
    }

    //获取验证码并启动定时任务
    private void receiveValidate() {
        // An empty or badly formatted number shows a toast, and no request is sent.
        if (!validatePhone()) {
            showToast(BaseApplication.getInstance().getResources().getString(R.string.mobile_invalid));
            return;
        }
        SendValidate();
    }

    private void SendValidate() {
        sendValideCode();
    }

    private boolean validatePhone() {
        String userPone = userPhone.getText().toString();
        // The empty check runs first, so StringUtil.isPhone only ever sees a non-empty string.
        return !TextUtils.isEmpty(userPone) && StringUtil.isPhone(userPone);
    }

    /**
     * 修改密码首先进行接口认证  对手机号验证码进行认证通过认证后对密码进行更新
     */
    private void updatePwd() {
        // The password is not sent here. It goes to the server only in activateAccount, after
        // verifyValideCode has received a "true" answer.
        verifyValideCode();
    }

    /**
     * 发送验证码的http请求
     */
    private void sendValideCode() {
        // The phone number travels as a query parameter on a POST.
        RequestParams params = new RequestParams(BizInterface.SEND_VALIDECODE_URL);
        params.addQueryStringParameter("phoneNumber", userPhone.getText().toString());
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                TResult result1 = JSON.parseObject(result, TResult.class);
                // Any successful response starts the countdown. The link is greyed and made
                // unclickable so another code cannot be requested until the tick chain restores
                // it.
                secondNum.setVisibility(View.VISIBLE);
                getValidate.setClickable(false);
                getValidate.setTextColor(Color.parseColor("#ffcccccc"));
                getValidate.setText(BaseApplication.getInstance().getResources().getString(R.string.retry));
                timeHandler.post(new timeRunnable());
                showToast(BaseApplication.getInstance().getResources().getString(R.string.send_validation_code_successfully));
            }

            @Override
            public void onError(TResult mTResult, String message) {
                showToast(message);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 校验验证码
     */
    private void verifyValideCode() {
        RequestParams params = new RequestParams(BizInterface.CHECK_VALIDECODE_URL);
        params.addQueryStringParameter("phoneNumber", userPhone.getText().toString());
        params.addQueryStringParameter("authCode", valideNum.getText().toString());
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The response can arrive after the fragment is detached, and in that case it is
                // dropped without showing a toast.
                if (!isAdded()) {
                    return;
                }
                TResult tResult = JSONObject.parseObject(result, TResult.class);
                // The code counts as valid only when the data field is exactly the string "true".
                // A null result, empty data or any other value shows the invalid-code toast.
                if (tResult != null && !TextUtils.isEmpty(tResult.getData()) && "true".equals(tResult.getData())) {
                    activateAccount();

                } else {
                    showToast(BaseApplication.getInstance().getResources().getString(R.string.validation_code_invalid));
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                showToast(message);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The fourth step of the flow. It sends the stored account_id, the phone, the chosen password
     * and Constants.ROLE_TYPE under the parameter name "catagory".
     */
    private void activateAccount() {
        RequestParams params = new RequestParams(BizInterface.ACTIVITE_ACCOUNT_URL);

        params.addQueryStringParameter("account_id", account_id);
        params.addQueryStringParameter("phonenumber", userPhone.getText().toString());
        params.addQueryStringParameter("password", passwordNum.getText().toString());
        params.addQueryStringParameter("catagory", Constants.ROLE_TYPE);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (!isAdded()) {
                    return;
                }
                // Any successful response closes the hosting activity; the response body is not
                // inspected.
                getActivity().finish();
            }

            @Override
            public void onError(TResult mTResult, String message) {
                if (!isAdded()) {
                    return;
                }
                // A fixed failure message is shown, and the server's message is not displayed.
                showToast(getString(R.string.bind_user_failed));
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
