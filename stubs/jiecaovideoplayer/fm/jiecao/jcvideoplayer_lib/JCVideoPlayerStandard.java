/*
 * Stand-in for JieCaoVideoPlayer's JCVideoPlayerStandard (see JCVideoPlayer): the thumbnail the
 * app loads a first frame into, the title, and a play button; a tap starts the video and tells
 * the SuperPlayerListener, a tap while it plays stops it.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    private final TextView titleView;
    private final TextView playButton;
    private SuperPlayerListener superPlayerListener;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setText("Play");
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    releaseAllVideos();
                    return;
                }
                startVideo();
                if (superPlayerListener != null) {
                    superPlayerListener.onStart();
                }
            }
        });
    }

    /** The first object, if any, is the title shown over the video. */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
    }

    public void setSuperPlayerListener(SuperPlayerListener superPlayerListener) {
        this.superPlayerListener = superPlayerListener;
    }

    @Override
    protected void onPlayingChanged(boolean playing) {
        thumbImageView.setVisibility(playing ? GONE : VISIBLE);
        playButton.setText(playing ? "Playing" : "Play");
    }
}
