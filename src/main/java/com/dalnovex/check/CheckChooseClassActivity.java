/*
 * Shows a grid of class names that the user toggles on and off, then hands the selected names back
 * to the screen that opened it. initContentView sets up the click listener and the adapter over
 * the shared mDatas list, then getClasses fills that list with five generated entries, all marked
 * selected. A tap flips one entry's flag and restyles that cell's text view in place. The right
 * action-bar text collects the selected names, in list order, into the "classes" extra and closes
 * the screen with result code 1.
 */
package com.dalnovex.check;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.dalnovex.R;
import com.dalnovex.check.entity.CheckClass;

import java.util.ArrayList;
import java.util.List;

public class CheckChooseClassActivity extends BaseActionBarActivity {

    private GridView mGridView;
    private MyGridAdapter mAdapter;
    /**
     * The adapter and the click listener both use this list, so a grid position indexes it
     * directly.
     */
    private List<CheckClass> mDatas = new ArrayList<>();

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_choose_class, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.check_choose_class));
        setMyRightTextView(getString(R.string.confirm));

        mGridView = (GridView) findViewById(R.id.check_choose_class_gv);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to mDatas because the adapter was built on that same
                // list.
                CheckClass checkClass = mDatas.get(position);
                TextView tv = (TextView) view.findViewById(R.id.check_class_tv);
                if (checkClass.isSelected()) {
                    checkClass.setSelected(false);
                    tv.setTextColor(0xFF676767);
                    tv.setCompoundDrawables(null, null, null, null);
                    tv.setBackgroundResource(R.drawable.rounded_rectangle_gray_hollow);
                } else {
                    checkClass.setSelected(true);
                    Drawable drawable = getResources().getDrawable(R.mipmap.selected_blue);
                    // setCompoundDrawables draws nothing unless bounds are set, so the icon gets
                    // its own minimum size as its bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setTextColor(0xFF348DEE);
                    tv.setCompoundDrawables(null, null, drawable, null);
                    tv.setBackgroundResource(R.drawable.rounded_rectangle_blue_hollow);
                }
            }
        });
        mAdapter = new MyGridAdapter(mDatas, this);
        mGridView.setAdapter(mAdapter);
        getClasses();
    }

    @Override
    public void clickMyRightTextView() {
        Intent intent = new Intent();
        ArrayList<String> classNames = new ArrayList<>();
        for (CheckClass checkClass : mDatas) {
            if (checkClass.isSelected()) {
                classNames.add(checkClass.getClassName());
            }
        }
        // CheckCreateExamActivity reads the names back under this same "classes" key.
        intent.putStringArrayListExtra("classes", classNames);
        setResult(1, intent);
        finish();
    }

    private void getClasses() {
        // Runs for i = 1 to 5, so it makes five entries, and each name embeds its number.
        for (int i = 1; i < 6; i++) {
            CheckClass checkClass = new CheckClass();
            checkClass.setClassName("高2016级" + i + "班");
            checkClass.setSelected(true);
            mDatas.add(checkClass);
        }
        // The adapter is already attached in initContentView, so the grid shows the new entries
        // only after this notification.
        mAdapter.notifyDataSetChanged();
    }

    private class MyGridAdapter extends AdapterBase<CheckClass> {

        protected MyGridAdapter(List<CheckClass> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view to reuse. Passing false
            // keeps it detached from the parent while still using the parent's layout params.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_choose_class, parent, false);
            }
            CheckClass item = getItem(position);
            TextView tv = obtainViewFromViewHolder(convertView, R.id.check_class_tv);
            tv.setText(item.getClassName());

            return convertView;
        }
    }

}
