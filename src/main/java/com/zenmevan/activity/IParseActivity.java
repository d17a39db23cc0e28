/*
 * Lets the user write a text answer to one question, whose id comes from an intent extra, and
 * attach at most one file to it: a square-cropped photo from the camera or gallery, a picked or
 * recorded video, or a voice clip recorded by press-and-hold. On submit, an attached file is first
 * uploaded with the OSS client from OSSHelper, under a bucket and key prefix read from PrefUtils.
 * The upload success callback hands the object key to mHandler, which then posts the save request
 * with the text, the type code and the key. With nothing attached, the save request is posted
 * directly. mSelectFileType ties selection, preview visibility, deletion and submission together,
 * and isSubmitting guards the submit button until the request settles.
 */
package com.zenmevan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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
import com.zenmevan.manager.CameraManager;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.CommonFileUtils;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.ThumbnailUtil;
import com.zenmevan.util.UriConvertUtil;
import com.zenmevan.util.recorder.RecorderManager;
import com.soundcloud.android.crop.Crop;
import com.sxw.common.R;
import com.sxw.select_video.ImageGridActivity;
import com.sxw.select_video.RecorderVideoActivity;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

public class IParseActivity extends BaseActionBarActivity {

    /**
     * Intent extra key for the question id; initParam shows a toast and finishes the activity when
     * the extra is absent.
     */
    public static final String ARG_QUESTION_ID = "arg_question_id";

    private View mContentView;

    private String mQuestionId;

    /**
     * onActivityResult switches on these request codes together with Crop's own pick and crop
     * codes, so each started activity's result is routed by the code it was started with.
     */
    private static final int REQUEST_CHOOSE_PHOTO_FROM_CAMERA = 0;

    private static final int REQUEST_SELECT_VIDEO = 16;

    private static final int REQUEST_RECORD_VIDEO = 32;

    /**
     * mSelectFileType starts at 0, which no case matches. So 0 and this value both mean nothing is
     * attached: submitDataToOSS takes its default branch for either.
     */
    private static final int SELECT_FILE_TYPE_NONE = 49;

    /**
     * The values 1, 2 and 3 are also sent to the server as answer_resource_type through mHandler;
     * a text-only answer is sent as 4.
     */
    private static final int SELECT_FILE_TYPE_IMAGE = 1;

    private static final int SELECT_FILE_TYPE_VIDEO = 2;

    private static final int SELECT_FILE_TYPE_VOICE = 3;

    private static final int RECORD_OFF = 0; // 不在录音

    private static final int RECORD_ON = 1; // 正在录音

    /**
     * Holds RECORD_OFF or RECORD_ON. It is written on the main thread by the touch listener and
     * read by the timer thread to decide whether to poll volume.
     */
    private int mRecordState = 0;

    /**
     * Y position of the press that started the current take; later moves are measured against it
     * to detect the slide-to-cancel gesture.
     */
    private float mDownY;

    /**
     * Last amplitude read from the recorder. It is written off the main thread and read by
     * setDialogImage on the main thread, and reset to 0 after each take stops.
     */
    private double mVoiceValue = 0.0;

    private Dialog mRecordDialog;

    private Thread mRecordThread;

    private ImageView mIvRecVolume;

    private TextView mTvRecordDialogTxt;

    /**
     * True from the moment a clip starts playing until its completion listener runs or the clip is
     * deleted.
     */
    private boolean mPlayState = false;

    private RecorderManager mRecorderManager;

    /**
     * Restored into mRecorderManager when a new take fails to start, or when a voice clip is
     * already attached and the new take is cancelled or too short.
     */
    private RecorderManager mPreviousRecorderManager;

    private MediaPlayer mMediaPlayer;

    /**
     * True while the finger has slid far enough down to cancel. It pauses volume polling, and on
     * release the take is discarded instead of attached.
     */
    private boolean mMoveState = false;

    private Timer timer;

    /**
     * After stopCountTime, the length of the last take in milliseconds; the release handler
     * divides it by 1000 to get whole seconds.
     */
    private long mRecodeTime;

