/*
 * Signs a user in with account and password, then loads the profile data that the rest of the app
 * reads from preferences before it opens the main screen. A login tap checks both fields, posts
 * them with the AES-encrypted password, and stores the returned access and refresh tokens. What
 * follows depends on Constants.ROLE_TYPE. Teachers must first pass an app-access check, then load
 * account info, roles, the leader flag and subjects. Students go to the main screen right after
 * account info, and parents first fetch their child's id. Each request is asynchronous, so every
 * step starts the next one from its success callback, and the loading indicator must be hidden at
 * the end of every path.
 */
package com.telrolor.common.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.activity.LoginBannerActivity;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.Account;
import com.zenmevan.entity.AccountResponse;
import com.zenmevan.entity.LoginBannerBean;
import com.zenmevan.entity.RoleBean;
import com.zenmevan.entity.ShowLeaderBean;
import com.zenmevan.entity.StudentBean;
import com.zenmevan.entity.Subject;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.TokenBean;
import com.zenmevan.entity.UserInfoToWeb;
import com.zenmevan.manager.LocationCustomManager;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.ui.forgetpassword.ForgetPasswordActivity;
import com.zenmevan.ui.register.RegisterActivity;
import com.zenmevan.util.AESUtils;
import com.zenmevan.util.LoginHelper;
import com.zenmevan.util.PackageUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.content_cache.CacheUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sxw.common.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Hosts the login form and shares stringList between getAccountRole, which fills it, and
 * isShowLeaderRole, which passes it to the main screen.
 */
public class LoginActivity extends BaseActionBarActivity implements View.OnClickListener{

	private EditText et_phone_num;
	private EditText et_pass_num;
	private TextView tv_register;
	private Button bt_login;
	private TextView tv_forget_account;

	//banner图
	ImageView bannerImg;
	ImageView logoImg;
	/**
	 * Role codes of the current teacher; this stays null until getAccountRole succeeds, and only
	 * the teacher path runs that request.
	 */
	ArrayList<String> stringList;

	// 统招来源识别
	private String appType = "";
	private View mRootView;//根View

	private long mExitTime = 0;
	@Override
	protected View setMyContentView() {
		// Inflated with no parent because the root is handed back as the screen content; initView
		// runs right away so the view fields are set before anything else uses them.
		mRootView = getLayoutInflater().inflate(R.layout.activity_login, null);
		initView(mRootView);
		return mRootView;
	}

	private void initView(View rootView) {
		bannerImg = (ImageView) rootView.findViewById(R.id.login_banner_img);
		logoImg = (ImageView) rootView.findViewById(R.id.iv_login);
		et_phone_num = (EditText) rootView.findViewById(R.id.et_phone_num);
		et_pass_num = (EditText) rootView.findViewById(R.id.et_pass_num);

		tv_register = (TextView) rootView.findViewById(R.id.tv_register);
		tv_register.setOnClickListener(this);
		bt_login = (Button) rootView.findViewById(R.id.bt_login);
		bt_login.setOnClickListener(this);
		tv_forget_account = (TextView)  rootView.findViewById(R.id.tv_forget_account);
		tv_forget_account.setOnClickListener(this);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		// Prefills the account field from the stored "phone_num" value; when nothing is stored,
		// the field keeps its layout default.
		if (!TextUtils.isEmpty(PrefUtils.getString(BaseApplication.getInstance(), "phone_num"))) {
			et_phone_num.setText(PrefUtils.getString(BaseApplication.getInstance(), "phone_num"));
		}
		initToolbarTitle();
		getImageViewLeft().setVisibility(View.GONE);//不用返回按钮; ImageViewLeft or the back button is not used;
		// The banner is requested once on start whether or not location permission is later
		// granted.
		showBanner();

		// Location is used only to decide whether to request the banner again; denial does
		// nothing, so only the first banner request applies.
		grantPermission("android.permission.ACCESS_COARSE_LOCATION", new BaseActivity.OnGrantPermissionExtendListener() {

			@Override
			public void notGranted() {
				//无操作
			}

			@Override
			public void granted() {
				// Location is initialised before the listener is attached, and both calls go
				// through the same manager instance from getLocationCustomManager.
				LocationCustomManager.getLocationCustomManager(LoginActivity.this).initLocation();
				LocationCustomManager.getLocationCustomManager(LoginActivity.this).setOnLocationChangedExtendListener(new LocationCustomManager.OnLocationChangedExtendListener() {

					@Override
					public void onLocationChanged(AMapLocation aMapLocation) {
						// Every location update whose city name contains this fixed city sends the
						// banner request again, so repeated updates can load the banner more than
						// once.
						if (aMapLocation.getCity().contains("绵阳")) {
							showBanner();
						}
					}
				});
			}
		});
	}

