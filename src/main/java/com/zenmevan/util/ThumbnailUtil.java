/*
 * Grabs a frame of a video as a thumbnail of the given kind, then scales and centre-crops it to
 * exactly width by height.
 */
package com.zenmevan.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * 缩略图工具类
 */
public class ThumbnailUtil {

    /**
     * 取视频缩略图
     * @param path 视频文件路径
     * @param width 缩略图宽度
     * @param height 缩略图高度
     * @param kind MediaStore.Video.Thumbnails.MINI_KIND、MICRO_KIND 或 FULL_SCREEN_KIND
     * @return 缩略图，视频读不出帧时为 null
     */
    public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        if (bitmap == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT frees the intermediate frame once the cropped copy exists.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
