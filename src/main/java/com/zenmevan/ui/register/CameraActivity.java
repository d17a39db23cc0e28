/*
 * Lets the user collect up to four images, taken with the camera or picked from the album, each
 * cropped to a square, and sends them back to the caller as URI strings. The grid shows the
 * current list in mData followed by one extra "add" cell; tapping it opens a bottom dialog to pick
 * the source, tapping an image opens a preview, and a long press asks whether to delete it.
 * Results come back through onActivityResult, which starts a crop for each new image and adds each
 * cropped file to mData. Album picks are cropped one at a time, with the field x tracking which
 * selected path is next.
 */
package com.zenmevan.ui.register;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.imageselector.activity.ImageSelectorActivty;
import com.zenmevan.imageselector.bean.SelectorParamContext;
import com.zenmevan.manager.CameraManager;
import com.zenmevan.util.CommonFileUtils;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UriConvertUtil;
import com.soundcloud.android.crop.Crop;
import com.sxw.common.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拍照或从相册选图并裁剪，返回图片列表
 */
public class CameraActivity extends BaseActionBarActivity {
    /**
     * Index of the next album path to crop; reset to 0 before each album pick and moved forward
     * after each crop starts.
     */
    public int x = 0;
    /**
     * Paths returned by the album picker for the current run; cleared before each new pick so an
     * old list cannot trigger more crops.
     */
    private ArrayList<String> mSelectImagePaths;
    SelectorParamContext paramContext;
    private MyGridAdapter mAdapter;
    /**
     * Image URIs currently shown in the grid; its size also marks the position of the trailing
     * "add" cell.
     */
    private ArrayList<Uri> mData;
    GridView mGv;
    private View mManagerView;
    private static final int REQUEST_CHOOSE_PHOTO_FROM_CAMERA = 0;
    private static final int REQUEST_CHOOSE_PHOTO_FROM_ALBUM = 1;
    /**
     * Result code used when the confirm button hands back the image list.
     */
    public static int RESULTCODE_LIST = 3000;
    private boolean mIsFromAlbum = false; // 标记是否是从相册进行剪切.true是，false：不是
    private File mCameraOutFile; // 相机拍照图片存储
    private Uri mCameraCropUri; // 裁剪后的输出文件

    @Override
    protected View setMyContentView() {
        mManagerView = getLayoutInflater().inflate(R.layout.camera_activity, null);
        ButterKnife.bind(this, mManagerView);
        return mManagerView;

    }