    /**
     * Wall-clock time when the current take's timer started; stopCountTime subtracts it from the
     * current time.
     */
    private long mStartTime;

    private ImageView iv_my_parse_image;

    private TextView my_parse;

    /**
     * Kind of attachment currently chosen, one of the SELECT_FILE_TYPE_ values, or 0 before any
     * choice.
     */
    private int mSelectFileType;

    /**
     * Destination file of the current crop, set in beginCrop. It is shown as the preview and its
     * file is what gets uploaded for an image.
     */
    private Uri mCameraCropUri;

    private ImageView iv_video_play;

    private SuperVideoPlayer video_player;

    private ImageView iv_record_play;

    private TextView tv_record_time;

    private OSS oss;

    private OSSHelper mOssHelper;

    private ProgressDialog mProgressDialog;

    private static final int MAX_PROGRESS = 100;

    /**
     * Upload in progress, kept so the progress dialog's cancel button can abort it.
     */
    private OSSAsyncTask mOSSTask;

    private LinearLayout ll_voice_record;

    /**
     * File path returned in the "path" extra by the video picker or the video recorder.
     */
    private String mVideoPath;

    /**
     * Background animation of iv_record_play. clickVoicePlay replaces it each time playback
     * starts, so it always refers to the current background.
     */
    AnimationDrawable mAnimationDrawable;

     boolean isSubmitting=false;

    private LinearLayout ll_parse_camera, ll_parse_photo, ll_parse_video, ll_parse_rec,ll_parse_voice,ll_delete_file;

    private EditText et_parse;

    /**
     * File the camera app writes the full photo into. It goes into the saved instance state and is
     * read back from it, so the camera result can still be cropped if the activity is recreated
     * meanwhile.
     */
    private File mCameraOutFile;

    /**
     * Minimum length of a take in whole seconds. Against mRecodeTime / 1000, integer division
     * makes 999 ms count as 0 and be rejected, while 1500 ms counts as 1 and is accepted.
     */
    private static final int MIN_RECORD_TIME = 1;

    private RelativeLayout rl_my_parse_voice;

