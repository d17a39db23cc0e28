/*
 * Builds the icon and label in code from the XML attributes and stores the two end colours. Every
 * tint is a blend of those colours, so setTabView(1) gives the selected colour and
 * setTabView(0.5f) gives the midpoint. setImageView and setTextView can also be called on their
 * own to tint only one part.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sxw.common.R;

/**
 * Bottom tab: icon (android:src) above label (android:text), both tinted between the unselected
 * and the selected colour; 0 is unselected, 1 selected, values between fade while paging.
 */
public class ShadeTabView extends LinearLayout {

    private final ImageView mImageView;
    private final TextView mTextView;
    private final int mNormalColor;
    private final int mSelectedColor;

    public ShadeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mNormalColor = getResources().getColor(R.color.widget_gray);
        mSelectedColor = getResources().getColor(R.color.widget_blue);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadeTabView);
        mImageView = new ImageView(context);
        mImageView.setImageDrawable(a.getDrawable(R.styleable.ShadeTabView_android_src));
        mTextView = new TextView(context);
        mTextView.setText(a.getText(R.styleable.ShadeTabView_android_text));
        mTextView.setGravity(Gravity.CENTER);
        a.recycle();
        addView(mImageView);
        addView(mTextView);
        // Starts unselected, so the tab has its tint before any paging callback arrives.
        setTabView(0);
    }

    public void setTabView(float alpha) {
        setImageView(alpha);
        setTextView(alpha);
    }

    public void setImageView(float alpha) {
        // blendARGB mixes each channel linearly by alpha. The result is applied as a colour
        // filter, so it overrides the drawable's own colours.
        mImageView.setColorFilter(ColorUtils.blendARGB(mNormalColor, mSelectedColor, alpha));
    }

    public void setTextView(float alpha) {
        mTextView.setTextColor(ColorUtils.blendARGB(mNormalColor, mSelectedColor, alpha));
    }

    /**
     * Changes only the label text; the label keeps its current tint.
     */
    public void setTextString(String text) {
        mTextView.setText(text);
    }
}
