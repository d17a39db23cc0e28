/*
 * One static helper that sets a ListView's layout height to the sum of its rows' measured heights
 * plus its dividers.
 */
package com.ixbevan.teacher.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView nested in another scrolling view so that it shows all its rows.
 */
public class ListUtility {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Builds every row fresh through the adapter and measures it unconstrained, so the cost
        // grows with the row count, and the call must be repeated whenever the adapter's data
        // changes.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: four rows 50 px tall with a 2 px divider give 200 + 2 ×
        // 3 = 206, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