    /**
     * Handler created with the activity, bound to the main looper. It receives the upload success
     * message so the save request and the read of et_parse happen on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The message object is the uploaded object key. The current text and
                    // mSelectFileType are read at this moment, not at the time submit was tapped.
                    netSaveMyResolution(et_parse.getText().toString(), mSelectFileType, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Polling loop that runs while recording is on: every 150 ms it reads the amplitude and asks
     * recordHandler to redraw, unless the cancel gesture is active. recordTimethread is what
     * starts it on its own thread.
     */
    private Runnable recordThread = new Runnable() {
        public void run() {
            mRecodeTime = 0;
            while (mRecordState == RECORD_ON) {
                try {
                    Thread.sleep(150);
                    mRecodeTime = (long) (mRecodeTime + 0.15);
                    if (!mMoveState) {
                        mVoiceValue = mRecorderManager.getAmplitude();
                        recordHandler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Main-thread handler. Any message it receives only redraws the microphone image from
     * mVoiceValue, which lets background threads update the dialog.
     */
    public Handler recordHandler = new Handler() {
        public void handleMessage(Message msg) {
            setDialogImage();
        }
    };

    /**
     * Callbacks from the video player for closing it and toggling between shrunk and full-screen
     * pages.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            video_player.close();
            video_player.setVisibility(View.GONE);

            // Closing while full screen also puts the screen back to portrait, so the form is not
            // left in landscape.
            resetPageToPortrait();
        }

        // Flips the requested orientation and the controller's page type together. The resulting
        // configuration change is handled by onConfigurationChanged, which resizes the player.
        @Override
        public void onSwitchPageType() {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                video_player.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                video_player.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {

        }
    };

    /**
     * Inflates the form and binds it. initView fills the view fields that initContentView and the
     * click handlers later use.
     */
    @Override
    protected View setMyContentView() {
        mContentView = getLayoutInflater().inflate(R.layout.activity_i_parse, null);
        ButterKnife.bind(this, mContentView);
        initView(mContentView);
        return mContentView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        setMyActionBarTitle(getResources().getString(R.string.wanna_analysis));

        setMyRightTextView(getResources().getString(R.string.submit));

        // Upload progress dialog. It starts with a maximum of 100, but the upload progress
        // callback replaces the maximum with the file size in kilobytes.
        mProgressDialog = new ProgressDialog(this);

        mProgressDialog.setIcon(R.mipmap.ic_launcher);

        mProgressDialog.setTitle(getResources().getString(R.string.uploading));

        mProgressDialog.setMessage(getResources().getString(R.string.please_waiting));

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        mProgressDialog.setMax(MAX_PROGRESS);

        // Not cancelable with back or by touching outside, so the only way to close it by hand is
        // the cancel button below.
        mProgressDialog.setCancelable(false);

        // Cancel aborts the running upload, if any, and clears isSubmitting so submit can be
        // tapped again.
        mProgressDialog.setButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOSSTask != null) {
                    mOSSTask.cancel();
                }
                mProgressDialog.dismiss();
                isSubmitting = false;
            }
        });

        video_player.setVideoPlayCallback(mVideoPlayCallback);

        // Takes the voice icon's background as an animation and stops it, so it stays still until
        // a clip is played.
        mAnimationDrawable = (AnimationDrawable) (iv_record_play.getBackground());
        mAnimationDrawable.stop();
    }

    @Override
    public void clickMyRightTextView() {
        super.clickMyRightTextView();

      // Blocks repeat taps on submit. The flag is cleared when the save request reports
      // success or error, or when the upload is cancelled or fails.
      if(!isSubmitting){
          isSubmitting=true;

          submitDataToOSS();

      }
    }

    @Override
    protected void initParam() {
        super.initParam();

        // A missing question id ends the screen, because every save request needs it.
        if (getIntent() != null) {
            mQuestionId = getIntent().getStringExtra(ARG_QUESTION_ID);

            if (mQuestionId == null) {
                showToast(getResources().getString(R.string.analysis_id_is_blank));
                finish();
            }
        }

        // Runs whether or not the id was found, so mOssHelper is set before any submit.
        initOSS();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the voice clip only if it is still playing; the video player is closed in every
        // case.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

        video_player.close();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path across recreation; onRestoreInstanceState reads it back
        // with the matching CameraManager call.
        CameraManager.saveOutFile(outState, mCameraOutFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraOutFile = CameraManager.restoreOutFile(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, camera or crop, leave the
        // current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A gallery pick goes straight into a crop. The type is set to image now, before
                // the crop result returns.
                case Crop.REQUEST_PICK:
                    beginCrop(data.getData());
                    mSelectFileType = SELECT_FILE_TYPE_IMAGE;
                    changeViewStatus(mSelectFileType);
                    break;

                // Picking and recording a video fall through to the same handling: both return the
                // file path in the "path" extra, and a 100x100 micro thumbnail becomes the
                // preview.
                case REQUEST_SELECT_VIDEO:

                case REQUEST_RECORD_VIDEO:
                    mSelectFileType = SELECT_FILE_TYPE_VIDEO;

                    changeViewStatus(mSelectFileType);
                    mVideoPath = data.getStringExtra("path");

                    iv_my_parse_image.setImageBitmap(ThumbnailUtil.getVideoThumbnail(mVideoPath, 100, 100, MediaStore.Video.Thumbnails.MICRO_KIND));
                    break;

                // The crop wrote into mCameraCropUri, chosen in beginCrop, so the preview is
                // loaded from there.
                case Crop.REQUEST_CROP:
                    iv_my_parse_image.setImageURI(mCameraCropUri);
                    break;

                // The camera wrote into mCameraOutFile, which is then cropped like a gallery pick.
                case REQUEST_CHOOSE_PHOTO_FROM_CAMERA:
                    beginCrop(Uri.fromFile(mCameraOutFile));
                    mSelectFileType = SELECT_FILE_TYPE_IMAGE;
                    changeViewStatus(mSelectFileType);
                    break;
            }
        }

    }

    private void initOSS() {
        mOssHelper = new OSSHelper(getApplicationContext());
    }

    /**
     * Picks the upload source by attachment type. Each branch uploads only when its file reference
     * is present, and the save request then follows from the upload callback. With no attachment,
     * the save is posted at once with type 4 and an empty URL.
     */
    private void submitDataToOSS() {

        switch (mSelectFileType) {
            case SELECT_FILE_TYPE_IMAGE:
                if (mCameraCropUri != null && !TextUtils.isEmpty(mCameraCropUri.toString())) {
                    mProgressDialog.show();
                    // The crop URI is turned into an absolute path so a File can be handed to the
                    // uploader.
                    asyncPutObjectWithMD5Verify(new File(UriConvertUtil.getImageAbsolutePath(IParseActivity.this, mCameraCropUri)));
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

            default:
                netSaveMyResolution(et_parse.getText().toString(), 4, "");
                break;
        }

    }

    /**
     * Starts an asynchronous OSS put of the given file. If the client is not available, it shows a
     * toast and uploads nothing. The object key is the preference prefix, a slash and a name: the
     * file's own name, or for a video a generated cache name marked "_video_". For example, prefix
     * "answers" and file "a.jpg" give "answers/a.jpg".
     */
    private void asyncPutObjectWithMD5Verify(File file) {
        if (mOssHelper.getOss() == null) {
            showToast(getResources().getString(R.string.failed_to_initialize));
        } else {
            oss = mOssHelper.getOss();
            // 构造上传请求
            String str = file.getName();
            if (mSelectFileType == SELECT_FILE_TYPE_VIDEO) {
                str = CommonFileUtils.generateCacheName(file, "_video_");
            }
            // Bucket name and key prefix both come from preferences under "oss_bucket_name" and
            // "oss_start_with".
            PutObjectRequest put = new PutObjectRequest(PrefUtils.getString(BaseApplication.getInstance(), "oss_bucket_name"), PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/" + str, file.getAbsolutePath());
            // Progress is shown in kilobytes so byte counts fit an int. For example, 512000 of
            // 1024000 bytes gives progress 500 with a maximum of 1000. Once the current size
            // reaches the total, the dialog is dismissed.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    if (currentSize >= totalSize) {
                        mProgressDialog.dismiss();
                    } else {
                        mProgressDialog.setProgress((int) (currentSize / 1024));
                        mProgressDialog.setMax((int) (totalSize / 1024));
                    }
                }
            });
            // str is reassigned above, so a final copy is needed for the anonymous callback to
            // capture.
            final String finalStr = str;
            mOSSTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Rebuilds the same key used for the put, then passes it through mHandler so
                    // the save request runs on the main thread.
                    String reSID = PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/";
                    String finalID = reSID + finalStr;
                    Message msg = mHandler.obtainMessage();
                    msg.obj = finalID;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    // Failure is reported on the main thread: the dialog is closed and
                    // isSubmitting is cleared so the user can submit again.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            isSubmitting = false;
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the full-screen recording dialog on first use and reuses it afterwards. Flag 1 shows
     * the release-to-cancel look; any other value shows the normal recording look with the
     * slide-down hint.
     */
    private void showVoiceDialog(int flag) {
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.DialogStyle);
            mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRecordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mRecordDialog.setContentView(R.layout.dialog_record);
            mIvRecVolume = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            mTvRecordDialogTxt = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        switch (flag) {
            case 1:
                mIvRecVolume.setImageResource(R.mipmap.record_cancel);
                mTvRecordDialogTxt.setText(getResources().getString(R.string.release_to_cancel_record));
                break;

            default:
                mIvRecVolume.setImageResource(R.mipmap.record_animate_01);
                mTvRecordDialogTxt.setText(getResources().getString(R.string.down_scroll_to_cancel_record));
                break;
        }
        mTvRecordDialogTxt.setTextSize(14);
        mRecordDialog.show();
    }

