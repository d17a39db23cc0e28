/*
 * Circle image view that loads its picture from a URL through the shared Universal Image Loader
 * singleton. initImageLoader configures that singleton and has to run once before any load call.
 * Every loadImageFromURL overload ends in one of two methods, and both store the URL and skip null
 * or empty ones. The overload taking a resource id builds options that show that resource while
 * loading and when loading fails.
 */
package com.ixbevan.teacher.widgets.image;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SYNCCircleImageView extends CircleImage {
	private String imageURL = null;
	private ImageLoader imgLoader = ImageLoader.getInstance();
	/**
	 * Default options used when no placeholder is given: results are cached both in memory and on
	 * disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	public SYNCCircleImageView(Context context) {
		super(context);
	}

	public SYNCCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SYNCCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//初始化imageloader
	public static void initImageLoader(Context context) {
		// Loader threads run two steps below normal priority, only one decoded size per image is
		// kept in memory, disk cache files are named by the MD5 of the URL, and LIFO serves the
		// most recent request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		//Initialize ImageLoader with configuration
		ImageLoader.getInstance().init(config);
	}

	//从URL加载图片
	public void loadImageFromURL(String url) {
		// A null listener means the load runs without callbacks.
		loadImageFromURL(url, null);
	}

	public void loadImageFromURL(String url, int defaultResourceId) {
		loadImageFromURL(url, null, defaultResourceId);
	}

	public void loadImageFromURL(String url, ImageLoadingListener lis) {
		imageURL = url;
		// For a null or empty URL nothing is requested, so the view keeps its current image,
		// though imageURL is still overwritten.
		if (imageURL != null && !imageURL.equals("")) {
			imgLoader.displayImage(imageURL, this, options, lis);
		}
	}

	public void loadImageFromURL(String url, ImageLoadingListener lis, int defaultResourceId) {
		imageURL = url;
		if (imageURL != null && !imageURL.equals("")) {
			// These options are built fresh on each call, so the placeholder applies only to this
			// request and the shared options field stays unchanged.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true)
					.showImageOnLoading(defaultResourceId)
					.showImageOnFail(defaultResourceId)
					.build();
			imgLoader.displayImage(imageURL, this, options, lis);
		}
	}
}
