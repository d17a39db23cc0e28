/*
 * Renders HTML into a TextView through RichText, storing the HTML string as the view's tag and
 * adjusting each image before it is shown.
 */
package com.zenmevan.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;

/**
 * 富文本加载工具
 */

public class HtmlUtils {

    // base64图片的放大倍数
    public static float SCALE_VALUE = 1.8f;

    public static void loadHtml(TextView textview,String htmlcontent){
        textview.setTag(htmlcontent);
        RichText.from(htmlcontent).autoFix(false).fix(new ImageFixCallback() {
            @Override
            public void onFix(ImageHolder holder, boolean imageReady) {
                String src = holder.getSrc();
                // Images whose source contains "base64" are enlarged by SCALE_VALUE, so a 100 by
                // 50 image becomes 180 by 90. All other images only have automatic fixing turned
                // off.
                if (!TextUtils.isEmpty(src) && src.indexOf("base64") != -1) {
                    holder.setWidth((int)(holder.getWidth()*SCALE_VALUE));
                    holder.setHeight((int)(holder.getHeight()*SCALE_VALUE));
                    holder.setScaleType(1);
                } else {
                    holder.setAutoFix(false);
                }
            }
        }).into(textview);
    }
}
