/*
 * Builds file names from a tag or prefix, the current time in milliseconds and an extension. It
 * gives either a bare name for an upload, or a File that doesn't exist yet in the external cache
 * folder, falling back to the internal cache folder.
 */
package com.zenmevan.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存文件命名工具类
 */
public class CommonFileUtils {

    /**
     * 为上传的文件生成新名字：标记 + 时间戳 + 原文件的扩展名，例如 _video_1500000000000.mp4
     * @param file 原文件
     * @param tag 标记，如 "_img_"、"_video_"
     * @return 文件名
     */
    public static String generateCacheName(File file, String tag) {
        String name = file.getName();
        // The extension runs from the last dot, so "clip.final.mp4" gives ".mp4" and a name with
        // no dot gives none.
        int dot = name.lastIndexOf('.');
        String suffix = dot >= 0 ? name.substring(dot) : "";
        return tag + System.currentTimeMillis() + suffix;
    }

    /**
     * 在应用的外部缓存目录下生成一个尚不存在的文件：前缀 + 时间戳 + 后缀，例如 _img_1500000000000.jpg
     * （文件本身不创建，由相机、裁剪或录音写入）
     * @param context
     * @param prefix 前缀，如 "_img_"、"_img_crop_"
     * @param suffix 后缀，如 ".jpg"
     * @return 文件
     */
    public static File generateExternalImageCacheFileName(Context context, String prefix, String suffix) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            // No external storage mounted: the app's own cache stands in.
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        long time = System.currentTimeMillis();
        File file = new File(dir, prefix + time + suffix);
        // While the name is taken, the time is bumped by one millisecond, so an existing
        // _img_1500000000000.jpg leads to _img_1500000000001.jpg.
        while (file.exists()) {
            file = new File(dir, prefix + (++time) + suffix);
        }
        return file;
    }
}
