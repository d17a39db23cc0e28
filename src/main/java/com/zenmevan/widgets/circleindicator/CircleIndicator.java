/*
 * setViewPager moves the indicator's listener to the new pager and redraws. onDraw reads the page
 * count and the current page from the pager each time, so the pager reference is the only state
 * kept.
 */
package com.zenmevan.widgets.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.sxw.common.R;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot in the highlight colour. It
 * adds its own page listener, so the pager's other listener stays in place.
 */
public class CircleIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp; dots are 2 radii wide and their centres are 4 radii apart.
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Detaches from the previous pager, so an old pager no longer triggers redraws.
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        // With no pager or no adapter, nothing is drawn.
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        float step = 4 * mRadius;
        // Centres the row of dots. With a width of 300, radius 6 and 5 dots, step is 24 and x =
        // (300 - 96) / 2 = 102, so the last dot sits at 198.
        float x = (getWidth() - (count - 1) * step) / 2;
        for (int i = 0; i < count; i++) {
            // The colour is chosen per dot on every draw, so the highlight follows the pager's
            // current item.
            mPaint.setColor(getResources().getColor(i == mViewPager.getCurrentItem() ? R.color.widget_blue : R.color.widget_line));
            canvas.drawCircle(x + i * step, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
