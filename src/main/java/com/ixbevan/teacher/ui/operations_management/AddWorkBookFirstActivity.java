/*
 * Runs the first page of creating or editing a guide. The teacher names it, picks a subject and
 * one or more classes of one grade, can add a micro course video, and then adds pictures by camera
 * or album. Start-up loads the subjects, then the classes of the first subject; choosing a draft
 * loads the subjects again, then the draft, then its subject's classes with the draft's classes
 * checked. Pictures go to OSS one at a time, with mHandler driving the sequence through
 * mNowUpImage and mSelectImagePaths and collecting object keys in mReqAddWorkResource. After the
 * last upload the guide is created on the server and the second page opens with the response. The
 * left title button saves a draft, creates the guide or just leaves, depending on from_draft and
 * the name.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.imageselector.activity.ImageSelectorActivty;
import com.zenmevan.imageselector.bean.SelectorParamContext;
import com.zenmevan.manager.CameraManager;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.CommonFileUtils;
import com.zenmevan.util.ImageUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UriConvertUtil;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.Class;
import com.ixbevan.teacher.entity.Classes;
import com.ixbevan.teacher.entity.ClassesResponse;
import com.ixbevan.teacher.entity.CreatePreviewResponse;
import com.ixbevan.teacher.entity.OnePreviewInfoResponse;
import com.ixbevan.teacher.entity.PreviewResource;
import com.ixbevan.teacher.entity.Subject;
import com.ixbevan.teacher.entity.SubjectsResponse;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 创建/编辑导学指南第一页
 */
public class AddWorkBookFirstActivity extends BaseActionBarActivity {

    /**
     * The inflated layout that ButterKnife binds the annotated view fields from.
     */
    private View mRootView;

    /**
     * OSS client taken from mOssHelper at each upload, and only when the helper has one.
     */
    private OSS oss;
    private ProgressDialog mProgressDialog;
    /**
     * File the camera writes the photo to. It is kept across a state save so the result can still
     * find it, and it is then downscaled in place and uploaded.
     */
    private File mCameraOutFile;
    private Uri mCameraCropUri;
    private OSSAsyncTask mOSSTask;
    /**
     * 图片路径
     */
    private ArrayList<String> mSelectImagePaths;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each one
     * must be distinct.
     */
    private static final int REQUEST_CHOOSE_PHOTO_FROM_CAMERA = 0;
    private static final int REQUEST_CHOOSE_PHOTO_FROM_ALBUM = 1;
    private static final int REQUEST_CHOOSE_PHOTO_FROM_CHOOSE_VIDEO = 2;
    private static final int REQUEST_FROM_CHOOSE_DRAFT = 3;
    /**
     * Built only from a loaded draft that already has resources, and handed to the second page
     * when that draft is continued; otherwise it stays null.
     */
    private CreatePreviewResponse createPreviewResponses;

    /**
     * Index into mSelectImagePaths of the picture being uploaded. It is advanced on each success
     * and reset to 0 after a failed upload or a failed create.
     */
    private int mNowUpImage = 0;
    /**
     * Object keys of the uploaded pictures in upload order, sent as JSON in the resources
     * parameter. A key is added before its upload finishes, and the whole list is cleared on a
     * failure.
     */
    private List<String> mReqAddWorkResource;
    /**
     * Subject names in the same order as mSubjects, so a spinner position or an index j picks the
     * matching Subject.
     */
    private List<String> mSubjectShow;
    private List<Subject> mSubjects;
    /**
     * Classes of the current subject shown in the grid. Each item's checked flag, set by
     * GridClassAdapter, is the selection that every submit path reads. The list starts empty, so
     * checks made before the class list arrives find no class.
     */
    private List<Class> mClasses;
    /**
     * Subject sent with the requests. It is set to the first subject on load and changes when the
     * spinner or a draft picks another one.
     */
    private String mReqSubjectName;
    private String mReqSubjectId;

