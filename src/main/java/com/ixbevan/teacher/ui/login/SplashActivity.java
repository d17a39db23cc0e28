/*
 * Launch screen that picks the first destination. onCreate starts push registration, then
 * jumpNextActivity checks LoginHelper. A logged-in user gets an auto-login attempt after one
 * second if the network is up, or the login screen if not. A user who is not logged in sees the
 * guide once, tracked by "is_first_guide", and the delayed login screen on later launches. Every
 * route goes through a message to uiHandler. autoLogin posts stored credentials and opens
 * MainActivity on success and LoginActivity otherwise, and onDestroy cancels outstanding HTTP
 * requests.
 */
package com.ixbevan.teacher.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.entity.UserInfoToWeb;
import com.zenmevan.util.HttpUtil;
import com.zenmevan.util.LoginHelper;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.PrefUtils;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.login.AccountResponse;
import com.ixbevan.teacher.ui.MainActivity;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class SplashActivity extends BaseActionBarActivity {

    /**
     * 进入登录界面
     */
    private static final int HANDLE_GOTO_LOGIN = 0x12;
    /**
     * Message code that makes uiHandler run autoLogin. The three codes only need to differ from
     * each other.
     */
    private static final int HANDLE_AUTO_LOGIN = 0x13;
    /**
     * 若是未登陆则先进入引导界面
     */
    private static final int HANDLE_GOTO_GUIDE = 0x14;

    /**
     * Delay in milliseconds before the delayed routes, so the splash shows for about one second.
     */
    private static final int DEFAULT_DELAY_TIME = 1000;


    private PushAgent mPushAgent;
    private String mUmengDeviceToken; // umeng 推送自定义device_token
    /**
     * Created during activity construction on the main thread, so it hands the push callback's
     * work to the main looper.
     */
    public Handler handler = new Handler();


    /**
     * When push registration completes, this re-reads the registration id on the main thread and
     * overwrites the stored token, so later login requests send the current value as device_id.
     */
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
        @Override
        public void onRegistered(String registrationId) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mUmengDeviceToken = mPushAgent.getRegistrationId();
                    PrefUtils.putString(BaseApplication.getInstance(), "umeng_device_token", mUmengDeviceToken);

                }
            });
        }
    };

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_splash, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        // initPush runs before routing is scheduled, so any token already known is stored before
        // autoLogin reads "umeng_device_token".
        initPush();
        jumpNextActivity();
        // All routes are queued as messages or delayed runnables, so this preference is written
        // before any of them run.
        PrefUtils.putString(BaseApplication.getInstance(), "sp_app_type", "1");
    }

    //初始化推送
    public void initPush() {
        AnalyticsConfig.enableEncrypt(true);
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable(mRegisterCallback);
        // The id is read at once in case it is already known. The registration callback overwrites
        // the stored value when registration finishes.
        mUmengDeviceToken = mPushAgent.getRegistrationId();
        PrefUtils.putString(BaseApplication.getInstance(), "umeng_device_token", mUmengDeviceToken);
    }

    /**
     * 延迟进入下一个activity
     */
    private void jumpNextActivity() {
        boolean isLogin = LoginHelper.isLogin();
        // Three routes: logged in leads to a delayed network check; not logged in with
        // "is_first_guide" true (the default when missing) leads straight to the guide with no
        // delay; any other case leads to login after the delay.
        if (isLogin) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 是否有网络连接
                    if (NetworkUtil.isNetWorkAvailable(SplashActivity.this)) {
                        uiHandler.sendEmptyMessage(HANDLE_AUTO_LOGIN);
                    } else {
                        showToast("没有连接网络");
                        uiHandler.sendEmptyMessage(HANDLE_GOTO_LOGIN);
                    }
                }
            }, DEFAULT_DELAY_TIME);
        } else {
            if (PrefUtils.getBoolean(BaseApplication.getInstance(), "is_first_guide", true)) {// 没登录, 第一次进入应用
                uiHandler.sendEmptyMessage(HANDLE_GOTO_GUIDE);
            } else {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.sendEmptyMessage(HANDLE_GOTO_LOGIN);
                    }
                }, DEFAULT_DELAY_TIME);
            }
        }
    }

    /**
     * Built at construction on the main looper, so it exists before onCreate posts to it.
     * Returning false only lets Handler's own empty handleMessage run as well.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_AUTO_LOGIN:
                    autoLogin();
                    break;
                case HANDLE_GOTO_LOGIN:
                    Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                    finish();
                    break;
                case HANDLE_GOTO_GUIDE:
                    Intent guideIntent = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(guideIntent);
                    // The flag is cleared once the guide starts, so later launches without a login
                    // go to the login screen instead.
                    PrefUtils.putBoolean(BaseApplication.getInstance(), "is_first_guide", false);
                    finish();
                    break;
            }
            return false;
        }
    });

    /**
     * 提交登录请求
     */
    private void autoLogin() {
        // The stored phone number and password are sent with the same fields as
        // LoginActivity.submitData.
        String phoneNum = PrefUtils.getString(BaseApplication.getInstance(), "phone_num");
        String password = PrefUtils.getString(BaseApplication.getInstance(), "password");
        RequestParams params = new RequestParams();
        params.put("username", phoneNum);
        params.put("password", password);
        params.put("device_id", PrefUtils.getString(BaseApplication.getInstance(), "umeng_device_token", ""));
        params.put("app_type", "1");
        params.put("needSchoolRoles", true);
        httpPost(BizInterface.LOGIN_URL, params, new RequestCallBack<AccountResponse>(this,
                new TypeToken<BaseResponse<AccountResponse>>() {
                }.getType()) {
            @Override
            public void onSuccess(int i, Header[] headers, final byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                // A null parsed response leads to no navigation, and the splash stays open.
                if (getResponse() != null) {
                    if ("true".equals(getResponse().getSuccess())) {//登录成功
                        // On this path the account is not checked for null, and neither the
                        // portrait path nor LoginHelper.AddLoginInfo is written; only web user
                        // info, account id and school id are refreshed.
                        UserInfoToWeb web = new UserInfoToWeb(getResponse().getAttributes().getAccount().getId(), "", getResponse().getAttributes().getAccount().getOrganization().getId(), getResponse().getAttributes()
                                .getAccount().getTenant().getId(), "2", getResponse().getAttributes().getAccount().toString());
                        LoginHelper.setWebUserInfo(MyApplication.getInstance(), web);
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("schoolRols", (ArrayList<String>) getResponse().getAttributes().getSchoolRoleCodes());
                        PrefUtils.putString(MyApplication.getInstance(), "account_id", getResponse().getAttributes().getAccount().getId());
                        PrefUtils.putString(MyApplication.getInstance(), "school_id", getResponse().getAttributes().getAccount().getOrganization().getId());
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {//失败  跳转到登录界面
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    // finish runs after both the success route and the rejected-login route, so
                    // the splash never stays behind the next screen.
                    finish();
                }
            }


            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // An HTTP failure also falls back to the manual login screen and closes the
                // splash.
                super.onFailure(i, headers, bytes, throwable);
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the splash is destroyed, all outstanding requests held by HttpUtil are cancelled.
        HttpUtil.getInstance(getApplicationContext()).cancelAllRequests(true);
    }
}
