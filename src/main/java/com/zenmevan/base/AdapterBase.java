/*
 * A generic list adapter that serves count, items and ids from a list kept by reference, so edits
 * to that list appear after notifyDataSetChanged. Subclasses write getView and fetch child views
 * through obtainViewFromViewHolder, which caches them per row.
 */
package com.zenmevan.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items; subclasses build the rows, and look their child views up
 * through a holder kept on each row.
 */
public abstract class AdapterBase<T> extends BaseAdapter {
    private final List<T> dataList;
    protected final Context mContext;
    private final LayoutInflater layoutInflater;

    public AdapterBase(List<T> dataList, Context context) {
        this.dataList = dataList;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so getView is never asked for a row.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    /**
     * The child view with the given id, found once per row and then taken from the row's holder.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V obtainViewFromViewHolder(View convertView, int id) {
        // The row's tag must be unused or already this SparseArray; any other tag makes this cast
        // fail.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View view = holder.get(id);
        // The first request for an id searches the row once, and later calls, including after the
        // row is recycled, use the cache. An id not found in the row stores null, so it is
        // searched again on every call.
        if (view == null) {
            view = convertView.findViewById(id);
            holder.put(id, view);
        }
        return (V) view;
    }
}
