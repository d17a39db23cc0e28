/*
 * Runs the phone, SMS code and password step of a registration flow hosted by RegisterActivity.
 * Tapping the code link sends the phone number and starts a countdown that locks the link. Tapping
 * next validates the inputs, checks the code with the server, then branches on the state string
 * copied from the host. States "1" and "2" submit an audit with the identity and school values;
 * state "3" registers a plain account. On success, results are written back into the host, which
 * is told to switch to fragment 5.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.register.RgSucceed;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.ui.register.RegisterActivity;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.ScreenUtil;
import com.zenmevan.util.StringUtil;
import com.sxw.common.R;

import org.xutils.http.RequestParams;

/**
 * Every cast of getActivity() assumes the fragment is attached to a RegisterActivity. The host
 * owns the cross-step registration values; this class only copies them in and writes results back.
 */
public class TeacherBindRegisterFragment extends BaseFragment {

    private View mRootView;
    private TextView secondNum;
    private EditText passwordNum;
    private EditText valideNum;
    private EditText userPhone;
    private Button buttonNext;
    private TextView getValidate;
    /**
     * State string copied from the host by updateAudit. After a verified code, "1" or "2" leads to
     * commitAudit and "3" to registerAccount; any other value sends nothing further.
     */
    public String num;
    public String mName;
    public String mCard;
    public String mScoolId;
    public String mClass;
    public String mTermId;
    public String mSubjectId;
    /**
     * Sent as the pictureUrl parameter of the audit request; initData replaces a null value with
     * an empty string.
     */
    public String mCameras;


    private TextView mServiceQQTv;
    private TextView mServicePhoneTv;

    /**
     * Countdown value shared by every timeRunnable instance. It starts at 60 in initData and is
     * set to 90 when a countdown ends, so later countdowns start from 90.
     */
    private int second;

