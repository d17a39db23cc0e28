/*
 * Stand-in for JieCaoVideoPlayer's JCVideoPlayer, in place of the served 4.8.3, which lacks the
 * SuperPlayerListener the app's copy had. A video player is a device this project does not
 * rebuild: this view decodes nothing, it keeps what it was set up to play and whether it plays.
 * One player plays at a time, as in the real list players.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {
    private static JCVideoPlayer playingNow;

    private String url;
    private boolean playing;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gets ready to play the video at url; the screen kind (list or normal) changes nothing here,
     * and the objects are what the player shows with it.
     */
    public void setUp(String url, int screen, Object... objects) {
        if (playingNow == this) {
            releaseAllVideos();
        }
        this.url = url;
    }

    /** Starts this player, stopping the one that played before. */
    protected void startVideo() {
        if (playingNow != null && playingNow != this) {
            playingNow.setPlaying(false);
        }
        playingNow = this;
        setPlaying(true);
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        onPlayingChanged(playing);
    }

    protected abstract void onPlayingChanged(boolean playing);

    /** Stops the player that plays, if any. */
    public static void releaseAllVideos() {
        if (playingNow != null) {
            playingNow.setPlaying(false);
            playingNow = null;
        }
    }

    /**
     * Lets a full-screen player take the back press to leave full screen. This player never goes
     * full screen, so it never takes it.
     */
    public static boolean backPress() {
        return false;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }
}
