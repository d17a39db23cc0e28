/*
 * Settings row inflated into a horizontal layout. Its icon and title are read once from the XML
 * attributes at construction, and only the right-hand value can change afterwards, through
 * setContent.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sxw.common.R;

/**
 * Settings row: icon (android:src), title (android:text) and a value on the right.
 */
public class BeautifulIconItemView extends LinearLayout {

    /**
     * Looked up once at construction, so setContent writes the value without another view lookup.
     */
    private final TextView textview_content;

    public BeautifulIconItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The minimum height is 48 dp in pixels; at a density of 3.0 that is 144 px, held even
        // when the value is empty.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        LayoutInflater.from(context).inflate(R.layout.widget_beautiful_icon_item, this);
        textview_content = (TextView) findViewById(R.id.textview_content);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BeautifulIconItemView);
        ((ImageView) findViewById(R.id.imageview_icon)).setImageDrawable(a.getDrawable(R.styleable.BeautifulIconItemView_android_src));
        ((TextView) findViewById(R.id.textview_title)).setText(a.getText(R.styleable.BeautifulIconItemView_android_text));
        a.recycle();
    }

    public void setContent(String content) {
        textview_content.setText(content);
    }
}
