/*
 * This screen lets a user type a text note or hold a view to record a voice note, play the take
 * back, delete it, and submit. A touch listener drives recording. A press starts a fresh
 * RecorderManager and a timer thread that samples amplitude for the volume dialog. Sliding down
 * arms cancel, and release keeps or drops the take. On submit, text goes straight to the save
 * endpoint. A voice file is first uploaded to OSS, and the success callback passes the object path
 * through mHandler to the same save request. mRecordState, mRecodeTime, mMoveState and mVoiceValue
 * are shared between the UI thread and the timer thread.
 */
package com.ixbevan.teacher.ui.me;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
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
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.CommonFileUtils;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.recorder.RecorderManager;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

import org.xutils.http.RequestParams;

/**
 * 老师板
 */
public class TextEntryActivity extends BaseActionBarActivity {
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
    ImageView mParseVoiceLL;
    public static final String ARG_QUESTION_ID = "arg_question_id";
    private String mQuestionId;
    private View mContentView;
    private AnimationDrawable mAnimationDrawable;
    private static final int RECORD_OFF = 0; // 不在录音
    private static final int RECORD_ON = 1;  // 正在录音
    /**
     * The unit is seconds, compared with mRecodeTime. The timer adds 0.15 per 150 ms tick, so six
     * ticks give 0.9 and are rejected, while seven give about 1.05 and are kept.
     */
    private static final int MIN_RECORD_TIME = 1; // 录音最短时间
    PackageManager pkm;
    /**
     * Records which attachment is present. It becomes SELECT_FILE_TYPE_VOICE after a kept take and
     * SELECT_FILE_TYPE_NONE after delete. Its starting value 0 matches none of the constants, so
     * until a take is kept, submit uses the text-only branch. Its value is also sent as the
     * request type.
     */
    private int mSelectFileType;
    private static final int SELECT_FILE_TYPE_NONE = 49;
    private static final int SELECT_FILE_TYPE_IMAGE = 1;
    private static final int SELECT_FILE_TYPE_VIDEO = 2;
    private static final int SELECT_FILE_TYPE_VOICE = 3;
    private MediaPlayer mMediaPlayer;
    private static final int REQUEST_CHOOSE_PHOTO_FROM_CAMERA = 0;
    private static final int REQUEST_SELECT_VIDEO = 16;
    private static final int REQUEST_RECORD_VIDEO = 32;
    private ProgressDialog mProgressDialog;
    /**
     * This is only the initial maximum. Upload progress replaces it with the file size in KiB.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Holds the current upload. The progress dialog's cancel button cancels it when one has
     * started.
     */
    private OSSAsyncTask mOSSTask;
    private OSSHelper mOssHelper;
    private OSS oss;
    private Dialog mRecordDialog;
    private ImageView mIvRecVolume;
    private TextView mTvRecordDialogTxt;
    private String mlevel = null;//接受了解 考试资料 考试答案的状态
    private String mExamid = null;//考试id

    /**
     * onTouch returns this flag. It is set true when the microphone permission is refused or a
     * press is rejected as a double click.
     */
    boolean isTouchEventFlag = false;//录音方法的权限返回设置

    private int mRecordState = 0;               // 录音的状态
    private float mRecodeTime = 0.0f;            // 录音的时间
    private double mVoiceValue = 0.0;            // 麦克风获取的音量值
    private boolean mPlayState = false;         // 播放状态
    private boolean mMoveState = false;          // 手指下移的距离是否达到取消录音的距离
    private float mDownY; // 手指按下时的Y坐标
    private RecorderManager mRecorderManager;
    /**
     * The kept take, restored when a later take fails to start, is cancelled or is too short.
     */
    private RecorderManager mPreviousRecorderManager;
    /**
     * A new thread is created per press. Release interrupts it, so a sleeping tick ends at once
     * through the catch-and-break in recordThread.
     */
    private Thread mRecordThread;

    @Override
    protected View setMyContentView() {
        mContentView = getLayoutInflater().inflate(R.layout.activity_text_entry, null);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Both extras are forwarded unchanged as the level and examid query parameters of every
        // save request. A missing extra leaves the field null.
        mlevel = getIntent().getStringExtra("level");
        mExamid = getIntent().getStringExtra("examid");
        // The record dialog is built once here. showVoiceDialog rebuilds it only if the field is
        // null.
        createDialog();
        initOSS();

    }

    private void createDialog() {
        mRecordDialog = new Dialog(this, R.style.DialogStyle);
        mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRecordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mRecordDialog.setContentView(R.layout.dialog_record);
        mIvRecVolume = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
        mTvRecordDialogTxt = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
    }

