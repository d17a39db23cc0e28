/*
 * Full-screen preview of one image. The image comes as a URI string in the "image_path" extra and
 * is shown in a PhotoView. Tapping the photo or the back icon closes the screen. An empty or
 * missing path shows an error toast and closes it at once.
 */
package com.zenmevan.ui.register;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.sxw.common.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class LookCameraActivity extends Activity {
    private PhotoView mPhotoView;
    private ImageView mBack;
    public static final String ARG_IMAGE_PATH = "image_path";
    public static final String IMG_FROM_WEB = "isfromweb";
    
    private String mPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Has to be called before setContentView, since Android does not accept window features
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activty_image_preview);
        init();
    }

    private void init() {
        mPhotoView = (PhotoView) findViewById(R.id.pv_image);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                
            }
        });
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            // 点击触发

            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
                
            }
        });
        mPath = getIntent().getStringExtra(ARG_IMAGE_PATH);
        if (TextUtils.isEmpty(mPath)) {
            Toast.makeText(this, getResources().getString(R.string.pic_path_err), Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not stop this method, so the return prevents parsing an empty path.
            return;
        }
        // The path string is treated as a URI, so callers pass URI text such as the strings
        // CameraActivity sends.
        mPhotoView.setImageURI(Uri.parse(mPath));

    }

}
