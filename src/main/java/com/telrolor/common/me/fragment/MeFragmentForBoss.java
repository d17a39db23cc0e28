/*
 * Shows the signed-in user's profile page: avatar, account id and name, collection count, and
 * entries for clearing the cache, changing password or phone, about, and logging out. When the
 * view is created it shows the stored avatar and the cached profile, then asks the server for
 * fresh profile data and caches the reply. Tapping the avatar starts a chain that runs through
 * onActivityResult: a camera capture or gallery pick, then a square crop into mCameraCropUri, then
 * an OSS upload behind a progress dialog. When the upload succeeds, the object key is posted
 * through mHandler to netSetPortraitPath, which saves it on the server and updates the shown
 * image. A successful phone or password change clears the login info and returns to the login
 * screen.
 */
package com.telrolor.common.me.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.me.MyInfoResponse;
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
import com.telrolor.R;
import com.telrolor.common.login.LoginActivity;
import com.telrolor.common.me.AboutActivity;
import com.telrolor.common.me.ChangePasswordActivity;
import com.telrolor.common.me.ChangePhoneActivity;
import com.telrolor.common.me.MyCollectionActivity;

import java.io.File;

import org.xutils.http.RequestParams;

/**
 * Registers itself as the one click listener for every tappable view found in initView, and
 * onClick tells them apart by view id.
 */
public class MeFragmentForBoss extends BaseFragment implements View.OnClickListener{

    public static final int RESULT_UPDATE = 16;
    public static final int RESULT_EXIT = 32;
    @Nullable
    private View mRootView;

    private SYNCCircleImageView iv_head_portrait;
    private TextView tv_name;
    private ImageView iv_gender;
    private TextView tv_zodiac;
    private TextView tv_id;

    private BeautifulIconItemView beautifulIconItemView_collection;
    private BeautifulIconItemView beautifuliconitemview_clear_cache;
    private BeautifulIconItemView beautifuliconitemview_modify_pwd;
    private BeautifulIconItemView beautifuliconitemview_modify_mobile_num;
    private BeautifulIconItemView beautifuliconitemview_about;

    /**
     * Request codes for startActivityForResult. They must differ from the Crop library's request
     * codes, because a single switch in onActivityResult dispatches on all of them.
     */
    private static final int REQUEST_CHOOSE_PHOTO_FROM_CAMERA = 0;
    private static final int REQUEST_CHANGE_PHONE = 1;
    private static final int REQUEST_CHANGE_PASSWORD = 2;
    private static final int REQUEST_CHANGE_BIND_INFO = 3;

    /**
     * File the camera app writes the photo into. It is set just before the camera launches and is
     * carried through saved state by CameraManager in onSaveInstanceState and onCreate.
     */
    private File mCameraOutFile;

    /**
     * Destination of the crop step, created anew in beginCrop. It is read on REQUEST_CROP to find
     * the file to upload, and again after the server accepts the new portrait to show it.
     */
    private Uri mCameraCropUri;

    private LinearLayout linearLayoutExit;

    private OSSHelper mOssHelper;

    private ProgressDialog mProgressDialog;

    /**
     * Builds the single upload dialog once, and every upload reuses it. Max starts at 100, but the
     * progress callback replaces it with the total size in KiB, so progress and max share a unit.
     * Because the dialog cannot be cancelled with the back key, its Cancel button is the only way
     * to close it early, and that button also cancels the stored OSS task.
     */
    private void setProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIcon(R.mipmap.ic_launcher);
        mProgressDialog.setTitle(BaseApplication.getInstance().getResources().getString(R.string.uploading));
        mProgressDialog.setMessage(BaseApplication.getInstance().getResources().getString(R.string.please_waiting));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        //取消上传
        mProgressDialog.setButton(BaseApplication.getInstance().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // mOSSTask stays null until the first upload has been started, so Cancel before
                // any upload only closes the dialog.
                if (mOSSTask!=null){
                    mOSSTask.cancel();
                }
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Puts the position and lazy-load flag into the argument bundle under the fixed keys "index"
     * and "intent_boolean_lazyLoad".
     */
    public static MeFragmentForBoss newInstance(int position, boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        MeFragmentForBoss fragment = new MeFragmentForBoss();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here, before any result can be delivered, lets onActivityResult find the photo
        // even if the fragment was recreated while the camera app was open.
        mCameraOutFile = CameraManager.restoreOutFile(savedInstanceState);
        // The helper gets the application context, not the activity, so it does not keep the
        // activity alive.
        mOssHelper = new OSSHelper(getActivity().getApplicationContext());
        // The dialog is built in onCreate so it exists before any upload can begin.
        setProgressDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CameraManager.saveOutFile(outState, mCameraOutFile);
    }

    private void init() {
        // ImageLoaderUtil turns the path stored under "portrait_path" into a full server URL, so
        // the last known avatar appears without waiting for the network.
        iv_head_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(PrefUtils.getString(BaseApplication.getInstance(), "portrait_path")));
        getMyInfo();
    }

