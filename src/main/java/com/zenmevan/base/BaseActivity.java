/*
 * Base activity that runs three overridable setup hooks from onCreate, in the order initParam,
 * initContentView, initView, and reports resume and pause to MobclickAgent. It also offers POST
 * helpers that attach a TOKEN header read from PrefUtils, one reused Toast, an intent for the
 * app's system settings page, and role checks on the stored roles_number. Runtime permissions are
 * requested through AndPermission. Four permission names map to request codes 100 to 103, and
 * those codes later pick the message shown in the rationale and settings dialogs. A static field
 * holds the most recently constructed activity.
 */
package com.zenmevan.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zenmevan.util.HttpUtil;
import com.zenmevan.util.PrefUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sxw.common.R;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class BaseActivity extends FragmentActivity{
	/**
	 * Set to this activity in onCreate.
	 */
	Context context;
	private Toast toast;
	private boolean isWifi;
	private boolean isConnected;

	//================================单例模式==================================//
	static BaseActivity instance = null;

	public BaseActivity() {
		// Each new activity overwrites the shared reference, so getInstance returns the latest one
		// created, even after that activity has been destroyed.
		instance = this;
	}

	public static BaseActivity getInstance() {
		// Only when no activity has been constructed yet does this create a bare instance itself.
		if(null == instance){
			instance = new BaseActivity();
		}
		return instance;
	}

	//================================生命周期==================================//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The fixed order lets initView rely on whatever initContentView has set up.
		initParam();
		initContentView();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so the analytics session for this screen opens
		// and closes.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	//===============================初始化方法====================================//

	protected void initParam(){}
	protected void initContentView(){}
	protected void initView(){}

	//==========================================命令方法==========================================//

	/**
	 * POST over the shared client, whose cookies persist between runs, with the login's TOKEN
	 * header as the xUtils requests send it
	 */
	protected void httpPost(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		HttpUtil.getInstance(this).post(this, url, tokenHeader(), params, null, responseHandler);
	}

	/**
	 * POST over a fresh client that keeps no cookies, with the login's TOKEN header
	 */
	protected void httpPostNotPersistentCookie(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		HttpUtil.getInstance(this, false).post(this, url, tokenHeader(), params, null, responseHandler);
	}

	private Header[] tokenHeader() {
		// Reads the stored TOKEN string at call time, so the next request after a new login uses
		// the new token.
		return new Header[]{new BasicHeader("TOKEN", PrefUtils.getString(this, "TOKEN"))};
	}

	protected void showToast(CharSequence text, int duration) {
		// Reusing one Toast means a new message replaces the text of the one on screen instead of
		// queuing behind it.
		getToast().setText(text);
		getToast().setDuration(duration);
		getToast().show();
	}

	protected void showToast(CharSequence text){
		showToast(text, Toast.LENGTH_SHORT);
	}

	public Toast getToast() {
		if(null == toast){
			// Created lazily with empty text; showToast sets the real text and duration before
			// each show.
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		return toast;
	}

	/**
	 * 启动应用的设置
	 * 
	 * @return
	 */
	protected Intent getAppDetailSettingIntent() {
		Intent localIntent = new Intent();
		// NEW_TASK lets the intent be started from a non-activity context as well.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// API 9 and up open the system app details page through a package URI. Older versions
		// start the settings app's details screen by class name, passing the package as an extra.
		// Between them the two branches cover every SDK level.
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
		}
		return localIntent;
	}

	/**
	 * 是否教育局控制者
	 * 
	 * @return true是教育局控制者
	 */
	protected boolean isHeadOfEducationBureau() {
		int number = PrefUtils.getInt(this, "roles_number");
		// Accepts role numbers 5, 8, 11 and 12, the same set as isHeadOfSchool, plus 0.
		return 5 == number || 8 == number || 11 == number || 12 == number || 0 == number;
	}

	/**
	 * 是否园所控制者
	 * 
	 * @return true是园所控制者
	 */
	protected boolean isHeadOfSchool() {
		int number = PrefUtils.getInt(this, "roles_number");
		return 5 == number || 8 == number || 11 == number || 12 == number;
	}

	/**
	 * 是否老师
	 * 
	 * @return true是老师
	 */
	protected boolean isTeacher() {
		int number = PrefUtils.getInt(this, "roles_number");
		// Role 11 is also in the school and bureau sets, so one user can pass more than one of
		// these checks.
		return 1 == number || 2 == number || 4 == number || 7 == number || 9 == number || 11 == number || 13 == number || 15 == number;
	}

	//====================================以下是权限相关===========================================//

	/**
	 * 请求权限
	 * 
	 * @param permissionName  权限名称
	 * @param grantPermissionExtendListener:申请权限后操作
	 */
	protected boolean grantPermission(String permissionName, final OnGrantPermissionExtendListener grantPermissionExtendListener) {
		// Only the four names in the switch are requested; any other name skips the request and
		// returns false.
		boolean isRightPermissionName = false;
		// The code travels with the request and comes back in the callbacks, where it picks the
		// dialog message: 100 location, 101 microphone, 102 camera, 103 storage.
		int requestCode = 100;
		switch (permissionName) {
			case Manifest.permission.ACCESS_COARSE_LOCATION:
				isRightPermissionName = true;
				requestCode = 100;
				break;
			case Manifest.permission.RECORD_AUDIO:
				isRightPermissionName = true;
				requestCode = 101;
				break;
			case Manifest.permission.CAMERA:
				isRightPermissionName = true;
				requestCode = 102;
				break;
			case Manifest.permission.WRITE_EXTERNAL_STORAGE:
				isRightPermissionName = true;
				requestCode = 103;
				break;
			default:
				break;
		}
		boolean hadPermission = false;
		if(isRightPermissionName){
			PackageManager localPackageManager = getApplication().getPackageManager();
			// The return value reflects the state before the request. The request is started
			// either way, and its outcome arrives only through the listener.
			if(localPackageManager.checkPermission(permissionName, getPackageName()) == PackageManager.PERMISSION_GRANTED){
				hadPermission = true;
			}else{
				hadPermission = false;
			}
			AndPermission.with(this)
					.requestCode(requestCode)
					.permission(permissionName)
					.rationale(new RationaleListener() {
						@Override
						public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
							System.out.println("showRequestPermissionRationale---requestCode:" + requestCode);
							// Builds the explanation dialog for this request code around the
							// library's Rationale object.
							showNoGrantedPermissionRationalDialog(requestCode, rationale);
						}
					})
					.callback(new PermissionListener() {
						@Override
						public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
							// 相应权限申请成功回调, requestCode就是申请时设置的requestCode。
							if(null != grantPermissions){
								int size = grantPermissions.size();
								for(int i = 0;i<size;i++){
									System.out.println(grantPermissions.get(i));
								}
							}
							if (null != grantPermissionExtendListener) {
								grantPermissionExtendListener.granted();
							}
						}

						@Override
						public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
							// 相应权限申请失败回调, requestCode就是申请时设置的requestCode。
							showNoGrantedPermissionSettingDialog(requestCode);
							// After a refusal, the settings dialog for this code is shown first
							// and then the listener's notGranted runs.
							if(null != deniedPermissions){
								int size = deniedPermissions.size();
								for(int i = 0;i<size;i++){
									System.out.println(deniedPermissions.get(i));
								}
							}
							if (null != grantPermissionExtendListener) {
								grantPermissionExtendListener.notGranted();
							}
						}
					})
					.start();
		}
		return hadPermission;
	}

	/**
	 * 申请权限的拓展Listener
	 */
	public interface OnGrantPermissionExtendListener {
		/**
		 * 授权成功后回调
		 */
		void granted();
		/**
		 * 授权失败后回调
		 */
		void notGranted();
	}
	
	/**
	 * 请求多个权限
	 *
	 * @param grantPermissionExtendListener:申请权限后操作
	 */
	protected boolean grantPermissions(final OnGrantPermissionExtendListener grantPermissionExtendListener, String... permissionNames) {
		// True if at least one name is one of the four known permissions. The rest of the list is
		// still checked and requested along with it.
		boolean isRightPermissionName = false;
		int requestCode = 100;
		// With several names the last recognized one sets the code, so the dialogs use that
		// permission's message for the whole group. For example, CAMERA then RECORD_AUDIO gives
		// 101.
		for (String permissionName : permissionNames) {
			switch (permissionName) {
				case Manifest.permission.ACCESS_COARSE_LOCATION:
					isRightPermissionName = true;
					requestCode = 100;
					break;
				case Manifest.permission.RECORD_AUDIO:
					isRightPermissionName = true;
					requestCode = 101;
					break;
				case Manifest.permission.CAMERA:
					isRightPermissionName = true;
					requestCode = 102;
					break;
				case Manifest.permission.WRITE_EXTERNAL_STORAGE:
					isRightPermissionName = true;
					requestCode = 103;
					break;
				default:
					break;
			}
		}

		boolean hadPermission = false;
		if (isRightPermissionName) {
			PackageManager localPackageManager = getApplication().getPackageManager();
			// The check stops at the first permission not yet held, so the return value is true
			// only when every permission in the list is already granted.
			for (String permissionName : permissionNames) {
				if (localPackageManager.checkPermission(permissionName, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
					hadPermission = true;
				} else {
					hadPermission = false;
					break;
				}
			}
			// All names, recognized or not, go into one request under the single code chosen
			// above.
			AndPermission.with(this)
					.requestCode(requestCode)
					.permission(permissionNames)
					.rationale(new RationaleListener() {
						@Override
						public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
							System.out.println("showRequestPermissionRationale---requestCode:" + requestCode);
							showNoGrantedPermissionRationalDialog(requestCode, rationale);
						}
					})
					.callback(new PermissionListener() {
						@Override
						public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
							// 相应权限申请成功回调, requestCode就是申请时设置的requestCode。
							if (null != grantPermissions) {
								int size = grantPermissions.size();
								for (int i = 0; i < size; i++) {
									System.out.println(grantPermissions.get(i));
								}
							}
							if (null != grantPermissionExtendListener) {
								grantPermissionExtendListener.granted();
							}
						}

						@Override
						public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
							// 相应权限申请失败回调, requestCode就是申请时设置的requestCode。
							showNoGrantedPermissionSettingDialog(requestCode);
							if (null != deniedPermissions) {
								int size = deniedPermissions.size();
								for (int i = 0; i < size; i++) {
									System.out.println(deniedPermissions.get(i));
								}
							}
							if (null != grantPermissionExtendListener) {
								grantPermissionExtendListener.notGranted();
							}
						}
					})
					.start();
		}
		return hadPermission;
	}
	
	/**
	 * Code 104 shows the same location message as 100; codes outside 100 to 104 show nothing.
	 */
	private void showNoGrantedPermissionRationalDialog(int requestCode, Rationale rationale) {
		switch (requestCode) {
			case 100://定位权限
				AndPermission.rationaleDialog(this, rationale).setMessage(getString(R.string.location_permission_toast))
						.show();
				break;
			case 101://录音权限
				AndPermission.rationaleDialog(this, rationale).setMessage(getString(R.string.no_mic_permission))
						.show();
				break;
			case 102://相机权限
				AndPermission.rationaleDialog(this, rationale).setMessage(getString(R.string.camera_permission_toast))
						.show();
				break;
			case 103://存储权限
				AndPermission.rationaleDialog(this, rationale).setMessage(getString(R.string.storage_permission_toast))
						.show();
				break;
			case 104://定位权限
				AndPermission.rationaleDialog(this, rationale).setMessage(getString(R.string.location_permission_toast))
						.show();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows a dialog that sends the user to the app's settings page, created with the same request
	 * code as the failed request.
	 */
	private void showNoGrantedPermissionSettingDialog(int requestCode) {
		switch (requestCode) {
			case 100://定位权限
				AndPermission.defaultSettingDialog(this, 100)
						.setMessage(getString(R.string.location_permission_toast)).show();
				break;
			case 101://录音权限
				AndPermission.defaultSettingDialog(this, 101)
						.setMessage(getString(R.string.no_mic_permission)).show();
				break;
			case 102://相机权限
				AndPermission.defaultSettingDialog(this, 102).
						setMessage(getString(R.string.camera_permission_toast)).show();
				break;
			case 103://存储权限
				AndPermission.defaultSettingDialog(this, 103)
						.setMessage(getString(R.string.storage_permission_toast)).show();
				break;
			case 104://定位权限
				AndPermission.defaultSettingDialog(this, 104)
						.setMessage(getString(R.string.location_permission_toast)).show();
				break;
			default:
				break;
		}
	}
}
