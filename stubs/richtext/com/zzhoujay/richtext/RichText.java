/*
 * Stand-in for zzhoujay's RichText: shows HTML in a TextView through the platform's Html parser.
 * Images given inline as base64 data are decoded and shown at the size the fix callback leaves in
 * their ImageHolder; images at other addresses are not fetched.
 */
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;

public class RichText {
    private final String html;
    private boolean autoFix = true;
    private ImageFixCallback fixCallback;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    /** When on, images wider than the text view are scaled down to its width. */
    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /** The callback may change each image's size before it is shown. */
    public RichText fix(ImageFixCallback fixCallback) {
        this.fixCallback = fixCallback;
        return this;
    }

    public void into(final TextView textView) {
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return loadImage(textView, source);
            }
        }, null));
    }

    private Drawable loadImage(TextView textView, String source) {
        ImageHolder holder = new ImageHolder(source, autoFix);
        Bitmap bitmap = decodeDataUri(source);
        if (bitmap != null) {
            holder.setWidth(bitmap.getWidth());
            holder.setHeight(bitmap.getHeight());
        }
        if (fixCallback != null) {
            fixCallback.onFix(holder, bitmap != null);
        }
        if (bitmap == null) {
            return null;
        }
        int width = holder.getWidth();
        int height = holder.getHeight();
        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (holder.isAutoFix() && maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /** Decodes "data:image/...;base64,..." sources; any other source gives null. */
    private static Bitmap decodeDataUri(String source) {
        int comma = source == null ? -1 : source.indexOf(',');
        if (comma < 0 || !source.startsWith("data:") || !source.substring(0, comma).endsWith(";base64")) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(source.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
