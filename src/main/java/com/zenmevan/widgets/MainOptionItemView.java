/*
 * Only centres the TextView's content and makes it clickable; the icon and label come from the
 * standard TextView attributes in XML.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Home grid entry: its icon (android:drawableTop) above its label (android:text), clickable.
 */
public class MainOptionItemView extends TextView {

    public MainOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
