/*
 * Full-screen image preview that closes when the back icon or the photo itself is tapped. init
 * reads the path and the web flag from the launching intent. A web path is handed to ImageLoader
 * as-is, while any other path is first resolved through ImageLoaderUtil.getServerImagePath.
 */
package com.telrolor.common.workbook;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenmevan.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sxw.common.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageParentActivity extends Activity {
	public static final String ARG_IMAGE_PATH = "image_path" ;
	public static final String IMG_FROM_WEB = "isfromweb" ;
	/**图片路径*/
	private String mPath ;

	/**用于更新UI*/
	private PhotoView	mPhotoView ;
	/**返回*/
	private ImageView mBack ;
	/**判断是否来自网络*/
	private boolean isfromweb = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activty_image_preview);
		
		init() ;
	}

	private void init() {
		mPhotoView = (PhotoView) findViewById(R.id.pv_image) ;
		mBack = (ImageView) findViewById(R.id.iv_back) ;
		
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageParentActivity.this.finish() ;
			}
		});
		
		mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				
				ImageParentActivity.this.finish() ;
			}
		});
		
		mPath = getIntent().getStringExtra(ARG_IMAGE_PATH);
		//设置判断是否来自网络  否
		isfromweb = getIntent().getBooleanExtra(IMG_FROM_WEB, false);
		// An empty or missing path shows an error toast and closes the screen, so no load is
		// attempted.
		if(TextUtils.isEmpty(mPath)){
			Toast.makeText(this,getResources().getString(com.telrolor.R.string.pic_path_err), Toast.LENGTH_SHORT).show() ;
			finish() ;
		}else {
			// The flag defaults to false, so a caller that omits it gets the server-path branch,
			// e.g. a relative path is expanded first.
			if(isfromweb){
				ImageLoader.getInstance().displayImage(mPath, mPhotoView, ImageLoaderUtil.getDefaultImageOptions()) ;
			}else{
				ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(mPath), mPhotoView, ImageLoaderUtil.getDefaultImageOptions()) ;
			}
		}
	}
}
