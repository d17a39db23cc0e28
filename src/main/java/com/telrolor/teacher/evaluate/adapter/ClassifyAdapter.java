/*
 * Serves an expandable list of parent groups straight from mData. Each group row has exactly one
 * child, and that child's data is the group's whole parent list, so one child view can show them
 * all as a grid. Subclasses must still supply getGroupView and getChildView. Because mData is read
 * live, changes to it need notifyDataSetChanged.
 */
package com.telrolor.teacher.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;

import com.telrolor.teacher.evaluate.entity.ParentGroupsNameBean;

import java.util.ArrayList;

/**
 * 家长分组列表：每个分组一行，展开后只有一个子项（该组家长的网格），行视图由子类给出
 */
public abstract class ClassifyAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {

    protected Context mContext;
    protected ArrayList<ParentGroupsNameBean> mData;

    public ClassifyAdapter(Context mContext, ArrayList<ParentGroupsNameBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group, however many parents the group has; the grid inside that
        // child shows them all.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getParents();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable and the list cannot keep per-item state
        // by id when mData changes order.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 网格中家长的选中由各自的复选框处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
