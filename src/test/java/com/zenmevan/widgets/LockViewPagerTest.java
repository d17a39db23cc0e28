/*
 * Checks that LockViewPager, once setLocked(true), ignores a leftward swipe, and that it pages to
 * the second item once unlocked. The pager gets a two-page adapter of plain views and is set as an
 * activity's content before synthetic touch events are sent to it.
 */
package com.zenmevan.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockViewPagerTest {

    @Test
    public void aLockedPagerIgnoresSwipes() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockViewPager pager = new LockViewPager(activity);
        // Two pages, so a swipe left from page 0 has a page to go to. instantiateItem adds each
        // view itself and returns the view as the key that isViewFromObject compares.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
        });
        activity.setContentView(pager);
        // Lets the pending layout run, so the pager has a size and its pages before touches
        // arrive.
        shadowOf(Looper.getMainLooper()).idle();

        pager.setLocked(true);
        // The same gesture is sent both times, so only the lock decides whether the page changes.
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
        pager.setLocked(false);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    private static void swipeLeft(View view) {
        // DOWN at x 300, then ten MOVEs 28 px and 10 ms apart down to x 20 (300 - 28 * 10), then
        // UP there at t + 110: 280 px leftward in 110 ms, all at y 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 300 - 28 * i, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 20, 100, 0));
    }
}
