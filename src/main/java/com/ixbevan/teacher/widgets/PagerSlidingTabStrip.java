/*
 * Draws a tab row for a ViewPager. setViewPager builds one TextView per page and subscribes to the
 * pager: scroll callbacks store the left page and the fraction that onDraw uses to slide the
 * indicator, and page selection recolors the tabs. Every text or layout setter runs
 * updateTabStyles, so styling takes effect whether it is set before or after setViewPager.
 */
package com.ixbevan.teacher.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled by the adapter's getPageTitle; tapping a tab shows its
 * page, and an indicator bar under the tabs follows the pager as it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; child i is the tab for page i, which onDraw relies on.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDividerPadding;
    private ViewPager mPager;
    /**
     * The left page of the current scroll and the 0 to 1 fraction moved toward the next page, as
     * last reported by onPageScrolled.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;
    /**
     * True gives every tab equal weight so the row fills the width; false sizes each tab to its
     * text.
     */
    private boolean mShouldExpand;
    private int mTabPadding;
    private int mTextSize;
    private int mTextColor = 0xFF666666;
    private int mSelectedTextColor = 0xFF278FE3;
    private int mIndicatorColor = 0xFF278FE3;
    private int mIndicatorHeight;
    private int mUnderlineColor = 0x1A000000;
    private int mUnderlineHeight;
    private int mDividerColor = 0x1A000000;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill the viewport so a short tab row still spans the width, and enable drawing because
        // onDraw paints the indicator, underline and dividers.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sizes are kept in pixels converted from dp: density 2 gives 48 px tab padding, a 6 px
        // indicator and a 2 px underline. Text uses scaledDensity so it follows the font scale.
        float density = getResources().getDisplayMetrics().density;
        mTabPadding = (int) (24 * density);
        mIndicatorHeight = (int) (3 * density);
        mUnderlineHeight = (int) (1 * density);
        mDividerPadding = (int) (12 * density);
        mTextSize = (int) (13 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are rebuilt from the adapter's count and titles as they are at this moment; later
        // adapter changes need another call.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index, since the anonymous listener can capture only effectively
            // final locals.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab);
        }
        // Seed the indicator position from the current page, since no scroll callback has arrived
        // yet.
        mCurrentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setLayoutParams(mShouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            // The selected color follows the pager's current item, not mCurrentPosition, so during
            // a drag it changes only when a page is selected.
            tab.setTextColor(mPager != null && i == mPager.getCurrentItem() ? mSelectedTextColor : mTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // The last tab has no neighbour to move toward, so any offset there is ignored.
        if (mCurrentOffset > 0 && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // For example, if the current tab spans 0 to 100, the next spans 100 to 260 and the
            // offset is 0.5, then left = 0 + 0.5 × 100 = 50 and right = 100 + 0.5 × 160 = 180.
            left += mCurrentOffset * (next.getLeft() - left);
            right += mCurrentOffset * (next.getRight() - right);
        }
        mPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
        mPaint.setColor(mUnderlineColor);
        // Drawn after the indicator and across the full width, so the underline lies over the
        // indicator's bottom rows.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        mPaint.setColor(mDividerColor);
        // A 1-pixel divider at the right edge of every tab but the last, inset at top and bottom.
        for (int i = 0; i < count - 1; i++) {
            int x = mTabsContainer.getChildAt(i).getRight();
            canvas.drawRect(x, mDividerPadding, x + 1, height - mDividerPadding, mPaint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        mTabPadding = paddingPx;
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        mTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int textColor) {
        mSelectedTextColor = textColor;
        updateTabStyles();
    }

    /**
     * Indicator, underline and divider values are read only in onDraw, so these setters just
     * invalidate instead of restyling the tabs.
     */
    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        mIndicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        mUnderlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }
}
