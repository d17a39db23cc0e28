/*
 * Gives subclasses a fragment with lifecycle hooks, a content view set by layout id or by view,
 * POST requests carrying the stored token, one reused toast, loading dialogs and runtime
 * permission requests. onCreate runs initFragmentView and initFragmentParam, then caches the
 * application context. onCreateView saves the inflater and container, calls the
 * onCreateView(Bundle) hook and returns whatever view that hook handed to setContentView, while
 * onDestroyView clears those references again. The loading overloads share one dialog field that
 * hideLoading closes, and grantPermission maps a permission to a request code that the rationale
 * and settings dialogs use to pick their message.
 */
package com.zenmevan.base;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenmevan.util.HttpUtil;
import com.zenmevan.util.PrefUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sxw.common.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class BaseFragment extends Fragment {

    protected boolean mIsPrepared;

    protected LayoutInflater inflater;
    /**
     * Application context taken from the host activity in onCreate; still null while
     * initFragmentView and initFragmentParam run, because they are called first.
     */
    private Context context;
    /**
     * Holds only the most recently shown loading dialog; each showLoading overload replaces it and
     * hideLoading dismisses whichever one it holds.
     */
    private Dialog mLoadingDialog;
    /**
     * Created lazily by getToast and then reused, rather than making a new toast for each message.
     */
    private Toast toast;
    /**
     * View handed to setContentView, normally by the onCreateView hook; returned from
     * onCreateView, searched by findViewById, and cleared in onDestroyView.
     */
    private View contentView;
    private ViewGroup container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both hooks run before context is assigned below, so getApplicationContext() returns null
        // inside them.
        initFragmentView();
        initFragmentParam();
        context = getActivity().getApplicationContext();
    }

    /**
     * 初始化Fragment view内容
     */
    protected void initFragmentView() {
    }

    /**
     * 初始化Fragment view相关参数
     */
    protected void initFragmentParam() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved so that setContentView(int), called from the hook below, can inflate against the
        // real container.
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        // Falls back to Fragment's own implementation when the hook set no view.
        return contentView == null ? super.onCreateView(inflater, container, savedInstanceState) : contentView;
    }

    /**
     * fragment创建view时候调用的方法
     *
     * @param savedInstanceState
     */
    protected void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be collected while the fragment
        // instance lives on, for example on the back stack; the next onCreateView sets them again.
        contentView = null;
        container = null;
        inflater = null;
    }

    /**
     * 获取application上下文环境
     *
     * @return
     */
    public Context getApplicationContext() {
        return context;
    }

    /**
     * 设置UI
     *
     * @param layoutResID
     */
    public void setContentView(int layoutResID) {
        // Inflates with the saved container but attachToRoot false, so the container's layout
        // params apply and the fragment manager attaches the view itself; inflater is null before
        // onCreateView and after onDestroyView, so a call outside that window throws.
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    /**
     * 设置UI
     *
     * @param view
     */
    public void setContentView(View view) {
        this.contentView = view;
    }

    /**
     * 获取UI
     *
     * @return
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * 从layout中获取view
     *
     * @param id
     * @return
     */
    public View findViewById(int id) {
        // Returns null instead of throwing when no content view has been set.
        return contentView != null ? contentView.findViewById(id) : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support library's private child fragment manager field by reflection
            // after detach, leaving it null for the next attach; if the field cannot be found
            // under this name or cannot be set, detaching throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * POST over the shared client, whose cookies persist between runs, with the login's TOKEN
     * header as the xUtils requests send it
     */
    protected void httpPost(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // getActivity() must be non-null here, as it supplies both the client and the request
        // context; the result comes back asynchronously through responseHandler.
        HttpUtil.getInstance(getActivity()).post(getActivity(), url, tokenHeader(), params, null, responseHandler);
    }

    /**
     * POST over a fresh client that keeps no cookies, with the login's TOKEN header
     */
    protected void httpPostNotPersistentCookie(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        HttpUtil.getInstance(getActivity(), false).post(getActivity(), url, tokenHeader(), params, null, responseHandler);
    }

    private Header[] tokenHeader() {
        // Reads the stored TOKEN value on every request, so a token saved later is picked up
        // without recreating the fragment.
        return new Header[]{new BasicHeader("TOKEN", PrefUtils.getString(getActivity(), "TOKEN"))};
    }

    /**
     * 显示toast信息
     *
     * @param info     显示的内容
     * @param duration 显示的时间
     */
    protected void showToast(CharSequence info, int duration) {
        // Each call goes through getToast(), which returns the same cached instance, so text,
        // duration and show all act on one toast.
        getToast().setText(info); // 设置显示的内容
        getToast().setDuration(duration); // 设置显示的时间
        getToast().show();
    }

    /**
     * 显示toast信息
     *
     * @param info 显示的信息
     */
    protected void showToast(CharSequence info) {
        showToast(info, Toast.LENGTH_SHORT);
    }

    /**
     * 获取Toast
     *
     * @return
     */
    public Toast getToast() {
        if (toast == null) {
            // Made with empty text and short duration, both overwritten by showToast; the activity
            // is captured at first use, so this needs the fragment to be attached.
            toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public void showLoading() {
        // Does nothing while the fragment is detached, leaving mLoadingDialog as it was.
        if (getActivity() != null) {
            /* new一个LayoutInflater来加载布局xml */
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Inflated with no parent; the MATCH_PARENT params passed to setContentView below
            // supply the layout size instead.
            View v = inflater.inflate(R.layout.layout_loading, null);
            /* 创建自定义样式的Dialog */
            mLoadingDialog = new Dialog(getActivity(), R.style.loading_dialog); // 创建自定义样式dialog
            /* 设置返回键可以取消 */
            mLoadingDialog.setCancelable(true);

            mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
            // 都设置完成后，可以调用Dialog的show方法，让Dialog显示出来
            mLoadingDialog.show();
        }
    }

    public void showLoading(String title, String content) {
        // Indeterminate ProgressDialog with the caller's title and text; getActivity() is not
        // checked here, so the fragment must be attached.
        mLoadingDialog = ProgressDialog.show(getActivity(), title, content, true);
        mLoadingDialog.setCancelable(true);
    }

    public void showLoading(String content) {
        // Title comes from the application's plz_wait string; not cancelable, so the back key does
        // not close it and only hideLoading does.
        mLoadingDialog = ProgressDialog.show(getActivity(), BaseApplication.getInstance().getResources().getString(R.string.plz_wait), content, true);
        mLoadingDialog.setCancelable(false);
    }

    public void hideLoading() {
        // Does nothing when no dialog was ever created or the current one is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Receives the outcome of the request that grantPermission starts: granted on success,
     * notGranted on denial.
     */
    public interface OnGrantPermissionExtendListener {

        void granted();

        void notGranted();
    }

    protected boolean grantPermission(String permissionName, final OnGrantPermissionExtendListener grantPermissionExtendListener) {
        // An unsupported permission name leaves isRightPermissionName false, so no request starts
        // and the method returns false; a null name makes the String switch throw
        // NullPointerException.
        int requestCode = 100;
        boolean isRightPermissionName = false;
        // Each supported permission gets its own request code, e.g. CAMERA maps to 102, and the
        // dialogs below use that code to choose their message.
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
        }
        boolean hadPermission = false;
        if (isRightPermissionName) {
            PackageManager packageManager = getActivity().getPackageManager();
            // The return value tells only whether the package already held the permission when
            // called; the request below starts either way, and its result reaches the listener
            // later.
            if (packageManager.checkPermission(permissionName, getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                hadPermission = true;
            } else {
                hadPermission = false;
            }
            AndPermission.with(this)
                    .requestCode(requestCode)
                    .permission(permissionName)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            System.out.println("showRequestPermissionRationale---requestCode:" + requestCode);
                            // Shows a dialog whose message matches the request code and which
                            // passes the user's choice back through rationale.
                            showNoGrantedPermissionRationalDialog(requestCode, rationale);
                        }
                    }).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    System.out.println("PermissionListener onSucceed: requestCode" + requestCode);
                    System.out.println("grantPermissions: ");
                    if (grantPermissions != null) {
                        int size = grantPermissions.size();
                        for (int i = 0; i < size; i++) {
                            System.out.println(grantPermissions.get(i));
                        }
                    }
                    if (grantPermissionExtendListener != null) {
                        grantPermissionExtendListener.granted();
                    }
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                    System.out.println("PermissionListener onFailed: requestCode" + requestCode);
                    System.out.println("deniedPermissions: ");
                    // The settings dialog is shown before the listener's notGranted runs.
                    showNoGrantedPermissionSettingDialog(requestCode);
                    if (deniedPermissions != null) {
                        int size = deniedPermissions.size();
                        for (int i = 0; i < size; i++) {
                            System.out.println(deniedPermissions.get(i));
                        }
                    }
                    if (grantPermissionExtendListener != null) {
                        grantPermissionExtendListener.notGranted();
                    }
                }
            }).start();
        }
        return hadPermission;
    }

    private void showNoGrantedPermissionRationalDialog(int requestCode, Rationale rationale) {
        // Picks the explanation text by request code, e.g. 101 shows no_mic_permission; a code
        // with no case shows no dialog.
        switch (requestCode) {
            case 100:
                AndPermission.rationaleDialog(getActivity(), rationale).setMessage(getString(R.string.location_permission_toast)).show();
                break;
            case 101:
                AndPermission.rationaleDialog(getActivity(), rationale).setMessage(getString(R.string.no_mic_permission)).show();
                break;
            case 102:
                AndPermission.rationaleDialog(getActivity(), rationale).setMessage(getString(R.string.camera_permission_toast)).show();
                break;
            case 103:
                AndPermission.rationaleDialog(getActivity(), rationale).setMessage(getString(R.string.storage_permission_toast)).show();
                break;
            case 104:
                AndPermission.rationaleDialog(getActivity(), rationale).setMessage(getString(R.string.location_permission_toast)).show();
                break;
        }
    }

    private void showNoGrantedPermissionSettingDialog(int requestCode) {
        // Same code-to-message mapping as the rationale dialog, but the dialog leads to the app's
        // settings and receives the request code as well.
        switch (requestCode) {
            case 100:
                AndPermission.defaultSettingDialog(getActivity(), 100).setMessage(getString(R.string.location_permission_toast)).show();
                break;
            case 101:
                AndPermission.defaultSettingDialog(getActivity(), 101).setMessage(getString(R.string.no_mic_permission)).show();
                break;
            case 102:
                AndPermission.defaultSettingDialog(getActivity(), 102).setMessage(getString(R.string.camera_permission_toast)).show();
                break;
            case 103:
                AndPermission.defaultSettingDialog(getActivity(), 103).setMessage(getString(R.string.storage_permission_toast)).show();
                break;
            case 104:
                AndPermission.defaultSettingDialog(getActivity(), 104).setMessage(getString(R.string.location_permission_toast)).show();
                break;
        }
    }
}
