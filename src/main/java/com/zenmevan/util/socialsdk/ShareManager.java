/*
 * Opens the share library's panel for a link, title and text with the launcher icon as image.
 * Results come back through one static UMShareListener, which forwards them to whichever
 * onShareExtendListener was set last.
 */
package com.zenmevan.util.socialsdk;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.sxw.common.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享：以应用图标为分享图，把链接、标题和文字分享到微信、朋友圈、QQ、QQ空间或微博，结果交给设置的监听
 */
public class ShareManager {

    /**
     * Shared by every share call: setting a listener replaces the previous one, and null stops the
     * forwarding.
     */
    private static onShareExtendListener mOnShareExtendListener;

    public interface onShareExtendListener {
        void onResult(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media, Throwable throwable);

        void onCancel(SHARE_MEDIA share_media);
    }

    public static void setOnShareExtendListener(onShareExtendListener onShareExtendListener) {
        mOnShareExtendListener = onShareExtendListener;
    }

    public static void shareContentWithDefaultIcon(Activity activity, String url, String title, String text) {
        // The icon is decoded from resources again on each call.
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA
                };
        new ShareAction(activity).setDisplayList(displaylist)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(image)
                .setListenerList(umShareListener)
                .open();
    }

    /**
     * Created when the class loads, before any share can run, so every ShareAction gets a non-null
     * listener.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The listener is read when the result arrives, so one set after the panel opened
            // still receives it.
            if (mOnShareExtendListener != null) {
                mOnShareExtendListener.onResult(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (mOnShareExtendListener != null) {
                mOnShareExtendListener.onError(platform, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (mOnShareExtendListener != null) {
                mOnShareExtendListener.onCancel(platform);
            }
        }
    };
}
