/*
 * Shows the registration-success screen with the ID card, phone number and name that
 * RegisterActivity holds. The first button closes the activity. submitData logs the new user in
 * using the stored phone and password. It saves the returned account, organization and tenant ids
 * to preferences and LoginHelper, then starts the main activity with the school role codes.
 */
package com.zenmevan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.AccountResponse;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.UserInfoToWeb;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.ui.register.RegisterActivity;
import com.zenmevan.util.LoginHelper;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.StringUtil;
import com.sxw.common.R;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class RgSucceedFragment extends BaseFragment {
    private View mRootView;
    public TextView mNumber;
    public TextView mTxName;
    public TextView mPhone;
    /**
     * mPhoneNum and mPassword are copied from RegisterActivity in initData and are what submitData
     * sends as the username and password.
     */
    public String mPhoneNum;
    public String mPassword;
    public String mCard;
    public String mName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_rg_succeed, null);
        initView();
        initData();
        return mRootView;
    }

    private void initView() {
        mNumber = (TextView) mRootView.findViewById(R.id.rg_number);
        mPhone = (TextView) mRootView.findViewById(R.id.rg_phone);
        mTxName = (TextView) mRootView.findViewById(R.id.fg_name);
        mRootView.findViewById(R.id.fg_but1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHome();
            }
        });
        mRootView.findViewById(R.id.fg_but2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChangeInfo();
            }
        });

    }

    private void initData() {
        getActivity().getIntent();
        // The host activity is cast to RegisterActivity for each getter, so this fragment only
        // works inside that activity.
        mPhoneNum = ((RegisterActivity) getActivity()).getPhonenumber();
        mPassword = ((RegisterActivity) getActivity()).getPassword();
        mCard = ((RegisterActivity) getActivity()).getCard();
        mName = ((RegisterActivity) getActivity()).getName();
        mNumber.setText("身份证：" + mCard);
        mPhone.setText("电话号码：" + mPhoneNum);
        // The text is built from mName, so a null name from the activity would appear as "null" in
        // the message.
        mTxName.setText("欢迎您," + mName + "老师！之后您可以使用身份证号或者手机号登陆,您的账号信息如下：");
    }

    private void gotoHome() {
        getActivity().finish();
    }

    /**
     * Nothing happens when the second button is tapped.
     */
    private void gotoChangeInfo() {
    }


    /**
     * 新用户登录
     */
    private void submitData(String et_phoneNum, String et_password) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("username", mPhoneNum);
        params.addQueryStringParameter("password", mPassword);
        // The device id comes from the "getui_device_token" preference and falls back to an empty
        // string when no token is stored.
        params.addQueryStringParameter("device_id", PrefUtils.getString(BaseApplication.getInstance(), "getui_device_token", ""));
        params.addQueryStringParameter("app_type", "1");
        params.addQueryStringParameter("needSchoolRoles", "true");
        params.addQueryStringParameter("version", StringUtil.getVersion(getActivity()));
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                AccountResponse accountResponse = JSON.parseObject(result, AccountResponse.class);
                // Everything below runs only when the response has an account; otherwise the user
                // stays on this screen without feedback.
                if (accountResponse.getAccount() != null) {
                    PrefUtils.putString(BaseApplication.getInstance(), "portrait_path", accountResponse.getAccount().getPortraitPath());
                    // Login credentials and the account id are recorded before the web user info,
                    // so both views of the login describe the same account.
                    LoginHelper.AddLoginInfo(mPhoneNum, mPassword, accountResponse.getAccount().getId());
                    UserInfoToWeb userInfoToWeb = new UserInfoToWeb();
                    userInfoToWeb.setId(accountResponse.getAccount().getId());
                    userInfoToWeb.setAccountid(accountResponse.getAccount().getId());
                    userInfoToWeb.setOrgid(accountResponse.getAccount().getOrganization().getId());
                    userInfoToWeb.setTenantid(accountResponse.getAccount().getTenant().getId());
                    userInfoToWeb.setRoletype(Constants.ROLE_TYPE);
                    // The student id is set to an empty string because this login is for the
                    // Constants.ROLE_TYPE role rather than for a student.
                    userInfoToWeb.setStudentid("");
                    LoginHelper.setWebUserInfo(BaseApplication.getInstance(),userInfoToWeb);

                    Intent intent = new Intent();
                    // School role codes are passed to the main activity through the intent under
                    // "schoolRols".
                    intent.putStringArrayListExtra("schoolRols", (ArrayList<String>) accountResponse.getSchoolRoleCodes());
                    // The account and school ids are saved to preferences before the main activity
                    // starts, so they are already there when it reads them.
                    PrefUtils.putString(BaseApplication.getInstance(), "account_id", accountResponse.getAccount().getId());
                    PrefUtils.putString(BaseApplication.getInstance(), "school_id", accountResponse.getAccount().getOrganization().getId());
                    BaseApplication.getInstance().startMainActivity(getActivity(), intent);
                    getActivity().finish();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
            }

            @Override
            public void onFinished() {

            }
        });
    }
    public void onBackPressed() {
        getActivity().finish();
    }

}
