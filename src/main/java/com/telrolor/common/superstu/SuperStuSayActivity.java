/*
 * Lets a user attach either a video (picked or freshly recorded) or a hold-to-talk voice
 * recording, preview it, and publish it. The send action uploads the chosen file to an OSS bucket
 * whose name and key prefix come from preferences. The upload's success callback hands the object
 * key to mHandler, which reports key, type and, for voice, duration to the server, then opens the
 * talk list and finishes. mSelectFileType is shared state that decides which file is uploaded and
 * what delete cleans up. A Timer samples microphone amplitude into mVoiceValue for the recording
 * dialog and measures mRecodeTime between press and release.
 */
package com.telrolor.common.superstu;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.CommonFileUtils;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.ThumbnailUtil;
import com.zenmevan.util.recorder.RecorderManager;
import com.orhanobut.logger.Logger;
import com.sxw.select_video.ImageGridActivity;
import com.sxw.select_video.RecorderVideoActivity;
import com.telrolor.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

/**
 *@描述：超级学生说
 */

public class SuperStuSayActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Reference point for ACTION_MOVE: a drag more than 50 px below it arms cancelling, and coming
     * back to less than 20 px below it disarms.
     */
    private float mDownY;//按下时y轴的距离
    /**
     * Written on the UI thread by the touch listener and read by the timer thread on every tick to
     * decide whether to sample the amplitude.
     */
    private int mRecordState = 0;//录音状态：0：不录音，1，录音中
    private static final int RECORD_OFF = 0; // 不在录音
    private static final int RECORD_ON = 1;  // 正在录音
    /**
     * Compared against whole seconds from mRecodeTime / 1000 (integer division), so a 1999 ms take
     * counts as 1 and is kept, while a 999 ms take counts as 0 and is rejected.
     */
    private static final int MIN_RECORD_TIME = 1; // 最小录音时间，单位秒
    /**
     * Request code for the picker; onActivityResult handles it exactly like REQUEST_RECORD_VIDEO.
     */
    private static final int REQUEST_SELECT_VIDEO = 16;
    private RecorderManager mRecorderManager;//录音器管理类
    private RecorderManager mPreviousRecorderManager;//上一段录音，新录音作废时恢复
    /**
     * Written by the timer thread from getAmplitude, read by setDialogImage on the main thread,
     * and zeroed after each stop.
     */
    private double mVoiceValue = 0.0; // 麦克风获取的音量值
    private Dialog mRecordDialog;//录音Dialog
    private ImageView mIvRecVolume;//录音动态效果
    private TextView mTvRecordDialogTxt;
    private boolean mPlayState = false; // 播放状态
    private boolean mMoveState = false; //判断手指移动状态，上移为 true
    /**
     * Wall-clock milliseconds captured by startCountTime; stopCountTime subtracts it from the
     * current time to get mRecodeTime.
     */
    private long mStartTime;
    /**
     * Milliseconds. It is zeroed when counting starts and set to the elapsed time only when
     * stopCountTime finds a timer. It is divided by 1000 for the label, the minimum-length check
     * and the uploaded duration.
     */
    private long mRecodeTime;//录音时间
    private long mPreviousRecodeTime;//上一段录音的时间
    private String mVideoPath; // 视频地址
    private Thread mRecordThread;
    /**
     * The VIDEO and VOICE values are also sent to the server as the "type" parameter, so changing
     * them changes what the server receives; NONE is only ever passed to changeViewStatus.
     */
    private static final int SELECT_FILE_TYPE_NONE = 49;
    private static final int SELECT_FILE_TYPE_VIDEO = 2;
    private static final int SELECT_FILE_TYPE_VOICE = 3;
    /**
     * Starts at 0, which matches no case, so submitDataToOSS does nothing until a video or a voice
     * take is accepted; clickDeleteFile hides the views but keeps this value.
     */
    private int mSelectFileType;
    private static final int REQUEST_RECORD_VIDEO = 32;

    /**
     * The exam, subject and programa ids come from initParam and are sent with the saved record;
     * examId is also forwarded to the list screen.
     */
    private String examId;
    private String subjectId;
    private String programaId;
    private String subjectName;
    LinearLayout mDeleteFileLL;
    SuperVideoPlayer mSuperVideoPlayer;
    RelativeLayout mRecordLayout;
    ImageView playImageView;
    private AnimationDrawable mAnimationDrawable;
    ImageView mMyParseImageIV;
    ImageView mVideoPlay;
    private MediaPlayer mMediaPlayer;
    LinearLayout mParseVoiceLL;
    TextView mRecordTime;
    /**
     * Static, so the 2000 ms window is shared by every instance in the process.
     */
    private static long lastClickTime;

    /**
     * Returns true when less than 2000 ms have passed since the last accepted call. Only accepted
     * calls move lastClickTime. For example, presses at 0, 1500 and 2100 ms give false, true,
     * false, because 2100 − 0 ≥ 2000.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private OSSHelper mOssHelper;
    /**
     * Last started upload, kept so the progress dialog's cancel button can cancel it.
     */
    private OSSAsyncTask mOSSTask;
    private OSS oss;
    /**
     * Replaced on every startCountTime; stopCountTime cancels it but leaves the reference set,
     * which is how it tells that a count has run.
     */
    private Timer timer;
    private View mContentView;
    TextView mSuperStu;
    private ProgressDialog mProgressDialog;
    /**
     * Initial maximum only; the upload progress callback replaces it with the file size in KB.
     */
    private static final int MAX_PROGRESS = 100;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a voice playback that is still running and closes the video player so neither
        // outlives the screen.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) mMediaPlayer.stop();
        mSuperVideoPlayer.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or recording leaves the current attachment unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_VIDEO:
            case REQUEST_RECORD_VIDEO:
                // Both request codes return the file path in the "path" extra; the preview is a
                // 100×100 micro-kind thumbnail of that file.
                mSelectFileType = SELECT_FILE_TYPE_VIDEO;
                changeViewStatus(mSelectFileType);
                mVideoPath = data.getStringExtra("path");
                mMyParseImageIV.setImageBitmap(ThumbnailUtil.getVideoThumbnail(mVideoPath, 100, 100, MediaStore.Video.Thumbnails.MICRO_KIND));
                break;
        }
    }

    @Override
    protected View setMyContentView() {
        // Views are looked up here, right after inflating, so every later callback can use the
        // cached fields.
        mContentView = getLayoutInflater().inflate(R.layout.activity_superstu_say, null);
        initView(mContentView);
        return mContentView;
    }

    private void initView(View mContentView) {
        playImageView = (ImageView) mContentView.findViewById(R.id.iv_record_play);
        mRecordLayout = (RelativeLayout) mContentView.findViewById(R.id.rl_my_parse_voice);
        mRecordTime = (TextView) mContentView.findViewById(R.id.tv_record_time);
        mSuperStu = (TextView) mContentView.findViewById(R.id.my_super_studen);
        mParseVoiceLL = (LinearLayout) mContentView.findViewById(R.id.ll_parse_voice);
        // This view also gets the touch listener set in initContentView; because that listener
        // returns false, this click listener still runs after a press.
        mParseVoiceLL.setOnClickListener(this);
        mMyParseImageIV = (ImageView) mContentView.findViewById(R.id.iv_my_parse_image);
        mSuperVideoPlayer = (SuperVideoPlayer) mContentView.findViewById(R.id.video_player);
        mVideoPlay = (ImageView) mContentView.findViewById(R.id.iv_video_play);
        mVideoPlay.setOnClickListener(this);
        mDeleteFileLL = (LinearLayout) mContentView.findViewById(R.id.ll_delete_file);
        mDeleteFileLL.setOnClickListener(this);
        LinearLayout linearLayoutVoiceRecord = (LinearLayout) mContentView.findViewById(R.id.ll_voice_record);
        linearLayoutVoiceRecord.setOnClickListener(this);
        LinearLayout linearLayoutParseVideo = (LinearLayout) mContentView.findViewById(R.id.ll_parse_video);
        linearLayoutParseVideo.setOnClickListener(this);
        LinearLayout linearLayoutParseRec = (LinearLayout) mContentView.findViewById(R.id.ll_parse_rec);
        linearLayoutParseRec.setOnClickListener(this);
    }


    /**
     * The send button stays disabled while an upload is in progress and is re-enabled by the
     * progress dialog's dismiss listener, or at once when nothing is attached.
     */
    @Override
    public void clickMyRightTextView() {
        super.clickMyRightTextView();
        textViewRight2.setEnabled(false);
        // Whether anything is attached is judged by the visibility of the views that
        // changeViewStatus toggles, not by mSelectFileType.
        if (mVideoPlay.getVisibility() == View.GONE && mRecordLayout.getVisibility() == View.GONE) {
            showToast(getResources().getString(R.string.transcribe));
            textViewRight2.setEnabled(true);
        } else {
            submitDataToOSS();
        }
    }

    @Override
    protected void initParam() {
        super.initParam();
        Intent intent = this.getIntent();
        subjectName = intent.getStringExtra("subjectName");
        examId = intent.getStringExtra("examId");
        subjectId = intent.getStringExtra("subjectId");
        programaId = intent.getStringExtra("programaId");
        initOSS();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_delete_file) {
            clickDeleteFile();
        } else if (id == R.id.iv_video_play) {
            clickViadeoPlay();
        } else if (id == R.id.ll_parse_voice) {
            clickVoice();
        } else if (id == R.id.ll_voice_record) {
            clickVoicePlay();
        } else if (id == R.id.ll_parse_video) {
            clickParseVideo();
        } else if (id == R.id.ll_parse_rec) {
            clickParseREC();
        }
    }

    //开始播放视频
    void clickViadeoPlay() {
        // Plays the file at mVideoPath; the player is hidden again by clickParseVideo,
        // clickParseREC, clickDeleteFile or the close callback.
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.loadLocalVideo(mVideoPath);
    }


    //录音权限
    void clickVoice() {
        // Only asks for the microphone permission; recording itself is handled by the touch
        // listener on the same view.
        grantPermission(Manifest.permission.RECORD_AUDIO, new BaseActivity.OnGrantPermissionExtendListener() {
            @Override
            public void notGranted() {
                showToast(getString(R.string.voice_permission));
            }

            @Override
            public void granted() {
            }
        });
    }

    //录音播放
    void clickVoicePlay() {
        // Toggles on mPlayState. When idle, it plays the current take's file from the start while
        // the frame animation runs; the completion listener undoes both.
        if (!mPlayState) {
            playImageView.setBackgroundResource(R.drawable.anim_voice_play);
            mAnimationDrawable = (AnimationDrawable) playImageView.getBackground();
            mAnimationDrawable.start();

            // A new player is created for every play; prepare is the synchronous variant, so start
            // can follow right after it.
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(mRecorderManager.getmFile().getAbsolutePath());
                mMediaPlayer.prepare();
                // Set only once prepare has succeeded; if any of the caught exceptions is thrown,
                // mPlayState stays false.
                mPlayState = true;
                mMediaPlayer.start();
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Guarded so that nothing is reset again after clickDeleteFile has already
                        // set mPlayState to false.
                        if (mPlayState) {
                            mMediaPlayer.stop();
                            mPlayState = false;
                            mAnimationDrawable.stop();
                            mAnimationDrawable.selectDrawable(0);
                            // The static icon replaces the animation drawable, which is why the
                            // next play sets the animation background again.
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
            // Only the animation is halted and its first frame shown; mMediaPlayer and mPlayState
            // are left as they are here.
            mAnimationDrawable.stop();
            mAnimationDrawable.stop();
            mAnimationDrawable.selectDrawable(0);
        }
    }

    //选择视频
    void clickParseVideo() {
        Intent intent = new Intent(SuperStuSayActivity.this, ImageGridActivity.class);
        // The player is closed before the picker opens so that a previous video does not keep
        // playing behind it.
        mSuperVideoPlayer.close();
        mSuperVideoPlayer.setVisibility(View.GONE);
        startActivityForResult(intent, REQUEST_SELECT_VIDEO);
    }

    void clickParseREC() {
        // Both the camera and the microphone must be granted; the recorded video comes back
        // through onActivityResult under REQUEST_RECORD_VIDEO.
        grantPermissions(new BaseActivity.OnGrantPermissionExtendListener() {
            @Override
            public void notGranted() {
                showToast(getResources().getString(R.string.no_camera_mic_permission));
            }

            @Override
            public void granted() {
                mSuperVideoPlayer.close();
                mSuperVideoPlayer.setVisibility(View.GONE);
                Intent intent = new Intent(SuperStuSayActivity.this, RecorderVideoActivity.class);
                startActivityForResult(intent, REQUEST_RECORD_VIDEO);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }



    /**
     * Hides all attachment views first, then cleans up according to the type still held in
     * mSelectFileType.
     */
    void clickDeleteFile() {
        changeViewStatus(SELECT_FILE_TYPE_NONE);
        switch (mSelectFileType) {
            case SELECT_FILE_TYPE_VIDEO:
                mSuperVideoPlayer.close();
                mSuperVideoPlayer.setVisibility(View.GONE);
                break;
            case SELECT_FILE_TYPE_VOICE:
                if (mPlayState && mMediaPlayer != null && mMediaPlayer.isPlaying()) mMediaPlayer.stop();
                // mAnimationDrawable was set in initContentView, so it is non-null here even if
                // the take was never played.
                mAnimationDrawable.stop();
                mAnimationDrawable.selectDrawable(0);
                // Removes the current take's file so that submitDataToOSS finds nothing to upload
                // for voice.
                mRecorderManager.delete();
                mPlayState = false;
                break;
        }
    }

    /**
     * Written by the grantPermissions callbacks; ACTION_DOWN reads it right after the request, and
     * MOVE, UP and CANCEL use whatever value was last written.
     */
    boolean has_permission;
    @Override
    protected void initContentView() {
        super.initContentView();
        pkm = getApplication().getPackageManager();
        setMyActionBarTitle(getString(R.string.super_stu_say));
        setMyRightTextView(getString(R.string.send));
        mSuperStu.setText(getString(R.string.super_im) + subjectName + getString(R.string.super_student));
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIcon(R.mipmap.ic_launcher);
        mProgressDialog.setTitle(getString(R.string.uploading));
        mProgressDialog.setMessage(getString(R.string.please_waiting));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(MAX_PROGRESS);
        mProgressDialog.setCancelable(false);
        // Cancel aborts the running upload, if any, and closes the dialog, which in turn
        // re-enables send.
        mProgressDialog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOSSTask != null) mOSSTask.cancel();
                mProgressDialog.dismiss();
            }
        });
        // Every way the dialog closes (the cancel button, the progress reaching the total, or a
        // failure) re-enables the send button.
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                textViewRight2.setEnabled(true);
            }
        });
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        // The cast requires playImageView's layout background to be an AnimationDrawable.
        mAnimationDrawable = (AnimationDrawable) playImageView.getBackground();
        mAnimationDrawable.stop();

        // Press and hold records a new take. Dragging down past 50 px arms cancelling, and release
        // stops the take. The take is kept only if it was not cancelled and lasted at least
        // MIN_RECORD_TIME whole seconds; otherwise the previous take is restored.
        mParseVoiceLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press within 2000 ms of the last accepted one is consumed and starts
                        // nothing.
                        if (isFastDoubleClick()) return true;
                        grantPermissions(new BaseActivity.OnGrantPermissionExtendListener() {
                            @Override
                            public void notGranted() {
                                has_permission = false;
                                showToast(getResources().getString(R.string.no_camera_mic_permission));
                            }

                            @Override
                            public void granted() {
                                has_permission = true;
                            }
                        },Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                        // 检测录音权限
                        if (!has_permission) {
                            break;
                        }
                        // Ignores a second press that arrives while a take is already running.
                        if (mRecordState != RECORD_ON) {
                            mDownY = event.getY();
                            // The kept take and its length are remembered, so they survive a take
                            // that fails to start, is cancelled or is too short.
                            mPreviousRecorderManager = mRecorderManager;
                            mPreviousRecodeTime = mRecodeTime;
                            mRecorderManager = new RecorderManager(SuperStuSayActivity.this);//录音器管理类
                            mRecordState = RECORD_ON;//按下时表示录音
                            try {
                                // If start throws, the state is reverted and the old manager
                                // restored, and no timer or dialog is started.
                                mRecorderManager.start();
                                // A delay of 0 makes the first amplitude sample run immediately.
                                startCountTime(0); // 时间 计时
                                showVoiceDialog(0);
                            } catch (IOException e) {
                                e.printStackTrace();
                                mRecordState = RECORD_OFF;
                                mRecorderManager = mPreviousRecorderManager;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!has_permission) {
                            break;
                        }
                        //录音或者直接录音完成停止
                        if (mRecordState == RECORD_ON) {
                            // The state is cleared first so that the timer stops sampling the
                            // recorder that is about to stop.
                            mRecordState = RECORD_OFF;
                            // The dialog was created by showVoiceDialog when recording started, so
                            // it exists whenever the state was RECORD_ON.
                            if (mRecordDialog.isShowing()) {
                                mRecordDialog.dismiss();//关闭语音Dialog对话框
                            }
                            try {

                                // If stop throws, stopCountTime is skipped and mRecodeTime stays 0
                                // from startCountTime, so the take is then treated as too short.
                                mRecorderManager.stop();
                                stopCountTime();
                                mVoiceValue = 0.0;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Only a release without an armed cancel is evaluated. For example,
                            // 2600 ms gives 2, so the label shows 2" and the screen switches to
                            // voice.
                            if (!mMoveState) {
                                // For example, 800 ms / 1000 = 0, which is below 1, so the warning
                                // toast is shown.
                                if (mRecodeTime / 1000 < MIN_RECORD_TIME)
                                    showWarnToast(getString(R.string.short_time));
                                else {
                                    mRecordLayout.setVisibility(View.VISIBLE);
                                    mRecordTime.setText(String.valueOf(mRecodeTime / 1000) + "\"");
                                    mSelectFileType = SELECT_FILE_TYPE_VOICE;
                                    changeViewStatus(mSelectFileType);
                                }

                            }
                            // The previous take is restored when this one is rejected while a
                            // voice take is current. For example, with a kept 3000 ms take and a
                            // new 500 ms take, the manager and time revert to the 3000 ms take. If
                            // no voice take was current, the rejected manager stays in place but
                            // its views remain hidden.
                            if (mSelectFileType == SELECT_FILE_TYPE_VOICE && (mMoveState || mRecodeTime / 1000 < MIN_RECORD_TIME)) {
                                mRecorderManager = mPreviousRecorderManager;
                                mRecodeTime = mPreviousRecodeTime;
                            }
                            // Cleared so the next press starts without an armed cancel.
                            mMoveState = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (!has_permission) {
                            break;
                        }
                        float moveY = event.getY();
                        // The gap between 20 and 50 px keeps the current state. For example, a
                        // move to 60 px arms cancelling, 30 px keeps it armed, and 10 px disarms
                        // it; every move re-shows the dialog in the matching mode.
                        if (moveY - mDownY > 50) {
                            mMoveState = true;
                            showVoiceDialog(1);
                        }
                        if (moveY - mDownY < 20) {
                            mMoveState = false;
                            showVoiceDialog(0);
                        }
                        break;
                }
                // Returning false leaves the event to the view, so its click listener still
                // receives the press.
                return false;
            }
        });
    }

    /**
     * Chooses the file by mSelectFileType; when the video path is empty or the voice file is
     * missing, no dialog is shown and nothing is uploaded.
     */
    private void submitDataToOSS() {
        switch (mSelectFileType) {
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
        }
    }

    /**
     * The bucket comes from the "oss_bucket_name" preference, and the key is the "oss_start_with"
     * preference, a slash and the file name. Voice keeps its own file name, while video gets a
     * name from CommonFileUtils.generateCacheName with "_video_".
     */
    private void asyncPutObjectWithMD5Verify(final File file) {
        if (mOssHelper.getOss() == null) {
            this.showToast(getString(R.string.failed_to_initialize));
        } else {
            oss = mOssHelper.getOss();
            String fileName = file.getName();
            if (mSelectFileType == SELECT_FILE_TYPE_VIDEO) {
                fileName = CommonFileUtils.generateCacheName(file, "_video_");
            }
            PutObjectRequest put = new PutObjectRequest(
                    PrefUtils.getString(BaseApplication.getInstance(),"oss_bucket_name"),
                    PrefUtils.getString(BaseApplication.getInstance(),"oss_start_with") + "/" + fileName
                    , file.getAbsolutePath());
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Logger.d("currentSize: " + currentSize + " totalSize: " + totalSize);
                    // Progress is shown in KB. For example, with a 5,242,880-byte file and
                    // 1,048,576 bytes sent, the bar shows 1024 of 5120; reaching the total
                    // dismisses the dialog.
                    if (currentSize >= totalSize) {
                        mProgressDialog.dismiss();
                    } else {
                        mProgressDialog.setProgress((int) (currentSize / 1024));
                        mProgressDialog.setMax((int) (totalSize / 1024));
                    }
                }
            });
            // Copied into a final local because fileName is reassigned above and the anonymous
            // callback needs a fixed value.
            final String finalFileName = fileName;
            mOSSTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Rebuilds the same key the request used, reading the prefix preference again.
                    String startWith = PrefUtils.getString(BaseApplication.getInstance(),"oss_start_with") + "/";
                    String path = startWith + finalFileName;
                    // A message with what 0 carries the key to mHandler, which calls
                    // netSaveMyResolution on the handler's thread.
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
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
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
    }

    /**
     * Bound to the looper of the thread that constructs the activity; only what 0 is handled, and
     * other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    System.out.println(2);
                    netSaveMyResolution(mSelectFileType, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Any message redraws the volume image from mVoiceValue; the timer sends code 1.
     */
    public Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            setDialogImage();
        }
    };

    /**
     * Builds the dialog once and then reuses it. Flag 1 shows the release-to-cancel image and
     * text, and any other value shows the recording prompt. The window feature is requested before
     * setContentView, as Dialog requires.
     */
    private void showVoiceDialog(int flag) {
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.DialogStyle);
            //去掉标题栏
            mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //去掉信息栏 全屏显示
            mRecordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mRecordDialog.setContentView(R.layout.dialog_record);
            mIvRecVolume = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            mTvRecordDialogTxt = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        switch (flag) {
            case 1:
                mIvRecVolume.setImageResource(R.mipmap.record_cancel);
                mTvRecordDialogTxt.setText(getString(R.string.release_to_cancel_record));
                break;

            default:
                mIvRecVolume.setImageResource(R.mipmap.record_animate_01);
                mTvRecordDialogTxt.setText(getString(R.string.down_scroll_to_cancel_record));
                break;
        }
        mTvRecordDialogTxt.setTextSize(14);
        mRecordDialog.show();
    }

    /**
     * Builds a centred toast with a custom view: an image above white 14 sp text on the record
     * background.
     */
    private void showWarnToast(String toastText) {
        Toast toast = new Toast(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 20, 20);

        // 定义一个ImageView
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.record_to_short);

        TextView mTv = new TextView(this);
        mTv.setText(toastText);
        mTv.setTextSize(14);
        mTv.setTextColor(Color.WHITE);//字体颜色

        // 将ImageView和ToastView合并到Layout中
        linearLayout.addView(imageView);
        linearLayout.addView(mTv);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.mipmap.record_bg);//设置自定义toast的背景
        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void recordTimethread() {

    }

    /**
     * Maps the amplitude to one of fourteen images that grow with loudness. For example, 0.0 or
     * 500 gives image 01, 1500 gives 05, 5000 gives 10, and anything above 12000 gives 14.
     */
    private void setDialogImage() {
        if (mVoiceValue < 600.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_01);
        } else if (mVoiceValue > 600.0 && mVoiceValue < 1000) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_02);
        } else if (mVoiceValue > 1000.0 && mVoiceValue < 1200) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_03);
        } else if (mVoiceValue > 1200.0 && mVoiceValue < 1400) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_04);
        } else if (mVoiceValue > 1400.0 && mVoiceValue < 1600) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_05);
        } else if (mVoiceValue > 1600.0 && mVoiceValue < 1800) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_06);
        } else if (mVoiceValue > 1800.0 && mVoiceValue < 2000) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_07);
        } else if (mVoiceValue > 2000.0 && mVoiceValue < 3000) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_08);
        } else if (mVoiceValue > 3000.0 && mVoiceValue < 4000) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_09);
        } else if (mVoiceValue > 4000.0 && mVoiceValue < 6000) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_10);
        } else if (mVoiceValue > 6000.0 && mVoiceValue < 8000) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_11);
        } else if (mVoiceValue > 8000.0 && mVoiceValue < 10000) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_12);
        } else if (mVoiceValue > 10000.0 && mVoiceValue < 12000) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_13);
        } else if (mVoiceValue > 12000.0) {
            mIvRecVolume.setImageResource(R.mipmap.record_animate_14);
        }
    }

    /**
     * Stops any earlier count, zeroes mRecodeTime, records the start time, and schedules a
     * repeating task with a 1000 ms period after the given delay.
     */
    public void startCountTime(long delay) {
        stopCountTime();
        mRecodeTime = 0;
        timer = new Timer();
        mStartTime = System.currentTimeMillis();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer fires once per second; each run polls the amplitude once and posts
                // one redraw to recordHandler while mRecordState is RECORD_ON.
                if (mRecordState == RECORD_ON) {
                    if (!mMoveState) {
                        mVoiceValue = mRecorderManager.getAmplitude();
                        recordHandler.sendEmptyMessage(1);
                    }
                }
            }
        }, delay, 1000);
    }

    /**
     * Tracing one take: started at t and stopped at t + 2600 gives mRecodeTime = 2600.
     * startCountTime also calls this before zeroing, so the value it computes there is discarded.
     */
    private void stopCountTime() {
        if (timer != null) {
            mRecodeTime = System.currentTimeMillis() - mStartTime;
            timer.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
                getWindow().getDecorView().invalidate();
                float height = DensityUtil.getWidthInPx(this);
                float width = DensityUtil.getHeightInPx(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) width;
                mSuperVideoPlayer.getLayoutParams().width = (int) height;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.dip2px(this, 200.f);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }

        }
    }

    /**
     * Acts only when landscape was requested explicitly, as onSwitchPageType does, and shrinks the
     * controller to match.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * NONE hides all four attachment views. VIDEO and VOICE show their own views and the delete
     * button; VIDEO does not touch mRecordLayout.
     */
    private void changeViewStatus(int type) {
        switch (type) {
            case SELECT_FILE_TYPE_NONE:
                mDeleteFileLL.setVisibility(View.GONE);
                mMyParseImageIV.setVisibility(View.GONE);
                mVideoPlay.setVisibility(View.GONE);
                mRecordLayout.setVisibility(View.GONE);
                break;
            case SELECT_FILE_TYPE_VIDEO:
                mMyParseImageIV.setVisibility(View.VISIBLE);
                mVideoPlay.setVisibility(View.VISIBLE);
                mDeleteFileLL.setVisibility(View.VISIBLE);
                break;
            case SELECT_FILE_TYPE_VOICE:
                mDeleteFileLL.setVisibility(View.VISIBLE);
                mMyParseImageIV.setVisibility(View.GONE);
                mVideoPlay.setVisibility(View.GONE);
                mRecordLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Closing hides the player and returns to portrait. Switching toggles the requested
     * orientation together with the controller's page type. Finishing playback does nothing, so
     * the player stays visible.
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
     * 将上传后的文件路径提交到服务器
     *
     * @param type 文件类型
     * @param url  文件路径
     */
    private void netSaveMyResolution(final int type, final String url) {
        // All values are sent as query parameters to the endpoint in BizInterface.SUPER_UPLODING.
        RequestParams params = new RequestParams(BizInterface.SUPER_UPLODING);
        params.addQueryStringParameter("examId", examId);
        params.addQueryStringParameter("subjectId", subjectId);
        params.addQueryStringParameter("programaId", programaId);
        params.addQueryStringParameter("type", String.valueOf(type));
        params.addQueryStringParameter("url", url);
        if (type == SELECT_FILE_TYPE_VOICE) {
            // Whole seconds; for example, mRecodeTime 2600 gives 2600 / 1000 = 2 by integer
            // division before Math.floor.
            params.addQueryStringParameter("duration", String.valueOf((int) Math.floor(mRecodeTime / 1000)));
        }
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onSuccess(String result) {
                // On success, the screen sets RESULT_OK, opens the talk list for examId with fixed
                // flags, broadcasts the publish action locally and finishes.
                showToast(getString(R.string.save_successfully));
                setResult(RESULT_OK);
                Intent intent = new Intent(SuperStuSayActivity.this, SuperStuTalkListActivity.class);
                intent.putExtra("examId", examId);
                intent.putExtra("isHis", "0");
                intent.putExtra("isXB", "true");
                intent.putExtra("type", 0);
                startActivity(intent);
                LocalBroadcastManager.getInstance(SuperStuSayActivity.this).sendBroadcast(new Intent("ACTION_SUPERSTU_PUBLISH_SUCCESSFULLY"));
                finish();
                // finish only requests closing, so this reset still runs.
                mRecodeTime = 0;
            }

            @Override
            public void onError(TResult mTResult, String message) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initOSS() {
        // The application context is used so the helper does not hold on to this activity; getOss
        // may be null, which asyncPutObjectWithMD5Verify checks.
        mOssHelper = new OSSHelper(getApplicationContext());
    }

    private PackageManager pkm;
}
