/*
 * Stand-in for the Umeng share SDK's ShareAction: the share board and the platform apps are not
 * here, so open() takes the first platform the board would offer and reports the share as done;
 * the content (text, title, link, picture) goes nowhere.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    /** Shares to the first platform offered; with none offered, the share is cancelled. */
    public void open() {
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        // Listeners hear the outcome at once, inside open(), whereas the real SDK reports it only
        // after the platform app returns; onError is never called here.
        for (UMShareListener listener : listeners) {
            if (platform == null) {
                listener.onCancel(null);
            } else {
                listener.onResult(platform);
            }
        }
    }
}