    /**
     * Created in initData on the thread running onCreateView; the countdown ticks are posted
     * through it.
     */
    private Handler timeHandler;
    /**
     * Set while a code check is in flight so repeated taps on next cannot start overlapping
     * requests; cleared in that request's onFinished.
     */
    boolean isSubmitting = false;
    private String account_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_teacher_register_bind, null);
        // initView must run first so the views exist; initData only reads host and preference
        // values and does not touch views.
        initView();
        initData();
        return mRootView;
    }

    private void initData() {
        timeHandler = new Handler();
        second = 60;
        account_id = PrefUtils.getString(BaseApplication.getInstance(), "account_id", "");
        // Copies the host's current registration values once at creation; verifyValideCode copies
        // them again before submitting.
        updateAudit();
        if (mCameras == null) {
            mCameras = "";
        }
    }

    private void initView() {

        secondNum = (TextView) mRootView.findViewById(R.id.secondNum);
        getValidate = (TextView) mRootView.findViewById(R.id.getValidate);
        userPhone = (EditText) mRootView.findViewById(R.id.bindUserPhone);
        valideNum = (EditText) mRootView.findViewById(R.id.check_num);
        passwordNum = (EditText) mRootView.findViewById(R.id.password_num);
        buttonNext = (Button) mRootView.findViewById(R.id.bt_next);
        mServiceQQTv = (TextView) mRootView.findViewById(R.id.fragment_teacher_registered_qq_tv);
        mServicePhoneTv = (TextView) mRootView.findViewById(R.id.fragment_teacher_registered_phone_tv);

        // Each line joins a label string with its value string into one text.
        mServiceQQTv.setText(BaseApplication.getInstance().getResources().getString(R.string.registe_customer_service_qq) + BaseApplication.getInstance().getResources().getString(R.string.customer_service_qq));

        mServicePhoneTv.setText(BaseApplication.getInstance().getResources().getString(R.string.registe_customer_service_phone) + BaseApplication.getInstance().getResources().getString(R.string.customer_service_phone));

        buttonNext.setOnClickListener(new View.OnClickListener() {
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
     * Checks run in order, and the first failure shows its toast and stops: a valid phone, a
     * non-empty code, a non-empty password, then a password accepted by StringUtil.isPwd. Only
     * when all pass does updatePwd run, and it only starts code verification.
     */
    private void clickNext() {
        //判断手机号输入成功没
        if (TextUtils.isEmpty(userPhone.getText().toString()) || !StringUtil.isPhone(userPhone.getText()
                .toString())) {
            showToast(getString(R.string.plz_input_11_mobile));
        } else if (TextUtils.isEmpty(valideNum.getText())) {
            //判断验证码输入成功没
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_input_validation_code));
        } else if (TextUtils.isEmpty(passwordNum.getText())) {
            //判断设置密码没
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_set_pwd));
        } else if (!StringUtil.isPwd(passwordNum.getText().toString())) {
            showToast(getString(R.string.pwd_invalid));
        } else {
            updatePwd();
        }
    }

    void clickGetValidate() {
        receiveValidate();
    }

    private void receiveValidate() {
//判断手机号是否有效
        if (validatePhone()) {
            sendValideCode();
        } else {
            showToast(getString(R.string.plz_input_11_mobile));
        }

    }

    /**
     * Same phone check as clickNext: an empty field or one rejected by StringUtil.isPhone fails.
     */
    private boolean validatePhone() {
        String userPone = userPhone.getText().toString();
        if (TextUtils.isEmpty(userPone) || !StringUtil.isPhone(userPone)) {
            return false;
        }
        return true;
    }

    /**
     * 发送验证码
     */
    private void sendValideCode() {
        // The phone number goes as a query parameter. The link is locked only after the server
        // reports success, so a failed send leaves it clickable.
        RequestParams params = new RequestParams(BizInterface.SEND_VALIDECODE_URL);

        params.addQueryStringParameter("phoneNumber", userPhone.getText().toString());

        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                secondNum.setVisibility(View.VISIBLE);
                // Making the link unclickable stops repeat requests until timeRunnable unlocks it.
                getValidate.setClickable(false);
                getValidate.setTextColor(Color.parseColor("#ffcccccc"));
                getValidate.setText(BaseApplication.getInstance().getResources().getString(R.string.retry));

                // post runs the first tick at once, so the count shows immediately rather than a
                // second later.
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
     * 倒计时计算器.
     */
    private class timeRunnable implements Runnable {


        /**
         * Shows the value, then either decrements and schedules the next tick one second later, or
         * resets once the value is below zero. With the first value 60, the ticks show 60s down to
         * 0s and then -1s; that last tick resets the value to 90, hides the count and unlocks the
         * link.
         */
        @Override
        public void run() {
            secondNum.setText(second + "s");
            if (second < 0) {
                second = 90;
                secondNum.setText(second + "s");
                secondNum.setVisibility(View.GONE);

                getValidate.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.theme_color));
                getValidate.setText(BaseApplication.getInstance().getResources().getString(R.string.get_validation_code));
                getValidate.setClickable(true);
            } else {

                --second;
                // Each tick posts a fresh instance. The chain stops only through the reset branch,
                // which posts nothing.
                timeHandler.postDelayed(new timeRunnable(), 1000);
            }
        }


    }

    private void updatePwd() {
        // 先判断验证码是否正确
        verifyValideCode();
    }

    /**
     * 检查验证码
     */
    private void verifyValideCode() {
        // A second tap while a check is in flight is ignored; the button is also disabled until
        // onFinished.
        if (!isSubmitting) {
            buttonNext.setEnabled(false);

            isSubmitting = true;
            RequestParams params = new RequestParams(BizInterface.CHECK_VALIDECODE_URL);

            params.addQueryStringParameter("phoneNumber", userPhone.getText().toString());
            params.addQueryStringParameter("authCode", valideNum.getText().toString());

            HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    // Only a response whose data is exactly the string "true" counts as a valid
                    // code. A null result, empty data or anything else shows the invalid-code
                    // toast.
                    TResult tResult = JSONObject.parseObject(result, TResult.class);
                    if (tResult != null && !TextUtils.isEmpty(tResult.getData()) && "true".equals(tResult.getData())) {
                        // The host values are read again here so that commitAudit sends the host's
                        // values as they are now.
                        updateAudit();
                        // The single | evaluates both equals calls; the result is the same as with
                        // ||. A num of "1" or "2" submits the audit.
                        if (num.equals("1") | num.equals("2")) {
                            commitAudit();
                        } else if (num.equals("3")) {
                            registerAccount();
                        }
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
                    // Runs after success or error and reopens submission. The follow-up requests
                    // also re-enable the button in their own onFinished.
                    isSubmitting = false;

                    buttonNext.setEnabled(true);
                }
            });

        }

    }

    /**
     * Copies the host's current registration values into this fragment's public fields; each line
     * casts getActivity() to RegisterActivity.
     */
    private void updateAudit() {
        num = ((RegisterActivity) getActivity()).getState();
        mName = ((RegisterActivity) getActivity()).getName();
        mCard = ((RegisterActivity) getActivity()).getCard();
        mScoolId = ((RegisterActivity) getActivity()).getSchoolId();
        mClass = ((RegisterActivity) getActivity()).getClassId();
        mTermId = ((RegisterActivity) getActivity()).getTermId();
        mSubjectId = ((RegisterActivity) getActivity()).getSubjectId();
        mCameras = ((RegisterActivity) getActivity()).getCameras();
    }

    private void commitAudit() {
        // Sends the host's class, id number, name, school, term, subject and picture values,
        // together with the phone and password typed here.
        RequestParams params = new RequestParams(BizInterface.AUDIT_REG_URL);
        params.addQueryStringParameter("classIds", mClass);
        params.addQueryStringParameter("idnumber", mCard);
        params.addQueryStringParameter("name", mName);
        params.addQueryStringParameter("schoolId", "" + mScoolId);
        params.addQueryStringParameter("termId", "" + mTermId);
        params.addQueryStringParameter("schoolSubjectId", "" + mSubjectId);
        params.addQueryStringParameter("phonenumber", userPhone.getText().toString());
        params.addQueryStringParameter("pwd", passwordNum.getText().toString());
        params.addQueryStringParameter("inSource", "Android");
        params.addQueryStringParameter("pictureUrl", mCameras);

        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            // Writes the submitted values back into the host, hides the soft keyboard, then
            // switches to fragment 5, so the next step can read them from the host.
            @Override
            public void onSuccess(String result) {
                ((RegisterActivity) getActivity()).setState(num);
                ((RegisterActivity) getActivity()).setName(mName);
                ((RegisterActivity) getActivity()).setPhonenumber(userPhone.getText().toString());
                ((RegisterActivity) getActivity()).setPassword(passwordNum.getText().toString());
                ((RegisterActivity) getActivity()).setCard(mCard);
                // 隐藏键盘
                ScreenUtil.hideSoftKeyboardIfShow(getActivity());
                ((RegisterActivity) getActivity()).switchFragment(5);
            }

            @Override
            public void onError(TResult mTResult, String message) {
                showToast(message);
            }

            @Override
            public void onFinished() {
                // Re-enables next whether the audit request succeeded or failed.
                buttonNext.setEnabled(true);
            }
        });
    }

    /**
     * 注册接口
     */
    private void registerAccount() {
        // Sends only the phone, password and source; the host's identity and school values are not
        // part of this request.
        RequestParams params = new RequestParams(BizInterface.REGISTER_URL);
        params.addQueryStringParameter("phonenumber", userPhone.getText().toString());
        params.addQueryStringParameter("pwd", passwordNum.getText().toString());
        params.addQueryStringParameter("inSource", "Android");

        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The phone number and id number stored in the host come from the parsed response
                // account, not from the input fields; only the password comes from this screen.
                RgSucceed rgSucceed = JSON.parseObject(result, RgSucceed.class);
                ((RegisterActivity) getActivity()).setState(num);
                ((RegisterActivity) getActivity()).setPhonenumber(rgSucceed.getAccount().getPhonenumber());
                ((RegisterActivity) getActivity()).setPassword(passwordNum.getText().toString());
                ((RegisterActivity) getActivity()).setCard(rgSucceed.getAccount().getIdnumber());
                ((RegisterActivity) getActivity()).switchFragment(5);
            }

            @Override
            public void onError(TResult mTResult, String message) {
                showToast(message);
            }

            @Override
            public void onFinished() {
                // Re-enables next whether registration succeeded or failed.
                buttonNext.setEnabled(true);
            }
        });
    }
}
