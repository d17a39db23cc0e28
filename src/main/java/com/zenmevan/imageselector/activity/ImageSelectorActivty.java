/*
 * Loads image paths from the media store once in onCreate, shows them through ImageAdapter, and
 * keeps the ticked paths in mSelectedPaths in tap order. The adapter and the click handler share
 * mImagePaths, so a grid position is also an index into that list. Each tap goes through toggle,
 * which updates the selection and the done button and then redraws the grid.
 */
package com.zenmevan.imageselector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sxw.common.R;
import com.zenmevan.imageselector.adapter.BaseAdapter;
import com.zenmevan.imageselector.bean.SelectorParamContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：网格列出媒体库里的图片（新的在前），最多勾选 extra "num" 张（缺省 9 张），
 * 点“完成”后把所选文件路径放在 Serializable extra "SelectorParamContext" 里返回 RESULT_OK
 */
public class ImageSelectorActivty extends Activity {

    private static final int DEFAULT_NUM = 9;

    private int mMaxNum;
    private final ArrayList<String> mImagePaths = new ArrayList<>();
    private final ArrayList<String> mSelectedPaths = new ArrayList<>();
    private ImageAdapter mAdapter;
    private Button mDoneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageselector_activity);
        // A max of 0 or below makes toggle refuse every tap, so nothing can be chosen and the done
        // button stays disabled.
        mMaxNum = getIntent().getIntExtra("num", DEFAULT_NUM);
        // Runs synchronously before the adapter is built, and the adapter keeps this same list,
        // not a copy.
        loadImages();

        GridView grid = (GridView) findViewById(R.id.imageselector_grid);
        grid.setEmptyView(findViewById(R.id.imageselector_empty));
        mAdapter = new ImageAdapter(this, mImagePaths);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mImagePaths.get(position));
            }
        });

        mDoneButton = (Button) findViewById(R.id.imageselector_done);
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The copy keeps the returned list apart from mSelectedPaths, and the paths stay
                // in the order they were ticked.
                data.putExtra("SelectorParamContext", new SelectorParamContext(new ArrayList<>(mSelectedPaths)));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Needs mDoneButton assigned above; it sets the starting label and disables the button,
        // since nothing is chosen yet.
        updateDoneButton();
    }

    private void loadImages() {
        // Only the DATA column is requested, so index 0 below is that column, and DATE_ADDED DESC
        // puts the newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no path are skipped, so the grid and the selection never hold null.
            if (path != null) {
                mImagePaths.add(path);
            }
        }
        cursor.close();
    }

    /**
     * 勾选或取消一张图片；已选满时不再勾选新的
     */
    private void toggle(String path) {
        if (mSelectedPaths.contains(path)) {
            // The String argument selects remove(Object), which drops the first equal path rather
            // than treating the value as an index.
            mSelectedPaths.remove(path);
        } else if (mSelectedPaths.size() >= mMaxNum) {
            Toast.makeText(this, getString(R.string.imageselector_max, mMaxNum), Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelectedPaths.add(path);
        }
        updateDoneButton();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDoneButton() {
        // The label gets the count and the max, for example 3 and 9 after three taps.
        mDoneButton.setText(getString(R.string.imageselector_done, mSelectedPaths.size(), mMaxNum));
        // Callers read the first path at once, so an empty selection is not returned.
        mDoneButton.setEnabled(!mSelectedPaths.isEmpty());
    }

    private class ImageAdapter extends BaseAdapter<String> {

        /**
         * resetViewBeforeLoading clears a recycled cell's old picture while the new one loads, and
         * considerExifParams rotates photos by their EXIF orientation.
         */
        private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).resetViewBeforeLoading(true).considerExifParams(true).build();

        ImageAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.imageselector_item, parent, false);
            }
            String path = dataList.get(position);
            ImageLoader.getInstance().displayImage("file://" + path,
                    (ImageView) convertView.findViewById(R.id.imageselector_item_image), mOptions);
            ((CheckBox) convertView.findViewById(R.id.imageselector_item_check)).setChecked(mSelectedPaths.contains(path));
            return convertView;
        }
    }
}
