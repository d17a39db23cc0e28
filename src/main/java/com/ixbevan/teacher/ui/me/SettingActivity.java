/*
 * Runs the settings screen: it shows the name passed in the intent and the stored portrait, keeps
 * a toggle for picture loading, and opens account screens. A portrait change runs as a chain of
 * activity results: the pick dialog starts the camera or a gallery picker, the image is cropped
 * square, and the crop file is uploaded to OSS. On success the object key goes through a
 * main-thread Handler to a server request that records it and shows the new image. A successful
 * phone, password or bind-info change, or a confirmed exit, clears the login and finishes with
 * RESULT_EXIT. Leaving by back or the left view returns RESULT_UPDATE.
 */
package com.ixbevan.teacher.ui.me;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.CommonFileUtils;
import com.zenmevan.util.HttpUtil;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.LoginHelper;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UriConvertUtil;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.commons.Config;
import com.ixbevan.teacher.entity.Empty;
import com.ixbevan.teacher.widgets.image.SYNCCircleImageView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import org.apache.http.Header;

public class SettingActivity extends BaseActionBarActivity {
    /**
     * Intent extra key for the name shown in tv_name; if the extra is absent, getStringExtra
     * yields null and the text is left empty.
     */
    public static final String ARG_NAME = "arg_name";

    @Bind(R.id.iv_head_portrait)
    SYNCCircleImageView iv_head_portrait;
    @Bind(R.id.tv_name)
    TextView tv_name;

    @OnClick(R.id.ll_change_portrait)
    void clickChangePortrait() {
        showImagePickDialog();
    }

    @OnClick(R.id.ll_change_bind_info)
    void clickChangeBindInfo() {
        // If this screen, or either of the two below, returns RESULT_OK, onActivityResult logs the
        // user out.
        startActivityForResult(new Intent(this, ChangeBindInfoActivity.class), REQUEST_CHANGE_BIND_INFO);
    }

    @OnClick(R.id.ll_change_phone)
    void clickChangePhone() {
        startActivityForResult(new Intent(this, ChangePhoneActivity.class), REQUEST_CHANGE_PHONE);
    }

    @OnClick(R.id.ll_change_password)
    void clickChangePasword() {
        startActivityForResult(new Intent(this, ChangePasswordActivity.class), REQUEST_CHANGE_PASSWORD);
    }

