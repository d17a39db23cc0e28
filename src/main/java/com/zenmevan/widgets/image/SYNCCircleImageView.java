/*
 * Loads a network image into this circular view through Universal Image Loader, with memory and
 * disk caching. initImageLoader configures the shared ImageLoader singleton and has to run before
 * the first load. Each loadImageFromURL overload records the URL, skips null or empty ones, and
 * hands this view to displayImage. The overloads differ only in the placeholder shown while
 * loading or after a failure: none, a resource id, a Drawable, or a bitmap of the user's name
 * drawn from a layout.
 */
package com.zenmevan.widgets.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmevan.util.ImageUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sxw.common.R;

/**
 * 圆形图像，从网络加载图片
 *
 */
public class SYNCCircleImageView extends CircleImage {

    private String imageURL = null;
    /**
     * Every instance uses the same singleton, so the configuration from initImageLoader applies to
     * all of them.
     */
    private ImageLoader imgLoader = ImageLoader.getInstance();
    /**
     * Default options with no placeholder, used by the one- and two-argument forms; the
     * placeholder overloads build their own options on each call.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).build();

    public SYNCCircleImageView(Context context) {
        super(context);
    }

    public SYNCCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SYNCCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void initImageLoader(Context context) {
        // Loader threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3. LIFO serves the newest
        // request first, disk cache files are named by the MD5 of the URL, and only one size per
        // image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 实现即时图片加载图片
     */
    public void loadImageFromURL(String url){
        this.loadImageFromURL(url, null);
    }

    public void loadImageFromURL(String url, int defaultResourceId){
        this.loadImageFromURL(url, null, defaultResourceId);
    }

    public void loadImageFromURL(String url, ImageLoadingListener listener) {
        // The URL is stored even when it is null or empty, but then nothing is requested and the
        // view keeps whatever it showed before.
        imageURL = url;
        if (imageURL != null && !imageURL.equals(""))
            imgLoader.displayImage(imageURL, this, options, listener);
    }

    public void loadImageFromURL(String url, ImageLoadingListener listener, int defaultResourceId) {
        imageURL = url;
        if (imageURL != null && !imageURL.equals("")) {
            // The same resource id covers both the loading state and the failed state.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(defaultResourceId).showImageOnFail(defaultResourceId)
                    .build();

            imgLoader.displayImage(imageURL, this, options, listener);
        }
    }

    public void loadImageFromURL(String url, ImageLoadingListener listener, Drawable drawable) {
        imageURL = url;
        if (!TextUtils.isEmpty(imageURL)) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(drawable).showImageOnFail(drawable)
                    .build();

            imgLoader.displayImage(imageURL, this, options, listener);
        }
    }


    /**
     * 实现圆形头像在无图时，展示自己的名字
     */
    public void loadImageFromURLWithUserName(Context context, String url, ImageLoadingListener listener, String name) {
        imageURL = url;
        // With an empty URL the name bitmap is never built, so the name is not shown either.
        if (!TextUtils.isEmpty(imageURL)) {
            Drawable drawable = LayoutToDrawable(context,name);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(drawable).showImageOnFail(drawable)
                    .build();

            imgLoader.displayImage(imageURL, this, options, listener);
        }
    }

    // 将layout文件转化成drawable
    private Drawable LayoutToDrawable(Context context,String name) {
        LayoutInflater inflator = LayoutInflater.from(context);
        View viewHelp = inflator.inflate(R.layout.view_avatar_default, null);
        TextView textView = (TextView) viewHelp.findViewById(R.id.textview_name);
        textView.setText(name);

        // The character count of the name, for example 3 for a three-letter name, goes to
        // ImageUtil.convertViewToBitmap together with the inflated view.
        int size = textView.getText().length();

        Bitmap snapshot = ImageUtil.convertViewToBitmap(viewHelp, size);
        Drawable drawable = new BitmapDrawable(snapshot);
        return drawable;
    }

}
