package com.ixbevan.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbevan.teacher.ui.MainActivity;
import com.ixbevan.teacher.ui.MainPagerAdapter;
import com.sxw.common.R;
import com.telrolor.common.login.LoginActivity;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.recorder.RecorderManager;
import com.zenmevan.widgets.LockViewPager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app under Robolectric against the stand-in server (started in this JVM,
 * back at its seed data for each test), with the permissions a user would grant.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded teacher's login. */
    public static final String TEACHER_PHONE = "13800000001";
    public static final String PASSWORD = "abc123";

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startFresh();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Runs what the test left posted, such as ButterKnife re-enabling clicks after one, and the
     * answers to requests still on their way, until the main looper has had nothing to run for a
     * while, so that no state of a test reaches the next.
     */
    @After
    public void runWhatIsLeftPosted() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        for (long end = quietSince + 3000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Lets the app run, the main looper's clock going forward as real time passes, until the
     * condition holds (or fails the test after ten seconds of real time).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity, and returns its intent. */
    public static Intent waitForStartedActivity() {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the activity an intent names, as the system would. */
    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(app(), activityClass));
    }

    /** Waits for a toast and returns its text. */
    public static String waitForToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on a new login screen, as the user types and taps. */
    public static LoginActivity logIn(String phone, String password) {
        ShadowToast.reset();
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pass_num)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /** Waits for the app to open the main screen, and returns the intent that opened it. */
    public static Intent waitForMainActivity() {
        Intent started;
        do {
            started = waitForStartedActivity();
        } while (!MainActivity.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /** Logs in, and starts the main screen from the intent the login opens it with, as the system would. */
    public static MainActivity logInToMain(String phone, String password) {
        logIn(phone, password);
        MainActivity main = launch(MainActivity.class, waitForMainActivity());
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /**
     * Holds the view down for the time (none: a tap), then lets it go. Little may wait for the
     * main thread meanwhile: a screen that posts to it without pause while the finger is down
     * fails here.
     */
    public static void holdDown(View view, long millis) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(millis);
        int waiting = waitingOnTheMainThread();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(waiting < 10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes what the microphone took into the file of the screen's current voice take. */
    public static void recorded(Activity screen, byte[] sound) throws IOException {
        Files.write(((RecorderManager) ReflectionHelpers.getField(screen, "mRecorderManager")).getmFile().toPath(), sound);
    }

    /** How many messages wait for the main thread, counted up to ten. */
    private static int waitingOnTheMainThread() {
        int count = 0;
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null && count < 10; m = ReflectionHelpers.getField(m, "next")) {
            count++;
        }
        return count;
    }

    /**
     * Puts the storage host out of reach for the upload clients made from now on: the stored
     * storage token, still valid, names a port on which nothing listens.
     */
    public static void refuseUploads() {
        PrefUtils.putString(app(), OSSHelper.OSS_ACCESS_KEY_ID, "STS.standin");
        PrefUtils.putString(app(), OSSHelper.OSS_ACCESS_KEY_SECRET, "standin-secret");
        PrefUtils.putString(app(), OSSHelper.OSS_SECURITY_TOKEN, "refused");
        PrefUtils.putString(app(), OSSHelper.OSS_EXPIRATION, String.valueOf(System.currentTimeMillis() + 3600 * 1000L));
        PrefUtils.putString(app(), OSSHelper.OSS_EXPIRATION_ORIGINAL, "2099-01-01T00:00:00Z");
        PrefUtils.putString(app(), OSSHelper.OSS_BUCKET_NAME, "teacher");
        PrefUtils.putString(app(), OSSHelper.OSS_START_WITH, "teacher");
        PrefUtils.putString(app(), OSSHelper.OSS_END_POINT, "http://oss.school-platform.example:9");
    }

    /** Taps a tab of the main screen, and returns the view of the page it shows. */
    public static View tapTab(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LockViewPager pager = main.getmViewPager();
        return ((MainPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Scrolls to the end of the list and drags it up, as a user loads the next page. */
    public static void pullUp(PullToRefreshListView view) {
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

    /** Taps the grid's item that shows the text. */
    public static void tapGridItem(GridView grid, String text) {
        waitFor(() -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView item = (TextView) grid.getChildAt(i).findViewById(R.id.classinfo_list_button);
            if (text.equals(item.getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }
}
