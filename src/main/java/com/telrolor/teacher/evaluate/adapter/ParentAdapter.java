/*
 * Base adapter for the grid of parents in one group. It serves count, items and ids from the given
 * list and leaves each cell's view to subclasses, which can keep the cell's CheckBox in
 * ViewHodler.
 */
package com.telrolor.teacher.evaluate.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.telrolor.teacher.evaluate.entity.ParentNameBean;

import java.util.ArrayList;

/**
 * 一个分组内的家长网格，每格一个复选框，格子视图由子类给出
 */
public abstract class ParentAdapter extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<ParentNameBean> mData;

    public ParentAdapter(Context mContext, ArrayList<ParentNameBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // mData must not be null, because its size is read without a check.
        return mData.size();
    }

    @Override
    public ParentNameBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHodler {
        public CheckBox mTvType;
    }
}
