/*
 * Stand-in for WkVideoPlayer's SuperVideoPlayer. A video player is a device this project does not
 * rebuild: this view decodes nothing. It shows the address it was asked to play, and a control
 * bar whose buttons ask the page to switch its page type or to close the video, as the real bar
 * does. playToEnd() stands for the video reaching its end, and tells the callback so.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperVideoPlayer extends FrameLayout {
    private static final long CONTROLLER_HIDE_DELAY_MS = 3000;

    /** What the player tells the page: close pressed, page-type switch pressed, video ended. */
    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private final TextView screen;
    private final LinearLayout controller;
    private final TextView switchButton;
    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            controller.setVisibility(GONE);
        }
    };
    private VideoPlayCallbackImpl videoPlayCallback;
    private boolean autoHideController;
    private String videoUrl;
    private boolean playing;

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showController();
            }
        });
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controller = new LinearLayout(context);
        controller.setGravity(Gravity.END);
        switchButton = newButton(context);
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onSwitchPageType();
                }
            }
        });
        TextView closeButton = newButton(context);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onCloseVideo();
                }
            }
        });
        setPageType(MediaController.PageType.SHRINK);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    private TextView newButton(Context context) {
        TextView button = new TextView(context);
        button.setTextColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        controller.addView(button);
        return button;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    /** When on, the control bar hides a few seconds after it shows; a tap shows it again. */
    public void setAutoHideController(boolean autoHideController) {
        this.autoHideController = autoHideController;
        showController();
    }

    /** Starts playing the video at this path or address. */
    public void loadLocalVideo(String videoUrl) {
        this.videoUrl = videoUrl;
        playing = true;
        screen.setText(videoUrl);
        showController();
    }

    /** Stops playing; the address last asked for stays readable through getVideoUrl(). */
    public void close() {
        playing = false;
        screen.setText(null);
    }

    public void setPageType(MediaController.PageType pageType) {
        switchButton.setText(pageType == MediaController.PageType.EXPAND ? "Shrink" : "Expand");
    }

    /** The video plays to its end: playback stops and the callback hears onPlayFinish. */
    public void playToEnd() {
        playing = false;
        if (videoPlayCallback != null) {
            videoPlayCallback.onPlayFinish();
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Only a flag set by loadLocalVideo() and cleared by close() or playToEnd(); there is no
     * position, duration or pause, unlike a real player.
     */
    public boolean isPlaying() {
        return playing;
    }

    private void showController() {
        controller.setVisibility(VISIBLE);
        removeCallbacks(hideController);
        if (autoHideController) {
            postDelayed(hideController, CONTROLLER_HIDE_DELAY_MS);
        }
    }
}
