/*
 * Builds a horizontal row from an inflated layout and fills its icon and title once, from the XML
 * attributes, at construction; after that only setCount changes the view. The badge container and
 * its count text are looked up once and kept in fields, so setCount updates them without searching
 * the view tree again.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sxw.common.R;

/**
 * Notification entry: big icon (android:src), title (android:text) and a red badge with the
 * unread count, hidden while the count is 0.
 */
public class BeautifulBigIconItemView extends LinearLayout {

    private final View framelayout_redpoint;
    private final TextView textview_count;

    public BeautifulBigIconItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The minimum height is 64 dp converted to pixels with the screen density, so at a density
        // of 2.0 the row is at least 128 px tall.
        setMinimumHeight((int) (64 * getResources().getDisplayMetrics().density));
        LayoutInflater.from(context).inflate(R.layout.widget_beautiful_big_icon_item, this);
        framelayout_redpoint = findViewById(R.id.framelayout_redpoint);
        textview_count = (TextView) findViewById(R.id.textview_count);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BeautifulBigIconItemView);
        ((ImageView) findViewById(R.id.imageview_icon)).setImageDrawable(a.getDrawable(R.styleable.BeautifulBigIconItemView_android_src));
        ((TextView) findViewById(R.id.textview_title)).setText(a.getText(R.styleable.BeautifulBigIconItemView_android_text));
        // The TypedArray is returned only after both the drawable and the text have been read from
        // it.
        a.recycle();
    }

    public void setCount(int count) {
        framelayout_redpoint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped in the text, so 150 shows "99+" and 7 shows "7". The text is
        // set even while the badge is hidden, so it is already current when the badge reappears.
        textview_count.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
