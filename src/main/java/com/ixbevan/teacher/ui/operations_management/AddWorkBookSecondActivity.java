/*
 * Lets a teacher edit the ordered picture resources of a preview and then publish it; the preview
 * arrives as a CreatePreviewResponse through the intent. Each resource has one inflated page in
 * views, kept index for index with the response's resource list. mCurrentResourcePosition is
 * updated by onPageSelected and tells every add, delete and move which entry to act on. A new
 * picture comes from the camera or the gallery and is uploaded to OSS; its stored path then
 * reaches the server through mHandler, and a page is inserted after the current one. Delete, move
 * and publish each call the server first and change the local lists only in onSuccess.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenmevan.BizInterface;
import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.manager.CameraManager;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.CommonFileUtils;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.ImageUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.UriConvertUtil;
import com.zenmevan.widgets.circleindicator.CircleIndicator;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.CreatePreviewResponse;
import com.ixbevan.teacher.entity.PreviewResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 填写资料
 */
public class AddWorkBookSecondActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {

    /**
     * These view fields are filled by ButterKnife in setMyContentView and stay null before that.
     */
    @Bind(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_suject)
    TextView tv_suject;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.viewpager_container)
    LinearLayout viewpager_container;

    /**
     * Read from mOssHelper on each upload. If mOssHelper has no client, the upload is refused with
     * a toast.
     */
    private OSS oss;
    private OSSAsyncTask mOSSTask;
    private OSSHelper mOssHelper;

    /**
     * Output file for the camera shot. It is saved and restored with the instance state, so
     * onActivityResult can still find the photo if the activity is recreated while the camera app
     * is open.
     */
    private File mCameraOutFile;
    /**
     * Passed to CameraManager.goCamera and matched again in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_PHOTO_FROM_CAMERA = 0;//拍照标识
    private View mRootView;


    /**
     * Intent extra keys read in initParam: the preview with its resource list, the assignment name
     * and the subject name shown in the header.
     */
    public static final String ARG_PREVIEW_RESOURCE = "arg_preview_resource";
    public static final String ARG_NAME = "arg_name";
    public static final String ARG_SUBJECT = "arg_subject";

    private CreatePreviewResponse mCreatePreviewResponse;

    private ViewPagerAdapter mViewPagerAdapter;//适配器

    /**
     * Runs parallel to mCreatePreviewResponse.getResources(): index i holds the page for resource
     * i. Every insert, remove and swap must therefore be applied to both lists.
     */
    private List<View> views;//需要显示的布局

    private String mAssignmentName;
    private String mSujectName;


    /**
     * Changed only by onPageSelected; it starts at 0 to match the pager's first page.
     */
    private int mCurrentResourcePosition = 0;// 当前所在资源的位置
    /**
     * Created while the activity is built, so it handles messages on the main thread. The OSS
     * success callback sends message 0 here, so the server call and the view changes that follow
     * run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    netCreateAssignmentResource((String) msg.obj, mCurrentResourcePosition);
                    break;
            }
        }
    };

    /**
     * Direction values sent to the server. netMoveResourceSort's onSuccess also compares against
     * them to choose which neighbour to swap with.
     */
    private static final String MOVE_LEFT = "LEFT";
    private static final String MOVE_RIGHT = "RIGHT";

    @OnClick(R.id.iv_add)
    void clickAdd() {
        showImagePickDialog();
    }

    @OnClick(R.id.iv_delete)
    void clickDelete() {
        // Refuses to delete when fewer than two resources remain, so this button never empties the
        // list. With two or more, the resource on the current page is deleted.
        if (mCreatePreviewResponse.getResources().size() < 2) {
            showToast(getString(R.string.do_not_delete_all_res));
        } else {
            netRemoveAssignmentResource(mCreatePreviewResponse.getResources().get(mCurrentResourcePosition).getId());
        }
    }


    @OnClick(R.id.iv_left)
    void clickLeft() {
        // The first page has no left neighbour; with 3 resources, only positions 1 and 2 can move
        // left.
        if (mCurrentResourcePosition == 0) {
            showToast(getString(R.string.no_shift_to_left_one));
        } else {
            netMoveResourceSort(mCreatePreviewResponse.getResources().get(mCurrentResourcePosition).getId(), MOVE_LEFT);
        }
    }

    @OnClick(R.id.iv_right)
    void clickRight() {
        // With 3 resources, position 2 is the last one and cannot move right.
        if (mCurrentResourcePosition == mCreatePreviewResponse.getResources().size() - 1) {
            showToast(getString(R.string.no_shift_to_last_one));
        } else {
            netMoveResourceSort(mCreatePreviewResponse.getResources().get(mCurrentResourcePosition).getId(), MOVE_RIGHT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CameraManager.saveOutFile(outState, mCameraOutFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraOutFile = CameraManager.restoreOutFile(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and cancelled camera shots fall through without any action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_PICK:
                    // The gallery result's Uri is turned into an absolute file path before upload.
                    asyncPutObjectWithMD5Verify(new File(UriConvertUtil.getImageAbsolutePath(this, data.getData())));
                    break;
                case REQUEST_CHOOSE_PHOTO_FROM_CAMERA:
                    // 对图片进行缩放
                    Bitmap bitmap = BitmapFactory.decodeFile(mCameraOutFile.getAbsolutePath());
                    // Halves both sides, so 4000x3000 becomes 2000x1500. The smaller picture then
                    // overwrites the camera file, and that file is uploaded.
                    Bitmap newBitmap = ImageUtil.zoomBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    // The full-size bitmap is released once the scaled copy exists.
                    bitmap.recycle();
                    ImageUtil.saveBitmap(newBitmap, mCameraOutFile);
                    asyncPutObjectWithMD5Verify(new File(UriConvertUtil.getImageAbsolutePath(this, Uri.fromFile(mCameraOutFile))));
                    break;
            }
        }
    }

    @Override
    protected View setMyContentView() {
        // Fields marked with @Bind are filled from this root before it is handed back.
        mRootView = getLayoutInflater().inflate(R.layout.activity_add_workbook_second, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initParam() {
        super.initParam();

        mOssHelper = new OSSHelper(getApplicationContext());

        if (getIntent() != null) {
            // The rest of the class reads the resource list from this object, so the screen
            // depends on this extra.
            mCreatePreviewResponse = (CreatePreviewResponse) getIntent().getSerializableExtra(ARG_PREVIEW_RESOURCE);
            mAssignmentName = getIntent().getStringExtra(ARG_NAME);
            mSujectName = getIntent().getStringExtra(ARG_SUBJECT);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle("编辑导学资料");
        setMyRightTextView(getResources().getString(R.string.submit));
        tv_name.setText(mAssignmentName);
        tv_suject.setText(mSujectName);
        // The counter starts on the first page, for example "1/3" for three resources;
        // onPageSelected keeps it current afterwards.
        tv_num.setText("1" + "/" + mCreatePreviewResponse.getResources().size());
        initViewPager();
    }


    @Override
    public void clickMyRightTextView() {
        super.clickMyRightTextView();
        // Submitting from the action bar publishes straight away, without the confirm dialog.
        netPublishAssignment();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tv_num.setText(position + 1 + "/" + mCreatePreviewResponse.getResources().size());
        mCurrentResourcePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Back and the action-bar left view both ask whether to publish instead of leaving at
        // once.
        showPublishDialog();
    }

    @Override
    public void clickMyLeftView() {
        showPublishDialog();
    }

    /**
     * 返回时
     */
    private void showPublishDialog() {
        // Yes publishes, and the activity closes only when that request succeeds. No closes the
        // activity without publishing.
        new AlertDialog.Builder(this).setTitle("是否提交导学指南？").setPositiveButton(getResources()
                .getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                netPublishAssignment();
            }
        }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    private void initViewPager() {
        //缓存页面数
        viewpager.setOffscreenPageLimit(1);
        //页与页之间的距离
        viewpager.setPageMargin(10);

        // Touches on the surrounding container are passed on to the pager, so a swipe that starts
        // outside the pager's own bounds still turns pages.
        viewpager_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });
        viewpager.setOnPageChangeListener(this);
        views = new ArrayList<View>();
        mViewPagerAdapter = new ViewPagerAdapter();
        // Builds one page view per resource, in the same order. The image for each page is loaded
        // later, in instantiateItem.
        for (int j = 0; j < mCreatePreviewResponse.getResources().size(); j++) {
            View view = getLayoutInflater().inflate(R.layout.item_add_workbook_viewpager, null);
            views.add(view);
        }
        viewpager.setAdapter(mViewPagerAdapter);
    }


    /**
     * 添加导学资料
     */
    private void netCreateAssignmentResource(final String resource_url, final int position) {
        // Adds an uploaded picture to the preview on the server, positioned after the resource on
        // the current page. On success it inserts the picture locally at the matching index.
        RequestParams params = new RequestParams(BizInterface.ADD_PREVIEW_RESOURCE);
        params.addQueryStringParameter("previewId", mCreatePreviewResponse.getPreviewId());
        String before_resource_id = mCreatePreviewResponse.getResources().get(mCurrentResourcePosition).getId();
        params.addQueryStringParameter("beforeResourceId", before_resource_id);
        params.addQueryStringParameter("url", resource_url);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                PreviewResource resource = JSON.parseObject(result, PreviewResource.class);
                //设置url和id
                resource.setId(resource.getId());
                resource.setUrl(resource_url);
                //list中加入
                mCreatePreviewResponse.getResources().add(mCurrentResourcePosition + 1, resource);

                View view = getLayoutInflater().inflate(R.layout.item_add_workbook_viewpager, null);
                views.add(mCurrentResourcePosition + 1, view);
                mViewPagerAdapter.notifyDataSetChanged();
                tv_num.setText(mCurrentResourcePosition + 1 + "/" + mCreatePreviewResponse.getResources().size());
                viewpager.arrowScroll(View.FOCUS_RIGHT);
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // Closes the loading box opened in asyncPutObjectWithMD5Verify before the upload
                // began.
                hideLoading();
            }
        });
    }


    /**
     * 删除导学资料
     */
    private void netRemoveAssignmentResource(String resource_id) {
        // Deletes one resource on the server. The local entry at mCurrentResourcePosition is
        // removed only after the server reports success.
        RequestParams params = new RequestParams(BizInterface.REMOVE_PREVIEW_RESOURCE);
        params.addQueryStringParameter("resourceId", resource_id);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                showToast(getResources().getString(R.string.deleted_successfully));
                //更新列表
                mCreatePreviewResponse.getResources().remove(mCurrentResourcePosition);
                //更新views
                views.remove(mCurrentResourcePosition);
                tv_num.setText(mCurrentResourcePosition + 1 + "/" + mCreatePreviewResponse.getResources().size());
                mViewPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TResult mTResult, String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Serves the prebuilt views list as pages. The object handed back for each page is the View
     * itself, which is why isViewFromObject compares identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        // 销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in views after removal, so it can be added to the container again
            // when its page comes back.
            container.removeView((View) object);
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getCount() {
            // The page count follows the resource list, which must stay the same length as views.
            return mCreatePreviewResponse.getResources().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            /**
             * 初始化小白点
             */
            circleIndicator.setViewPager(viewpager);

            View view = views.get(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_add_workbook);
            // The listener captures position. Every change rebuilds all pages, so after each
            // reorder the listener points at the resource now at that index.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreviewActivity.gotoImagePreviewActivity(AddWorkBookSecondActivity.this, mCreatePreviewResponse.getResources().get(position).getUrl());
                }
            });
            // The stored path is turned into a full server image path before it is loaded into the
            // image view.
            ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(mCreatePreviewResponse.getResources().get(position).getUrl()), imageView, ImageLoaderUtil.getDefaultImageOptions());
            // 将该页添加到ViewPager中
            container.addView(views.get(position));

            return views.get(position);
        }

        @Override
        public int getItemPosition(Object o) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page. Inserted,
            // removed and swapped views then appear at their new indexes with fresh listeners.
            // Without it, the pager would keep the old pages at their old positions.
            return POSITION_NONE;
        }
    }

    /**
     * 移动某一张资料的排序，位置+1/-1
     *
     * @param resource_id 资源id
     */
    private void netMoveResourceSort(String resource_id, final String direction) {
        RequestParams params = new RequestParams(BizInterface.MOVE_RESOURCE_SORT_ONE_PLUS_N);
        params.addQueryStringParameter("resourceId", resource_id);
        params.addQueryStringParameter("direction", direction);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                showToast(getResources().getString(R.string.moved_successfully));
                // Example: moving left from index 2 swaps entries 2 and 1 in both lists. After the
                // rebuild the pager still sits on index 2, which now holds the other picture, so
                // arrowScroll moves one page left to follow the moved one.
                if (MOVE_LEFT.equals(direction)) {
                    Collections.swap(mCreatePreviewResponse.getResources(), mCurrentResourcePosition, mCurrentResourcePosition - 1);
                    Collections.swap(views, mCurrentResourcePosition, mCurrentResourcePosition - 1);

                } else {
                    Collections.swap(mCreatePreviewResponse.getResources(), mCurrentResourcePosition, mCurrentResourcePosition + 1);
                    Collections.swap(views, mCurrentResourcePosition, mCurrentResourcePosition + 1);
                }
                mViewPagerAdapter.notifyDataSetChanged();
                if (MOVE_LEFT.equals(direction)) {
                    viewpager.arrowScroll(View.FOCUS_LEFT);
                } else {
                    viewpager.arrowScroll(View.FOCUS_RIGHT);
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * 发布导学指南
     */
    private void netPublishAssignment() {
        // On success the caller receives RESULT_OK and the screen closes.
        RequestParams params = new RequestParams(BizInterface.PUBLISH_PREVIEW);
        params.addQueryStringParameter("previewId", mCreatePreviewResponse.getPreviewId());
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                showToast(getResources().getString(R.string.submitted_successfully));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(TResult mTResult, String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Choice 0 opens the camera once the CAMERA permission is granted. Choice 1 opens the gallery
     * picker, whose result comes back under Crop.REQUEST_PICK.
     */
    private void showImagePickDialog() {
        String title = "获取图片方式";
        String[] choices = new String[]{"拍照", "从手机中选择"};
        new AlertDialog.Builder(this).setTitle(title).setItems(choices, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        grantPermission(Manifest.permission.CAMERA, new BaseActivity.OnGrantPermissionExtendListener() {
                            @Override
                            public void notGranted() {

                            }

                            @Override
                            public void granted() {
                                // 拍照
                                // 生成用于保存拍照的文件
                                mCameraOutFile = CommonFileUtils.generateExternalImageCacheFileName(AddWorkBookSecondActivity.this, "_img_", ".jpg");
                                try {
                                    CameraManager.goCamera(AddWorkBookSecondActivity.this, REQUEST_CHOOSE_PHOTO_FROM_CAMERA, mCameraOutFile);//去拍照
                                } catch (ActivityNotFoundException e) {
                                    showToast(getResources().getString(R.string.open_device_err));
                                }
                            }
                        });
                        break;
                    case 1:
                        // 从相册选择
                        Crop.pickImage(AddWorkBookSecondActivity.this);
                        break;
                }
            }
        }).setNegativeButton(getResources().getString(R.string.back), null).show();
    }


    /**
     * 上传资料
     */
    private void asyncPutObjectWithMD5Verify(File file) {
        // Without an OSS client nothing is uploaded and no loading box is shown.
        if (mOssHelper.getOss() == null) {
            showToast(getResources().getString(R.string.failed_to_initialize));
        } else {
            oss = mOssHelper.getOss();
            // 构造上传请求
            // 获取文件名
            final String fileName = CommonFileUtils.generateCacheName(file, "_video_");
            PutObjectRequest put = new PutObjectRequest(PrefUtils.getString(BaseApplication.getInstance(), "oss_bucket_name"),
                    PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/" + fileName, file.getAbsolutePath());
            // Loading is hidden in netCreateAssignmentResource's onFinished, or when the upload
            // fails.
            showLoading();
            mOSSTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.d("UploadSuccess");
                    Logger.d(result.getETag());
                    Logger.d(result.getRequestId());
                    String startWith = PrefUtils.getString(BaseApplication.getInstance(), "oss_start_with") + "/";
                    String path = startWith + fileName;
                    // The path is handed to mHandler as message 0, so netCreateAssignmentResource
                    // runs on the handler's thread rather than inside this callback.
                    Message msg = mHandler.obtainMessage();
                    msg.obj = path;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The loading box is closed and the user told, so the picture can be added again.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showToast(getResources().getString(R.string.upload_failed));
                        }
                    });
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Logger.e("ErrorCode" + serviceException.getErrorCode());
                        Logger.e("RequestId" + serviceException.getRequestId());
                        Logger.e("HostId" + serviceException.getHostId());
                        Logger.e("RawMessage" + serviceException.getRawMessage());
                    }
                }
            });
        }
    }


}