    /**
     * Cache first, then network: cached id and name are shown at once, and the server reply
     * overwrites them and replaces the cache. Only the server path sets the collection count.
     */
    private void getMyInfo() {

        //加载缓存
        loadCacheIfExist();

        BaseApplication.getInstance().getResources().getString(com.sxw.common.R.string.my_collection_count);
        // The request sends the role type from Constants as the "catagory" query parameter.
        final RequestParams params = new RequestParams(BizInterface.GET_MY_INFO);
        params.addQueryStringParameter("catagory", Constants.ROLE_TYPE);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                MyInfoResponse myInfoResponse = JSON.parseObject(result, MyInfoResponse.class);
                //缓存数据
                CacheUtils.saveHomeMyInfo(getActivity(), result);
                tv_id.setText(myInfoResponse.getMyInfo().getAccountId());
                tv_name.setText(myInfoResponse.getMyInfo().getAccountName());
                //收藏
                String collectionCount = myInfoResponse.getMyInfo().getCollectionTotal();
                // An empty or null count leaves the collection item showing whatever it showed
                // before.
                if (!TextUtils.isEmpty(collectionCount)) {
                    beautifulIconItemView_collection.setContent(collectionCount);
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                //加载缓存
                loadCacheIfExist();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Returns quietly when no cached response exists. Only id and name are restored from the
     * cache, not the collection count.
     */
    private void loadCacheIfExist() {
        MyInfoResponse myInfoResponse = CacheUtils.getHomeMyInfo(getActivity());
        if (myInfoResponse != null) {
            tv_id.setText(myInfoResponse.getMyInfo().getAccountId());
            tv_name.setText(myInfoResponse.getMyInfo().getAccountName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout parameters are ignored; the
        // fragment's container attaches the returned view.
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me_for_boss, null);
        // initView must run before init, because init and the network callbacks write into the
        // views it looks up.
        initView(mRootView);
        init();
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        // Clearing the cache acts at once with no confirmation. The password and phone screens are
        // started for a result so that their success can force a new login in onActivityResult.
        if (v.getId() == R.id.ll_collect) {
            startActivity(new Intent(getActivity(), MyCollectionActivity.class));
        } else if (v.getId() == R.id.beautifuliconitemview_clear_cache) {
            CacheUtils.clearCache(getActivity());
            showToast(BaseApplication.getInstance().getResources().getString(R.string.clear_successfully));
        } else if (v.getId() == R.id.beautifuliconitemview_modify_pwd) {
            startActivityForResult(new Intent(getActivity(), ChangePasswordActivity.class), REQUEST_CHANGE_PASSWORD);
        } else if (v.getId() == R.id.beautifuliconitemview_modify_mobile_num) {
            startActivityForResult(new Intent(getActivity(), ChangePhoneActivity.class), REQUEST_CHANGE_PHONE);
        } else if (v.getId() == R.id.beautifuliconitemview_about) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (v.getId() == R.id.ll_exit) {
            clickExit();
        } else if (v.getId() == R.id.iv_head_portrait) {
            this.showImagePickDialog();
        }
    }

    /**
     * Only the avatar, the five menu items and the exit row get click listeners; the name, gender,
     * zodiac and id views are display-only.
     */
    private void initView(View mRootView) {
        iv_head_portrait = (SYNCCircleImageView) mRootView.findViewById(R.id.iv_head_portrait);
        iv_head_portrait.setOnClickListener(this);
        tv_name = (TextView) mRootView.findViewById(R.id.tv_name);
        iv_gender = (ImageView) mRootView.findViewById(R.id.iv_gender);
        tv_zodiac = (TextView) mRootView.findViewById(R.id.tv_zodiac);
        tv_id = (TextView) mRootView.findViewById(R.id.tv_id);
        beautifulIconItemView_collection = (BeautifulIconItemView) mRootView.findViewById(R.id.ll_collect);
        beautifulIconItemView_collection.setOnClickListener(this);
        beautifuliconitemview_clear_cache = (BeautifulIconItemView) mRootView.findViewById(R.id.beautifuliconitemview_clear_cache);
        beautifuliconitemview_clear_cache.setOnClickListener(this);
        beautifuliconitemview_modify_pwd = (BeautifulIconItemView) mRootView.findViewById(R.id.beautifuliconitemview_modify_pwd);
        beautifuliconitemview_modify_pwd.setOnClickListener(this);
        beautifuliconitemview_modify_mobile_num = (BeautifulIconItemView) mRootView.findViewById(R.id.beautifuliconitemview_modify_mobile_num);
        beautifuliconitemview_modify_mobile_num.setOnClickListener(this);
        beautifuliconitemview_about = (BeautifulIconItemView) mRootView.findViewById(R.id.beautifuliconitemview_about);
        beautifuliconitemview_about.setOnClickListener(this);
        linearLayoutExit = (LinearLayout) mRootView.findViewById(R.id.ll_exit);
        linearLayoutExit.setOnClickListener(this);
    }

    /**
     * Logs out only from the positive button. The negative button's listener does nothing, so that
     * choice just closes the dialog.
     */
    void clickExit() {
        new AlertDialog.Builder(getActivity())
                .setTitle(BaseApplication.getInstance().getResources().getString(R.string.sure_to_exit))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(BaseApplication.getInstance().getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Login info is cleared first. startActivity still works after finish()
                        // because finish only schedules the activity to close.
                        LoginHelper.clearLoginInfo();
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                })
                .setNegativeButton(BaseApplication.getInstance().getResources().getString(R.string.back), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Item 0 goes to the camera and item 1 to the gallery. Both end in onActivityResult: the
     * camera under REQUEST_CHOOSE_PHOTO_FROM_CAMERA, the gallery under Crop.REQUEST_PICK.
     */
    public void showImagePickDialog() {
        String title = "获取图片方式";
        String[] choices = new String[]{"拍照", "从手机中选择"};
        new AlertDialog.Builder(getActivity()).setTitle(title).setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0: {
                        // The camera is launched only from granted(). If the permission is
                        // refused, notGranted does nothing and the flow just stops.
                        grantPermission(Manifest.permission.CAMERA, new OnGrantPermissionExtendListener() {
                            @Override
                            public void notGranted() {

                            }

                            @Override
                            public void granted() {
                                // A fresh file is generated for each capture and kept in the field
                                // before launch, because onActivityResult finds the photo through
                                // this field, not through the result intent.
                                mCameraOutFile = CommonFileUtils.generateExternalImageCacheFileName(getActivity(), "_img_", ".jpg");
                                // 需要访问摄像头权限
                                try {
                                    CameraManager.goCamera(getActivity(), MeFragmentForBoss.this, REQUEST_CHOOSE_PHOTO_FROM_CAMERA, mCameraOutFile);
                                } catch (ActivityNotFoundException e) {
                                    showToast(BaseApplication.getInstance().getResources().getString(R.string.open_device_err));
                                }
                            }
                        });
                        break;
                    }
                    case 1: {
                        // The Crop library opens the picker and delivers the choice back to this
                        // fragment under Crop.REQUEST_PICK.
                        Crop.pickImage(getActivity(), MeFragmentForBoss.this);
                        break;
                    }
                }
            }
        }).setNegativeButton(BaseApplication.getInstance().getResources().getString(R.string.back), null).show();
    }

