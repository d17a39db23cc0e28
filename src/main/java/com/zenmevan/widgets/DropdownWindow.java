/*
 * The constructor builds the whole popup once: adapter, list, wrap-content height, white
 * background, focus and outside-touch dismissal. Each showDropDown call then only recomputes the
 * width from the anchor before showing the popup under it.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list of texts under an anchor view. It shows the caller's list itself, so after the
 * list changes notifyData() refreshes it; the caller's listener dismisses it.
 */
public class DropdownWindow extends PopupWindow {

    private final ArrayAdapter<String> mAdapter;
    private final int mMinWidth;

    public DropdownWindow(Context context, List<String> data, AdapterView.OnItemClickListener listener) {
        super(context);
        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data);
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background drawable set, a focusable popup that is also outside-touchable closes
        // on a tap outside it or on the back key.
        setFocusable(true);
        setOutsideTouchable(true);
        // Lower bound on the popup width: 120 dp, for example 240 px at a density of 2.0.
        mMinWidth = (int) (120 * context.getResources().getDisplayMetrics().density);
    }

    public void showDropDown(View anchor) {
        showDropDown(anchor, 0, 0);
    }

    public void showDropDown(View anchor, int xoff, int yoff) {
        // The popup is as wide as the anchor but never narrower than mMinWidth, so a 100 px anchor
        // with a 240 px minimum gives 240 px. The anchor's width is read at every show, so a
        // resized anchor is followed.
        setWidth(Math.max(anchor.getWidth(), mMinWidth));
        showAsDropDown(anchor, xoff, yoff);
    }

    public void notifyData() {
        mAdapter.notifyDataSetChanged();
    }
}