    @Override
    public void clickMyRightTextView() {
        super.clickMyRightTextView();
        // Nothing is returned while the list is empty, so confirming with no images leaves the
        // screen open.
        if (mData.size() != 0) {

            Intent data = new Intent();
            String[] strs = new String[mData.size()];
            // This loop's x is a local variable that hides the field x, so the album crop index is
            // left untouched.
            for (int x = 0; x < strs.length; x++) {
                strs[x] = mData.get(x).toString();

            }
            // URIs are sent as an array of strings under "uri"; the caller must parse them back
            // into URIs.
            data.putExtra("uri", strs);
            setResult(RESULTCODE_LIST, data);
            finish();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        setMyRightTextView(getResources().getString(R.string.confirm));
        // Keeps a list already built in initParam from the "camera" extra, and only creates an
        // empty one when none came in.
        if (mData == null) {
            mData = new ArrayList<Uri>();
        }
        mGv = (GridView) findViewById(R.id.gridView1);
        // Depends on initParam having created mAdapter first; the adapter reads mData directly
        // instead of holding its own copy.
        mGv.setAdapter(mAdapter);
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果为add按钮时
                if (position == mData.size()) {
                    showDialog();// 调用弹出框
                } else {
                    Intent intent = new Intent(CameraActivity.this, LookCameraActivity.class);
                    intent.putExtra("image_path", mData.get(position).toString());
                    startActivity(intent);
                }
            }
        });
        mGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // add按钮不可删除
                if (position != mData.size()) {
                    dialog(position);
                }

                return true;
            }
        });
    }

    /**
     * Confirmation dialog for removing the image at position; it cannot be cancelled with back, so
     * the user must pick one of its two buttons.
     */
    protected void dialog(final int position) {

        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_camera, null);
        dialog.setContentView(dialogView);
        TextView alterSubjectButton = (TextView) dialogView.findViewById(R.id.classinfo_alter);
        TextView sureSubjectButton = (TextView) dialogView.findViewById(R.id.classinfo_sure);
        alterSubjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        sureSubjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the index captured at long-press time, then refreshes the grid so the
                // add cell moves back by one.
                mData.remove(position);
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    @Override
    protected void initParam() {
        super.initParam();
        // The adapter is created here, before any previous images are loaded, so the refresh below
        // has an adapter to notify.
        mAdapter = new MyGridAdapter();
        String[] strCamera = getIntent().getStringArrayExtra("camera");
        // Previously chosen images come in as URI strings under "camera" and are parsed back into
        // URIs so the grid shows them again.
        if (strCamera != null) {
            mData = new ArrayList<Uri>();
            for (int x = 0; x < strCamera.length; x++) {
                mData.add(Uri.parse(strCamera[x]));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The window is customised only after show(), so the custom layout and bottom placement
        // below replace the dialog's own content.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.alpha = 0.9f;
        // 输入法
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_main);

        Button cancelBtn = (Button) window.findViewById(R.id.cancelBtn);
        Button playCameraBtn = (Button) window.findViewById(R.id.playCameraBtn);
        Button selectPhotoBtn = (Button) window.findViewById(R.id.selectPhotoBtn);

        selectPhotoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Four is the upper limit on images; with four already present the button does
                // nothing and the dialog stays open.
                if (mData.size() != 4) {
                x = 0;
                mSelectImagePaths = null;
                // The album picker is told how many more images fit, for example 4 - 1 = 3 when
                // one image is already shown.
                int num = 4 - mData.size();
                    Intent intent = new Intent(CameraActivity.this,
                        ImageSelectorActivty.class);
                    intent.putExtra("num", num);

                startActivityForResult(intent, REQUEST_CHOOSE_PHOTO_FROM_ALBUM);
                alertDialog.dismiss();
                }
            }
        });

        playCameraBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera only opens once the CAMERA permission is granted; when it is refused
                // nothing happens and the dialog stays open.
                grantPermission(Manifest.permission.CAMERA, new BaseActivity.OnGrantPermissionExtendListener() {

                    @Override
                    public void notGranted() {

                    }

                    @Override
                    public void granted() {
                        // 打开相机
                        if (mData.size() != 4) {
                        // A fresh cache file is created for each shot and kept in mCameraOutFile
                        // so the result handler knows where the photo was written.
                        mCameraOutFile = CommonFileUtils.generateExternalImageCacheFileName(CameraActivity.this,
                                "_img_", ".jpg");
                        try {
                            CameraManager.goCamera(CameraActivity.this, REQUEST_CHOOSE_PHOTO_FROM_CAMERA,
                                    mCameraOutFile);
                            alertDialog.dismiss();
                        } catch (ActivityNotFoundException e) {
                                showToast(getResources().getString(R.string.open_device_err));
                        }
                    }
                }
                });
            }
        }
        );

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    public class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Always one more than the image count, for the trailing add cell; with no list the
            // grid shows only that cell.
            return (mData != null) ? (mData.size() + 1) : 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (mData != null) ? (mData.size() + 1) : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(CameraActivity.this, R.layout.gridview_camra, null);
            }
            ImageView mIm = (ImageView) convertView.findViewById(R.id.imageView1);
            // The last position gets the local add icon; every other position loads its image
            // straight from the stored URI.
            if (position == mData.size()) {
                mIm.setImageResource(R.mipmap.add);// 加载一个本地的图片
            } else if (mData != null) {
                mIm.setImageURI(mData.get(position));
            }
            return convertView;
        }

    }

    /**
     * 拍照、选图、裁剪结束的回调
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera output file so it can be found again if the activity is recreated while
        // the camera app is in front.
        CameraManager.saveOutFile(outState, mCameraOutFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera output file that onSaveInstanceState stored.
        mCameraOutFile = CameraManager.restoreOutFile(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is added when the user backs out of
        // the camera, album or crop.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_PHOTO_FROM_CAMERA:
                    System.out.println(Uri.fromFile(mCameraOutFile));
                    // A camera photo is not added directly; it first goes through a square crop,
                    // and the cropped copy is what ends up in mData.
                    beginCrop(Uri.fromFile(mCameraOutFile));
                    break;

                case REQUEST_CHOOSE_PHOTO_FROM_ALBUM:
                    String string = data.getStringExtra("crop");
                    // 裁剪回来
                    if (!TextUtils.isEmpty(string)) {
                        mData.add(Uri.parse(string));
                        mAdapter.notifyDataSetChanged();
                    } else {// 从相册点击完成回来
                        mIsFromAlbum = true;
                        Serializable serializableExtra = data.getSerializableExtra("SelectorParamContext");
                        paramContext = (SelectorParamContext) serializableExtra;
                        mSelectImagePaths = paramContext.getSelectedFile();
                        // Only the first selected path is cropped now; the rest are handled one at
                        // a time in the crop branch below. With two paths: crop path 0 and x
                        // becomes 1; the first crop result sees 2 > 1 and crops path 1, x becomes
                        // 2; the second result sees 2 > 2 fail and stops.
                        beginCrop(Uri.fromFile(new File(mSelectImagePaths.get(x))));
                        x++;
                    }
                    break;

                case Crop.REQUEST_CROP:
                    String ossImageUri = PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/"
                            + new File(UriConvertUtil.getImageAbsolutePath(this, mCameraCropUri)).getName();
                    // The crop output URI chosen in beginCrop is what gets stored and shown.
                    mData.add(mCameraCropUri);
                    mAdapter.notifyDataSetChanged();
                    // After the album run ends x equals the list size, so later camera crops do
                    // not start any more album crops.
                    if (mSelectImagePaths != null) {
                            if (mSelectImagePaths.size() > x) {
                                beginCrop(Uri.fromFile(new File(mSelectImagePaths.get(x))));
                                x++;
                            }
                    }
                    break;
            }

        }
    }

    /**
     * 裁剪图片
     * 
     * @param source 待裁剪的图片
     */
    private void beginCrop(Uri source) {
        // Each crop writes to a new cache file whose URI is kept in mCameraCropUri, so the crop
        // branch above reads the output of the most recent crop.
        mCameraCropUri = Uri.fromFile(CommonFileUtils.generateExternalImageCacheFileName(this, "_img_crop_", ".jpg"));
        Crop.of(source, mCameraCropUri).asSquare().start(this);
    }

}
