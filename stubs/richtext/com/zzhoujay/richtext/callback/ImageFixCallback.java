/*
 * Stand-in for zzhoujay's RichText ImageFixCallback: called for each image before it is shown;
 * imageReady tells whether the picture itself could be had.
 */
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

public interface ImageFixCallback {
    void onFix(ImageHolder holder, boolean imageReady);
}
