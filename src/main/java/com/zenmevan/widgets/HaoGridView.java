/*
 * Measures like a GridView, except that the height is always offered AT_MOST a huge size, so the
 * grid reports the full height of all its rows.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to the height of all its rows, for use inside a scrolling parent.
 */
public class HaoGridView extends GridView {

    public HaoGridView(Context context) {
        super(context);
    }

    public HaoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size clear of the two mode bits that MeasureSpec stores at the
        // top of the int.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
