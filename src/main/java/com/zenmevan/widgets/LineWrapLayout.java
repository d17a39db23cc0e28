/*
 * setData rebuilds the children as styled TextViews. onMeasure and onLayout then walk them with
 * the same flow rule: place each child at x, and start a new row when the next child would
 * overflow the padded width. Measuring therefore decides the height, and layout places each child
 * where it was counted. mSpacing (8 dp) is the gap between items and between rows, and it also
 * sets each item's padding.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sxw.common.R;

import java.util.List;

/**
 * Lays out one TextView per text left to right, wrapping to a new line when a row is full. A tap
 * hands the tapped TextView to the OnItemClickListener.
 */
public class LineWrapLayout extends ViewGroup {

    private final int mSpacing;
    private OnItemClickListener mOnItemClickListener;

    public LineWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setData(List<String> data) {
        // Old items are dropped first, so each call replaces the items rather than appending to
        // them; an empty list leaves the layout empty.
        removeAllViews();
        for (String text : data) {
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setTextColor(getResources().getColor(R.color.widget_text));
            item.setBackgroundResource(R.drawable.widget_line_wrap_item);
            // Horizontal padding is twice the spacing and vertical padding is half of it: at a
            // density of 2.0, spacing is 16 px, so the padding is 32 px and 8 px.
            item.setPadding(2 * mSpacing, mSpacing / 2, 2 * mSpacing, mSpacing / 2);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time; with none set, taps are ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(v);
                    }
                }
            });
            addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available for items: on a 1080 px spec with 24 px padding on each side, this is
        // 1032.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child may be at most one row wide, and its height is unbounded.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // The x > 0 test keeps a child wider than the row on a row of its own, without an
            // empty row before it. Example with maxWidth 300 and spacing 16: two children 120 px
            // wide move x to 136 and then to 272; a third at 272 + 120 = 392 overflows and starts
            // row two.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The spacing left after each row's last item is never counted; only row heights and the
        // gaps between rows are.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // Takes the whole offered width whatever the content, and lets resolveSize fit the
        // computed height to the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must wrap by the same rule and width as onMeasure, or items would land on rows whose
        // height was never counted.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface OnItemClickListener {
        void onClick(View v);
    }
}
