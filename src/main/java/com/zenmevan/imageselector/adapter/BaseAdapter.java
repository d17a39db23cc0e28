/*
 * Supplies count, item and id from the shared list, so subclasses only bind views. getCount
 * returns 0 for a null list, but getItem has no such guard. getItemId returns the position, so ids
 * follow order, not content.
 */
package com.zenmevan.imageselector.adapter;

import android.content.Context;

import java.util.List;

/**
 * 列表适配器基类：持有上下文和数据列表（与调用者共用同一个列表，不复制），子类只写 getView
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context context;
    protected List<T> dataList;

    public BaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
