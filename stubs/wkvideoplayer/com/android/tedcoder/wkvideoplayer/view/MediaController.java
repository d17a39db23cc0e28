/*
 * Stand-in for WkVideoPlayer's MediaController, the player's control bar. Callers use only its
 * PageType: whether the player fills the screen (EXPAND) or sits in the page (SHRINK).
 */
package com.android.tedcoder.wkvideoplayer.view;

public class MediaController {

    public enum PageType {
        EXPAND, SHRINK
    }
}
