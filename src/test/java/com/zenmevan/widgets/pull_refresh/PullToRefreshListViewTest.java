/*
 * Drives PullToRefreshListView with synthetic drags and checks which refresh callbacks fire. A
 * short pull down does nothing and a long one refreshes. Pull up loads only once loading is
 * enabled, and only while there is more data. doPullRefreshing fires only after its delay. setUp
 * builds a fresh view with three rows and a listener that logs each callback in mCalls.
 */
package com.zenmevan.widgets.pull_refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView mView;
    /**
     * The callbacks in call order, "down" or "up"; the tests compare it with the whole expected
     * list.
     */
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mView = new PullToRefreshListView(activity, null);
        mView.getRefreshableView().setAdapter(new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        mView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCalls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCalls.add("up");
            }
        });
        activity.setContentView(mView);
        // Lets layout run so the header and the list have sizes before the first drag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends DOWN at fromY, ten MOVEs each a tenth of the way further, and UP at toY, 10 ms apart
     * and all at x 100. It then runs the looper for a second so any refresh or reset animation can
     * finish. For drag(100, 500) the moves land at 140, 180, and so on up to 500.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        mView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            mView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    100, fromY + (toY - fromY) * i / 10, 0));
        }
        mView.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullDownPastTheHeaderRefreshesAndPullUpLoadsWhileThereIsMoreData() {
        // A 30 px pull down is not far enough to refresh, while the 400 px pull that follows
        // refreshes exactly once.
        drag(100, 130);
        assertEquals(Arrays.asList(), mCalls);
        drag(100, 500);
        assertEquals(Arrays.asList("down"), mCalls);
        // Ends the refresh and lets the header animate back, so that later drags start from rest.
        mView.onPullDownRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A 250 px drag up from 300 loads only once pull loading is enabled; the assertion message
        // marks the disabled case.
        drag(300, 50);
        assertEquals("load is off", Arrays.asList("down"), mCalls);
        mView.setPullLoadEnabled(true);
        drag(300, 50);
        assertEquals(Arrays.asList("down", "up"), mCalls);
        // With no more data, ending the load leaves the next pull up without a callback, and the
        // view is scrolled back to 0.
        mView.setHasMoreData(false);
        mView.onPullUpRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(300, 50);
        assertEquals(Arrays.asList("down", "up"), mCalls);
        assertEquals(0, mView.getScrollY());
    }

    @Test
    public void doPullRefreshingRefreshesAfterTheDelay() {
        mView.doPullRefreshing(true, 100);
        // The refresh asks for a 100 ms delay: after 50 ms nothing has been called, and after the
        // second 50 ms the down callback has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(Arrays.asList(), mCalls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(Arrays.asList("down"), mCalls);
    }
}
