/*
 * Helpers around the Universal Image Loader singleton: one-time configuration, default display
 * options with a placeholder, building server image URLs from stored settings, reading the
 * picture-loading setting, and loading an avatar with a short name label. initImageLoaderConfig
 * must run before ImageLoader.getInstance() is used for display, because the singleton is
 * initialised only there. getServerImagePath reads its settings through PrefUtils on every call,
 * so a changed setting applies to the next URL built.
 */
package com.zenmevan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sxw.common.R;

/**
 * ImageLoader工具类
 * 
 */
public class ImageLoaderUtil {

    /**
     * 初始化ImageLoader
     * 
     * @param context
     */
    public static void initImageLoaderConfig(Context context) {
        // The loader runs at lower than normal thread priority, serves the most recently queued
        // requests first, and names disk-cache files by MD5 hashes of the image URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * 获得默认的DisPlayImageOption对象
     * 
     * @return DisplayImageOptions对象
     */
    public static DisplayImageOptions getDefaultImageOptions() {

        // The same placeholder resource is shown while loading and after a failure, and results
        // are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.mipmap.temp_load).showImageOnFail(R.mipmap.temp_load).build();
        return options;

    }

    /**
     * 获取服务器图片路径
     *
     * @param Imagepath
     * @return
     */
    public static String getServerImagePath(String Imagepath) {

        String imagePathBucketName = PrefUtils.getString(BaseApplication.getInstance(), "oss_bucket_name");
        String imagePathendPoint = PrefUtils.getString(BaseApplication.getInstance(), "oss_end_point");
        String imagePathStartWith = PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/";

        // Empty or missing stored values fall back to built-in bucket and endpoint defaults.
        if (TextUtils.isEmpty(imagePathBucketName)) {
            imagePathBucketName = "example-resources";
        }

        if (TextUtils.isEmpty(imagePathendPoint)) {
            imagePathendPoint = "http://oss-cn-hangzhou.aliyuncs.com";
        }

        // 在"http://"之后插入bucket名
        String url = imagePathendPoint.substring(0, 7) + imagePathBucketName + "." + imagePathendPoint.substring(7, imagePathendPoint.length())
                + "/" + Imagepath;

        return url;
    }

    /**
     * <p>
     * 是否加载图片，如果在移动网络，在设置中可以设置不加载
     * </p>
     * @return true 为加载、false 不加载
     */
    public static boolean getIsLoadPicture(){
        // The third argument, true, is passed as the fallback for this setting.
        return PrefUtils.getBoolean(BaseApplication.getInstance(), "setting_is_load_picture", true);
    }

    /**
     * <p>初始化头像，优先加载图片资源</p>
     *
     * @param context
     * @param imageview_avatar
     * @param url
     * @param useName
     */
    public static void initMainAvatar(final Context context, SYNCCircleImageView imageview_avatar, final String url, String useName) {
        //用户名处理
        String name = "";
        // Empty names and names of two characters or fewer leave the label empty.
        if (!TextUtils.isEmpty(useName)&&useName.length() > 2) {
            int nameLength = useName.length();
            if (useName.contains("(家长)")){
                //家长取倒数第6，倒数第5个字（组成姓氏），如果用户名当中有(家长字样)
                if(nameLength > 6) {
                    // The marker "(家长)" is four characters long, so for a name ending with it,
                    // nameLength-6 to nameLength-4 picks the two characters just before the
                    // marker. For example, an 8-character name yields its characters at indexes 2
                    // and 3. Names of 6 characters or fewer that contain the marker use a fixed
                    // label instead.
                    name = useName.substring(nameLength-6, nameLength-4);
                } else {
                    name = "家长";
                }
            }else{
                //其他取倒数两个字
                name = useName.substring(nameLength-2, nameLength);
            }
        }

        // The relative url is turned into a full server URL first. All the listener's callbacks
        // are empty, so the load outcome is not acted on here.
        imageview_avatar.loadImageFromURLWithUserName(context, ImageLoaderUtil.getServerImagePath(url), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        }, name);
    }
}
