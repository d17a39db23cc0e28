/*
 * Runs the settings screen: it binds the rows, sends each tap to a sub-screen, clears the cache,
 * logs out and replaces the user's portrait. The portrait path goes from the pick dialog to the
 * camera or the gallery, then to a square crop, then to an asynchronous OSS upload behind a
 * progress dialog. On success the object key is passed through mHandler to a server call that
 * stores it. The camera file and crop URI are shared fields, set when each step starts and read
 * when its result comes back. The caller receives RESULT_UPDATE when the user goes back, or
 * RESULT_EXIT when the session ends.
 */
package com.telrolor.common.me;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenmevan.BizInterface;
import com.zenmevan.Config;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.manager.CameraManager;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.CommonFileUtils;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.LoginHelper;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UriConvertUtil;
import com.zenmevan.util.content_cache.CacheUtils;
import com.zenmevan.widgets.BeautifulIconItemView;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.orhanobut.logger.Logger;
import com.soundcloud.android.crop.Crop;
import com.sxw.common.R;

import java.io.File;

import org.xutils.http.RequestParams;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * 更新的标识
     */
    public static final int RESULT_UPDATE = 16;

    /**
     * Intent extra key; its string is shown in tv_name when the content is initialised.
     */
    public static final String ARG_NAME = "arg_name";

    /**
     * 退出的标识
     */
    public static final int RESULT_EXIT = 32;

    /**
     * Portrait row; a tap opens the image pick dialog.
     */
    LinearLayout ll_change_portrait;

    BeautifulIconItemView ll_collection;

    /**
     * Registered for clicks, but onClick has no branch for its id.
     */
    BeautifulIconItemView ll_change_personal_info;
    BeautifulIconItemView ll_change_bind_info;
    BeautifulIconItemView ll_change_phone;
    BeautifulIconItemView ll_change_password;
    BeautifulIconItemView ll_about;
    BeautifulIconItemView ll_clear_cache;

    LinearLayout ll_exit;

    TextView tv_name;

    SYNCCircleImageView iv_head_portrait;

    /**
     * Inflated layout that initView searches for every row below.
     */
    private View mRootView;

    /**
     * Camera or gallery choice; the result comes back through onActivityResult.
     */
    void clickChangePortrait() {
        showImagePickDialog();
    }

    void clickChangeBindInfo() {

        // ROLE_TYPE "2" opens the ChangeBindInfoActivity from the teacher package; any other value
        // opens the one in this package. Both use REQUEST_CHANGE_BIND_INFO, so a RESULT_OK reply
        // ends the session.
        if ("2".equals(Constants.ROLE_TYPE)) {
            Intent intent = new Intent(this, com.telrolor.teacher.me.ChangeBindInfoActivity.class);
            startActivityForResult(intent, REQUEST_CHANGE_BIND_INFO);
        } else {
            Intent intent = new Intent(this, ChangeBindInfoActivity.class);
            startActivityForResult(intent, REQUEST_CHANGE_BIND_INFO);
        }
    }

    void clickChangePhone() {
        // A successful change comes back as REQUEST_CHANGE_PHONE and logs the user out in
        // onActivityResult.
        Intent intent = new Intent(this, ChangePhoneActivity.class);
        startActivityForResult(intent, REQUEST_CHANGE_PHONE);
    }

    void clickChangePasword() {
        // Handled like the phone change: RESULT_OK clears login data and cache, then finishes.
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivityForResult(intent, REQUEST_CHANGE_PASSWORD);
    }

    void clickAbout() {
        // Started without a request code, so returning from it triggers nothing here.
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    void clickClearCache() {
        // Clears the cache synchronously, so the toast appears only after clearing has finished.
        CacheUtils.clearCache(this);
        showToast(getResources().getString(R.string.clear_successfully));
    }

    void clickExit() {
        new AlertDialog.Builder(SettingActivity.this)
                .setTitle(getResources().getString(R.string.sure_to_exit))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    // RESULT_EXIT is set before finish() so the caller receives it; login info is
                    // cleared before the screen closes.
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_EXIT);
                        LoginHelper.clearLoginInfo();
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.back), new DialogInterface.OnClickListener() {
                    // The back button only closes the dialog; the session stays.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by view id; ids with no branch are ignored.
        if (v.getId() == R.id.ll_change_portrait) {
            clickChangePortrait();
        } else if (v.getId() == R.id.ll_change_bind_info) {
            clickChangeBindInfo();
        } else if (v.getId() == R.id.ll_change_phone) {
            clickChangePhone();
        } else if (v.getId() == R.id.ll_change_password) {
            clickChangePasword();
        } else if (v.getId() == R.id.ll_about) {
            clickAbout();
        } else if (v.getId() == R.id.ll_clear_cache) {
            clickClearCache();
        } else if (v.getId() == R.id.ll_exit) {
            clickExit();
        }
    }

    /**
     * Binds every row and sets this activity as its click listener. For ROLE_TYPE "3", under
     * DUAN_TYPE "1" or "2", it then hides the bind-info and phone rows. All other combinations
     * leave every row visible.
     */
    private void initView(View mRootView) {
        this.tv_name = (TextView) mRootView.findViewById(R.id.tv_name);
        this.iv_head_portrait = (SYNCCircleImageView) mRootView.findViewById(R.id.iv_head_portrait);
        this.ll_change_portrait = (LinearLayout) mRootView.findViewById(R.id.ll_change_portrait);
        this.ll_change_portrait.setOnClickListener(this);
        this.ll_about = (BeautifulIconItemView) mRootView.findViewById(R.id.ll_about);
        this.ll_about.setOnClickListener(this);
        this.ll_change_personal_info = (BeautifulIconItemView) mRootView.findViewById(R.id.ll_change_personal_info);
        this.ll_change_personal_info.setOnClickListener(this);
        this.ll_change_bind_info = (BeautifulIconItemView) mRootView.findViewById(R.id.ll_change_bind_info);
        this.ll_change_bind_info.setOnClickListener(this);
        this.ll_change_phone = (BeautifulIconItemView) mRootView.findViewById(R.id.ll_change_phone);
        this.ll_change_phone.setOnClickListener(this);
        this.ll_change_password = (BeautifulIconItemView) mRootView.findViewById(R.id.ll_change_password);
        this.ll_change_password.setOnClickListener(this);
        this.ll_clear_cache = (BeautifulIconItemView) mRootView.findViewById(R.id.ll_clear_cache);
        this.ll_clear_cache.setOnClickListener(this);
        this.ll_exit = (LinearLayout) mRootView.findViewById(R.id.ll_exit);
        this.ll_exit.setOnClickListener(this);
        /*切换端与角色逻辑*/
        if ("1".equals(Constants.DUAN_TYPE)) {
            if ("1".equals(Constants.ROLE_TYPE)) {
            } else if ("2".equals(Constants.ROLE_TYPE)) {
            } else if ("3".equals(Constants.ROLE_TYPE)) {
                this.ll_change_bind_info.setVisibility(View.GONE);
                this.ll_change_phone.setVisibility(View.GONE);
            }
        } else if ("2".equals(Constants.DUAN_TYPE)) {
            if ("1".equals(Constants.ROLE_TYPE)) {
            } else if ("2".equals(Constants.ROLE_TYPE)) {
            } else if ("3".equals(Constants.ROLE_TYPE)) {
                this.ll_change_bind_info.setVisibility(View.GONE);
                this.ll_change_phone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onBack runs before super so the result code and the "goto" preference are written before the
     * page closes.
     */
    @Override
    public void clickMyLeftView() {
        //后退页面前进行逻辑跳转
        onBack();
        super.clickMyLeftView();
    }

    @Override
    public void onBackPressed() {
        // The result is set first: finish(), which super.onBackPressed() calls, hands on the
        // result set by then.
        //后退页面前进行逻辑跳转
        onBack();
        super.onBackPressed();
    }

    /**
     * For ROLE_TYPE "2" under DUAN_TYPE "1" or "2", writes preference "goto" from "roles_number".
     * Values 5, 8, 12 or 0, where 0 is also the default when the key is missing, give 2. Any other
     * value gives 3; for example, roles_number 7 stores goto 3.
     */
    private void onBack() {
        if ("1".equals(Constants.DUAN_TYPE)) {
            if ("1".equals(Constants.ROLE_TYPE)) {

            } else if ("2".equals(Constants.ROLE_TYPE)) {
                int roleNumber = PrefUtils.getInt(this, "roles_number", 0);
                if (roleNumber == 5 || roleNumber == 8 || roleNumber == 12) {
                    PrefUtils.putInt(this, "goto", 2);
                } else {
                    if (roleNumber == 0) {
                        PrefUtils.putInt(this, "goto", 2);
                    } else {
                        PrefUtils.putInt(this, "goto", 3);
                    }
                }
            } else if ("3".equals(Constants.ROLE_TYPE)) {

            }
        } else if ("2".equals(Constants.DUAN_TYPE)) {
            if ("1".equals(Constants.ROLE_TYPE)) {

            } else if ("2".equals(Constants.ROLE_TYPE)) {
                int roleNumber = PrefUtils.getInt(this, "roles_number", 0);
                if (roleNumber == 5 || roleNumber == 8 || roleNumber == 12) {
                    PrefUtils.putInt(this, "goto", 2);
                } else {
                    if (roleNumber == 0) {
                        PrefUtils.putInt(this, "goto", 2);
                    } else {
                        PrefUtils.putInt(this, "goto", 3);
                    }
                }
            } else if ("3".equals(Constants.ROLE_TYPE)) {
            }
        }
        // Reached on every path, so any back navigation returns RESULT_UPDATE.
        setResult(RESULT_UPDATE);
    }

    @Override
    protected View setMyContentView() {
        // Inflated with no parent; the view is returned to the base class, which uses it as the
        // content.
        mRootView = getLayoutInflater().inflate(R.layout.activity_setting_common, null);
        initView(mRootView);
        return mRootView;
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Built from the application context; its getOss() is checked before each upload, and a
        // null result aborts with a toast.
        mOssHelper = new OSSHelper(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output file across recreation, so the camera result can still locate
        // the photo.
        CameraManager.saveOutFile(outState, mCameraOutFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the file saved above; without it mCameraOutFile would be null when the camera
        // result arrives.
        mCameraOutFile = CameraManager.restoreOutFile(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getResources().getString(R.string.setting));
        if (getIntent() != null) {
            // Reads tv_name, so setMyContentView must have run initView before this method.
            tv_name.setText(getIntent().getStringExtra(ARG_NAME));//点击我的界面，获取值
        }
        //加载网络图片
        iv_head_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(PrefUtils.getString(BaseApplication.getInstance(), "portrait_path")));
        //初始化
        setProgressDialog();
        // The dialog must exist before an upload starts, since asyncPutObjectWithMD5Verify shows
        // it unconditionally.
        setLoadPictureToggleButton();
    }

    /**
     * The toggle is inverted: checked means pictures are not loaded. A stored true, which is also
     * the default, shows it unchecked. The state is set before the listener is attached, so
     * initialising it does not call Config.setIsloadPicture.
     */
    private void setLoadPictureToggleButton() {
        mIsLoadPictureTB = (ToggleButton) this.findViewById(R.id.tb_picture);
        boolean isLoadPicture = PrefUtils.getBoolean(BaseApplication.getInstance(), "setting_is_load_picture", true);
        if(isLoadPicture){
            mIsLoadPictureTB.setChecked(false);
        } else {
            mIsLoadPictureTB.setChecked(true);
        }
        mIsLoadPictureTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    Config.setIsloadPicture(false);
                } else {
                    Config.setIsloadPicture(true);
                }
            }
        });
    }

    /**
     * Horizontal progress dialog; the initial max of 100 is replaced by the file size in KiB once
     * progress arrives. It cannot be dismissed with back, only by the cancel button, which cancels
     * the current upload task when there is one.
     */
    private void setProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIcon(R.mipmap.ic_launcher);
        mProgressDialog.setTitle(getResources().getString(R.string.uploading));
        mProgressDialog.setMessage(getResources().getString(R.string.please_waiting));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击取消时，取消上传任务
                if (mOSSTask != null) {
                    mOSSTask.cancel();
                }
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera, pick or crop leaves everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_PHOTO_FROM_CAMERA://单拍照
                    //设置头像
                    beginCrop(Uri.fromFile(mCameraOutFile));//图片裁剪
                    break;
                case Crop.REQUEST_PICK://相册选取图片
                    // The gallery returns the chosen image's URI in the result intent.
                    beginCrop(data.getData());
                    break;
                case Crop.REQUEST_CROP://裁剪完成
                    //设置头像
                    asyncPutObjectWithMD5Verify(new File(UriConvertUtil.getImageAbsolutePath(this, mCameraCropUri)));
                    break;
                // All three change screens share this branch: any successful change ends the
                // session with RESULT_EXIT, clears login info and cache, and closes the screen.
                case REQUEST_CHANGE_PHONE:
                case REQUEST_CHANGE_PASSWORD:
                case REQUEST_CHANGE_BIND_INFO:
                    setResult(RESULT_EXIT);
                    LoginHelper.clearLoginInfo();
                    //删除缓存
                    CacheUtils.clearCache(this);
                    finish();
                    break;
            }
        }
    }

    //////////////////////////////////////////////////////
    private static final int REQUEST_CHOOSE_PHOTO_FROM_CAMERA = 0;//单拍照
    private static final int REQUEST_CHANGE_PHONE = 1;
    private static final int REQUEST_CHANGE_PASSWORD = 2;
    private static final int REQUEST_CHANGE_BIND_INFO = 3;
    /**
     * Set when the CAMERA permission is granted; read when the camera result arrives and when
     * state is saved.
     */
    private File mCameraOutFile;
    /**
     * Set for each crop; read when the crop finishes and again after the server accepts the new
     * portrait.
     */
    private Uri mCameraCropUri;
    private OSSHelper mOssHelper;
    private OSS oss;
    /**
     * Latest upload task, kept so the dialog's cancel button can stop it.
     */
    private OSSAsyncTask mOSSTask;
    private ProgressDialog mProgressDialog;
    ToggleButton mIsLoadPictureTB;

    /**
     * Item 0 asks for the CAMERA permission; on grant it creates a ".jpg" cache file and launches
     * the camera, with a toast if no activity can handle it. A refusal does nothing. Item 1 opens
     * the library's image picker, which answers with Crop.REQUEST_PICK.
     */
    public void showImagePickDialog() {
        String title = "\u83b7\u53d6\u56fe\u7247\u65b9\u5f0f";
        String[] choices = new String[]{"\u62cd\u7167",
                "\u4ece\u624b\u673a\u4e2d\u9009\u62e9"};
        new AlertDialog.Builder(this).setTitle(title).setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closed first, so the permission prompt or the picker is not shown behind
                        // it.
                        dialog.dismiss();
                        switch (which) {
                            case 0://单拍照
                                grantPermission(Manifest.permission.CAMERA, new BaseActivity.OnGrantPermissionExtendListener() {
                                    @Override
                                    public void granted() {
                                        mCameraOutFile = CommonFileUtils.generateExternalImageCacheFileName(SettingActivity.this, "_img_", ".jpg");
                                        try {
                                            CameraManager.goCamera(SettingActivity.this, REQUEST_CHOOSE_PHOTO_FROM_CAMERA, mCameraOutFile);
                                        } catch (ActivityNotFoundException e) {
                                            showToast(getResources().getString(R.string.open_device_err));
                                        }
                                    }

                                    @Override
                                    public void notGranted() {

                                    }
                                });
                                break;
                            case 1://相册选取
                                Crop.pickImage(SettingActivity.this);
                                break;
                            default:
                                break;
                        }
                    }
                }
        ).setNegativeButton(getResources().getString(R.string.back), null).
                show();

    }

    private Intent createCameraIntent() {
        //ACTION_IMAGE_CAPTURE
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定图片存放位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraOutFile));
        return intent;
    }

    private void beginCrop(Uri source) {
        // Each crop gets a fresh "_img_crop_" file, and asSquare fixes the aspect ratio to 1:1.
        mCameraCropUri = Uri.fromFile(CommonFileUtils.generateExternalImageCacheFileName(this, "_img_crop_", ".jpg"));
        Crop.of(source, mCameraCropUri).asSquare().start(this);
    }

    private void asyncPutObjectWithMD5Verify(final File file) {
        // Aborts before showing the progress dialog, so a failed client setup leaves no dialog
        // open.
        if (mOssHelper.getOss() == null) {
            showToast(getResources().getString(R.string.failed_to_initialize));
            return;
        }
        oss = mOssHelper.getOss();
        // Bucket and key prefix come from preferences. The key is prefix + "/" + file name; for
        // example, prefix "p" and file "a.jpg" give key "p/a.jpg".
        PutObjectRequest put = new PutObjectRequest(PrefUtils.getString(BaseApplication.getInstance(), "oss_bucket_name"), PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/" + file.getName(), file.getAbsolutePath());
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.d("currentSize: " + currentSize + " totalSize: " + totalSize);
                // Closes the dialog once every byte is sent. Otherwise both values are scaled to
                // KiB by integer division; for example, 51200 of 204800 bytes shows 50 of 200.
                if (currentSize >= totalSize) {
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.setProgress((int) (currentSize / 1024L));
                    mProgressDialog.setMax((int) (totalSize / 1024L));
                }
            }
        });
        // Shown before the task starts, so it also covers the time before the first progress
        // callback.
        mProgressDialog.show();
        mOSSTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String oss_start_with = PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with");
                // Rebuilds the same key as the request, so the server stores the path of the
                // object just written.
                String portraitPath = oss_start_with + "/" + file.getName();
                //设置头像路径
                Message msg = mHandler.obtainMessage();
                msg.obj = portraitPath;
                msg.what = 0;
                // Sends the key through mHandler, so the server call and the view update run on
                // the handler's thread.
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The dialog is closed and the user told, so the upload can be started again.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        showToast(getResources().getString(R.string.upload_failed));
                    }
                });
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();

                }
                // Only logged; the user sees just the generic toast posted above.
                if (serviceException != null) {
                    // 服务异常
                    Logger.e("ErrorCode" + serviceException.getErrorCode());
                    Logger.e("RequestId" + serviceException.getRequestId());
                    Logger.e("HostId" + serviceException.getHostId());
                    Logger.e("RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Created when the activity is instantiated, so it is bound to that thread's looper. Only what
     * 0 is handled, carrying the object key.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    netSetPortraitPath((String) msg.obj);
                    break;
            }
        }
    };

    private void netSetPortraitPath(final String portraitPath) {
        // Sends the object key as the portraitPath query parameter in a POST to the portrait
        // endpoint.
        RequestParams params = new RequestParams(BizInterface.SET_PORTRAIT_PATH);
        params.addQueryStringParameter("portraitPath", portraitPath);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                // Displays the local cropped file rather than downloading the upload, and records
                // the new key through LoginHelper.
                showToast(getResources().getString(R.string.modified_successfully));
                iv_head_portrait.setImageURI(mCameraCropUri);
                LoginHelper.addPortraitPath(portraitPath);
            }

            @Override
            public void onError(TResult mTResult, String message) {
            }
        });
    }
    //////////////////////////////////////////////////////
}
