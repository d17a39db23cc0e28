/*
 * Shows one saved record as either text or a voice note, using values passed in the launching
 * intent. initParam reads the time, text, type, note id and duration. initContentView then chooses
 * which views to show. Tapping the voice row plays the file named after the note id from external
 * storage and runs a frame animation until playback completes or the screen is destroyed.
 * getYuyinFileUrl posts a request and writes the response to that same file path.
 */
package com.ixbevan.teacher.ui.me;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.ixbevan.teacher.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.http.RequestParams;

/**
 * mPlayState, mMediaPlayer and mAnimationDrawable are shared by the tap handler, the completion
 * listener and onDestroy, and together they track one playback at a time.
 */
public class DetailsActivity extends BaseActionBarActivity {
    private View mContentView;
    @Bind(R.id.details_time)
    TextView mTimeView;
    @Bind(R.id.details_text)
    TextView mTextView;
    @Bind(R.id.detail_voice_record)
    LinearLayout mVoice;
    @Bind(R.id.detail_time)
    TextView mTvtime;

    private String time;
    private String context;
    /**
     * Read with a default of 1. A value of 1 shows the text from the context extra. A value of 3
     * shows the voice row with its duration. Any other value leaves both views as the layout sets
     * them.
     */
    private int type;
    /**
     * Displayed as (yuyinTime/1000)+1 followed by a double quote. With integer division, 2500
     * gives 2+1 = 3 and 3000 gives 4.
     */
    private int yuyinTime;
    private MediaPlayer mp;
    /**
     * Names the audio file <noteid>.amr in the external storage directory. Both playback and the
     * download write use this path.
     */
    private int noteid;


    private MediaPlayer mMediaPlayer;
    /**
     * Set to true only after the player has prepared and started. The completion listener and
     * onDestroy set it back to false, and its value picks the branch in palyVoiceNotes.
     */
    private boolean mPlayState = false;

    @Override
    protected View setMyContentView() {
        mContentView = getLayoutInflater().inflate(R.layout.details_activity_record, null);
        // This fills the @Bind fields from mContentView, so any code that touches those views
        // depends on this call having run.
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle("具体内容");
        // Uses type, context, time and yuyinTime. initParam fills these from the intent, so until
        // it runs they keep their defaults.
        if (type == 1) {
            mVoice.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(context);
        } else if (type == 3) {
            mVoice.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText("语音记录：");
            // For example, a yuyinTime of 1500 shows 2".
            mTvtime.setText((yuyinTime/1000) + 1 + "\"");
        }
        mTimeView.setText(time);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mp = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mp == null) {
            mp = new MediaPlayer();
        }
    }

    @Override
    protected void initParam() {
        super.initParam();
        time = getIntent().getStringExtra("time");
        context = getIntent().getStringExtra("context");
        // A missing extra falls back to 1, so the screen defaults to text mode.
        type = getIntent().getIntExtra("type", 1);
        noteid = getIntent().getIntExtra("noteid", 1);
        yuyinTime = getIntent().getIntExtra("yuyinTime", 0);
        if (yuyinTime == 0) {
        }

    }


    @OnClick(R.id.detail_voice_record)
    void palyVoiceNotes() {
        if (!mPlayState) {
            // Each start creates a new player for the same file path.
            mMediaPlayer = new MediaPlayer();
            playImageView.setBackgroundResource(R.drawable.anim_voice_play);
            // The cast assumes anim_voice_play is a frame-animation drawable.
            mAnimationDrawable = (AnimationDrawable) playImageView.getBackground();
            mAnimationDrawable.start();
            try {
                File file = new File(Environment.getExternalStorageDirectory(), noteid + ".amr");
                mMediaPlayer.setDataSource(file.getAbsolutePath());
                // prepare() blocks until the file is ready. If it throws because the file is
                // missing or unreadable, the exception is caught below and mPlayState stays false.
                mMediaPlayer.prepare();
                mPlayState = true;
                mMediaPlayer.start();
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The guard makes completion do nothing when onDestroy has already stopped
                        // playback and cleared the flag.
                        if (mPlayState) {
                            mMediaPlayer.stop();
                            mPlayState = false;
                            mAnimationDrawable.stop();
                            // Rewinding to frame 0 before swapping in the static icon means a
                            // later start begins the animation from its first frame.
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
     * Assigned from playImageView's background on the first tap. It is read elsewhere only when
     * mPlayState is true, and that happens only after it has been set.
     */
    private AnimationDrawable mAnimationDrawable;
    @Bind(R.id.guide_play)
    ImageView playImageView;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMediaPlayer and mAnimationDrawable are both assigned in the same branch that sets
        // mPlayState, so neither is null here.
        if (mPlayState) {
            mMediaPlayer.stop();
            mPlayState = false;
            mAnimationDrawable.stop();
            mAnimationDrawable.selectDrawable(0);
            playImageView.setBackgroundResource(R.mipmap.ic_left_voice3);
        }
    }

    /**
     * Appends content to a fixed base address, posts the request and, on success, writes the
     * result to <noteid>.amr, the path that palyVoiceNotes reads.
     */
    public void getYuyinFileUrl(String content) {
        String filepath;
        filepath = "http://res.example/" + content;
        RequestParams requestParams = new RequestParams(filepath);
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                File file = new File(Environment.getExternalStorageDirectory(), noteid + ".amr");

                try {
                    // Any exception from parsing the result or writing the file is caught below
                    // and printed, and the file is left as far as the write got.
                    BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
                    fos.write(Byte.parseByte(result));
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(TResult mTResult, String content) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
