/*
 * Splash screen that decides where the app goes on launch. onCreate starts a config request, and
 * its success or error callback calls jumpNextActivity. That method checks login state and network
 * and posts what-codes to uiHandler, which opens the guide, the login screen or the home screen,
 * or runs an automatic login. On a successful login, a chain of requests runs: account info, then
 * role-specific data (subjects, roles and leader flag, or child), each storing results in
 * preferences. The chain ends in startMainActivity. The activity fields appType, bundle and
 * stringList are filled along the way and read by later steps.
 */
package com.telrolor.common.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.Account;
import com.zenmevan.entity.AccountResponse;
import com.zenmevan.entity.CommonConfigBean;
import com.zenmevan.entity.RoleBean;
import com.zenmevan.entity.ShowLeaderBean;
import com.zenmevan.entity.StudentBean;
import com.zenmevan.entity.Subject;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.TokenBean;
import com.zenmevan.entity.UserInfoToWeb;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.AESUtils;
import com.zenmevan.util.LoginHelper;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.PackageUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.content_cache.CacheUtils;
import com.igexin.sdk.PushManager;
import com.sxw.common.R;
import com.telrolor.service.GetuiIntentService;
import com.telrolor.service.GetuiPushService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SplashActivity extends BaseActionBarActivity {
    /**
     * Delay in milliseconds before the chosen route is taken, so the splash layout stays visible
     * for about one second.
     */
    private static final int DEFAULT_DELAY_TIME = 1000;

    /**
     * Offline cutoff for reusing a stored session: 1000*60*60*24*7 = 604,800,000 ms, which still
     * fits in an int before widening to long.
     */
    private static final long SEVEN_DAYS = 1000 * 60 * 60 * 24 * 7;

    /**
     * Sent as appType in the auto-login body. It stays empty when DUAN_TYPE or ROLE_TYPE matches
     * none of the cases in initAppType.
     */
    private String appType = "";

    /**
     * Message codes handled by uiHandler. jumpNextActivity, autoNewLogin and the request callbacks
     * send them instead of navigating directly, so navigation runs on the handler's thread.
     */
    private static final int HANDLE_GOTO_LOGIN = 18;
    private static final int HANDLE_AUTO_LOGIN = 19;
    private static final int HANDLE_GOTO_GUIDE = 20;
    private static final int HANDLE_GOTO_HOME = 21;

    public Handler handler = new Handler();
    /**
     * Routes each message code to a screen or to autoNewLogin. Returning false lets the Handler's
     * own handleMessage run as well.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Codes other than the four constants fall through without any action.
            switch (msg.what) {
                case HANDLE_GOTO_LOGIN: {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                    break;
                }
                // Starts another login round trip. The request callbacks send this code again when
                // the server answers with one of the listed codes.
                case HANDLE_AUTO_LOGIN:
                    autoNewLogin();
                    break;
                case HANDLE_GOTO_GUIDE:   // 第一次打开，进入引导页
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    // 状态改为 非第一次打开
                    PrefUtils.putBoolean(BaseApplication.getInstance(), "is_first_guide", false);
                    // The flag is written after starting the guide, so only the first launch
                    // without a session ever shows it.
                    finish();
                    break;
                case HANDLE_GOTO_HOME:  // 直接进入 主界面
                    // Goes home with whatever roles and bundle are already held. This is used for
                    // the offline case, where no requests have been made.
                    startMainActivity();
                    break;
            }
            return false;
        }
    });

    @Override
    protected View setMyContentView() {
        // DUAN_TYPE "2" selects the ext layout. "1" and any other value fall back to the sxt
        // layout.
        if ("1".equals(Constants.DUAN_TYPE))
            return getLayoutInflater().inflate(com.sxw.common.R.layout.activity_sxt_splash, null);
        else if ("2".equals(Constants.DUAN_TYPE))
            return getLayoutInflater().inflate(R.layout.activity_ext_splash, null);
        else
            return getLayoutInflater().inflate(com.sxw.common.R.layout.activity_sxt_splash, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent is not stored, so the bundle read in onCreate stays the one forwarded to
        // the main screen.
        System.out.print("onNewIntent....");
    }

    /**
     * Extras bundle from the launching intent, read in onCreate. startMainActivity copies it onto
     * the main-screen intent when it is not null.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appType must be set here, before any path can reach autoNewLogin and put it in the login
        // body.
        initAppType();
        hideActionBar();//隐藏标题栏
        initPush();
        // Navigation starts only from this request's callbacks. If neither onSuccess nor onError
        // runs, the splash never moves on.
        isShowScorePage(this);
        // Sets sp_app_type to "1" on every launch. getAccountInfo writes the same value again
        // after a login.
        PrefUtils.putString(BaseApplication.getInstance(), "sp_app_type", "1");

        System.out.println("onCreate.........");

        // Null when the launcher sent no "bundle" extra. startMainActivity checks for that.
        bundle = getIntent().getBundleExtra("bundle");
    }

    /**
     * Chooses the string resource from the pair DUAN_TYPE and ROLE_TYPE. For example, DUAN_TYPE
     * "2" with ROLE_TYPE "3" reads ext_parent_login_apptype. An unmatched pair keeps the empty
     * default.
     */
    private void initAppType() {
        if ("1".equals(Constants.DUAN_TYPE)) {
            if ("1".equals(Constants.ROLE_TYPE)) {
                appType = getResources().getString(com.sxw.common.R.string.sxt_student_login_apptype);
            } else if ("2".equals(Constants.ROLE_TYPE)) {
                appType = getResources().getString(com.sxw.common.R.string.sxt_teacher_login_apptype);
            } else if ("3".equals(Constants.ROLE_TYPE)) {
                appType = getResources().getString(com.sxw.common.R.string.sxt_parent_login_apptype);
            }
        } else if ("2".equals(Constants.DUAN_TYPE)) {
            if ("1".equals(Constants.ROLE_TYPE)) {
                appType = getResources().getString(R.string.ext_student_login_apptype);
            } else if ("2".equals(Constants.ROLE_TYPE)) {
                appType = getResources().getString(R.string.ext_teacher_login_apptype);
            } else if ("3".equals(Constants.ROLE_TYPE)) {
                appType = getResources().getString(R.string.ext_parent_login_apptype);
            }
        }
    }

    /**
     * Fetches the index_show_score setting and stores it under the preference key "false". On
     * failure the stored value is the string "false".
     */
    private void isShowScorePage(final Context context) {
        RequestParams params = new RequestParams("http://log.edu-portal.example/xwcz/sxt/ngconfig/index_show_score");
        HttpXUtilsManager.getHttpRequest(context, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The parsed config and its getData() are used without a null check. An exception
                // thrown here would end the callback before jumpNextActivity is called.
                CommonConfigBean commonConfigBean = JSONObject.parseObject(result, CommonConfigBean.class);
                PrefUtils.putString(context, "false", commonConfigBean.getData().getIndex_show_score());
                // Both outcomes continue to the same routing, so the setting never blocks startup.
                jumpNextActivity();
            }

            @Override
            public void onError(TResult mTResult, String message) {
                PrefUtils.putString(context, "false", "false");
                jumpNextActivity();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Starts the Getui push client and registers the intent service that receives its messages.
     * The device token later read as getui_device_token becomes clientId in the login request.
     */
    public void initPush() {
        //initalizing Client
        PushManager.getInstance().initialize(this, GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GetuiIntentService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation.
        BaseApplication.getInstance().initQueryAndLoadNewPatch();
    }

    /**
     * With a stored session, it waits DEFAULT_DELAY_TIME and then checks the network. Without one,
     * it shows the guide on first launch, or the login screen after the delay.
     */
    private void jumpNextActivity() {
        boolean islogin = LoginHelper.isLogin();
        if (islogin) {
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    // Offline, no login request can succeed, so the choice rests only on stored
                    // preferences.
                    if(!NetworkUtil.isNetWorkAvailable(SplashActivity.this)){
                        showToast(getString(com.sxw.common.R.string.no_connected_net));
                        // Example: a token stored 8 days ago gives an elapsed time of at least
                        // 604,800,000 ms, which leads to the login screen. A token stored 3 days
                        // ago with a non-empty account_id leads home.
                        if((System.currentTimeMillis()-PrefUtils.getLong(SplashActivity.this,"token_init_time"))>= SEVEN_DAYS){
                            uiHandler.sendEmptyMessage(HANDLE_GOTO_LOGIN);
                        }else if(!TextUtils.isEmpty(PrefUtils.getString(SplashActivity.this,"account_id"))){
                            uiHandler.sendEmptyMessage(HANDLE_GOTO_HOME);
                        }else{
                            uiHandler.sendEmptyMessage(HANDLE_GOTO_LOGIN);
                        }
                    }else {
                        // 自动重新登录
                        uiHandler.sendEmptyMessage(HANDLE_AUTO_LOGIN);
                    }
                }
            }, DEFAULT_DELAY_TIME);
        } else { // 未登录
            // Defaults to true when the key was never written. That is why a fresh install shows
            // the guide.
            boolean isFirst = PrefUtils.getBoolean(BaseApplication.getInstance(), "is_first_guide", true);
            if (isFirst) {
                // The guide is sent at once, without the delay used on the other routes.
                uiHandler.sendEmptyMessage(HANDLE_GOTO_GUIDE);
            } else {
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        uiHandler.sendEmptyMessage(HANDLE_GOTO_LOGIN);
                    }
                }, DEFAULT_DELAY_TIME);
            }
        }

    }

    /**
     * Logs in again with the stored phone and password, then saves the new token pair and its
     * time. Role "2" continues to hasAppUser; other roles continue to getAccountInfo.
     */
    private void autoNewLogin() {
        try {
            final String phone = PrefUtils.getString(BaseApplication.getInstance(), "phone_num");
            final String password = PrefUtils.getString(BaseApplication.getInstance(), "password");
            RequestParams params = new RequestParams(com.zenmevan.BizInterface.LOGIN_URL_WITH_CIPHER_NEW);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", phone);
            jsonObject.put("appType", appType);
            jsonObject.put("appVersion", PackageUtil.getAppVersion(this, getPackageName()));
            jsonObject.put("appVersionCode", PackageUtil.getAppVersionCode(this, getPackageName()));
            jsonObject.put("client", "1");
            jsonObject.put("clientId", PrefUtils.getString(BaseApplication.getInstance(), "getui_device_token"));
            // Fixed placeholder values are sent for imei and macAddr, not device identifiers.
            jsonObject.put("imei", "000000000000000");
            jsonObject.put("loginIdentityType", "");
            jsonObject.put("macAddr", "000000000000000");
            // The stored password is encrypted with AESUtils before it goes into the JSON body. An
            // exception from this or any earlier step is caught below and leads to the login
            // screen.
            jsonObject.put("password", AESUtils.Encrypt(password));
            jsonObject.put("userType", Constants.ROLE_TYPE);
            params.setBodyContent(jsonObject.toJSONString());
            params.setAsJsonContent(true);
            // Marks the next request as a login call for HttpXUtilsManager. The success path
            // resets it once a token is obtained.
            HttpXUtilsManager.setIsLoginApi(true);
            HttpXUtilsManager.postHttpRequest(SplashActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String result) {
                    AccountResponse accountResponse = JSON.parseObject(result, AccountResponse.class);
                    // An empty data field counts as a failed login. The server message, if any, is
                    // shown before going to the login screen.
                    if (!TextUtils.isEmpty(accountResponse.getData())) {
                        TokenBean tokenBean = JSONObject.parseObject(accountResponse.getData(), TokenBean.class);
                        PrefUtils.putString(SplashActivity.this, "TOKEN", tokenBean.getToken());
                        PrefUtils.putString(SplashActivity.this, "refreshToken", tokenBean.getRefreshToken());
                        // This timestamp is what jumpNextActivity measures against SEVEN_DAYS when
                        // the device is offline.
                        PrefUtils.putLong(SplashActivity.this, "token_init_time", System.currentTimeMillis());
                        HttpXUtilsManager.setIsLoginApi(false);
                        // Teachers must first pass the hasAppUser check before any account data is
                        // loaded.
                        if("2".equals(com.zenmevan.Constants.ROLE_TYPE)){
                            hasAppUser();
                        }else{
                            getAccountInfo();
                        }
                    } else {
                        if (!TextUtils.isEmpty(accountResponse.getMessage())) {
                            showToast(accountResponse.getMessage());
                        }
                        uiHandler.sendEmptyMessage(HANDLE_GOTO_LOGIN);
                    }
                }

                @Override
                public void onError(TResult mTResult, String message) {
                    showToast(message);
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {
            uiHandler.sendEmptyMessage(HANDLE_GOTO_LOGIN);
        }
    }

    /**
     * Asks the server whether this account may use the app. Only a data value of exactly "true"
     * continues. Anything else, or an error, clears login info and cached content and opens the
     * login screen with a no-permission message.
     */
    public void hasAppUser(){
        RequestParams params = new RequestParams(BizInterface.HAS_APP_USER);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                TResult resultObject = JSONObject.parseObject(result, TResult.class);
                if (!TextUtils.isEmpty(resultObject.getData()) && resultObject.getData().equals("true")) {
                    // These two requests run in parallel. getAccountInfo leads to getSubjectInfo
                    // for this role, and getAccountRole leads to isShowLeaderRole, whose
                    // onFinished opens the main screen.
                    getAccountInfo();
                    getAccountRole();
                }else{
                    LoginHelper.clearLoginInfo();
                    CacheUtils.clearCache(SplashActivity.this);
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    showToast(getResources().getString(R.string.no_grant_right));
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                LoginHelper.clearLoginInfo();
                CacheUtils.clearCache(SplashActivity.this);
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                showToast(getResources().getString(R.string.no_grant_right));
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the current user and stores its fields in preferences and in the web user info. It
     * then hands the account id to switchDifferentType.
     */
    private void getAccountInfo() {
        final String phone = PrefUtils.getString(BaseApplication.getInstance(), "phone_num");
        final String password = PrefUtils.getString(BaseApplication.getInstance(), "password");
        RequestParams params = new RequestParams(BizInterface.FIND_CURRENT_USER_NEW);
        HttpXUtilsManager.getHttpRequest(SplashActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                TResult mTResult = JSONObject.parseObject(result, TResult.class);
                // The listed codes trigger a new auto-login after DEFAULT_DELAY_TIME instead of
                // parsing account data.
                if (mTResult.getCode() == 8061402 || mTResult.getCode() == 8061403 || mTResult.getCode() == 8061400) {
                    uiHandler.postDelayed(new Runnable() {
                        public void run() {
                            // 自动重新登录
                            uiHandler.sendEmptyMessage(HANDLE_AUTO_LOGIN);
                        }
                    }, DEFAULT_DELAY_TIME);
                } else {
                    Account account = JSONObject.parseObject(mTResult.getData(), Account.class);
                    PrefUtils.putString(BaseApplication.getInstance(), "portrait_path", account.getPortraitPath());
                    // Re-saves the same phone and password that autoNewLogin used, now paired with
                    // the account id from the server.
                    LoginHelper.AddLoginInfo(phone, password, account.getId());
                    UserInfoToWeb userInfoToWeb;
                    // Students use their own account id as studentid. Other roles get an empty
                    // studentid, which getChildInfo later fills for parents.
                    if ("1".equals(com.zenmevan.Constants.ROLE_TYPE)) {
                        userInfoToWeb = new UserInfoToWeb();
                        userInfoToWeb.setId(account.getId());
                        userInfoToWeb.setAccountid(account.getId());
                        userInfoToWeb.setOrgid(account.getOrgid());
                        userInfoToWeb.setTenantid(account.getTenantid());
                        userInfoToWeb.setRoletype(com.zenmevan.Constants.ROLE_TYPE);
                        userInfoToWeb.setStudentid(account.getId());
                    } else {
                        userInfoToWeb = new UserInfoToWeb();
                        userInfoToWeb.setId(account.getId());
                        userInfoToWeb.setAccountid(account.getId());
                        userInfoToWeb.setOrgid(account.getOrgid());
                        userInfoToWeb.setTenantid(account.getTenantid());
                        userInfoToWeb.setRoletype(com.zenmevan.Constants.ROLE_TYPE);
                        userInfoToWeb.setStudentid("");
                    }
                    LoginHelper.setWebUserInfo(BaseApplication.getInstance(), userInfoToWeb);
                    PrefUtils.putString(BaseApplication.getInstance(), "account_id", account.getId());
                    // getSubjectInfo later reads account_id and tenantId back from preferences to
                    // build its URL, so these writes must come before switchDifferentType.
                    PrefUtils.putString(BaseApplication.getInstance(), "school_id", account.getOrgid());
                    PrefUtils.putString(BaseApplication.getInstance(), "sp_app_type", "1");
                    PrefUtils.putString(BaseApplication.getInstance(), "account_name", account.getName());
                    PrefUtils.putString(BaseApplication.getInstance(), "idnumber", account.getIdnumber());
                    PrefUtils.putString(BaseApplication.getInstance(), "phonenumber", account.getPhonenumber());
                    PrefUtils.putString(BaseApplication.getInstance(), "pictureUrl", account.getPortraitPath());
                    PrefUtils.putString(BaseApplication.getInstance(), "tenantId", account.getTenantid());
                    // Called last, after all account preferences have been written.
                    switchDifferentType(account.getId());
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Role codes from getAccountRole, passed to the main screen as "schoolRols". It stays null on
     * paths that never call getAccountRole.
     */
    ArrayList<String> stringList;

    /**
     * Loads the user's roles, caches the raw response, and collects each rolecode in response
     * order before checking the leader flag.
     */
    private void getAccountRole() {
        RequestParams params = new RequestParams(BizInterface.FIND_CURRENT_ROLES_NEW);
        HttpXUtilsManager.getHttpRequest(SplashActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                TResult mTResult = JSONObject.parseObject(result, TResult.class);
                if (mTResult.getCode() == 8061402 || mTResult.getCode() == 8061403 || mTResult.getCode() == 8061400) {
                    uiHandler.postDelayed(new Runnable() {
                        public void run() {
                            // 自动重新登录
                            uiHandler.sendEmptyMessage(HANDLE_AUTO_LOGIN);
                        }
                    }, DEFAULT_DELAY_TIME);
                } else {
                    // The whole response string is cached, not only the data part.
                    CacheUtils.saveRoles(SplashActivity.this, result);
                    List<RoleBean> roleBeenList = JSONArray.parseArray(mTResult.getData(), RoleBean.class);
                    stringList = new ArrayList<>();
                    int len = roleBeenList.size();
                    for (int i = 0; i < len; i++) {
                        RoleBean roleBean = roleBeenList.get(i);
                        stringList.add(roleBean.getRolecode());
                    }
                    // Reached only after stringList is filled, so the main screen opened from
                    // isShowLeaderRole gets the codes.
                    isShowLeaderRole();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the teacher's subjects for the stored account and tenant, and saves their school
     * subject ids as one string. This request does not navigate.
     */
    private void getSubjectInfo() {
        String url = BizInterface.LIST_TEACHER_SUBJECTS_NEW + "/" + PrefUtils.getString(SplashActivity.this, "account_id") + "/" + PrefUtils.getString(SplashActivity.this, "tenantId");
        RequestParams params = new RequestParams(url);
        HttpXUtilsManager.getHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                TResult mTResult = JSONObject.parseObject(result, TResult.class);
                List<Subject> subjectList = JSONObject.parseArray(mTResult.getData(), Subject.class);
                if (subjectList != null) {
                    List<String> stringList = new ArrayList<>();
                    int len = subjectList.size();
                    for (int i = 0; i < len; i++) {
                        Subject subject = subjectList.get(i);
                        stringList.add(subject.getSchoolSubjectId());
                    }
                    // Stored in List.toString form. For example, ids 11 and 12 are stored as "[11,
                    // 12]".
                    PrefUtils.putString(BaseApplication.getInstance(), "schoolSubjectId", stringList.toString());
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

    /**
     * Reads the leader-page flag into is_show_leader as "1" or "0" and then always opens the main
     * screen.
     */
    private void isShowLeaderRole(){
        // Written before the request, so the flag is "0" unless a successful response says
        // otherwise.
        PrefUtils.putString(SplashActivity.this, "is_show_leader", "0");
        RequestParams params = new RequestParams("http://wap.edu-portal.example:88/is_show_leader_role");
        HttpXUtilsManager.postHttpRequest(SplashActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                TResult mTResult = JSONObject.parseObject(result, TResult.class);
                if(mTResult.getData()!=null){
                    ShowLeaderBean showLeaderBean = JSON.parseObject(mTResult.getData(), ShowLeaderBean.class);
                    // Only the exact string "true" sets "1". Any other value stores "0".
                    if(showLeaderBean.getIsshowleader().equals("true")){
                        PrefUtils.putString(SplashActivity.this, "is_show_leader", "1");
                    }else{
                        PrefUtils.putString(SplashActivity.this, "is_show_leader", "0");
                    }
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                PrefUtils.putString(SplashActivity.this, "is_show_leader", "0");
            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so the main screen opens whatever
                // the flag request returns.
                startMainActivity();
                finish();
            }
        });
    }

    /**
     * For parents: loads the child linked to the account, and stores its id both in preferences
     * and in the application's web user info before opening the main screen.
     */
    private void getChildInfo(String accountId) {
        RequestParams params = new RequestParams(BizInterface.FIND_CHILD_NEW + accountId);
        HttpXUtilsManager.getHttpRequest(SplashActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                TResult mTResult = JSONObject.parseObject(result, TResult.class);
                StudentBean studentBean = JSONObject.parseObject(mTResult.getData(), StudentBean.class);
                PrefUtils.putString(BaseApplication.getInstance(), "child_id", studentBean.getId());
                // Updates the UserInfoToWeb held by BaseApplication, which was set with an empty
                // studentid in getAccountInfo.
                BaseApplication.getInstance().getUserInfoToWeb().setStudentid(studentBean.getId());
                startMainActivity();
                finish();
            }

            @Override
            public void onError(TResult mTResult, String message) {
                uiHandler.sendEmptyMessage(HANDLE_GOTO_LOGIN);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error.
                hideLoading();
            }
        });
    }

    /**
     * Role "1" goes straight to the main screen. Role "2" only loads subjects, since its
     * navigation comes from the role chain started in hasAppUser. Role "3" first loads the child.
     * Any other ROLE_TYPE leaves the splash screen open.
     */
    public void switchDifferentType(String accountId) {
        if ("1".equals(com.zenmevan.Constants.ROLE_TYPE)) {
            startMainActivity();
        } else if ("2".equals(com.zenmevan.Constants.ROLE_TYPE)) {
            getSubjectInfo();
        } else if ("3".equals(com.zenmevan.Constants.ROLE_TYPE)) {
            getChildInfo(accountId);
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent();
        // The role codes from getAccountRole, or null if that request was not made on this path.
        intent.putStringArrayListExtra("schoolRols", stringList);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // BaseApplication chooses the actual main screen. This activity only supplies the extras
        // and then finishes.
        BaseApplication.getInstance().startMainActivity(SplashActivity.this, intent);
        finish();
    }

}
