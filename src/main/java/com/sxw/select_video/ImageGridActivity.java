/*
 * Lists the device's videos in a grid and returns the path of the tapped one to the caller.
 * onCreate first fills two parallel lists from the media store, with a path and its duration at
 * the same index. It then hands the path list to the adapter, which looks up durations by the same
 * position, and the click handler reads the path back by position.
 */
package com.sxw.select_video;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sxw.common.R;
import com.zenmevan.imageselector.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择视频：网格列出媒体库里的视频（新的在前，带时长），点一个即返回 RESULT_OK，文件路径在 extra "path"
 */
public class ImageGridActivity extends Activity {

    /**
     * Kept the same length and order as mVideoPaths; entry i is the duration of video i in
     * milliseconds.
     */
    private final ArrayList<String> mVideoPaths = new ArrayList<>();
    private final ArrayList<Long> mDurations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_video_grid);
        loadVideos();

        GridView grid = (GridView) findViewById(R.id.select_video_grid);
        grid.setEmptyView(findViewById(R.id.select_video_empty));
        grid.setAdapter(new VideoAdapter(this, mVideoPaths));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("path", mVideoPaths.get(position)));
                finish();
            }
        });
    }

    private void loadVideos() {
        // Query only the file path and duration columns of external videos, newest first by
        // DATE_ADDED; a null cursor leaves both lists empty, so the grid shows its empty view.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Rows without a file path are skipped, and both lists are appended together so their
            // indices stay aligned.
            if (cursor.getString(0) != null) {
                mVideoPaths.add(cursor.getString(0));
                mDurations.add(cursor.getLong(1));
            }
        }
        cursor.close();
    }

    private class VideoAdapter extends BaseAdapter<String> {

        /**
         * Thumbnails are cached in memory and the image view is cleared before loading, so a
         * recycled cell does not keep showing the previous video's frame.
         */
        private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).resetViewBeforeLoading(true).build();

        VideoAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_video_item, parent, false);
            }
            // The image loader makes a frame of a video file into its thumbnail.
            ImageLoader.getInstance().displayImage("file://" + dataList.get(position),
                    (ImageView) convertView.findViewById(R.id.select_video_item_image), mOptions);
            // Milliseconds become m:ss: 125400 ms gives 125 s, shown as 2:05. Hours are not split
            // out, so 3725 s shows as 62:05.
            long seconds = mDurations.get(position) / 1000;
            ((TextView) convertView.findViewById(R.id.select_video_item_duration))
                    .setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            return convertView;
        }
    }
}
