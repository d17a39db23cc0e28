/*
 * Bitmap helpers: draw an off-screen view into a square bitmap with the view centred, scale a
 * bitmap to exact dimensions, and write a bitmap to a file as JPEG at quality 90.
 */
package com.zenmevan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtil {

    /**
     * 把未显示的 View（如名字头像布局）画成正方形 Bitmap，View 居中
     * @param view 要转换的 View
     * @param size 显示的字数；正方形的边长取 View 量出的宽高中较大者，所以能容下这些字
     * @return Bitmap
     */
    public static Bitmap convertViewToBitmap(View view, int size) {
        // Unspecified measure specs let the view take its natural size; both measure and layout
        // must run before draw, or the view has no size to draw into.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);
        // The side is at least 1 because a bitmap can't have a zero dimension, which an empty view
        // would give.
        int side = Math.max(1, Math.max(width, height));
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moves the shorter dimension to the middle: a 120×80 view gives side 120 and a shift of
        // (0, 20).
        canvas.translate((side - width) / 2f, (side - height) / 2f);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 缩放图片到指定宽高
     * @param bitmap 原图
     * @param width 新宽度
     * @param height 新高度
     * @return 缩放后的图片
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio can change: going from 400×200 to
        // 100×100 scales by 0.25 and 0.5.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片以 JPEG 格式保存到文件（覆盖原有内容）
     * @param bitmap 图片
     * @param file 目标文件
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            // An IO failure is only printed; the method returns normally either way.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
