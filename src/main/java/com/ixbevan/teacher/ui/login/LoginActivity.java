/*
 * Lets a teacher sign in with a phone number and password. initView pre-fills the phone field from
 * preferences, clickLogin checks that both fields are non-empty, and submitData posts them with
 * the push device token to the login endpoint. When the response carries an account, the callback
 * stores the portrait path, account id and school id, hands the credentials and id to LoginHelper,
 * sets the web user info, and opens MainActivity with the school role codes before finishing.
 * Register and forgot-password taps open their own screens on top of this one.
 */
package com.ixbevan.teacher.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.entity.UserInfoToWeb;
import com.zenmevan.util.LoginHelper;
import com.zenmevan.util.PrefUtils;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.login.AccountResponse;
import com.ixbevan.teacher.ui.MainActivity;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class LoginActivity extends BaseActionBarActivity {

    /**
     * Set by ButterKnife.bind in setMyContentView and cleared by the view binder's unbind. It is
     * package-private so the binder in this package can assign it.
     */
    @Bind(R.id.et_phone_num)
    EditText et_phoneNum;//登录名(手机号)
    @Bind(R.id.et_pass_num)
    EditText et_password;//密码

    private View mRootView;
    public static final String PORTRAIT_URL = "portrait_url";


    @Override
    protected View setMyContentView() {
        // Binding runs on the inflated root before it is returned, so the annotated fields are
        // filled as soon as the layout exists.
        mRootView = getLayoutInflater().inflate(R.layout.activity_login, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initView() {
        super.initView();
        // The phone field is filled only when a non-empty "phone_num" is stored; otherwise it
        // keeps its layout default.
        if (TextUtils.isEmpty(PrefUtils.getString(BaseApplication.getInstance(), "phone_num"))) {

        } else {
            et_phoneNum.setText(PrefUtils.getString(BaseApplication.getInstance(), "phone_num"));
        }
        hideActionBar();
    }

    @OnClick(R.id.bt_login)
    void clickLogin() {
        // Both checks run on String.valueOf of the field text, so only a truly empty field is
        // rejected; input made only of spaces passes on to submitData.
        if (TextUtils.isEmpty(getPhoneNum())) {
            showToast("帐号不能为空");
        } else if (getPassword().equals("")) {
            showToast("请输入密码");
        } else {
            submitData();
        }
    }


    /**
     * 提交登录请求
     */
    private void submitData() {
        RequestParams params = new RequestParams();
        params.put("username", et_phoneNum.getText().toString());
        params.put("password", et_password.getText().toString());
        // The device token is the value SplashActivity's push setup stores under
        // "umeng_device_token", with an empty string when nothing is stored.
        params.put("device_id", PrefUtils.getString(BaseApplication.getInstance(), "umeng_device_token", ""));
        params.put("app_type", "1");
        params.put("needSchoolRoles", true);
        // The TypeToken makes RequestCallBack parse the body as BaseResponse<AccountResponse>,
        // which onSuccess then reads through getResponse().
        httpPost(BizInterface.LOGIN_URL, params, new RequestCallBack<AccountResponse>(this,
                new TypeToken<BaseResponse<AccountResponse>>() {
                }.getType()) {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                // Success needs both the exact string "true" and a non-null account. Any other
                // reply does nothing here, and the user stays on this screen.
                if ("true".equals(getResponse().getSuccess()) && getResponse().getAttributes().getAccount() != null) {//登录成功

                    PrefUtils.putString(BaseApplication.getInstance(), "portrait_path", getResponse().getAttributes().getAccount().getPortraitPath());
                    LoginHelper.AddLoginInfo(et_phoneNum.getText().toString(), et_password.getText().toString(), getResponse().getAttributes().getAccount().getId());
                    UserInfoToWeb web = new UserInfoToWeb(getResponse().getAttributes().getAccount().getId(), "", getResponse().getAttributes().getAccount().getOrganization().getId(), getResponse().getAttributes()
                            .getAccount().getTenant().getId(), "2", getResponse().getAttributes().getAccount().getId());
                    System.out.println(new String(bytes));
                    LoginHelper.setWebUserInfo(MyApplication.getInstance(), web);
                    Intent intent = new Intent();
                    // putStringArrayListExtra needs an ArrayList, so the role list is cast. If
                    // getSchoolRoleCodes returns another List type, this line throws
                    // ClassCastException.
                    intent.putStringArrayListExtra("schoolRols", (ArrayList<String>) getResponse().getAttributes().getSchoolRoleCodes());
                    PrefUtils.putString(MyApplication.getInstance(), "account_id", getResponse().getAttributes().getAccount().getId());
                    PrefUtils.putString(MyApplication.getInstance(), "school_id", getResponse().getAttributes().getAccount().getOrganization().getId());
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // finish removes the login screen, so Back from MainActivity does not return
                    // to it.
                    finish();
                }
            }
        });
    }


    /**
     * The register screen opens without finish, so Back comes back to this login screen.
     */
    @OnClick(R.id.tv_register)
    void clickRegister() {
        Intent intent = new Intent();
        intent.setClass(this, TeacherRegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_forget_account)
    void clickForget() {
        Intent intent = new Intent();
        intent.setClass(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 获取电话号码
     *
     * @return
     */
    private String getPhoneNum() {
        // String.valueOf turns the Editable into a plain String for the empty checks in
        // clickLogin.
        return String.valueOf(et_phoneNum.getText());
    }

    /**
     * 获取密码
     *
     * @return
     */
    private String getPassword() {
        return String.valueOf(et_password.getText());
    }
}