    /**
     * Shows a centred toast with a custom icon and white text. The release handler uses it when a
     * take is shorter than MIN_RECORD_TIME.
     */
    private void showWarnToast(String toastText) {
        Toast toast = new Toast(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 20, 20);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.record_to_short);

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

    /**
     * Runs recordThread on a new thread each call; the loop ends by itself once mRecordState
     * leaves RECORD_ON.
     */
    private void recordTimethread() {
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    /**
     * 录音时根据音量修改MicImageView
     */
    private void setDialogImage() {
        // Maps the polled amplitude to one of fourteen microphone frames, louder giving a higher
        // frame. For example, 1500 selects frame 05 and 7000 selects frame 11.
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

    /**
     * Cancels any earlier timer, records the start time and schedules a volume poll every 1000 ms
     * after the given delay. The press handler passes 0, so polling starts at once.
     */
    public void startCountTime(long time) {
        stopCountTime();
        mRecodeTime = 0;
        timer = new Timer();
        mStartTime = System.currentTimeMillis();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer task runs on the Timer's own thread, once a second: while recording is
                // on, each run polls the volume once. Redraws go through recordHandler to reach the
                // main thread.
                if (mRecordState == RECORD_ON) {
                    if (!mMoveState) {
                        mVoiceValue = mRecorderManager.getAmplitude();
                        recordHandler.sendEmptyMessage(1);
                    }
                }
            }
        }, time, 1000); // 1000ms刷新一次

    }

    /**
     * Stores the elapsed time of the take in milliseconds before cancelling the timer. For
     * example, a release 2300 ms after the start gives 2300, shown as 2". With no timer ever
     * created, mRecodeTime is left as it was.
     */
    private void stopCountTime() {

        if (timer != null) {
            mRecodeTime = System.currentTimeMillis() - mStartTime;
            timer.cancel();
        }
    }

    /**
     * Each crop gets a new "_img_crop_*.jpg" file in the external image cache, and the crop is
     * forced square. Its result returns as Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        mCameraCropUri = Uri.fromFile(CommonFileUtils.generateExternalImageCacheFileName(this, "_img_crop_", ".jpg"));
        Crop.of(source, mCameraCropUri).asSquare().start(this);
    }

    /**
     * When the configuration changes in place, the player is resized to match the new orientation.
     * Landscape makes the window full screen and gives the player the full screen size: the local
     * names are swapped, but the height ends up as the screen height and the width as the screen
     * width. Portrait restores the window and sets the player to full width and 200 dp high.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (video_player != null) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();

                float height = DensityUtil.getWidthInPx(this);
                float width = DensityUtil.getHeightInPx(this);
                video_player.getLayoutParams().height = (int) width;
                video_player.getLayoutParams().width = (int) height;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // The full-screen flag is cleared by masking the window attributes, and the
                // layout-no-limits flag is cleared as well.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.dip2px(this, 200.f);

                video_player.getLayoutParams().height = (int) height;
                video_player.getLayoutParams().width = (int) width;
            }
        }
    }

    /**
     * Only acts when landscape was requested, so closing a player that is already in portrait
     * changes nothing.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            video_player.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * Sets preview visibility for one attachment type. The video branch leaves the voice row as it
     * was, and a type with no case changes nothing.
     */
    private void changeViewStatus(int type) {
        switch (type) {
            case SELECT_FILE_TYPE_NONE:
                ll_delete_file.setVisibility(View.GONE);
                iv_my_parse_image.setVisibility(View.GONE);
                iv_video_play.setVisibility(View.GONE);
                rl_my_parse_voice.setVisibility(View.GONE);
                break;
            case SELECT_FILE_TYPE_IMAGE:
                ll_delete_file.setVisibility(View.VISIBLE);
                iv_my_parse_image.setVisibility(View.VISIBLE);
                rl_my_parse_voice.setVisibility(View.GONE);
                iv_video_play.setVisibility(View.GONE);
                break;
            case SELECT_FILE_TYPE_VIDEO:
                iv_my_parse_image.setVisibility(View.VISIBLE);
                iv_video_play.setVisibility(View.VISIBLE);
                ll_delete_file.setVisibility(View.VISIBLE);
                break;
            case SELECT_FILE_TYPE_VOICE:
                ll_delete_file.setVisibility(View.VISIBLE);
                iv_my_parse_image.setVisibility(View.GONE);
                iv_video_play.setVisibility(View.GONE);
                rl_my_parse_voice.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Posts the answer: question id, resource type, uploaded key or empty string, and the text. On
     * success it shows a toast, returns RESULT_OK, sends the local broadcast
     * "ACTION_REFRESH_EXAMTEST_LIST" so listening screens can refresh, and finishes. On error it
     * shows the server message if there is one. Both outcomes clear isSubmitting.
     */
    private void netSaveMyResolution(String parseString, int parseType, String parseUrl) {
        RequestParams params = new RequestParams(BizInterface.SAVE_MY_RESOLUTION);
        params.addQueryStringParameter("question_id", mQuestionId);
        params.addQueryStringParameter("answer_resource_type", parseType + "");
        params.addQueryStringParameter("answer_resource_url", parseUrl);
        params.addQueryStringParameter("answer_text", parseString);


        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String entity) {
                showToast(getResources().getString(R.string.save_successfully));
                setResult(Activity.RESULT_OK);

                LocalBroadcastManager.getInstance(IParseActivity.this).sendBroadcast(new Intent("ACTION_REFRESH_EXAMTEST_LIST"));

                finish();
                isSubmitting=false;
            }

            @Override
            public void onError(TResult result, String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    showToast(errMsg);
                }
                isSubmitting=false;
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Looks up every view this screen uses and wires each attachment button and preview to its
     * click method.
     */
    private void initView(View contentView) {
        ll_delete_file = (LinearLayout) contentView.findViewById(R.id.ll_delete_file);
        ll_delete_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDeleteFile();
            }
        });
        iv_my_parse_image = (ImageView) contentView.findViewById(R.id.iv_my_parse_image);

        my_parse = (TextView) contentView.findViewById(R.id.my_parse);

        iv_video_play = (ImageView) contentView.findViewById(R.id.iv_video_play);
        iv_video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickViadeoPlay();
            }
        });
        video_player = (SuperVideoPlayer) contentView.findViewById(R.id.video_player);

        iv_record_play = (ImageView) contentView.findViewById(R.id.iv_record_play);

        tv_record_time = (TextView) contentView.findViewById(R.id.tv_record_time);
        ll_voice_record = (LinearLayout) contentView.findViewById(R.id.ll_voice_record);
        ll_voice_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVoicePlay();
            }
        });

        rl_my_parse_voice = (RelativeLayout) contentView.findViewById(R.id.rl_my_parse_voice);

        et_parse = (EditText) contentView.findViewById(R.id.et_parse);

        // 语音
        ll_parse_voice = (LinearLayout) contentView.findViewById(R.id.ll_parse_voice);
        // The first tap only asks for the microphone permission. After it is granted, clickVoice
        // installs the press-and-hold listener on this same view.
        ll_parse_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVoice();
            }
        });

        // 拍照
        ll_parse_camera = (LinearLayout) contentView.findViewById(R.id.ll_parse_camera);
        ll_parse_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCamera();
            }
        });

        // 照片
        ll_parse_photo = (LinearLayout) contentView.findViewById(R.id.ll_parse_photo);
        ll_parse_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPhoto();
            }
        });

        // 视频
        ll_parse_video = (LinearLayout) contentView.findViewById(R.id.ll_parse_video);
        ll_parse_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickParseVideo();
            }
        });

        // 视频录制
        ll_parse_rec = (LinearLayout) contentView.findViewById(R.id.ll_parse_rec);
        ll_parse_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickParseREC();
            }
        });



    }

    /**
     * Drops the image and video references and deletes the recorded voice file, if any, so nothing
     * stale is uploaded afterwards.
     */
    private void clearContent() {
        if (mCameraCropUri != null) {
            mCameraCropUri = null;
        }
        if (!TextUtils.isEmpty(mVideoPath)) {
            mVideoPath = "";
        }
        if (mRecorderManager != null && mRecorderManager.getmFile() != null) {
            mRecorderManager.getmFile().delete();
        }
    }

    /**
     * Removes the current attachment. It hides every preview first, then releases what the current
     * type holds, and finally clears the shared references and resets the type to none.
     */
    void clickDeleteFile() {
        changeViewStatus(SELECT_FILE_TYPE_NONE);
        switch (mSelectFileType) {
            case SELECT_FILE_TYPE_NONE:

                break;
            case SELECT_FILE_TYPE_IMAGE:
                File crop_out = new File(mCameraCropUri.getPath());
                if (mCameraOutFile != null) {
                    if (mCameraOutFile.exists()) {
                        mCameraOutFile.delete();
                    }
                    if (crop_out.exists()) {
                        crop_out.delete();
                    }
                }
                break;
            case SELECT_FILE_TYPE_VIDEO:
                // A video is only referenced by path, so deleting it just closes and hides the
                // player.
                video_player.close();
                video_player.setVisibility(View.GONE);
                break;
            case SELECT_FILE_TYPE_VOICE:
                // Playback is stopped first, and the icon animation is reset to its first frame
                // before the recording is deleted.
                if (mPlayState) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                }
                mAnimationDrawable.stop();
                mAnimationDrawable.selectDrawable(0);
                mRecorderManager.delete();
                mPlayState = false;
                break;

        }
        clearContent();
        mSelectFileType = SELECT_FILE_TYPE_NONE;
    }

    /**
     * Shows the inline player and loads the attached video from its local path.
     */
    void clickViadeoPlay() {
        video_player.setVisibility(View.VISIBLE);
        video_player.loadLocalVideo(mVideoPath);
    }

    /**
     * Clears the old preview and opens the gallery picker; the choice returns as
     * Crop.REQUEST_PICK.
     */
    void clickPhoto() {
        iv_my_parse_image.setImageDrawable(null);
        Crop.pickImage(IParseActivity.this);
    }

    /**
     * Plays the recorded clip from the current recorder's file, with the icon animation running.
     * prepare() is synchronous, so playback starts as soon as it returns. On completion, the
     * player is stopped and the static voice icon is restored. A tap while playing stops the
     * animation and returns it to its first frame.
     */
    void clickVoicePlay() {
        if (!mPlayState) {
            iv_record_play.setBackgroundResource(R.drawable.anim_voice_play);
            mAnimationDrawable = (AnimationDrawable) (iv_record_play.getBackground());
            mAnimationDrawable.start();
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(mRecorderManager.getmFile().getAbsolutePath());
                mMediaPlayer.prepare();
                mPlayState = true;
                mMediaPlayer.start();
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        if (mPlayState) {
                            mMediaPlayer.stop();
                            mPlayState = false;
                            mAnimationDrawable.stop();
                            mAnimationDrawable.selectDrawable(0);

                            iv_record_play.setBackgroundResource(R.mipmap.ic_left_voice3);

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
     * Closes any open player before opening the video picker; the result returns as
     * REQUEST_SELECT_VIDEO.
     */
    void clickParseVideo() {
        video_player.close();
        video_player.setVisibility(View.GONE);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_VIDEO);
    }

    /**
     * Recording is gated on the microphone permission. The touch listener returns false, so the
     * view's own handling continues and a quick tap still reaches the click listener, calling this
     * method again.
     */
    void clickVoice() {

        grantPermission(Manifest.permission.RECORD_AUDIO, new BaseActivity.OnGrantPermissionExtendListener() {
            @Override
            public void notGranted() {
                showToast(getResources().getString(R.string.no_mic_permission));
            }

            @Override
            public void granted() {
                ll_parse_voice.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // A press starts a take only if none is running. If the recorder fails
                            // to start, the state goes back to off and the earlier recorder is
                            // restored.
                            case MotionEvent.ACTION_DOWN:
                                if (mRecordState != RECORD_ON) {
                                    mDownY = event.getY();
                                    // Each press creates a new RecorderManager; the previous
                                    // one is kept so an attached take survives a discarded one.
                                    // Submit and playback read its file.
                                    mPreviousRecorderManager = mRecorderManager;
                                    mRecorderManager = new RecorderManager(IParseActivity.this);
                                    mRecordState = RECORD_ON;
                                    try {
                                        mRecorderManager.start();
                                        startCountTime(0);
                                        showVoiceDialog(0);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        mRecordState = RECORD_OFF;
                                        mRecorderManager = mPreviousRecorderManager;
                                    }
                                }
                                break;
                            // Sliding more than 50 px below the press point arms cancel, and
                            // coming back within 20 px disarms it; in between, the previous state
                            // holds. For example, a press at 300 then 360 cancels, 315 resumes,
                            // and 335 keeps the last state.
                            case MotionEvent.ACTION_MOVE:
                                float moveY = event.getY();
                                /**
                                 * 下滑取消录音，滑回则恢复
                                 */
                                if (moveY - mDownY > 50) {
                                    mMoveState = true;
                                    showVoiceDialog(1);
                                }
                                if (moveY - mDownY < 20) {
                                    mMoveState = false;
                                    showVoiceDialog(0);
                                }
                                break;
                            // Release or cancel ends the take: the dialog closes, the recorder and
                            // timer stop and the volume resets. A take that was not slid away and
                            // lasts at least a second becomes the voice attachment, its length
                            // shown in whole seconds; 3400 ms shows as 3".
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                if (mRecordState == RECORD_ON) {
                                    mRecordState = RECORD_OFF;
                                    if (mRecordDialog.isShowing()) {
                                        mRecordDialog.dismiss();
                                    }
                                    try {
                                        mRecorderManager.stop();
                                        stopCountTime();
                                        mVoiceValue = 0.0;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (!mMoveState) {
                                        if ((mRecodeTime / 1000) < MIN_RECORD_TIME) {
                                            showWarnToast(getResources().getString(R.string.short_time));
                                        } else {

                                            rl_my_parse_voice.setVisibility(View.VISIBLE);

                                            long time = mRecodeTime / 1000;
                                            tv_record_time.setText(String.valueOf(time) + "\"");
                                            mSelectFileType = SELECT_FILE_TYPE_VOICE;
                                            changeViewStatus(mSelectFileType);
                                        }
                                    }
                                    // When a voice clip was already attached and this take was
                                    // discarded, the earlier recorder is put back so submit and
                                    // playback use the kept clip.
                                    if (mSelectFileType == SELECT_FILE_TYPE_VOICE && (mMoveState || (mRecodeTime / 1000) < MIN_RECORD_TIME)) {
                                        mRecorderManager = mPreviousRecorderManager;
                                    }
                                    // Cleared so the next press starts without the cancel state.
                                    mMoveState = false;
                                }
                                break;
                        }
                        return false;
                    }
                });
            }
        });

    }

    /**
     * Needs both the camera and microphone permissions. Once they are granted, any open player is
     * closed and the video recorder opens; its result returns as REQUEST_RECORD_VIDEO.
     */
    void clickParseREC() {
        grantPermissions(new BaseActivity.OnGrantPermissionExtendListener() {

            @Override
            public void notGranted() {
                showToast(getResources().getString(R.string.no_camera_mic_permission));

            }

            @Override
            public void granted() {
                video_player.close();
                video_player.setVisibility(View.GONE);
                Intent recoderVideo = new Intent(IParseActivity.this, RecorderVideoActivity.class);
                startActivityForResult(recoderVideo, REQUEST_RECORD_VIDEO);

            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

    }

    /**
     * Once the camera permission is granted, a new "_img_*.jpg" file is created in the external
     * image cache and the camera is asked to write into it. If no activity can handle the request,
     * a toast appears instead.
     */
    void clickCamera() {
        grantPermission(Manifest.permission.CAMERA, new BaseActivity.OnGrantPermissionExtendListener() {
            @Override
            public void notGranted() {
                showToast(getResources().getString(R.string.no_camera_permission_2));

            }

            @Override
            public void granted() {
                mCameraOutFile = CommonFileUtils.generateExternalImageCacheFileName(IParseActivity.this, "_img_", ".jpg");
                try {
                    CameraManager.goCamera(IParseActivity.this, REQUEST_CHOOSE_PHOTO_FROM_CAMERA, mCameraOutFile);
                } catch (ActivityNotFoundException e) {
                    showToast(getResources().getString(R.string.open_device_err));
                }

            }
        });
    }

}
