/*
 * Plays a single video taken from the ARG_VIDEO_URL extra by handing it to
 * SuperVideoPlayer.loadLocalVideo, and finishes when the player reports close or end of playback.
 * On orientation changes it resizes the player: it fills the screen in landscape, and in portrait
 * it uses the screen width and a 200 dp height. Every exit it handles sets RESULT_OK first, so a
 * caller waiting for a result always sees the same code. These exits are close, finish, a missing
 * URL and the back key.
 */
package com.zenmevan.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.zenmevan.base.BaseUIActivity;
import com.sxw.common.R;

public class PlayVideoActivity extends BaseUIActivity {

    public static final String  ARG_VIDEO_URL = "video_url";
    private SuperVideoPlayer    video_player;
    private String              mVideoUrl;

    /**
     * init() looks up R.id.video_player and uses it at once, so it runs only after the
     * superclass's initContentView has done its part.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        init();
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player field is set in init(); before that there is nothing to resize.
        if (video_player != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 切换为横屏状态
                //全屏模式下：横竖屏切换后的处理
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();

                //切换为横屏状态
                float width = com.android.tedcoder.wkvideoplayer.util.DensityUtil.getWidthInPx(this);
                float height = com.android.tedcoder.wkvideoplayer.util.DensityUtil.getHeightInPx(this);

                // In landscape the player takes the full screen size in pixels, for example 1920
                // by 1080 on such a display.
                video_player.getLayoutParams().height = (int) height;
                video_player.getLayoutParams().width = (int) width;

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//切换为竖屏状态

                //取消全屏设置
                android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clears only the fullscreen bit from the window flags and leaves the other flags
                // as they were.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = com.android.tedcoder.wkvideoplayer.util.DensityUtil.getWidthInPx(this);
                // The portrait height is a fixed 200 dp turned into pixels, so 400 px at a density
                // of 2.0, while the width stays the full screen width.
                float height = com.android.tedcoder.wkvideoplayer.util.DensityUtil.dip2px(this, 200.f);

                video_player.getLayoutParams().height = (int) height;
                video_player.getLayoutParams().width = (int) width;
            }
        }
    }

    private void init() {
        video_player = (SuperVideoPlayer) findViewById(R.id.video_player);
        video_player.setAutoHideController(true);
        video_player.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onSwitchPageType() {

            }

            @Override
            public void onPlayFinish() {
                setResult(RESULT_OK);
                finish();
            }
        });
        mVideoUrl = getIntent().getStringExtra(ARG_VIDEO_URL);
        if (TextUtils.isEmpty(mVideoUrl)) {
            showToast(getResources().getString(R.string.video_link_err));
            setResult(RESULT_OK);
            finish();
        } else {
            video_player.loadLocalVideo(mVideoUrl);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_play_video, null);
    }
}
