/*
 * Stand-in for the Umeng share SDK's UMImage: the picture that goes with a share.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    /**
     * The bitmap is dropped, while the SDK's UMImage keeps it to send with the share.
     */
    public UMImage(Context context, Bitmap bitmap) {
    }
}