    private OSSHelper mOssHelper;
    private String mAssignmentId;
    /**
     * Set from ChooseVideoActivity's result or from a draft; create and update send it as
     * microCourseSectionId.
     */
    private String mReqMicroCourseSectionId;
    private String mReqMicroCourseSectionName;
    private GridClassAdapter mGridClassAdapter;
    private View mDialogView;
    /**
     * Exit confirmation dialog, built once in initContentView. clickMyLeftView sets new button
     * listeners each time it shows the dialog.
     */
    private Dialog mDialog;
    private TextView positiveButton;
    private TextView message;
    private TextView negativeButton;
    private List<PreviewResource> previewResources;
    /**
     * Classes saved in the loaded draft. netGetOneTeacherAllClassesForDraft checks each grid item
     * whose name matches one of these, so this list must be set before that request returns.
     */
    private List<Classes> choosedClasses;
    /**
     * 上传图片时是否还需显示加载框
     */
    private boolean mIsShowLoading = true;
    /**
     * 全局加载网络时Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 ends a batch and 1 uploads the picture at mNowUpImage. What 2 comes with
            // every progress callback but shows the loading box only the first time, because
            // mIsShowLoading then stays false until a failure or a create error sets it back.
            switch (msg.what) {
                case 0:
                    // 图片上传完毕，创建导学指南
                    netCreateAssignment();
                    break;
                case 1:
                    // 上传下一张相册图片
                    asyncPutObjectWithMD5Verify(new File(mSelectImagePaths.get(mNowUpImage)));
                    break;
                case 2:
                    // 上传中显示加载框
                    if (mIsShowLoading) {
                        showLoading();
                        mIsShowLoading = false;
                    }
                    break;
            }
        }
    };
    /**
     * Used as an extra key; the string stored under it is read into from_draft.
     */
    public static final String ARG_FROM_DRAFT = "false";
    public static final String ARG_VIDEO_ID = "arg_video_id";
    public static final String ARG_VIDEO_NAME = "arg_video_name";
    public static final String ARG_PREVIEW_ID = "preview_id";
    /**
     * Id of the draft being edited. It comes from the draft screen's result and is sent to
     * GET_ONE_PREVIEW_INFO and UPDATE_PREVIEW.
     */
    private String preview_id;
    /**
     * Starts empty, so a new guide takes the non-draft branch of clickMyLeftView until a draft
     * result sets it.
     */
    private String from_draft = "";
    /**
     * The view fields are filled by the generated binder in setMyContentView and cleared by its
     * unbind. They are package-private so the binder can assign them.
     */
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.gv_class)
    GridView gv_class;
    @Bind(R.id.csp_subject)
    NiceSpinnerBlack mSpinner;
    @Bind(R.id.ll_select_camera)
    LinearLayout select_picture;
    @Bind(R.id.bt_submit)
    Button next;
    @Bind(R.id.tv_video_name)
    TextView select_video;


    /**
     * Checks the selection before opening the camera. The checked classes are gathered from
     * mClasses in grid order, and every adjacent pair must share a grade. At least one class is
     * needed, and the name must not be empty. Once permission is granted, a new cache file is made
     * for the camera to write to, and the photo comes back as REQUEST_CHOOSE_PHOTO_FROM_CAMERA.
     */
    @OnClick(R.id.ll_select_camera)
    void clickCamera() {
        final List<Classes> reqAddWorkClasses = new ArrayList<>();
        for (Class clas : mClasses) {
            if (clas.isChecked()) {
                Classes addWorkClass = new Classes();
                addWorkClass.setBaseClassName(clas.getClassname());
                addWorkClass.setBaseClassId(clas.getId());
                reqAddWorkClasses.add(addWorkClass);
            }
        }

        // Comparing only neighbours is enough, because if each pair matches then all classes share
        // one grade. For example, with grade parts A, A, B the loop passes the first pair, stops
        // at the second and names those two classes.
        if (reqAddWorkClasses.size() > 1) {
            for (int i = 1; i < reqAddWorkClasses.size(); i++) {
                // Adjacent checked classes must be of the same grade (see gradeOf).
                String classNo1 = gradeOf(reqAddWorkClasses.get(i - 1).getBaseClassName());
                String classNo2 = gradeOf(reqAddWorkClasses.get(i).getBaseClassName());
                if (!classNo1.equals(classNo2)) {
                    showToast(reqAddWorkClasses.get(i - 1).getBaseClassName() + "和" + reqAddWorkClasses.get(i).getBaseClassName() + getResources().getString(R.string.not_same_grade));
                    return;
                }
            }
        }
        // Reached with no class, one class, or several of the same grade. An empty selection is
        // reported before a missing name.
        if (reqAddWorkClasses.size() < 1) {
            showToast(getResources().getString(R.string.at_least_one_class));
        } else if (TextUtils.isEmpty(et_name.getText().toString())) {
            showToast(getResources().getString(R.string.input_homework_name));
        } else {
            grantPermission(Manifest.permission.CAMERA, new BaseActivity.OnGrantPermissionExtendListener() {
                // When permission is refused nothing happens and no message is shown.
                @Override
                public void notGranted() {
                }

                @Override
                public void granted() {
                    // A fresh file for each shot. onSaveInstanceState keeps its path in case the
                    // activity is recreated while the camera is open.
                    mCameraOutFile = CommonFileUtils.generateExternalImageCacheFileName(AddWorkBookFirstActivity.this, "_img_", ".jpg");
                    try {
                        CameraManager.goCamera(AddWorkBookFirstActivity.this, REQUEST_CHOOSE_PHOTO_FROM_CAMERA, mCameraOutFile);
                    } catch (ActivityNotFoundException e) {
                        showToast(getResources().getString(R.string.open_device_err));
                    }
                }
            });
        }
    }

    /**
     * Runs the same checks as clickCamera, in the same order. When they pass, the image selector
     * opens without a permission request, and its choice comes back as
     * REQUEST_CHOOSE_PHOTO_FROM_ALBUM.
     */
    @OnClick(R.id.ll_select_photo)
    void clickPhoto() {
        final List<Classes> reqAddWorkClasses = new ArrayList<>();
        for (Class clas : mClasses) {
            if (clas.isChecked()) {
                Classes addWorkClass = new Classes();
                addWorkClass.setBaseClassName(clas.getClassname());
                addWorkClass.setBaseClassId(clas.getId());
                reqAddWorkClasses.add(addWorkClass);
            }
        }

        if (reqAddWorkClasses.size() > 1) {
            for (int i = 1; i < reqAddWorkClasses.size(); i++) {
                String classNo1 = gradeOf(reqAddWorkClasses.get(i - 1).getBaseClassName());
                String classNo2 = gradeOf(reqAddWorkClasses.get(i).getBaseClassName());
                if (!classNo1.equals(classNo2)) {
                    showToast(reqAddWorkClasses.get(i - 1).getBaseClassName() + "和" + reqAddWorkClasses.get(i).getBaseClassName() + getResources().getString(R.string.not_same_grade));
                    return;
                }
            }
        }
        if (reqAddWorkClasses.size() < 1) {
            showToast(getResources().getString(R.string.at_least_one_class));
        } else if (TextUtils.isEmpty(et_name.getText().toString())) {
            showToast(getResources().getString(R.string.input_homework_name));
        } else {
            // 选择相册
            Intent intent = new Intent(AddWorkBookFirstActivity.this, ImageSelectorActivty.class);
            startActivityForResult(intent, REQUEST_CHOOSE_PHOTO_FROM_ALBUM);
        }
    }

    /**
     * The grade part of a class name: its first 6 characters, which the not_same_grade message
     * treats as the same grade; a shorter name is compared whole.
     */
    private static String gradeOf(String className) {
        // For example, "ABCDEFGH" gives "ABCDEF", and "ABC" stays "ABC".
        return className.substring(0, Math.min(6, className.length()));
    }

    @OnClick(R.id.ll_select_video)
    void click_ll_select_video() {
        // The micro courses are those of the first checked class's grade, so a class must be
        // checked first.
        String classId = null;
        for (Class clas : mClasses) {
            if (clas.isChecked()) {
                classId = clas.getId();
                break;
            }
        }
        if (classId == null) {
            showToast(getResources().getString(R.string.at_least_one_class));
            return;
        }
        // course_id is the current subject, so the video list follows the spinner. The result
        // brings the section id and name back under ARG_VIDEO_ID and ARG_VIDEO_NAME.
        Intent intent = new Intent(AddWorkBookFirstActivity.this, ChooseVideoActivity.class);
        intent.putExtra("course_id", mReqSubjectId);
        intent.putExtra("class_id", classId);
        startActivityForResult(intent, REQUEST_CHOOSE_PHOTO_FROM_CHOOSE_VIDEO);
    }

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_add_workbook_first, null);
        // Binds the annotated view fields and click handlers to the inflated root before the root
        // is handed to the base class.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initParam() {
        super.initParam();
        mReqAddWorkResource = new ArrayList<>();
        mSelectImagePaths = new ArrayList<>();
        // The lists start empty, so the submit checks find no classes until the class request
        // returns.
        mClasses = new ArrayList<>();
        // The helper is created once. Each upload asks it for an OSS client and stops with a
        // message if there is none.
        mOssHelper = new OSSHelper(getApplicationContext());
    }

    /**
     * 点击标题右侧
     */
    @Override
    public void clickMyRightTextView() {
        super.clickMyRightTextView();
        // Opens the recent draft list for the current subject. The chosen draft comes back as
        // REQUEST_FROM_CHOOSE_DRAFT with its preview id.
        Intent intent = new Intent();
        intent.setClass(AddWorkBookFirstActivity.this, RecentDraftActivity.class);
        intent.putExtra("course_id", mReqSubjectId);
        startActivityForResult(intent, REQUEST_FROM_CHOOSE_DRAFT);
    }

    /**
     * 点击标题左侧
     */
    @Override
    public void clickMyLeftView() {
        // The checked classes are gathered once, when the title button is pressed. The dialog
        // buttons use this snapshot, not the grid state at the moment they are tapped.
        final List<Classes> reqAddWorkClasses = new ArrayList<>();
        for (Class clas : mClasses) {
            if (clas.isChecked()) {
                Classes addWorkClass = new Classes();
                addWorkClass.setBaseClassName(clas.getClassname());
                addWorkClass.setBaseClassId(clas.getId());
                reqAddWorkClasses.add(addWorkClass);
            }
        }
        // A draft is saved with updatePreview; a new guide with a name is created with
        // netCreateAssignmentOnExit. A new guide with no name exits at once and stores "goto"=1.
        if (from_draft.equals("true")) {
            mDialog.show();
            // Listeners are replaced on each press, so the dialog always acts on the latest
            // snapshot. The negative button leaves without saving.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    finish();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A name and at least one class are needed to save. Otherwise the dialog
                    // closes with a message and the screen stays.
                    if (!TextUtils.isEmpty(et_name.getText())) {
                        if (reqAddWorkClasses.size() > 0) {
                            // updatePreview finishes once the draft is saved; on failure the
                            // screen stays with its changes.
                            updatePreview();
                            // The dialog closes at once, before the save result arrives;
                            // updatePreview dismisses it again on success.
                            mDialog.dismiss();
                        } else {
                            showToast(getResources().getString(R.string.class_no_blank));
                            mDialog.dismiss();
                        }
                    } else {
                        showToast(getResources().getString(R.string.guide_name_no_blank));
                        mDialog.dismiss();
                    }
                }
            });
        } else {
            // With a name the user is asked first; without one the activity leaves at once.
            if (!TextUtils.isEmpty(et_name.getText())) {
                mDialog.show();
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        finish();
                    }
                });
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(et_name.getText())) {
                            if (reqAddWorkClasses.size() > 0) {
                                // Creates the guide with whatever pictures have been uploaded so
                                // far, possibly none, and leaves on success.
                                netCreateAssignmentOnExit();
                                mDialog.dismiss();
                            } else {
                                showToast(getResources().getString(R.string.class_no_blank));
                                mDialog.dismiss();
                            }
                        } else {
                            showToast(getResources().getString(R.string.guide_name_no_blank));
                            mDialog.dismiss();
                        }

                    }
                });
            } else {
                PrefUtils.putInt(this, "goto", 1);
                finish();
            }
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle("创建导学指南");
        setMyRightTextView("草稿");
        // The exit dialog is built before the subjects are requested, so clickMyLeftView can show
        // it. The subject request then chains to the class request.
        mDialog = new Dialog(this, R.style.loading_dialog);
        // Cancelable, so the back key just closes the dialog without acting.
        mDialog.setCancelable(true);
        mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_create_guide, null);
        mDialog.setContentView(mDialogView);
        message = (TextView) mDialogView.findViewById(R.id.tv_messgae);
        negativeButton = (TextView) mDialogView.findViewById(R.id.tv_wrong_message);
        positiveButton = (TextView) mDialogView.findViewById(R.id.tv_right_message);
        message.setText("确定要退出编辑？ \"存为草稿\"退出后将会在最近草稿中重新启用");
        // 获取所有科目
        netGetOneTeacherAllSubjects();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path across recreation. Without it, mCameraOutFile would be null
        // when the camera result arrives.
        CameraManager.saveOutFile(outState, mCameraOutFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts back the path saved above, so the camera result reads the same file.
        mCameraOutFile = CameraManager.restoreOutFile(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FROM_CHOOSE_DRAFT:
                    // 草稿
                    showToast(getString(R.string.using_draft));
                    // 获取预览id
                    preview_id = data.getStringExtra(ARG_PREVIEW_ID);
                    // A draft returns "true" here, which makes clickMyLeftView save with
                    // updatePreview instead of creating a new guide.
                    from_draft = data.getStringExtra(ARG_FROM_DRAFT);
                    // 使用草稿
                    draft();

                    break;

                case REQUEST_CHOOSE_PHOTO_FROM_CAMERA:
                    // 拍照
                    // 读取照片
                    Bitmap bitmap = BitmapFactory.decodeFile(mCameraOutFile.getAbsolutePath());
                    // 压缩照片
                    Bitmap newBitmap = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    // The full-size bitmap is freed right after scaling, since only the smaller
                    // one is saved.
                    bitmap.recycle();
                    ImageUtil.saveBitmap(newBitmap, mCameraOutFile);
                    // The photo is a batch of its own, not the rest of an earlier album batch.
                    mSelectImagePaths = new ArrayList<>();
                    // 上传照片
                    asyncPutObjectWithMD5Verify(new File(UriConvertUtil.getImageAbsolutePath(AddWorkBookFirstActivity.this, Uri.fromFile(mCameraOutFile))));
                    break;
                case REQUEST_CHOOSE_PHOTO_FROM_ALBUM:
                    // 相册
                    // 获取配置
                    SelectorParamContext paramContext = (SelectorParamContext) data.getSerializableExtra("SelectorParamContext");
                    // 获取所选图片文件
                    mSelectImagePaths = paramContext.getSelectedFile();
                    // 上传服务器
                    asyncPutObjectWithMD5Verify(new File(mSelectImagePaths.get(0)));
                    break;
                case REQUEST_CHOOSE_PHOTO_FROM_CHOOSE_VIDEO:
                    // 选择微课视频
                    showToast(getResources().getString(R.string.joined_successfully));

                    // The id is what create and update send as microCourseSectionId; the name is
                    // only shown.
                    mReqMicroCourseSectionId = data.getStringExtra(ARG_VIDEO_ID);
                    mReqMicroCourseSectionName = data.getStringExtra(ARG_VIDEO_NAME);
                    if (!TextUtils.isEmpty(mReqMicroCourseSectionName)) {
                        select_video.setText(mReqMicroCourseSectionName);
                    }
                    break;
            }
        }
    }

    // 上传图片
    private void asyncPutObjectWithMD5Verify(File file) {

        // Uploads one file to the bucket named in PrefUtils, under a key made of the stored
        // "oss_start_with" prefix, a slash and a cache name derived from the file. The completion
        // callbacks hand their work to mHandler, so the next upload, the create request and the
        // view changes all start from the main thread.
        if (mOssHelper.getOss() == null) {
            showToast(getResources().getString(R.string.failed_to_initialize));
        } else {
            oss = mOssHelper.getOss();
            // 构造上传请求
            String isTheFileName = CommonFileUtils.generateCacheName(file, "_img_");
            String resourceUrl = PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/" + isTheFileName;
            // Added before the upload succeeds. A failure clears the whole list, including keys of
            // pictures already uploaded in this batch.
            mReqAddWorkResource.add(resourceUrl);

            PutObjectRequest put = new PutObjectRequest(PrefUtils.getString(BaseApplication.getInstance(), "oss_bucket_name"),
                    PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/" + isTheFileName,
                    file.getAbsolutePath());
            //  设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Sent on every progress step; the handler shows the loading box only once per
                    // batch.
                    mHandler.sendEmptyMessage(2);
                }
            });
            mOSSTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The single camera photo also comes here, with an empty album list.
                    if (mSelectImagePaths.size() > 1 && mNowUpImage < mSelectImagePaths.size() - 1) {
                        mNowUpImage++;
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The loading box is closed and the user told; the pictures start again from
                    // the first with the next pick.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            mIsShowLoading = true;
                            mNowUpImage = 0;
                            mReqAddWorkResource.clear();
                            showToast(getResources().getString(R.string.upload_failed));
                        }
                    });
                    // Logging happens here in the callback; only the message and the state reset
                    // go through mHandler.
                    if (clientExcepion != null)
                        clientExcepion.printStackTrace();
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

    // 创建导学指南
    private void netCreateAssignment() {
        // Posts the guide with its name, subject, section, an empty state, the checked classes as
        // JSON and the uploaded keys as JSON. On success the response goes to the second page
        // along with the name and subject, and this page finishes with RESULT_OK.
        Gson gson = new Gson();
        RequestParams params = new RequestParams(BizInterface.CREATE_PREVIEW_URL);
        params.addQueryStringParameter("previewName", et_name.getText().toString());
        params.addQueryStringParameter("baseCourseId", mReqSubjectId);
        params.addQueryStringParameter("baseCourseName", mReqSubjectName);
        params.addQueryStringParameter("microCourseSectionId", mReqMicroCourseSectionId);
        params.addQueryStringParameter("state", "");
        // Classes are read again here, after the uploads, so what gets sent is the grid as it
        // stands now.
        List<Classes> reqAddWorkClasses = new ArrayList<>();
        for (Class clas : mClasses) {
            if (clas.isChecked()) {
                Classes addWorkClass = new Classes();
                addWorkClass.setBaseClassName(clas.getClassname());
                addWorkClass.setBaseClassId(clas.getId());
                reqAddWorkClasses.add(addWorkClass);
            }
        }
        // Gson turns the list into one JSON array string, and the server receives it as a single
        // parameter.
        params.addQueryStringParameter("baseClassStr", gson.toJson(reqAddWorkClasses));
        params.addQueryStringParameter("resources", gson.toJson(mReqAddWorkResource));
        HttpXUtilsManager.postHttpRequest(AddWorkBookFirstActivity.this,
                params,
                new HttpXUtilsManager.XUtils3Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        CreatePreviewResponse createPreviewResponse = JSON.parseObject(result, CreatePreviewResponse.class);
                        Intent intent = new Intent(AddWorkBookFirstActivity.this, AddWorkBookSecondActivity.class);
                        intent.putExtra("arg_preview_resource", createPreviewResponse);
                        intent.putExtra("arg_name", et_name.getText().toString());
                        intent.putExtra("arg_subject", mReqSubjectName);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        AddWorkBookFirstActivity.this.finish();
                    }

                    @Override
                    public void onError(TResult mTResult, String message) {
                        // As after a failed upload, the next pick starts again from its first
                        // picture and sends only its own.
                        mIsShowLoading = true;
                        mNowUpImage = 0;
                        mReqAddWorkResource.clear();
                        showToast(message);
                    }

                    @Override
                    public void onFinished() {
                        // The loading box shown by the first progress message is closed on success
                        // and on error alike.
                        hideLoading();
                    }
                }
        );
    }

    // 班级列表
    private void netGetOneTeacherAllClasses(String courseId) {
        // Replaces mClasses with the classes of the given subject and rebuilds the grid adapter,
        // so earlier checks are lost when the subject changes. An error leaves the old list and
        // grid as they were.
        RequestParams params = new RequestParams(BizInterface.GET_ONE_TEACHER_ALL_CLASSES_URL);
        params.addQueryStringParameter("subjectId", courseId);
        HttpXUtilsManager.postHttpRequest(AddWorkBookFirstActivity.this,
                params,
                new HttpXUtilsManager.XUtils3Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        ClassesResponse classesResponse = JSON.parseObject(result, ClassesResponse.class);
                        mClasses = classesResponse.getClasses();
                        mGridClassAdapter = new GridClassAdapter(mClasses, AddWorkBookFirstActivity.this);
                        gv_class.setAdapter(mGridClassAdapter);
                    }

                    @Override
                    public void onError(TResult mTResult, String message) {
                    }

                    @Override
                    public void onFinished() {
                        hideLoading();
                    }
                }
        );
    }

    // 科目请求
    private void netGetOneTeacherAllSubjects() {
        // Loads the teacher's subjects. If there are none, the activity closes with a message.
        // Otherwise the first subject becomes the request subject and its classes are loaded.
        RequestParams params = new RequestParams(BizInterface.GET_ONE_TEACHER_ALL_SUBJECTS_URL);
        HttpXUtilsManager.postHttpRequest(AddWorkBookFirstActivity.this,
                params,
                new HttpXUtilsManager.XUtils3Callback() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        final SubjectsResponse subjectsResponse = JSON.parseObject(result, SubjectsResponse.class);
                        mSubjects = subjectsResponse.getSubjects();
                        if (mSubjects == null) {
                            showToast("抱歉，未找到您所在班级或所教科目");
                            finish();
                        } else if (mSubjects.size() < 1) {
                            showToast("抱歉，未找到您所在班级或所教科目");
                            finish();
                        } else {
                            // 设置科目列表
                            mSubjectShow = new ArrayList<>();
                            for (Subject subject1 : mSubjects) {
                                mSubjectShow.add(subject1.getName());
                            }
                            // Defaults to the first subject before any spinner choice, matching
                            // the text shown.
                            mReqSubjectId = subjectsResponse.getSubjects().get(0).getId();
                            mReqSubjectName = subjectsResponse.getSubjects().get(0).getName();
                            mSpinner.setText(mSubjectShow.get(0));
                            mSpinner.setAdapter(new ArrayAdapter<>(AddWorkBookFirstActivity.this, R.layout.spinnper_item, mSubjectShow));
                            // Each selection reloads the classes of that subject. Positions line
                            // up with mSubjects because mSubjectShow was built from it in the same
                            // order.
                            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    mReqSubjectId = mSubjects.get(position).getId();
                                    mReqSubjectName = mSubjects.get(position).getName();
                                    // 班级请求
                                    netGetOneTeacherAllClasses(mSubjects.get(position).getId());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // The first subject's classes are loaded here; the listener handles
                            // later choices.
                            netGetOneTeacherAllClasses(mSubjects.get(0).getId());
                        }

                    }

                    @Override
                    public void onError(TResult mTResult, String message) {
                    }

                    @Override
                    public void onFinished() {
                        hideLoading();
                    }
                }
        );
    }

    /**
     * Starts the draft load chain (subjects, then the draft, then classes) and gives the next
     * button its click handler. The button runs the same grade, class and name checks as
     * clickCamera. It then starts updatePreview and, without waiting for its result, opens the
     * second page with createPreviewResponses and finishes.
     */
    private void draft() {
        // 科目请求
        netGetOneTeacherAllSubjectsForDraft();
        // This listener replaces whatever click handling next had before.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<Classes> reqAddWorkClasses = new ArrayList<>();
                for (Class clas : mClasses) {
                    if (clas.isChecked()) {
                        Classes addWorkClass = new Classes();
                        addWorkClass.setBaseClassName(clas.getClassname());
                        addWorkClass.setBaseClassId(clas.getId());
                        reqAddWorkClasses.add(addWorkClass);
                    }
                }

                if (reqAddWorkClasses.size() > 1) {
                    for (int i = 1; i < reqAddWorkClasses.size(); i++) {
                        String classNo1 = gradeOf(reqAddWorkClasses.get(i - 1).getBaseClassName());
                        String classNo2 = gradeOf(reqAddWorkClasses.get(i).getBaseClassName());
                        if (!classNo1.equals(classNo2)) {
                            showToast(reqAddWorkClasses.get(i - 1).getBaseClassName() + "和" + reqAddWorkClasses.get(i).getBaseClassName() + getResources().getString(R.string.not_same_grade));
                            return;
                        }
                    }
                }
                if (reqAddWorkClasses.size() < 1) {
                    showToast(getResources().getString(R.string.at_least_one_class));
                } else if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToast(getResources().getString(R.string.input_homework_name));
                } else {
                    updatePreview();

                    Intent intent = new Intent(AddWorkBookFirstActivity.this, AddWorkBookSecondActivity.class);
                    intent.putExtra("arg_preview_resource", createPreviewResponses);
                    intent.putExtra("arg_name", et_name.getText().toString());
                    intent.putExtra("arg_subject", mReqSubjectName);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    AddWorkBookFirstActivity.this.finish();
                }


            }
        });

    }

    // 获取导学预览信息
    private void getOnePreviewInfo() {
        // Fills the form from the saved draft: name, subject text, chosen classes and micro
        // course. The subject is matched by name in mSubjectShow to set the request subject and
        // load its classes with the draft's classes checked. When the draft already has resources,
        // the picture picker is hidden and next is shown, so the draft continues straight to the
        // second page.
        RequestParams params = new RequestParams(BizInterface.GET_ONE_PREVIEW_INFO);
        params.addQueryStringParameter("previewId", preview_id);
        HttpXUtilsManager.postHttpRequest(AddWorkBookFirstActivity.this,
                params,
                new HttpXUtilsManager.XUtils3Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {

                        OnePreviewInfoResponse previewInfoResponse = JSON.parseObject(result, OnePreviewInfoResponse.class);
                        if (previewInfoResponse != null) {
                            if (!TextUtils.isEmpty(previewInfoResponse.getName()))
                                et_name.setText(previewInfoResponse.getName());
                            if (!TextUtils.isEmpty(previewInfoResponse.getBaseCourseName()))
                                mSpinner.setText(previewInfoResponse.getBaseCourseName());
                            // Must be set before netGetOneTeacherAllClassesForDraft is called
                            // below, because its callback reads this list.
                            choosedClasses = previewInfoResponse.getClasses();
                            // Matches the draft's subject by display name, so this needs
                            // mSubjectShow, which netGetOneTeacherAllSubjectsForDraft sets before calling
                            // here.
                            for (int j = 0; j < mSubjectShow.size(); j++) {
                                if (previewInfoResponse.getBaseCourseName() != null && previewInfoResponse.getBaseCourseName().equals(mSubjectShow.get(j))) {
                                    mReqSubjectId = mSubjects.get(j).getId();
                                    mReqSubjectName = mSubjects.get(j).getName();
                                    // 班级请求
                                    netGetOneTeacherAllClassesForDraft(mSubjects.get(j).getId());
                                }

                            }
                            if (!TextUtils.isEmpty(previewInfoResponse.getMicroCourseSection().getId())) {
                                // Only the id is stored; the name replaces the video label.
                                mReqMicroCourseSectionId = previewInfoResponse.getMicroCourseSection().getId();
                                select_video.setText(previewInfoResponse.getMicroCourseSection().getName());
                            }
                            if (previewInfoResponse.getResources() != null && previewInfoResponse.getResources().size() > 0) {
                                previewResources = previewInfoResponse.getResources();
                                // The draft's id and resources are put into the same kind of
                                // object netCreateAssignment gets, so the second page receives the
                                // same shape either way.
                                createPreviewResponses = new CreatePreviewResponse();
                                createPreviewResponses.setPreviewId(previewInfoResponse.getId());
                                createPreviewResponses.setResources(previewResources);
                                select_picture.setVisibility(View.GONE);
                                next.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onError(TResult mTResult, String message) {
                    }

                    @Override
                    public void onFinished() {
                    }
                }
        );
    }

    /**
     * Same request as netCreateAssignment, but on success the activity finishes, saving the guide
     * without going to the second page; on failure the screen stays.
     */
    private void netCreateAssignmentOnExit() {
        Gson gson = new Gson();
        RequestParams params = new RequestParams(BizInterface.CREATE_PREVIEW_URL);
        params.addQueryStringParameter("previewName", et_name.getText().toString());
        params.addQueryStringParameter("baseCourseId", mReqSubjectId);
        params.addQueryStringParameter("baseCourseName", mReqSubjectName);
        params.addQueryStringParameter("microCourseSectionId", mReqMicroCourseSectionId);
        params.addQueryStringParameter("state", "");
        List<Classes> reqAddWorkClasses = new ArrayList<>();
        for (Class clas : mClasses) {
            if (clas.isChecked()) {
                Classes addWorkClass = new Classes();
                addWorkClass.setBaseClassName(clas.getClassname());
                addWorkClass.setBaseClassId(clas.getId());
                reqAddWorkClasses.add(addWorkClass);
            }
        }
        params.addQueryStringParameter("baseClassStr", gson.toJson(reqAddWorkClasses));
        // Sends the keys uploaded so far, which is an empty list when no picture was added.
        params.addQueryStringParameter("resources", gson.toJson(mReqAddWorkResource));
        HttpXUtilsManager.postHttpRequest(AddWorkBookFirstActivity.this,
                params,
                new HttpXUtilsManager.XUtils3Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        finish();
                    }

                    @Override
                    public void onError(TResult mTResult, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onFinished() {
                        hideLoading();
                    }
                }
        );
    }

    /**
     * Grid adapter with one checkbox per class. The checkbox writes straight to the item's checked
     * flag, which is the selection state the submit paths read.
     */
    private class GridClassAdapter extends AdapterBase<Class> {


        protected GridClassAdapter(List<Class> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_grid_classes, parent, false);
            }
            final CheckBox cb_class_name = (CheckBox) obtainViewFromViewHolder(convertView, R.id.cb_class_name);
            final Class item = getItem(position);

            cb_class_name.setText(item.getClassname());
            // The old listener is taken off first, so setting a reused view's state does not
            // change the item it showed before.
            cb_class_name.setOnCheckedChangeListener(null);
            // Text colour follows the checked state, white when checked and black when not, both
            // here and in the listener.
            if (item.isChecked()) {
                cb_class_name.setTextColor(Color.WHITE);
                cb_class_name.setChecked(true);
            } else {
                cb_class_name.setTextColor(Color.BLACK);
                cb_class_name.setChecked(false);
            }
            cb_class_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        cb_class_name.setTextColor(Color.WHITE);
                        item.setChecked(true);
                    } else {
                        cb_class_name.setTextColor(Color.BLACK);
                        item.setChecked(false);
                    }
                }
            });
            return convertView;
        }
    }

    // 班级列表，并勾选草稿中已选的班级
    private void netGetOneTeacherAllClassesForDraft(String courseId) {
        // Like netGetOneTeacherAllClasses, but once the list is loaded it checks each class whose
        // name equals a name in choosedClasses. Every pair is compared, so k draft classes against
        // n listed classes take k*n comparisons. In draft mode, spinner changes also come here, so
        // draft classes are checked again under a new subject whenever the names match.
        RequestParams params = new RequestParams(BizInterface.GET_ONE_TEACHER_ALL_CLASSES_URL);
        params.addQueryStringParameter("subjectId", courseId);
        HttpXUtilsManager.postHttpRequest(AddWorkBookFirstActivity.this,
                params,
                new HttpXUtilsManager.XUtils3Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        ClassesResponse classesResponse = JSON.parseObject(result, ClassesResponse.class);
                        mClasses = classesResponse.getClasses();
                        for (int k = 0; k < choosedClasses.size(); k++) {
                            for (int j = 0; j < mClasses.size(); j++) {
                                // Matching is by name, not by id, so every listed class with a
                                // matching name gets checked.
                                if (choosedClasses.get(k).getBaseClassName().equals(mClasses.get(j).getClassname()))
                                    mClasses.get(j).setChecked(true);
                            }
                        }

                        mGridClassAdapter = new GridClassAdapter(mClasses, AddWorkBookFirstActivity.this);
                        gv_class.setAdapter(mGridClassAdapter);
                    }

                    @Override
                    public void onError(TResult mTResult, String message) {
                    }

                    @Override
                    public void onFinished() {
                        hideLoading();
                    }
                }
        );
    }

    // 科目请求（草稿）
    private void netGetOneTeacherAllSubjectsForDraft() {
        // Same as netGetOneTeacherAllSubjects, but it ends by loading the draft instead of the
        // first subject's classes. The draft then picks the subject and loads its classes.
        RequestParams params = new RequestParams(BizInterface.GET_ONE_TEACHER_ALL_SUBJECTS_URL);
        HttpXUtilsManager.postHttpRequest(AddWorkBookFirstActivity.this,
                params,
                new HttpXUtilsManager.XUtils3Callback() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        final SubjectsResponse subjectsResponse = JSON.parseObject(result, SubjectsResponse.class);
                        mSubjects = subjectsResponse.getSubjects();
                        if (mSubjects == null) {
                            showToast("抱歉，未找到您所在班级或所教科目");
                            finish();
                        } else if (mSubjects.size() < 1) {
                            showToast("抱歉，未找到您所在班级或所教科目");
                            finish();
                        } else {
                            // 设置科目列表
                            mSubjectShow = new ArrayList<>();
                            for (Subject subject1 : mSubjects) {
                                mSubjectShow.add(subject1.getName());
                            }
                            mReqSubjectId = subjectsResponse.getSubjects().get(0).getId();
                            mReqSubjectName = subjectsResponse.getSubjects().get(0).getName();
                            mSpinner.setText(mSubjectShow.get(0));
                            mSpinner.setAdapter(new ArrayAdapter<>(AddWorkBookFirstActivity.this, R.layout.spinnper_item, mSubjectShow));
                            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    mReqSubjectId = mSubjects.get(position).getId();
                                    mReqSubjectName = mSubjects.get(position).getName();
                                    // 班级请求
                                    netGetOneTeacherAllClassesForDraft(mSubjects.get(position).getId());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Called only after mSubjects and mSubjectShow are filled, because
                            // getOnePreviewInfo matches the draft's subject against them.
                            getOnePreviewInfo();

                        }

                    }

                    @Override
                    public void onError(TResult mTResult, String message) {
                    }

                    @Override
                    public void onFinished() {
                        hideLoading();
                    }
                }
        );
    }

    /**
     * Saves the draft as state "0" under preview_id, without sending resources. On success it
     * closes the dialog and finishes the activity; a failure is shown.
     */
    private void updatePreview() {
        Gson gson = new Gson();
        RequestParams params = new RequestParams(BizInterface.UPDATE_PREVIEW);
        params.addQueryStringParameter("previewId", preview_id);
        params.addQueryStringParameter("previewName", et_name.getText().toString());
        params.addQueryStringParameter("baseCourseId", mReqSubjectId);
        params.addQueryStringParameter("baseCourseName", mReqSubjectName);
        List<Classes> reqAddWorkClasses = new ArrayList<>();
        for (Class clas : mClasses) {
            if (clas.isChecked()) {
                Classes addWorkClass = new Classes();
                addWorkClass.setBaseClassName(clas.getClassname());
                addWorkClass.setBaseClassId(clas.getId());
                reqAddWorkClasses.add(addWorkClass);
            }
        }
        params.addQueryStringParameter("baseClassStr", gson.toJson(reqAddWorkClasses));
        // State "0" is sent here, while both create requests send an empty state.
        params.addQueryStringParameter("state", "0");
        params.addQueryStringParameter("microCourseSectionId", mReqMicroCourseSectionId);
        HttpXUtilsManager.postHttpRequest(AddWorkBookFirstActivity.this,
                params,
                new HttpXUtilsManager.XUtils3Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        showToast("存入草稿成功");
                        mDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(TResult mTResult, String message) {
                        // On error the screen stays, with the user's changes still in the form.
                        showToast(message);
                    }

                    @Override
                    public void onFinished() {
                    }
                }
        );
    }
}
