package com.telrolor.common.querygrade;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixbevan.teacher.AppTest;
import com.sxw.common.R;
import com.telrolor.common.login.LoginActivity;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Base of the grade screens' tests: the seeded teacher logs in first, as the program has it. */
public abstract class GradesTest extends AppTest {

    protected void logInAsTeacher() {
        logIn(TEACHER_PHONE, PASSWORD);
        waitForMainActivity();
        shadowOf(app()).clearNextStartedActivities();
        // what MainActivity stores for the teacher's roles (XXLS and BZR) when it starts
        PrefUtils.putInt(app(), "roles_number", 13);
    }

    /** The user scrolls to the list's end and pulls it up. */
    protected static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 300 - 25 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
