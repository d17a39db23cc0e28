/*
 * A locked pager neither intercepts nor consumes touches, so they pass on to its pages and
 * parents; unlocked, it behaves as a plain ViewPager.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still changes the page.
 */
public class LockViewPager extends ViewPager {

    private boolean mLocked;

    public LockViewPager(Context context) {
        super(context);
    }

    public LockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The lock is checked before the superclass sees the event, so a drag that begins while
        // locked is never tracked.
        return !mLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mLocked && super.onTouchEvent(ev);
    }
}
