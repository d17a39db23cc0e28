/*
 * Stand-in for the app's JieCaoVideoPlayer listener, which the served 4.8.3 lacks: told when a
 * player starts playing.
 */
package fm.jiecao.jcvideoplayer_lib;

public interface SuperPlayerListener {
    void onStart();
}
