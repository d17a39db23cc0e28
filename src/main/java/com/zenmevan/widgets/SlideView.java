package com.zenmevan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * List row that can slide open; the class-test list only keeps a reference to the last one.
 */
public class SlideView extends LinearLayout {

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