    /**
     * 修改头像
     *
     * @param portraitPath 头像地址
     */
    private void netSetPortraitPath(final String portraitPath) {
        final RequestParams params = new RequestParams(BizInterface.SET_PORTRAIT_PATH);
        params.addQueryStringParameter("portraitPath", portraitPath);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                showToast(BaseApplication.getInstance().getResources().getString(R.string.modified_successfully));
                //设置头像
                iv_head_portrait.setImageURI(mCameraCropUri);
                LoginHelper.addPortraitPath(portraitPath);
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
     * 开始裁剪
     * @param source 待裁剪图片
     */
    private void beginCrop(Uri source) {
        // Each crop writes to a new file, and mCameraCropUri is overwritten, so the latest crop is
        // the one uploaded. asSquare forces a 1:1 result, which comes back as Crop.REQUEST_CROP.
        mCameraCropUri = Uri.fromFile(CommonFileUtils.generateExternalImageCacheFileName(getActivity(),"_img_crop_",".jpg"));
        Crop.of(source, mCameraCropUri).asSquare().start(getActivity(), this);
    }

    private OSSAsyncTask mOSSTask;
    private OSS oss;
    /**
     * Bound to the looper of the thread that constructs the fragment, so work sent here from the
     * upload callbacks runs on that thread. Message what 0 carries the uploaded object key in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    String headPortraitUrl = (String) msg.obj;
                    //调用接口，保存图片路径头像
                    netSetPortraitPath(headPortraitUrl);

                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Uploads the file to the bucket named by the "oss_bucket_name" preference, under the key
     * formed by the "oss_start_with" prefix, a slash and the file name. For example, prefix
     * "avatar" and file "a.jpg" give "avatar/a.jpg". The same key is rebuilt in onSuccess and sent
     * to the server.
     */
    private void asyncPutObjectWithMD5Verify(final File file) {

        // If the helper could not create a client, the upload is skipped: no dialog is shown and
        // mOSSTask is left unchanged.
        if (mOssHelper.getOss() == null) {
            showToast(BaseApplication.getInstance().getResources().getString(R.string.failed_to_initialize));
        } else {
            oss = mOssHelper.getOss();
            // 创建上传请求
            final PutObjectRequest put = new PutObjectRequest(PrefUtils.getString(getActivity(), "oss_bucket_name"), PrefUtils.getString(getActivity(), "oss_start_with") + "/" + file.getName(), file.getAbsolutePath());
            // 设置上传过程回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                    Logger.d("currentSize: " + currentSize + " totalSize: " + totalSize);
                    // When currentSize reaches totalSize, including a zero-byte file where both
                    // are 0, the dialog closes here rather than in onSuccess.
                    if (currentSize >= totalSize) //如果已经上传完毕
                    {
                        mProgressDialog.dismiss();
                    } else {
                        // Sizes are divided into KiB before the int cast so that large files fit
                        // the dialog's int range. For example, 300,000 of 1,200,000 bytes shows
                        // 292 of 1171.
                        mProgressDialog.setProgress((int) (currentSize / 1024));
                        mProgressDialog.setMax((int) (totalSize / 1024));
                    }
                }
            });
            // The dialog is shown before the request starts, so progress callbacks always have a
            // visible dialog to update.
            mProgressDialog.show();
            // asyncPutObject returns at once; the outcome arrives later in exactly one of the two
            // callbacks below.
            OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.d("UploadSuccess");
                    Logger.d(result.getETag());
                    Logger.d(result.getRequestId());
                    //成功之后把结果路径交给 handler 保存头像
                    String headPortraitUrl = PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/";
                    headPortraitUrl += file.getName();
                    Message msg = mHandler.obtainMessage();
                    msg.obj = headPortraitUrl;
                    msg.what = 0;
                    // The key goes through mHandler so that netSetPortraitPath, which updates
                    // views after the request, is started on the handler's thread.
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The dialog is closed and the user told, so the upload can be started again.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            showToast(BaseApplication.getInstance().getResources().getString(R.string.upload_failed));
                        }
                    });
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    // Client and service exceptions are checked separately because either one may
                    // be null.
                    if (serviceException != null) {
                        // 服务异常
                        Logger.e("ErrorCode" + serviceException.getErrorCode());
                        Logger.e("RequestId" + serviceException.getRequestId());
                        Logger.e("HostId" + serviceException.getHostId());
                        Logger.e("RawMessage" + serviceException.getRawMessage());
                    }
                }
            });
            mOSSTask = task;
            // The task is kept in mOSSTask so the progress dialog's cancel button can reach it.
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request, so backing out of the
        // camera, picker or cropper leaves the current avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // mCameraOutFile was assigned just before the camera launched; if the fragment is
                // recreated in between it is restored from the saved state.
                case REQUEST_CHOOSE_PHOTO_FROM_CAMERA: {
                    // Camera photos go through the same crop step as gallery picks.
                    beginCrop(Uri.fromFile(mCameraOutFile));
                    break;
                }
                //相册
                case Crop.REQUEST_PICK: {
                    // The picker returns the chosen image's URI as the data of the result intent.
                    beginCrop(data.getData());
                    break;
                }
                case Crop.REQUEST_CROP: {
                    // The cropped URI is turned back into an absolute file path because the upload
                    // request takes a file path.
                    asyncPutObjectWithMD5Verify(new File(UriConvertUtil.getImageAbsolutePath(getActivity(), mCameraCropUri)));
                    break;
                }
                //更换手机号成功
                case REQUEST_CHANGE_PHONE: {
                    // A changed phone number ends the session: login info is cleared and the user
                    // has to sign in again.
                    LoginHelper.clearLoginInfo();
                    getActivity().finish();
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                //更改密码成功
                case REQUEST_CHANGE_PASSWORD: {
                    //退出登录
                    LoginHelper.clearLoginInfo();
                    getActivity().finish();
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                case REQUEST_CHANGE_BIND_INFO: {
                    // Uses the same logout path as a phone or password change.
                    LoginHelper.clearLoginInfo();
                    getActivity().finish();
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }


            }
        }
    }
}