    @OnClick(R.id.ll_about)
    void clickAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.ll_clear_cache)
    void clickClearCache() {
        showToast("清除成功");
    }

    @Override
    public void clickMyLeftView() {
        // Stores 3 under the "goto" preference key, then sets RESULT_UPDATE before super so the
        // finishing activity passes it back.
        PrefUtils.putInt(this, "goto", 3);
        setResult(RESULT_UPDATE);
        super.clickMyLeftView();
    }

    @Override
    public void onBackPressed() {
        // The result is set first: finish(), which super.onBackPressed() calls, hands on the
        // result set by then.
        setResult(RESULT_UPDATE);
        super.onBackPressed();
    }

    @OnClick(R.id.ll_exit)
    void clickExit() {
        new AlertDialog.Builder(SettingActivity.this)
                .setTitle("确认退出吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // RESULT_EXIT is set before finish() so the caller receives it; the HTTP
                        // client is reset and the login info cleared, the same steps
                        // onActivityResult takes after an account change.
                        setResult(RESULT_EXIT);
                        HttpUtil.reSetClient();
                        LoginHelper.clearLoginInfo();
                        finish();
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }



    /**
     * These request codes must differ from each other and from Crop.REQUEST_PICK and
     * Crop.REQUEST_CROP, which share the switch in onActivityResult; RESULT_UPDATE and RESULT_EXIT
     * are result codes for the caller.
     */
    private static final int REQUEST_CHOOSE_PHOTO_FROM_CAMERA = 0x00;
    private static final int REQUEST_CHANGE_PHONE = 0x01;
    private static final int REQUEST_CHANGE_PASSWORD = 0x02;
    private static final int REQUEST_CHANGE_BIND_INFO = 0x03;
    public static final int RESULT_UPDATE = 0x10;
    public static final int RESULT_EXIT = 0x20;


    /**
     * Created with the activity on the main thread, so handleMessage runs there; the OSS success
     * callback sends the object key as what 0, and the server request then starts from the main
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    netSetPortraitPath((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    //OSS相关
    private OSSHelper mOssHelper;
    private OSS oss;
    /**
     * Holds the running upload so the progress dialog's cancel button can stop it; it stays null
     * until the first upload starts.
     */
    private OSSAsyncTask mOSSTask;
    private ProgressDialog mProgressDialog;

    @Bind(R.id.tb_picture)
    ToggleButton mIsLoadPictureTB;

    /**
     * mCameraOutFile is the file the camera app writes to, chosen before the camera starts.
     * mCameraCropUri is the crop target set in beginCrop, read both when the crop result arrives
     * and when the server confirms the new portrait.
     */
    private File mCameraOutFile;
    private Uri mCameraCropUri;
    private View mRootView;

    @Override
    protected View setMyContentView() {
        // Binding runs on the inflated root before it is returned; the @Bind fields that initView
        // reads stay null until this call.
        mRootView = getLayoutInflater().inflate(R.layout.activity_setting, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initParam() {
        super.initParam();
        mOssHelper = new OSSHelper(getApplicationContext());
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("设置");
        if (getIntent() != null) {
            tv_name.setText(getIntent().getStringExtra(ARG_NAME));
        }
        // The portrait path saved in preferences is turned into a server image URL before loading.
        iv_head_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(PrefUtils.getString(BaseApplication.getInstance(),
                "portrait_path")));
        setProgressDialog();
        setLoadPictureToggleButton();
    }

    private void setLoadPictureToggleButton() {
        // The toggle is inverted against the preference: with picture loading on (the default when
        // the key is missing) the button is unchecked, and checking it turns loading off through
        // Config.
        if (PrefUtils.getBoolean(BaseApplication.getInstance(), "setting_is_load_picture", true)) {
            mIsLoadPictureTB.setChecked(false);
        } else {
            mIsLoadPictureTB.setChecked(true);
        }

        // The listener is attached after setChecked, so restoring the saved state does not call
        // Config.
        mIsLoadPictureTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Config.setIsloadPicture(false);
                } else {
                    Config.setIsloadPicture(true);
                }
            }
        });
    }



    private void setProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIcon(R.mipmap.ic_launcher);
        mProgressDialog.setTitle("正在上传");
        mProgressDialog.setMessage("请耐心等待");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Max starts at 100, but onProgress replaces it with the total size in KiB.
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        // Cancel stops the running upload, if any, before closing the dialog; with
        // setCancelable(false), the back key does not dismiss it.
        mProgressDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        // Only RESULT_OK is handled, so a cancelled camera, picker or crop, or an account screen
        // closed without success, changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_PHOTO_FROM_CAMERA:
                    // The camera wrote to mCameraOutFile through EXTRA_OUTPUT, so the image is
                    // read from that file rather than from data.
                    beginCrop(Uri.fromFile(mCameraOutFile));
                    break;
                case Crop.REQUEST_PICK:
                    beginCrop(data.getData());
                    break;
                case Crop.REQUEST_CROP:
                    /**上传到OSS 然后提交到服务器**/
                    asyncPutObjectWithMD5Verify(new File(UriConvertUtil.getImageAbsolutePath(this, mCameraCropUri)));
                    break;
                case REQUEST_CHANGE_PHONE:
                case REQUEST_CHANGE_PASSWORD:
                case REQUEST_CHANGE_BIND_INFO:
                    // After a phone, password or bind-info change, the session is dropped as in
                    // clickExit and RESULT_EXIT is returned.
                    setResult(RESULT_EXIT);
                    HttpUtil.reSetClient();
                    LoginHelper.clearLoginInfo();
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void showImagePickDialog() {
        String title = "获取图片方式";
        String[] choices = new String[]{"拍照", "从手机中选择"};
        new AlertDialog.Builder(this).setTitle(title).setItems(choices, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Item 0 is the camera; item 1 is the gallery picker, whose result arrives under
                // Crop.REQUEST_PICK.
                switch (which) {
                    case 0:
                        // The output file is chosen before the camera starts so createCameraIntent
                        // can point EXTRA_OUTPUT at it and onActivityResult can read it back.
                        mCameraOutFile = CommonFileUtils.generateExternalImageCacheFileName(SettingActivity.this, "_img_", ".jpg");
                        try {
                            startActivityForResult(createCameraIntent(), REQUEST_CHOOSE_PHOTO_FROM_CAMERA);
                        } catch (ActivityNotFoundException e) {
                            showToast("打开设备出错！");
                        }
                        break;
                    case 1:
                        Crop.pickImage(SettingActivity.this);
                        break;
                    default:
                        break;
                }

            }
        }).setNegativeButton("返回", null).show();
    }

    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraOutFile));
        return intent;
    }

    private void beginCrop(Uri source) {
        // Each crop gets a new cache file; asSquare fixes a 1:1 ratio, and the result comes back
        // under Crop.REQUEST_CROP.
        mCameraCropUri = Uri.fromFile(CommonFileUtils.generateExternalImageCacheFileName(this, "_img_crop_", ".jpg"));
        Crop.of(source, mCameraCropUri).asSquare().start(this);
    }

    private void asyncPutObjectWithMD5Verify(final File file) {
        // Without an OSS client, no upload is attempted and only a toast is shown.
        if (mOssHelper.getOss() == null) {
            showToast("上传控件初始化失败，请稍后再试！");
        } else {
            oss = mOssHelper.getOss();
            // The object key is the stored prefix, a slash and the file name: prefix "avatar" and
            // file a.jpg give "avatar/a.jpg". onSuccess rebuilds the same string to send to the
            // server.
            PutObjectRequest put = new PutObjectRequest(PrefUtils.getString(BaseApplication.getInstance(),
                    "oss_bucket_name"), PrefUtils.getString(BaseApplication.getInstance(),
                    "oss_start_with") + "/" + file.getName(), file.getAbsolutePath());
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Logger.d("currentSize: " + currentSize + " totalSize: " + totalSize);
                    // Progress is shown in KiB: a totalSize of 2,500,000 bytes gives a max of
                    // 2441. Once currentSize reaches totalSize, the dialog is closed.
                    if (currentSize >= totalSize) {
                        mProgressDialog.dismiss();
                    } else {
                        mProgressDialog.setProgress((int) (currentSize / 1024));
                        mProgressDialog.setMax((int) (totalSize / 1024));
                    }
                }
            });
            mOSSTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.d("UploadSuccess");
                    Logger.d(result.getETag());
                    Logger.d(result.getRequestId());
                    // The key is passed through mHandler as what 0, so netSetPortraitPath runs on
                    // the main thread.
                    String startWith = PrefUtils.getString(BaseApplication.getInstance(),
                            "oss_start_with") + "/";
                    String path = startWith + file.getName();
                    Message msg = mHandler.obtainMessage();
                    msg.obj = path;
                    msg.what = 0;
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
                    // Either exception may be null: clientExcepion covers local or network errors,
                    // and serviceException an error reply from the OSS service.
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        Logger.e("ErrorCode" + serviceException.getErrorCode());
                        Logger.e("RequestId" + serviceException.getRequestId());
                        Logger.e("HostId" + serviceException.getHostId());
                        Logger.e("RawMessage" + serviceException.getRawMessage());
                    }
                }
            });
        }
    }

    /**
     * 设置头像地址
     */
    private void netSetPortraitPath(final String portraitPath) {
        RequestParams params = new RequestParams();
        params.put("portraitPath", portraitPath);
        httpPost(BizInterface.SET_PORTRAIT_PATH, params,
                new RequestCallBack<Empty>(this, new TypeToken<BaseResponse<Empty>>() {
                }.getType()) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        // Only a response whose success field is the string "true" updates the
                        // portrait, shown from the local crop file, and the stored path; any other
                        // reply changes nothing here.
                        if ("true".equals(getResponse().getSuccess())) {
                            showToast("修改成功");
                            iv_head_portrait.setImageURI(mCameraCropUri);
                            LoginHelper.addPortraitPath(portraitPath);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