    private void initOSS() {
        mOssHelper = new OSSHelper(getApplicationContext());
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getResources().getString(R.string.manage_guide_input));
        setMyRightTextView(getResources().getString(R.string.submit));
        // The dialog is not cancelable, so the back key cannot close it mid-upload. Only the
        // cancel button below closes it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIcon(R.mipmap.ic_launcher);
        mProgressDialog.setTitle(getResources().getString(R.string.uploading));
        mProgressDialog.setMessage(getResources().getString(R.string.please_waiting));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(MAX_PROGRESS);
        mProgressDialog.setCancelable(false);
        pkm = getApplication().getPackageManager();
        mProgressDialog.setButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOSSTask != null) {
                    mOSSTask.cancel();
                }
                mProgressDialog.dismiss();
            }
        });
        // The layout must give playImageView an AnimationDrawable background, or this cast throws.
        // Stopping it keeps the idle frame until playback starts.
        mAnimationDrawable = (AnimationDrawable) playImageView.getBackground();
        mAnimationDrawable.stop();
        // Every touch phase is handled inside the permission callback. The event is captured by
        // the anonymous class, and granted() reads its action when it runs.
        mParseVoiceLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                grantPermission(Manifest.permission.RECORD_AUDIO, new BaseActivity.OnGrantPermissionExtendListener() {
                    @Override
                    public void notGranted() {
                        isTouchEventFlag = true;
                    }

                    @Override
                    public void granted() {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // A press within 2 s of the last accepted press is ignored (see
                                // isFastDoubleClick).
                                if (isFastDoubleClick()) {
                                    isTouchEventFlag = true;
                                    return;
                                }
                                // A second down event while a take is running is ignored, so only
                                // one recorder and one timer thread are active at a time.
                                if (mRecordState != RECORD_ON) {
                                    mDownY = event.getY();
                                    // A new recorder is made for each press; the earlier one is
                                    // kept until the new take is accepted.
                                    mPreviousRecorderManager = mRecorderManager;
                                    mRecorderManager = new RecorderManager(TextEntryActivity.this);

                                    // The state is set to ON before recordTimethread runs because
                                    // the timer loop exits at once when it sees OFF. If start
                                    // throws, the state and the earlier recorder are both
                                    // restored.
                                    mRecordState = RECORD_ON;
                                    try {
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
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // Only a release that ends an active take is processed. The state
                                // is turned off first so the timer loop stops, then the recorder
                                // is stopped and the thread interrupted.
                                if (mRecordState == RECORD_ON) {
                                    mRecordState = RECORD_OFF;
                                    if (mRecordDialog.isShowing()) {
                                        mRecordDialog.dismiss();
                                    }
                                    try {
                                        mRecorderManager.stop();
                                        mRecordThread.interrupt();
                                        mVoiceValue = 0.0;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // 保存音频
                                    if (!mMoveState) {
                                        // A release without sliding down keeps the take only if it
                                        // lasted at least MIN_RECORD_TIME. For example, 0.9 s
                                        // shows the too-short toast, while 2.4 s shows the player
                                        // with 2".
                                        if (mRecodeTime < MIN_RECORD_TIME) {
                                            showWarnToast(getResources().getString(R.string.short_time));
                                        } else {
                                            mRecordLayout.setVisibility(View.VISIBLE);
                                            // The cast truncates, so 2.85 s is displayed as 2".
                                            mRecordTime.setText((int) mRecodeTime + "\"");
                                            mSelectFileType = SELECT_FILE_TYPE_VOICE;
                                            changeViewStatus(mSelectFileType);
                                        }
                                    }
                                    // This restores the earlier recorder when a take was already
                                    // kept (type VOICE) and the new one was cancelled or too
                                    // short. On the first take there is no kept file, so the new
                                    // recorder remains even though its take is not shown.
                                    if (mSelectFileType == SELECT_FILE_TYPE_VOICE && (mMoveState || mRecodeTime < MIN_RECORD_TIME)) {
                                        mRecorderManager = mPreviousRecorderManager;
                                    }
                                    // Cleared so the next press starts outside the cancel state.
                                    mMoveState = false;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                float moveY = event.getY();
                                // There is a dead band between 20 and 50 px. With a press at
                                // y=100, moving to 160 (+60) arms cancel, 130 (+30) changes
                                // nothing, and 115 (+15) returns to normal recording.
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
                    }
                });

                return isTouchEventFlag;
            }
        });
    }

    /**
     * Requires an OSS client even for text-only submits. The voice branch uploads only when the
     * recorded file exists and does nothing otherwise. Every other type sends the typed text
     * directly as type 1.
     */
    private void submitDataToOSS() {
        if (mOssHelper.getOss() == null) {
            showToast(getResources().getString(R.string.failed_to_initialize));
        } else {
            switch (mSelectFileType) {
                case SELECT_FILE_TYPE_VOICE:
                    if (mRecorderManager.getmFile().exists()) {
                        mProgressDialog.show();
                        asyncPutObjectWithMD5Verify(mRecorderManager.getmFile());
                    }
                    break;
                default:
                    netSaveMyResolution(mPareseET.getText().toString(),1,"");
                    break;
            }
        }
    }

    private void asyncPutObjectWithMD5Verify(File file) {
        if (mOssHelper.getOss() == null) {
            showToast(getResources().getString(R.string.failed_to_initialize));
        } else {
            oss = mOssHelper.getOss();
            // The object key is the oss_start_with preference plus "/" plus the file name.
            // onSuccess rebuilds the same string as the path it reports.
            String fileName = file.getName();
            if (mSelectFileType == SELECT_FILE_TYPE_VIDEO) {
                fileName = CommonFileUtils.generateCacheName(file, "_video_");
            }
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(
                    PrefUtils.getString(BaseApplication.getInstance(), "oss_bucket_name"),
                    PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/" + fileName, file.getAbsolutePath());
            // Progress is shown in KiB. For example, 307200 of 1048576 bytes shows 300 of 1024.
            // The dialog closes once currentSize reaches totalSize.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Logger.d("currentSize: " + currentSize + " totalSize: " + totalSize);
                    if (currentSize >= totalSize) {
                        TextEntryActivity.this.mProgressDialog.dismiss();
                    } else {
                        TextEntryActivity.this.mProgressDialog.setProgress((int) (currentSize / 1024));
                        TextEntryActivity.this.mProgressDialog.setMax((int) (totalSize / 1024));
                    }
                }
            });
            final String finalFileName = fileName;

            // On success the local recording is deleted, and a what=0 message carrying the object
            // path is sent to mHandler. The save request is then issued from mHandler's
            // handleMessage.
            mOSSTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // After this the local file is gone, so the take cannot be played back again.
                    TextEntryActivity.this.mRecorderManager.delete();
                    Logger.d("UploadSuccess");
                    String startWith = PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/";
                    String path = startWith + finalFileName;
                    Message msg = mHandler.obtainMessage();
                    msg.obj = path;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The dialog is closed and the user told, so the note can be submitted again.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            showToast(getResources().getString(R.string.upload_failed));
                        }
                    });
                    // Either exception may be null. clientExcepion covers local failures, and
                    // serviceException covers errors returned by OSS.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clickMyRightTextView() {
        super.clickMyRightTextView();
        // Submits only when the trimmed text is non-empty or the voice layout is not GONE. For
        // example, "   " with no take does nothing.
        if (!TextUtils.isEmpty(mPareseET.getText().toString().trim()) || mRecordLayout.getVisibility() != View.GONE) {
            submitDataToOSS();
        }
    }


    /**
     * This handler only reports a refused microphone permission. Recording itself is driven by the
     * touch listener on the same view.
     */
    @OnClick(R.id.ll_parse_voice)
    void clickVoice() {
        grantPermission(Manifest.permission.RECORD_AUDIO, new BaseActivity.OnGrantPermissionExtendListener() {
            @Override
            public void notGranted() {
                showToast(getResources().getString(R.string.no_mic_permission));
            }

            @Override
            public void granted() {

            }
        });
    }

    @OnClick(R.id.ll_voice_record)
    void clickVoicePlay() {
        // The first tap plays the file: prepare() is synchronous, and the completion listener
        // resets mPlayState, the animation and the icon. While mPlayState is true, a tap only
        // stops the animation and rewinds it to its first frame.
        if (!mPlayState) {
            playImageView.setBackgroundResource(R.drawable.anim_voice_play);
            mAnimationDrawable = (AnimationDrawable) playImageView.getBackground();

            mAnimationDrawable.start();//播放动画
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(mRecorderManager.getmFile().getAbsolutePath());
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

    /**
     * 显示录音动画对话框
     *
     * @param i 执行，取消动画
     */
    private void showVoiceDialog(int i) {
        // Mode 1 shows the release-to-cancel prompt. Mode 0 and any other value show the normal
        // slide-down-to-cancel prompt.
        if (mRecordDialog == null) {
            createDialog();
        }
        switch (i) {
            case 0:
            default:
                mIvRecVolume.setImageResource(R.mipmap.record_animate_01);
                mTvRecordDialogTxt.setText(getResources().getString(R.string.down_scroll_to_cancel_record));
                break;
            case 1:
                mIvRecVolume.setImageResource(R.mipmap.record_cancel);
                mTvRecordDialogTxt.setText(getResources().getString(R.string.release_to_cancel_record));
                break;
        }
        mTvRecordDialogTxt.setTextSize(14);
        mRecordDialog.show();
    }

    /**
     * 显示 录音过短 的提示框
     */
    private void showWarnToast(String toastText) {
        // Builds the too-short warning as a custom centered toast with an icon above white text.
        Toast toast = new Toast(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 20, 20);

        // 定义一个ImageView
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.record_to_short); // 图标

        TextView mTv = new TextView(this);
        mTv.setText(toastText);
        mTv.setTextSize(14);
        mTv.setTextColor(Color.WHITE);

        linearLayout.addView(imageView);
        linearLayout.addView(mTv);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.mipmap.record_bg);


        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void recordTimethread() {
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    private Runnable recordThread = new Runnable() {
        @Override
        public void run() {
            // The time resets at the start of each take. The loop ends when the state leaves ON or
            // when an interrupt breaks the sleep.
            mRecodeTime = 0.0f;
            while (mRecordState == RECORD_ON) {
                try {
                    Thread.sleep(150);
                    mRecodeTime += 0.15;
                    // Amplitude is sampled only outside the cancel state, so the cancel icon set
                    // by showVoiceDialog(1) is not overwritten by volume frames.
                    if (!mMoveState) {
                        mVoiceValue = mRecorderManager.getAmplitude();
                        recordHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    };

    /**
     * This handler belongs to the activity's thread, so the timer thread's messages update the
     * dialog image there. The message content is ignored.
     */
    public Handler recordHandler = new Handler() {
        public void handleMessage(Message msg) {
            setDialogImage();
        }

    };

    /**
     * 录音时显示Dialog图标根据音量的
     */
    private void setDialogImage() {
        // The amplitude is mapped to one of fourteen frames by range. For example, 1500 selects
        // frame 05, and 15000 selects frame 14.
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

    @OnClick(R.id.ll_delete_file)
    void clickDeleteFile() {
        // The attachment views are hidden first. For a voice take, playback and the animation are
        // stopped and the file deleted. The type is then reset so the next submit sends text only.
        changeViewStatus(SELECT_FILE_TYPE_NONE);
        switch (mSelectFileType) {
            case SELECT_FILE_TYPE_VOICE:
                if (mPlayState) {
                    if (mMediaPlayer != null&&mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                }
                mAnimationDrawable.stop();//停止播放动画
                mAnimationDrawable.selectDrawable(0);
                mRecorderManager.delete();
                mPlayState = false;

                break;
        }
        mSelectFileType = SELECT_FILE_TYPE_NONE;
    }

    /**
     * update view status with file type
     *
     * @param fileType
     */
    private void changeViewStatus(int fileType) {
        // Only SELECT_FILE_TYPE_NONE and SELECT_FILE_TYPE_VOICE change visibility. Any other value
        // leaves the views as they are.
        switch (fileType) {
            case SELECT_FILE_TYPE_NONE:
                mDeleteFileLL.setVisibility(View.GONE);
                mRecordLayout.setVisibility(View.GONE);
                break;
            case SELECT_FILE_TYPE_VOICE:
                mDeleteFileLL.setVisibility(View.VISIBLE);
                mRecordLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void netSaveMyResolution(String text, int type,String url) {
        // Tenant and account ids come from the logged-in user. With type 3 the uploaded path is
        // the content and the typed text is not sent. Otherwise "type" is added here as "1",
        // content is the text, and "type" is added again below with the passed value.
        RequestParams params = new RequestParams(BizInterface.MANAGE_SAVE_URL);
        String tenantid = MyApplication.getInstance().getUserInfoToWeb().getTenantid();
        String accountid = MyApplication.getInstance().getUserInfoToWeb().getId();
        if (type == 3) {
            //语音的链接
            params.addQueryStringParameter("content", url);
        } else {
            //图文消息的
            params.addQueryStringParameter("type", "1");
            params.addQueryStringParameter("content", text);
        }
        params.addQueryStringParameter("level", mlevel); //接受了解 考试资料 考试答案的状态
        params.addQueryStringParameter("examid", mExamid); //考试id
        params.addQueryStringParameter("tenantid", tenantid);
        params.addQueryStringParameter("accountid", accountid);
        params.addQueryStringParameter("type", type + "");
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Success closes the screen. An error only shows a toast, leaving the note on
                // screen so it can be submitted again.
                showToast(getResources().getString(R.string.save_successfully));
                finish();
            }

            @Override
            public void onError(TResult mTResult, String message) {
                showToast("保存失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Receives the upload result on the activity's thread. The type passed is mSelectFileType,
     * which is 3 for voice, so netSaveMyResolution sends the path as the content.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data;
            data = (String)msg.obj;
            switch (msg.what) {
                case 0://在oss 成功后通知服务端
                    netSaveMyResolution(mPareseET.getText().toString(), mSelectFileType, data);
                    break;

            }
        }
    };

    /**
     * Static, so the 2 s window is shared by every instance of this activity in the process.
     */
    private static long lastClickTime;

    /**
     * With a press at 10000 ms, a press at 11500 is rejected (1500 < 2000) and leaves
     * lastClickTime unchanged. A press at 12100 is accepted and becomes the new reference.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