	//初始化toolbar title，因不同应用进来的模块类型（duantype）不同，谨慎修改
	//init toolbar Tile, the DuanType is different,be careful to modify
	public void initToolbarTitle() {
		//读取配置文件获取进入模块类型 duantype: 统招：1  自招：2
		//read the config file to get the module type:1:give enrollment 2: enrollment sport
		if("1".equals(Constants.DUAN_TYPE)){
			//初始化 appType 的值
			if("1".equals(Constants.ROLE_TYPE)){//模块进入角色为 学生：
				// Each branch sets both the title and appType, which is later sent in the login
				// body; if DUAN_TYPE or ROLE_TYPE matches none of these values, appType stays
				// empty and no title is set here.
				setMyActionBarTitle(getResources().getString(R.string.sxt_student_login_title));
				appType = getResources().getString(R.string.sxt_student_login_apptype);
			} else if("2".equals(Constants.ROLE_TYPE)){//老师：
				setMyActionBarTitle(getResources().getString(R.string.sxt_teacher_login_title));
				appType = getResources().getString(R.string.sxt_teacher_login_apptype);
			} else if("3".equals(Constants.ROLE_TYPE)){//家长：
				setMyActionBarTitle(getResources().getString(R.string.sxt_parent_login_title));
				appType = getResources().getString(R.string.sxt_parent_login_apptype);
			}
		} else if ("2".equals(Constants.DUAN_TYPE)){
			if("1".equals(Constants.ROLE_TYPE)){//模块进入角色为 学生：
				setMyActionBarTitle(getResources().getString(R.string.ext_student_login_title));
				appType = getResources().getString(R.string.ext_student_login_apptype);
			} else if("2".equals(Constants.ROLE_TYPE)){//老师：
				setMyActionBarTitle(getResources().getString(R.string.ext_teacher_login_title));
				appType = getResources().getString(R.string.ext_teacher_login_apptype);
			} else if("3".equals(Constants.ROLE_TYPE)){//家长：
				setMyActionBarTitle(getResources().getString(R.string.ext_parent_login_title));
				appType = getResources().getString(R.string.ext_parent_login_apptype);
			}
		}
	}
	/**
	 * The banner appears only when the server's isShow field is exactly "1". In that case the logo
	 * is hidden, the image at path is loaded into bannerImg, and a tap opens LoginBannerActivity
	 * with the returned url. Any other value, and any error, leave the logo showing.
	 */
	public void showBanner(){
		RequestParams params = new RequestParams("http://app-server.example:88/get_json");
		HttpXUtilsManager.postHttpRequest(LoginActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
			@Override
			public void onStart() {

			}
			@Override
			public void onSuccess(String result) {
				// Declared final because the click listener below reads its url later.
				final LoginBannerBean loginBannerBean=JSON.parseObject(result,LoginBannerBean.class);
				if(loginBannerBean.getIsShow().equals("1")){
					logoImg.setVisibility(View.GONE);
					// 使用ImageLoader加载图片
					bannerImg.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(loginBannerBean.getPath(), bannerImg);
					bannerImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(LoginActivity.this, LoginBannerActivity.class);
							intent.putExtra("url", loginBannerBean.getUrl());
							startActivity(intent);
						}
					});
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
	 * Builds the login body as a JSON string and sends it as JSON content; on a token it moves on
	 * to hasAppUser for teachers or getAccountInfo for everyone else.
	 */
	private void submitDataNewApi() {
		try {
			RequestParams params = new RequestParams(
							BizInterface.LOGIN_URL_WITH_CIPHER_NEW);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("account", et_phone_num.getText().toString());
			jsonObject.put("appType",appType);
			// Version name and version code are both read from this app's own package.
			jsonObject.put("appVersion", PackageUtil.getAppVersion(this, getPackageName()));
			jsonObject.put("appVersionCode", PackageUtil.getAppVersionCode(this, getPackageName()));
			jsonObject.put("client", "1");
			// clientId comes from the stored "getui_device_token" preference.
			jsonObject.put("clientId", PrefUtils.getString(BaseApplication.getInstance(), "getui_device_token"));
			jsonObject.put("imei", "000000000000000");
			jsonObject.put("loginIdentityType", "");
			jsonObject.put("macAddr", "000000000000000");
			// The password is encrypted before sending; if this or any earlier step throws, the
			// catch below takes it and no request is made.
			jsonObject.put("password",AESUtils.Encrypt(et_pass_num.getText().toString()));
			jsonObject.put("userType", Constants.ROLE_TYPE);
			params.setBodyContent(jsonObject.toJSONString());
			params.setAsJsonContent(true);
			// The login-API flag is raised before posting and lowered only once a token has been
			// received.
			HttpXUtilsManager.setIsLoginApi(true);
			HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
				@Override
				public void onStart() {
					// Loading stays visible across the whole chain of requests that follows; each
					// ending path is responsible for hiding it.
					showLoading();
				}

				@Override
				public void onSuccess(String result) {
					AccountResponse accountResponse = JSON.parseObject(result, AccountResponse.class);
					//判断是否成功
					if(!TextUtils.isEmpty(accountResponse.getData())){
						// A non-empty data field is the only success signal; it is parsed as a
						// TokenBean holding both tokens.
						TokenBean tokenBean = JSONObject.parseObject(accountResponse.getData(), TokenBean.class);
						PrefUtils.putString(LoginActivity.this, "TOKEN", tokenBean.getToken());
						PrefUtils.putString(LoginActivity.this, "refreshToken", tokenBean.getRefreshToken());
						// Records in milliseconds when these tokens were stored.
						PrefUtils.putLong(LoginActivity.this, "token_init_time",System.currentTimeMillis());
						HttpXUtilsManager.setIsLoginApi(false);
						// Teachers must pass the app-access check before any profile data is
						// loaded.
						if("2".equals(Constants.ROLE_TYPE)){ //教师
							hasAppUser();
						} else {
							getAccountInfo();
						}
					} else {
						// A failure shows the server message only when one is present, but loading
						// is hidden either way so the form can be used again.
						if(!TextUtils.isEmpty(accountResponse.getMessage())){
							showToast(accountResponse.getMessage());
						}
						hideLoading();
					}
				}

				@Override
				public void onError(TResult mTResult, String message) {
					// A null or empty error message falls back to the generic server-error string.
					if(message == null || message.isEmpty()){
						showToast(getResources().getString(R.string.server_error));
					} else {
						showToast(message);
					}
					hideLoading();
				}

				@Override
				public void onFinished() {

				}
			});

		} catch (Exception ex) {

		}
	}

	/**
	 * 判断当前用户是否有应用权限
	 */
	public void hasAppUser() {
		// Access is granted only when data is exactly the string "true". On success, account info
		// and roles are requested in parallel: the account-info path leads to getSubjectInfo, and
		// the role path opens the main screen. A refusal and a request error are handled the same
		// way: stored login info and cache are cleared, a toast is shown, loading is hidden and
		// both fields are emptied.
		RequestParams params = new RequestParams(BizInterface.HAS_APP_USER);
		HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String result) {
				TResult resultObject = JSONObject.parseObject(result, TResult.class);
				if (!TextUtils.isEmpty(resultObject.getData()) && resultObject.getData().equals("true")) {
					getAccountInfo();
					getAccountRole();
				} else {
					LoginHelper.clearLoginInfo();

					CacheUtils.clearCache(LoginActivity.this);
					showToast(getResources().getString(R.string.no_grant_right));
					hideLoading();
					et_pass_num.setText("");
					et_phone_num.setText("");
				}
			}

			@Override
			public void onError(TResult mTResult, String message) {
				LoginHelper.clearLoginInfo();

				CacheUtils.clearCache(LoginActivity.this);
				showToast(getResources().getString(R.string.no_grant_right));
				hideLoading();
				et_pass_num.setText("");
				et_phone_num.setText("");
			}

			@Override
			public void onFinished() {
			}
		});
	}


	/**
	 * Title click handler; currently does nothing.
	 */
	void clickChangeURL() {
	}

	@Override
	public void onClick(View v) {
		// Routes the three clickable views registered in initView to their handlers.
		int id = v.getId();
		if (id == R.id.bt_login) {
			clickLogin();
		} else if (id == R.id.tv_register) {
			clickRegister();
		} else if (id == R.id.tv_forget_account) {
			clickForget();
		}
	}


	@Override
	public void clickMyTitleView() {
		// Title taps are forwarded to clickChangeURL.
		clickChangeURL();
	}

	/**
	 * Click function of the login
	 */
	void clickLogin() {
		// Both checks catch only empty input, so an account or password made only of spaces still
		// reaches submitDataNewApi.
		if (TextUtils.isEmpty(getPhoneNum())) {
			showToast(getResources().getString(R.string.account_empty));
		} else if (getPassword().equals("")) {
			showToast(getResources().getString(R.string.plz_input_pwd));
		} else {
			submitDataNewApi();
		}


	}

	/**
	 * Click the RegiterButton
	 */
	void clickRegister() {
		Intent intent = new Intent();
		intent.setClass(this, RegisterActivity.class);
		startActivity(intent);
	}

	/**
	 * Click the ForgetButton
	 */
	void clickForget() {
		Intent intent = new Intent();
		intent.setClass(this, ForgetPasswordActivity.class);
		startActivity(intent);
	}

	private String getPhoneNum() {
		// String.valueOf turns the editable text into a plain string for the checks in clickLogin.
		return String.valueOf(et_phone_num.getText());
	}

	private String getPassword() {
		return String.valueOf(et_pass_num.getText());
	}

	private void getAccountInfo() {
		RequestParams params = new RequestParams(BizInterface.FIND_CURRENT_USER_NEW);
		HttpXUtilsManager.getHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				// The data field of the response envelope holds the Account as a JSON string, so
				// it is parsed in a second step.
				TResult tResult = JSONObject.parseObject(result, TResult.class);
				Account account = JSONObject.parseObject(tResult.getData(), Account.class);
				//头像
				PrefUtils.putString(BaseApplication.getInstance(),"portrait_path", account.getPortraitPath());
				// Saves the typed account and password together with the server's account id.
				LoginHelper.AddLoginInfo(et_phone_num.getText().toString(),
						et_pass_num.getText().toString(), account.getId());
				UserInfoToWeb userInfoToWeb;
				// For students, studentid is their own account id. For teachers and parents it
				// starts empty; for parents, getChildInfo fills it in later.
				if ("1".equals(Constants.ROLE_TYPE)) {
					userInfoToWeb = new UserInfoToWeb();
					userInfoToWeb.setId(account.getId());
					userInfoToWeb.setAccountid(account.getId());
					userInfoToWeb.setOrgid(account.getOrgid());
					userInfoToWeb.setTenantid(account.getTenantid());
					userInfoToWeb.setRoletype(Constants.ROLE_TYPE);
					userInfoToWeb.setStudentid(account.getId());
				} else {
					userInfoToWeb = new UserInfoToWeb();
					userInfoToWeb.setId(account.getId());
					userInfoToWeb.setAccountid(account.getId());
					userInfoToWeb.setOrgid(account.getOrgid());
					userInfoToWeb.setTenantid(account.getTenantid());
					userInfoToWeb.setRoletype(Constants.ROLE_TYPE);
					userInfoToWeb.setStudentid("");
				}

				LoginHelper.setWebUserInfo(BaseApplication.getInstance(), userInfoToWeb);


				// account_id and tenantId must be stored before switchDifferentType runs, because
				// getSubjectInfo builds its URL from these two preferences.
				PrefUtils.putString(BaseApplication.getInstance(),"account_id",account.getId());
				//学校id
				PrefUtils.putString(BaseApplication.getInstance(),"school_id", account.getOrgid());
				PrefUtils.putString(BaseApplication.getInstance(),"sp_app_type","1");

				PrefUtils.putString(BaseApplication.getInstance(),"account_name", account.getName());
				PrefUtils.putString(BaseApplication.getInstance(),"idnumber", account.getIdnumber());
				PrefUtils.putString(BaseApplication.getInstance(),"phonenumber", account.getPhonenumber());
				PrefUtils.putString(BaseApplication.getInstance(),"pictureUrl",account.getPortraitPath());
				//租户id
                PrefUtils.putString(BaseApplication.getInstance(),"tenantId",account.getTenantid());

				// Loading is hidden right after this call, even when the parent's child request is
				// still running.
				switchDifferentType(account.getId());
				hideLoading();
			}

			@Override
			public void onError(TResult mTResult, String message) {
				showToast(message);
				hideLoading();
			}

			@Override
			public void onFinished() {

			}
		});
	}


	/**
	 * 判断是那类角色，处理不一样的逻辑
	 * @param accountId
	 */
	public void switchDifferentType(String accountId){
		// Students go straight to the main screen with an empty intent; teachers and parents need
		// one more request first.
		if("1".equals(Constants.ROLE_TYPE)){//学生
			BaseApplication.getInstance().startMainActivity(LoginActivity.this, new Intent());
			finish();
		} else if("2".equals(Constants.ROLE_TYPE)){ //教师
			// For teachers this only stores subject ids; the move to the main screen comes from
			// isShowLeaderRole on the role path.
			getSubjectInfo();
		} else if("3".equals(Constants.ROLE_TYPE)){ //家长
			getChildInfo(accountId);
		}
	}

	private void getAccountRole() {
		RequestParams params = new RequestParams(BizInterface.FIND_CURRENT_ROLES_NEW);
		HttpXUtilsManager.getHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				TResult tResult = JSONObject.parseObject(result, TResult.class);
				// Keeps only each role's code, in the order the server returned them.
				List<RoleBean> roleBeenList = JSONArray.parseArray(tResult.getData(), RoleBean.class);
				stringList = new ArrayList<String>();
				int len = roleBeenList.size();
				for (int i = 0; i < len; i++) {
					RoleBean roleBean = roleBeenList.get(i);
					stringList.add(roleBean.getRolecode());
				}

				// Started only after stringList is filled, because isShowLeaderRole passes that
				// list to the main screen.
				isShowLeaderRole();
			}

			@Override
			public void onError(TResult mTResult, String message) {
				showToast(message);
				hideLoading();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void getSubjectInfo() {
		// The stored account and tenant ids are appended as path segments: for account "a1" and
		// tenant "t9" the URL ends in "/a1/t9".
		String url = BizInterface.LIST_TEACHER_SUBJECTS_NEW + "/"
				+ PrefUtils.getString(this, "account_id") + "/"
				+ PrefUtils.getString(this, "tenantId");
		RequestParams params = new RequestParams(url);
		HttpXUtilsManager.getHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String result) {
				TResult tResult = JSONObject.parseObject(result, TResult.class);
				List<Subject> subjectList = JSONObject.parseArray(tResult.getData(), Subject.class);
				if (subjectList != null) {
					// This local list hides the stringList field, so the role codes are left
					// untouched.
					List<String> stringList = new ArrayList<String>();
					int len = subjectList.size();
					for (int i = 0; i < len; i++) {
						stringList.add(subjectList.get(i).getSchoolSubjectId());
					}
					// Stored as List.toString, so the ids "11" and "12" are saved as "[11, 12]".
					PrefUtils.putString(BaseApplication.getInstance(),"schoolSubjectId", stringList.toString());

				}
			}

			@Override
			public void onError(TResult mTResult, String message) {
				// Errors are only printed; no subject ids are stored and the login flow goes on.
				System.out.println(message);
			}

			@Override
			public void onFinished() {

			}
		});
	}

	private void isShowLeaderRole() {
		// The flag is reset to "0" before the request, so a response with no data field still
		// leaves "0".
		PrefUtils.putString(this, "is_show_leader", "0");
		RequestParams params = new RequestParams("http://app-server.example:88/is_show_leader_role");//管理者权限
		HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {

				TResult tResult = JSONObject.parseObject(result, TResult.class);
				if (tResult.getData() != null) {
					ShowLeaderBean showLeaderBean = JSON.parseObject(tResult.getData(), ShowLeaderBean.class);
					// Only the exact string "true" turns the flag on.
					if (showLeaderBean.getIsshowleader().equals("true")) {
						PrefUtils.putString(LoginActivity.this, "is_show_leader", "1");
					} else {
						PrefUtils.putString(LoginActivity.this, "is_show_leader", "0");
					}
				}
			}

			@Override
			public void onError(TResult mTResult, String message) {
				PrefUtils.putString(LoginActivity.this, "is_show_leader", "0");
			}

			@Override
			public void onFinished() {
				// onFinished runs after either success or error, so the teacher always reaches the
				// main screen here, with the role codes passed as "schoolRols".
				hideLoading();
				Intent intent = new Intent();
				intent.putStringArrayListExtra("schoolRols", stringList);
				BaseApplication.getInstance().startMainActivity(LoginActivity.this, intent);
				finish();

			}
		});
	}

	private void getChildInfo(String accountId) {
		// The account id is appended directly to the child endpoint.
		RequestParams params = new RequestParams(BizInterface.FIND_CHILD_NEW + accountId);
		HttpXUtilsManager.getHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String result) {
				TResult tResult = JSONObject.parseObject(result, TResult.class);
				StudentBean studentBean = JSONObject.parseObject(tResult.getData(), StudentBean.class);
				//childId为孩子id
				PrefUtils.putString(BaseApplication.getInstance(),"child_id", studentBean.getId());
				// Also sets the child id as studentid on the application's web user info, which
				// was left empty for parents in getAccountInfo.
				BaseApplication.getInstance().getUserInfoToWeb().setStudentid(studentBean.getId());
				BaseApplication.getInstance().startMainActivity(LoginActivity.this, new Intent());
				finish();
			}

			@Override
			public void onError(TResult mTResult, String message) {
			}

			@Override
			public void onFinished() {
				// Loading is hidden whether or not the child lookup succeeded; on error the login
				// screen stays open.
				hideLoading();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The whole process is ended after the default back handling, so backing out of login
		// closes the app instead of returning to another screen.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
