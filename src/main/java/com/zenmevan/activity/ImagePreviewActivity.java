/*
 * Shows one image in a zoomable PhotoView and closes when the back icon or the image itself is
 * tapped. The path comes from the ARG_IMAGE_PATH extra. With IMG_FROM_WEB true it goes to
 * ImageLoader as given; otherwise it first passes through ImageLoaderUtil.getServerImagePath. An
 * empty path shows an error toast and closes the screen without loading anything.
 */
package com.zenmevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenmevan.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sxw.common.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览类
 * 
 */
public class ImagePreviewActivity extends Activity {
	public static final String ARG_IMAGE_PATH = "image_path";
	private PhotoView mPhotoView;
	private ImageView mBack;
	private String mPath;
	private String mUri;
	public static final String IMG_FROM_WEB = "isfromweb";
	private boolean isfromweb = false;

    /**
     * Sets only the path extra, so IMG_FROM_WEB defaults to false and screens opened this way take
     * the getServerImagePath branch.
     */
    public static void gotoImagePreviewActivity(Context context, String url) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(ARG_IMAGE_PATH, url);
        context.startActivity(intent);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activty_image_preview);
		init();
	}

	private void init() {
		mPhotoView = (PhotoView) findViewById(R.id.pv_image);
		LinearLayout lin_back = (LinearLayout) findViewById(R.id.lin_back);
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish(); // 单击图片退出
			}
		});
		mPath = getIntent().getStringExtra(ARG_IMAGE_PATH);
		System.out.println(mPath);
		isfromweb = getIntent().getBooleanExtra(IMG_FROM_WEB, false);
		// A null or empty path cannot be loaded, so the user sees the error toast and the activity
		// finishes at once.
		if (TextUtils.isEmpty(mPath)) {
			Toast.makeText(this,
					getResources().getString(R.string.pic_path_err),
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
		    if (isfromweb)
		    {
		        //从网络中加载方法
		        ImageLoader.getInstance().displayImage(mPath, mPhotoView, ImageLoaderUtil.getDefaultImageOptions());
		    }else{
		        //从服务器上某文件
                ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(mPath), mPhotoView, ImageLoaderUtil.getDefaultImageOptions());
            }
		}
	}

}
