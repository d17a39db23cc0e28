/*
 * Lets a user write a text answer for a question and optionally attach one image, video or voice
 * clip before submitting it. Images come from the camera or gallery and are cropped square; videos
 * are picked or recorded by other activities; voice is recorded while the user holds a layout
 * down. mSelectFileType is the shared state that decides which preview views changeViewStatus
 * shows, what clickDeleteFile removes, and what submitDataToOSS uploads. After the OSS upload
 * succeeds, mHandler posts the text, type and object key to the server. Without an attachment,
 * only the text is posted.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.CommonFileUtils;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.ThumbnailUtil;
import com.zenmevan.util.UriConvertUtil;
import com.zenmevan.util.recorder.RecorderManager;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.Empty;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.soundcloud.android.crop.Crop;
import com.sxw.select_video.ImageGridActivity;
import com.sxw.select_video.RecorderVideoActivity;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

public class IParseActivity extends BaseActionBarActivity {

    /**
     * These views are filled when ButterKnife.bind runs in setMyContentView, and they are set to
     * null again by the binder's unbind.
     */
    @Bind(R.id.ll_delete_file)
    LinearLayout mDeleteFileLL;

    @Bind(R.id.et_parse)
    EditText mPareseET;

    @Bind(R.id.iv_record_play)
    ImageView playImageView;

    @Bind(R.id.rl_my_parse_voice)
    RelativeLayout mRecordLayout;

    @Bind(R.id.tv_record_time)
    TextView mRecordTime;

    @Bind(R.id.ll_parse_voice)
    LinearLayout mParseVoiceLL;

    @Bind(R.id.iv_my_parse_image)
    ImageView mMyParseImageIV;

    @Bind(R.id.video_player)
    SuperVideoPlayer mSuperVideoPlayer;

    @Bind(R.id.iv_video_play)
    ImageView mVideoPlay;

    /**
     * The request codes share one switch in onActivityResult with Crop.REQUEST_PICK and
     * Crop.REQUEST_CROP, so each value must stay distinct from those two.
     */
    private static final int REQUEST_CHOOSE_PHOTO_FROM_CAMERA = 0;
    private static final int REQUEST_SELECT_VIDEO = 16;
    private static final int REQUEST_RECORD_VIDEO = 32;
    /**
     * These values double as answer_resource_type in netSaveMyResolution, because the handler
     * passes mSelectFileType straight through. The text-only path sends 4 instead.
     */
    private static final int SELECT_FILE_TYPE_IMAGE = 1;
    private static final int SELECT_FILE_TYPE_VIDEO = 2;
    private static final int SELECT_FILE_TYPE_VOICE = 3;
    /**
     * Marks that nothing is attached. It is passed to changeViewStatus, and stored in
     * mSelectFileType once an attachment is deleted.
     */
    private static final int SELECT_FILE_TYPE_NONE = 49;

    /**
     * 录音状态
     */

    private static final int RECORD_OFF = 0;
    /**
     * The UI thread writes mRecordState and the timing thread reads it. The timing loop ends once
     * the state is set back to RECORD_OFF.
     */
    private static final int RECORD_ON = 1;

    /**
     * 上传进度条最大值
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * 最小录音时间
     */
    private static final int MIN_RECORD_TIME = 1;

    /**
     * initParam finishes the activity when this extra is absent.
     */
    public static final String ARG_QUESTION_ID = "arg_question_id";

    /**
     * The client is taken from mOssHelper again at each upload, so it stays null until the first
     * submit.
     */
    private OSS oss;
    private View mContentView;
    /**
     * The file the camera writes the full photo into. clickCamera creates it before launching the
     * camera, and onActivityResult then uses it as the crop source.
     */
    private File mCameraOutFile;
    /**
     * The destination of the latest crop. beginCrop makes a new file for every crop, and this URI
     * is shown in the preview and uploaded on submit.
     */
    private Uri mCameraCropUri;

    /**
     * Sent as question_id with every save request.
     */
    private String mQuestionId;

    //oss上传控件初始化
    private OSSHelper mOssHelper;

    /**
     * 判断当前是上传的什么类型资源
     */
    private int mSelectFileType;

    /**
     * 录音管理
     */
    private RecorderManager mRecorderManager;
    /**
     * The kept take, restored when a later take fails to start, is cancelled or is too short.
     */
    private RecorderManager mPreviousRecorderManager;

    /**
     * 自定义显示dialog控件
     */
    private Dialog mRecordDialog;

    /**
     * 音量图标
     */
    private ImageView mIvRecVolume;

    /**
     * 录音提示文字
     */
    private TextView mTvRecordDialogTxt;

    /**
     * 当前录音状态
     */
    private int mRecordState = 0;
    /**
     * Measured in seconds and advanced by 0.15 on each 150 ms tick of the timing thread. For
     * example, 7 ticks give 1.05, which passes MIN_RECORD_TIME, while 6 ticks give 0.9, which does
     * not.
     */
    private float mRecodeTime = 0.0f;

    /**
     * The last amplitude read from the recorder. setDialogImage maps it to a volume picture, and
     * it is reset to 0 after the recorder stops.
     */
    private double mVoiceValue = 0.0;

    /**
     * True from the start of playback until the clip completes or the attachment is deleted. The
     * completion listener acts only while it is set.
     */
    private boolean mPlayState = false;

    /**
     * A new thread is created for each take. ACTION_UP interrupts it so the sleep ends at once.
     */
    private Thread mRecordThread;

    /**
     * A new player is created for every playback, and onDestroy stops it if it is still playing.
     */
    private MediaPlayer mMediaPlayer = null;

    /**
     * 移动标记
     */

    private boolean mMoveState = false;
    /**
     * The Y position where the press went down. ACTION_MOVE compares each later position against
     * it to decide whether the take is being cancelled.
     */
    private float mDownY;

    /**
     * 播放语音动画
     */
    private AnimationDrawable mAnimationDrawable;

    //视频文件路径
    private String mVideoPath;

    /**
     * 进度条
     */
    private ProgressDialog mProgressDialog;

    /**
     * 异步上传任务
     */
    private OSSAsyncTask mOSSTask;

    /**
     * Removes the current attachment and returns the page to text-only.
     */
    @OnClick(R.id.ll_delete_file)
    void clickDeleteFile() {
        // The views are hidden first. The switch below still sees the old mSelectFileType, which
        // is reset only at the end, so a later submit sends the text alone.
        changeViewStatus(SELECT_FILE_TYPE_NONE);
        switch (mSelectFileType) {
            case SELECT_FILE_TYPE_IMAGE:
                // The crop URI must already be set when the type is IMAGE. The camera file and the
                // cropped file are both removed only inside the check that a camera photo was
                // taken in this activity.
                File cropout = new File(mCameraCropUri.getPath());
                if (mCameraOutFile != null) {
                    if (mCameraOutFile.exists())
                        mCameraOutFile.delete();
                    if (cropout.exists())
                        cropout.delete();
                }
                break;
            // Only the player is closed. mVideoPath keeps its value, but once the type is reset it
            // is no longer uploaded.
            case SELECT_FILE_TYPE_VIDEO:
                mSuperVideoPlayer.close();
                mSuperVideoPlayer.setVisibility(View.GONE);
                break;
            // Playback and the animation are stopped, and frame 0 is shown again before the
            // recorded file is deleted through the current RecorderManager.
            case SELECT_FILE_TYPE_VOICE:
                if (mPlayState && null != mMediaPlayer) {
                    if (mMediaPlayer.isPlaying())
                        mMediaPlayer.stop();
                }
                mAnimationDrawable.stop();
                mAnimationDrawable.selectDrawable(0);
                mRecorderManager.delete();
                mPlayState = false;
                break;
        }
        mSelectFileType = SELECT_FILE_TYPE_NONE;
    }

    /**
     * Loads the file chosen in onActivityResult into the player and reveals the player, which
     * clickParseVideo and clickParseREC hide again.
     */
    @OnClick(R.id.iv_video_play)
    void clickViadeoPlay() {
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.loadLocalVideo(mVideoPath);
    }

    /**
     * The camera permission is checked by package name through PackageManager. Without it the
     * method shows a toast and returns before any file is created.
     */
    @OnClick(R.id.ll_parse_camera)
    void clickCamera() {

        boolean has_permission = false;
        PackageManager pm = getApplication().getPackageManager();
        int permission = pm.checkPermission("android.permission.CAMERA", "com.ixbevan.teacher");
        if (permission == PackageManager.PERMISSION_GRANTED) {
            has_permission = true;
        }

        if (!has_permission) {
            showToast("没有相机使用权限，请在应用授权打开权限！");
            return;
        }

        // The output file is created before the capture starts so that onActivityResult can crop
        // it without reading the returned intent.
        mCameraOutFile = CommonFileUtils.generateExternalImageCacheFileName(this, "_img_", ".jpg");

        // ActivityNotFoundException is thrown when no installed app handles ACTION_IMAGE_CAPTURE.
        try {
            startActivityForResult(createCameraIntent(), REQUEST_CHOOSE_PHOTO_FROM_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast("打开设备出错！");
        }
    }

    /**
     * Clears the old preview and opens the picker. The chosen image comes back as
     * Crop.REQUEST_PICK and is then cropped.
     */
    @OnClick(R.id.ll_parse_photo)
    void clickPhoto() {
        mMyParseImageIV.setImageDrawable(null);
        Crop.pickImage(this);
    }

    /**
     * Plays the file held by the current RecorderManager, which is the accepted take.
     */
    @OnClick(R.id.ll_voice_record)
    void clickVoicePlay() {
        if (!mPlayState) {
            playImageView.setBackgroundResource(R.drawable.anim_voice_play);
            // setBackgroundResource creates a new drawable, so the AnimationDrawable has to be
            // read from the background again after the call.
            mAnimationDrawable = (AnimationDrawable) playImageView.getBackground();
            mAnimationDrawable.start();
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(
                        mRecorderManager.getmFile()
                                .getAbsolutePath());
                // prepare is synchronous, which suits a local file. mPlayState is set before start
                // so the completion listener sees playback as running.
                mMediaPlayer.prepare();
                mPlayState = true;
                mMediaPlayer.start();
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mPlayState) {
                            mMediaPlayer.stop();
                            mPlayState = false;
                            mAnimationDrawable.stop();
                            mAnimationDrawable.selectDrawable(0);
                            // Once playback ends, the static icon replaces the animated
                            // background.
                            playImageView.setBackgroundResource(R.mipmap.ic_left_voice3);
                        }
                    }
                });

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mAnimationDrawable.stop();
            mAnimationDrawable.stop();
            mAnimationDrawable.selectDrawable(0);
        }
    }

    @OnClick(R.id.ll_parse_video)
    void clickParseVideo() {
        mSuperVideoPlayer.close();
        mSuperVideoPlayer.setVisibility(View.GONE);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_VIDEO);
    }

    /**
     * This click does not record anything by itself. It checks the microphone permission and
     * installs the touch listener on this same layout, so recording works on the presses that
     * follow.
     */
    @OnClick(R.id.ll_parse_voice)
    void clickVoice() {

        boolean has_permission = false;
        PackageManager pm = getApplication().getPackageManager();
        int permission = pm.checkPermission("android.permission.RECORD_AUDIO", "com.ixbevan.teacher");
        if (permission == PackageManager.PERMISSION_GRANTED) {
            has_permission = true;
        }

        if (!has_permission) {
            showToast("没有语音使用权限，请在应用授权打开权限！");
            return;
        }

        mParseVoiceLL.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A second ACTION_DOWN while a take is already running is ignored.
                        if (mRecordState != RECORD_ON) {
                            mDownY = event.getY();
                            // Each press makes a new RecorderManager; the earlier one is kept
                            // until the new take is accepted. The delete and submit paths act on
                            // the one in mRecorderManager.
                            mPreviousRecorderManager = mRecorderManager;
                            mRecorderManager = new RecorderManager(IParseActivity.this);
                            mRecordState = RECORD_ON;
                            try {
                                // The timing thread and the dialog start only after the recorder
                                // starts. If start throws, neither runs and the state returns to
                                // RECORD_OFF.
                                mRecorderManager.start();
                                recordTimethread();
                                showVoiceDialog(0);
                            } catch (IOException e) {
                                e.printStackTrace();
                                mRecordState = RECORD_OFF;
                                mRecorderManager = mPreviousRecorderManager;
                            }
                        }
                        break;
                    // Sliding down more than 50 px marks the take as cancelled, and coming back
                    // within 20 px clears the mark. Positions between 20 and 50 px keep the
                    // current state. For example, with a press at y=100, a move to 160 cancels,
                    // 130 stays cancelled, and 115 resets. Moving upward gives a negative
                    // difference, which also resets.
                    case MotionEvent.ACTION_MOVE: {
                        float nowY = event.getY();
                        // 超出这个区域就取消录制
                        if (nowY - mDownY > 50) {
                            mMoveState = true;
                            showVoiceDialog(1);
                        }

                        // 回到这个区域内就重置提示
                        if (nowY - mDownY < 20) {
                            mMoveState = false;
                            showVoiceDialog(0);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL is handled like ACTION_UP, so the recorder still stops when a
                    // parent view takes over the gesture.
                    case MotionEvent.ACTION_UP: {
                        if (mRecordState == RECORD_ON) {
                            // The state is cleared before the interrupt, so the timing loop exits
                            // after its sleep is woken instead of starting another tick.
                            mRecordState = RECORD_OFF;

                            // dismiss Dialog
                            if (mRecordDialog.isShowing()) {
                                mRecordDialog.dismiss();
                            }
                            // 停止录音
                            try {
                                mRecorderManager.stop();
                                mRecordThread.interrupt();
                                mVoiceValue = 0.0;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // 显示录音结果
                            if (!mMoveState) {
                                // mRecodeTime is the timing thread's last value. The label shows
                                // whole seconds followed by a double quote, so 3.45 is shown as
                                // 3".
                                if (mRecodeTime < MIN_RECORD_TIME) {

                                    showWarnToast("时间太短  录音失败");
                                } else {
                                    mRecordLayout.setVisibility(View.VISIBLE);
                                    mRecordTime.setText((int) mRecodeTime + "\"");
                                    mSelectFileType = SELECT_FILE_TYPE_VOICE;
                                    changeViewStatus(mSelectFileType);
                                }
                            }
                            // The previous take is restored only when a voice attachment is
                            // currently selected and this take was cancelled or too short.
                            // Otherwise the new manager stays, and its file is not used unless the
                            // type becomes VOICE.
                            if (mSelectFileType == SELECT_FILE_TYPE_VOICE && (mMoveState || mRecodeTime < MIN_RECORD_TIME)) {
                                mRecorderManager = mPreviousRecorderManager;
                            }

                            // Clearing the cancel mark here lets the next press start in the
                            // normal state.
                            mMoveState = false;
                        }
                    }
                    break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // also runs and clickVoice is invoked again, installing a fresh listener.
                return false;
            }
        });
    }

    /**
     * Checks the camera permission, closes any playing video, then opens the recorder activity.
     * Its result is handled together with a picked video.
     */
    @OnClick(R.id.ll_parse_rec)
    void clickParseREC() {

        boolean has_permission = false;
        PackageManager pm = getApplication().getPackageManager();
        int permission = pm.checkPermission("android.permission.CAMERA", "com.ixbevan.teacher");
        if (permission == PackageManager.PERMISSION_GRANTED) {
            has_permission = true;
        }

        if (!has_permission) {
            showToast("没有摄像头使用权限，请在应用授权打开权限！");
            return;
        }

        mSuperVideoPlayer.close();
        mSuperVideoPlayer.setVisibility(View.GONE);
        Intent intent = new Intent(this, RecorderVideoActivity.class);
        startActivityForResult(intent, REQUEST_RECORD_VIDEO);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker, camera or crop leaves the current
     * attachment as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_PHOTO_FROM_CAMERA:
                    // The type is set to IMAGE as the crop starts, but the preview gets its
                    // picture only when Crop.REQUEST_CROP returns.
                    beginCrop(Uri.fromFile(mCameraOutFile));
                    mSelectFileType = SELECT_FILE_TYPE_IMAGE;
                    changeViewStatus(mSelectFileType);
                    break;
                case Crop.REQUEST_CROP:
                    mMyParseImageIV.setImageURI(mCameraCropUri);
                    Logger.d(UriConvertUtil.getImageAbsolutePath(this, mCameraCropUri));
                    break;
                case Crop.REQUEST_PICK:
                    // For a gallery pick the source is the content URI returned in data.
                    beginCrop(data.getData());
                    mSelectFileType = SELECT_FILE_TYPE_IMAGE;
                    changeViewStatus(mSelectFileType);
                    break;
                case REQUEST_SELECT_VIDEO:
                case REQUEST_RECORD_VIDEO:
                    mSelectFileType = SELECT_FILE_TYPE_VIDEO;
                    changeViewStatus(mSelectFileType);
                    // Both video activities return the file path in the "path" extra, and a 100 by
                    // 100 thumbnail of it fills the image preview.
                    mVideoPath = data.getStringExtra("path");
                    mMyParseImageIV.setImageBitmap(
                            ThumbnailUtil.getVideoThumbnail(mVideoPath,
                                    100, 100,
                                    3));
                    break;
            }
        }
    }

    /**
     * Stops a clip that is still playing and closes the video player when the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
        }
        mSuperVideoPlayer.close();
    }

    @Override
    protected View setMyContentView() {
        // ButterKnife.bind runs the generated binder on the inflated view, which fills the @Bind
        // fields and wires the click handlers.
        mContentView = getLayoutInflater().inflate(R.layout.activity_i_parse, null);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    /**
     * The right-hand action bar text set in initView triggers the submit.
     */
    @Override
    public void clickMyRightTextView2() {
        super.clickMyRightTextView2();
        submitDataToOSS();
    }

    @Override
    protected void initParam() {
        super.initParam();
        if (getIntent() != null) {
            // finish does not return early, so initOSS still runs when the ID is missing.
            mQuestionId = getIntent().getStringExtra(ARG_QUESTION_ID);
            if (null == mQuestionId) {
                showToast("作业id为空");
                finish();
            }
        }
        initOSS();
    }

    private void initOSS() {
        mOssHelper = new OSSHelper(getApplicationContext());
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("我要解析");
        setMyRightTextView2("提交");
        // The dialog cannot be dismissed with the back key. Its cancel button cancels the running
        // upload task, if there is one, and closes the dialog.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIcon(R.mipmap.ic_launcher);
        mProgressDialog.setTitle("正在上传");
        mProgressDialog.setMessage("请耐心等待");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(MAX_PROGRESS);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != mOSSTask) mOSSTask.cancel();
                mProgressDialog.dismiss();
            }
        });
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        // This cast needs the layout to give playImageView an AnimationDrawable background.
        mAnimationDrawable = (AnimationDrawable) playImageView.getBackground();
        mAnimationDrawable.stop();
    }

    /**
     * Picks the upload source from mSelectFileType. When the file check fails, nothing is uploaded
     * and no request is sent.
     */
    private void submitDataToOSS() {
        switch (mSelectFileType) {
            case SELECT_FILE_TYPE_IMAGE:
                // The crop URI is converted to an absolute file path through UriConvertUtil before
                // the upload.
                if (!TextUtils.isEmpty(mCameraCropUri.toString())) {
                    mProgressDialog.show();
                    asyncPutObjectWithMD5Verify(new File(UriConvertUtil.getImageAbsolutePath(this, mCameraCropUri)));
                }
                break;
            case SELECT_FILE_TYPE_VIDEO:
                if (!TextUtils.isEmpty(mVideoPath)) {
                    mProgressDialog.show();
                    asyncPutObjectWithMD5Verify(new File(mVideoPath));
                }
                break;
            case SELECT_FILE_TYPE_VOICE:
                if (mRecorderManager.getmFile().exists()) {
                    mProgressDialog.show();
                    asyncPutObjectWithMD5Verify(mRecorderManager.getmFile());
                }
                break;
            // The default branch covers both SELECT_FILE_TYPE_NONE and the initial 0. It saves the
            // text at once with type 4 and an empty URL, without any upload.
            default:
                netSaveMyResolution(mPareseET.getText().toString(), 4, "");
                break;
        }
    }

    /**
     * Builds the object key from the prefix stored in preferences, a slash, and the file name. For
     * example, prefix p and file a.jpg give the key p/a.jpg. A video gets a name from
     * CommonFileUtils.generateCacheName instead of its own name.
     */
    private void asyncPutObjectWithMD5Verify(File file) {
        // If the helper has no client, the user is only shown a toast. The progress dialog opened
        // by submitDataToOSS stays on screen.
        if (mOssHelper.getOss() == null) {
            showToast("上传控件初始化失败，请稍后再试！");
        } else {
            oss = mOssHelper.getOss();
            String fileName = file.getName();
            if (mSelectFileType == SELECT_FILE_TYPE_VIDEO) {
                fileName = CommonFileUtils.generateCacheName(file, "_video_");
            }
            PutObjectRequest put = new PutObjectRequest(PrefUtils.getString(
                    BaseApplication.getInstance(), "oss_bucket_name"),
                    PrefUtils.getString(BaseApplication.getInstance(),
                            "oss_start_with") + "/" + fileName,
                    file.getAbsolutePath());
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Logger.d("currentSize: " + currentSize + " totalSize: "
                            + totalSize);
                    // Progress and max are both set in KiB on every callback. For example,
                    // 3,145,728 of 5,242,880 bytes gives 3072 of 5120. The dialog closes once the
                    // current size reaches the total.
                    if (currentSize >= totalSize) {
                        mProgressDialog.dismiss();
                    } else {
                        mProgressDialog.setProgress((int) (currentSize / 1024));
                        mProgressDialog.setMax((int) (totalSize / 1024));
                    }
                }
            });
            // A final copy is needed because the anonymous callback reads the name later.
            final String finalFileName = fileName;
            mOSSTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.d("UploadSuccess");
                    // The key is built again from the same preference and name as the request, so
                    // the server receives the path that was uploaded.
                    String startWith = PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/";
                    String path = startWith + finalFileName;
                    // The success path goes through mHandler, so the save request and its UI
                    // updates run on the thread that created the handler. what 0 carries the
                    // object key.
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
                    // Either exception may be null, depending on whether the error came from the
                    // client or the service.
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
     * Created as a field initializer on the thread that builds the activity. Message 0 saves the
     * current text and type with the uploaded key.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    netSaveMyResolution(mPareseET.getText().toString(), mSelectFileType, (String) msg.obj);
                    break;
            }
        }
    };


    /**
     * 显示录音dialog
     *
     * @param state 1 显示取消录音提示，其他显示录音提示
     */
    private void showVoiceDialog(int state) {
        // The dialog and its two views are built once and then reused for every take.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.DialogStyle);

            mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRecordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mRecordDialog.setContentView(R.layout.dialog_record);

            mIvRecVolume = (ImageView) mRecordDialog
                    .findViewById(R.id.record_dialog_img);

            mTvRecordDialogTxt = (TextView) mRecordDialog
                    .findViewById(R.id.record_dialog_txt);
        }

        // State 1 shows the cancel picture and text, and any other state shows the first volume
        // picture and the slide-down hint.
        switch (state) {
            case 1:
                mIvRecVolume.setImageResource(R.mipmap.record_cancel);
                mTvRecordDialogTxt.setText("松开手指可取消录音");
                break;
            default:
                mIvRecVolume.setImageResource(R.mipmap.record_animate_01);
                mTvRecordDialogTxt.setText("向下滑动可取消录音");
                break;
        }

        mTvRecordDialogTxt.setTextSize(14);

        mRecordDialog.show();
    }

    /**
     * Builds a centered toast whose custom view is an icon above white text.
     */
    private void showWarnToast(String toastText) {
        Toast toast = new Toast(this);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 20, 20);

        // 定义一个ImageView
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.record_to_short); // 图標

        TextView mTv = new TextView(this);
        mTv.setText(toastText);
        mTv.setTextSize(14);
        mTv.setTextColor(Color.WHITE);
        // 将ImageView和ToastView合并到Layout中
        linearLayout.addView(imageView);
        linearLayout.addView(mTv);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.mipmap.record_bg);

        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);// 起点位置为中间
        toast.show();
    }

    /**
     * 录取音频计时线程
     */
    private void recordTimethread() {
        // Each take gets a new thread. A finished thread cannot be started again.
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    /**
     * 录取音频计时线程
     */
    private Runnable recordThread = new Runnable() {
        @Override
        public void run() {
            // The time resets at the start of each take, and the loop then polls every 150 ms
            // until the state leaves RECORD_ON.
            mRecodeTime = 0.0f;
            while (mRecordState == RECORD_ON) {
                try {
                    Thread.sleep(150);
                    mRecodeTime += 0.15;
                    // Amplitude is sampled only while the take is not marked as cancelled, so the
                    // cancel picture is not replaced by a volume picture.
                    if (!mMoveState) {
                        mVoiceValue = mRecorderManager.getAmplitude();
                        // The picture must be changed on the main thread, so the timing thread
                        // only sends an empty message.
                        recordHandler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public Handler recordHandler = new Handler() {
        public void handleMessage(Message msg) {
            setDialogImage();
        }
    };

    /**
     * Maps the amplitude to one of fourteen pictures using open ranges. For example, 0 shows
     * picture 01, 800 shows 02, 5000 shows 10, and anything above 12000 shows 14.
     */
    private void setDialogImage() {
        if (mVoiceValue < 600.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_01);
        } else if (mVoiceValue > 600.0 && mVoiceValue < 1000.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_02);
        } else if (mVoiceValue > 1000.0 && mVoiceValue < 1200.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_03);
        } else if (mVoiceValue > 1200.0 && mVoiceValue < 1400.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_04);
        } else if (mVoiceValue > 1400.0 && mVoiceValue < 1600.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_05);
        } else if (mVoiceValue > 1600.0 && mVoiceValue < 1800.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_06);
        } else if (mVoiceValue > 1800.0 && mVoiceValue < 2000.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_07);
        } else if (mVoiceValue > 2000.0 && mVoiceValue < 3000.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_08);
        } else if (mVoiceValue > 3000.0 && mVoiceValue < 4000.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_09);
        } else if (mVoiceValue > 4000.0 && mVoiceValue < 6000.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_10);
        } else if (mVoiceValue > 6000.0 && mVoiceValue < 8000.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_11);
        } else if (mVoiceValue > 8000.0 && mVoiceValue < 10000.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_12);
        } else if (mVoiceValue > 10000.0 && mVoiceValue < 12000.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_13);
        } else if (mVoiceValue > 12000.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_14);
        }
    }


    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes to mCameraOutFile, which is why the camera
        // result is read from that file and not from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraOutFile));
        return intent;
    }

    private void beginCrop(Uri source) {
        // A new crop file is created each time. asSquare fixes a 1:1 ratio, and the result comes
        // back as Crop.REQUEST_CROP.
        mCameraCropUri = Uri.fromFile(CommonFileUtils
                .generateExternalImageCacheFileName(this, "_img_crop_", ".jpg"));
        Crop.of(source, mCameraCropUri).asSquare().start(this);
    }

    /**
     * In landscape the window goes fullscreen and the player is resized from DensityUtil's screen
     * measurements. In portrait, fullscreen is cleared and the player spans the screen width at
     * 200 dp tall.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().getDecorView().invalidate();
                float height = DensityUtil.getWidthInPx(this);
                float width = DensityUtil.getHeightInPx(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) width;
                mSuperVideoPlayer.getLayoutParams().width = (int) height;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attr = this.getWindow().getAttributes();
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().setAttributes(attr);
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.dip2px(this, 200.f);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    /**
     * Returns to portrait and the shrunk player only when landscape was requested, so calling it
     * in portrait has no effect.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * Closing hides the player and restores portrait. Switching the page type toggles the
     * requested orientation together with the matching player page type.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            mSuperVideoPlayer.close();
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {

        }
    };

    /**
     * Shows the preview views for the given type. VIDEO reuses the image view for the thumbnail
     * with the play overlay and leaves the voice layout as it is.
     */
    private void changeViewStatus(int selectFileType) {
        switch (selectFileType) {
            case SELECT_FILE_TYPE_VOICE:
                mDeleteFileLL.setVisibility(View.VISIBLE);
                mMyParseImageIV.setVisibility(View.GONE);
                mVideoPlay.setVisibility(View.GONE);
                mRecordLayout.setVisibility(View.VISIBLE);
                break;
            case SELECT_FILE_TYPE_IMAGE:
                mDeleteFileLL.setVisibility(View.VISIBLE);
                mMyParseImageIV.setVisibility(View.VISIBLE);
                mVideoPlay.setVisibility(View.GONE);
                mRecordLayout.setVisibility(View.GONE);
                break;
            case SELECT_FILE_TYPE_VIDEO:
                mDeleteFileLL.setVisibility(View.VISIBLE);
                mMyParseImageIV.setVisibility(View.VISIBLE);
                mVideoPlay.setVisibility(View.VISIBLE);
                break;
            case SELECT_FILE_TYPE_NONE:
                mDeleteFileLL.setVisibility(View.GONE);
                mMyParseImageIV.setVisibility(View.GONE);
                mVideoPlay.setVisibility(View.GONE);
                mRecordLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends the question ID, resource type, resource key and text in one POST request.
     */
    private void netSaveMyResolution(String text, int type, String url) {
        RequestParams params = new RequestParams();
        params.put("question_id", mQuestionId);
        params.put("answer_resource_type", type);
        params.put("answer_resource_url", url);
        params.put("answer_text", text);

        httpPost(BizInterface.SAVE_MY_RESOLUTION, params, new RequestCallBack<Empty>(this, new TypeToken<BaseResponse<Empty>>() {
        }.getType()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);

                // Only a success value of "true" closes the page with RESULT_OK. Any other
                // response leaves the activity open so the user can submit again.
                if ("true".equals(getResponse().getSuccess())) {
                    showToast("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
