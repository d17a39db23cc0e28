/*
 * Shared helpers for the class-test screen tests, built on AppTest's seeded server, launch and
 * waitFor. signIn writes the preferences a login leaves. The other helpers find views, drive
 * lists, drop-downs, dialogs and touch gestures, and wait on Robolectric's main looper until the
 * server's answers appear. Most gestures are followed by an idle of the main looper, so posted
 * work such as scrolling, popups or dialog dismissal has run before a test reads the views. open
 * and started check an intent's component, so a wrong screen fails as an assertion instead of a
 * later cast.
 */
package com.telrolor.teacher.classtest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.AppTest;
import com.telrolor.R;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the class-test tests share: a user signed in with the preferences the login leaves (as the
 * home tab finds them), and the gestures on lists, dialogs and drop-downs.
 */
public abstract class ClassTestScreens extends AppTest {

    /** Signs the seeded account in, as a login would: its token, school and school system. */
    protected void signIn(String accountId) {
        // The token is issued by the server's own auth for the stored account. The account's orgid
        // and tenantid go to the school_id and tenantId keys.
        JSONObject account = server.store.find("accounts", "id", accountId);
        PrefUtils.putString(app(), "TOKEN", server.auth.issue(account).getString("token"));
        PrefUtils.putString(app(), "account_id", accountId);
        PrefUtils.putString(app(), "school_id", account.getString("orgid"));
        PrefUtils.putString(app(), "tenantId", account.getString("tenantid"));
    }

    /** Starts the activity the intent names and checks it is the expected one. */
    protected static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // The intent's component is compared by class name before launching, so an intent for
        // another screen fails here.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return launch(activityClass, intent);
    }

    protected static String text(View view, int id) {
        // The view under the id must be a TextView, or the cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static ListView list(View root, int id) {
        // The id must name a PullToRefreshListView; the inner ListView is returned because the
        // adapter and rows live there.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** The list of a fragment of the activity's pager. */
    protected static ListView list(FragmentActivity activity, Class<? extends Fragment> fragmentClass) {
        // The first fragment of the class wins. If none matches, an AssertionError fails the test
        // rather than returning null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return list(fragment.getView(), R.id.listview);
            }
        }
        throw new AssertionError("no " + fragmentClass.getSimpleName());
    }

    /** Waits until the list shows the number of rows. */
    protected static void waitForRows(ListView list, int count) {
        // The adapter is null until the screen sets it. The count must match exactly, so a list
        // already holding more rows never satisfies the wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** The row the list shows at the position, scrolled into sight. */
    protected static View row(ListView list, int position) {
        // setSelection scrolls the row into view, and the 50 ms idle lets layout place it.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // getChildAt counts only laid-out children, so the first visible position is subtracted:
        // position 3 with position 2 at the top is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Scrolls to the end of the list and pulls it up past its footer, to load the next page. */
    protected static void pullUp(ListView list) {
        // The gesture goes to the pull-to-refresh wrapper around the list, since the wrapper is
        // what recognises the pull.
        View pull = (View) list.getParent();
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The finger starts 20 px above the wrapper's bottom and ends 20 px below its top.
        float from = pull.getHeight() - 20, to = 20;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Ten moves, 10 ms apart, each one tenth of the way: move 5 sits halfway between from and
        // to.
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        // The up event comes 10 ms after the last move (t + 100), at the end point.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, to, 0));
        // The 200 ms idle lets the next page's load begin before the caller waits for the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps the positive (first) button of the dialog on top. */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must use a layout with a button_positive view, or findViewById returns
        // null.
        dialog.findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drop-down under the view (once its entries have come) and picks the entry. */
    protected static void pick(View anchor, int position) {
        // The anchor is clicked again on every poll until its popup shows more than position
        // entries, because the entries arrive from the server after the first click.
        waitFor(() -> {
            anchor.performClick();
            PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && ((ListView) popup.getContentView()).getAdapter().getCount() > position;
        });
        ListView entries = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        // The item view is built fresh from the adapter, and the position also serves as the id.
        entries.performItemClick(entries.getAdapter().getView(position, null, entries), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a compare screen to build its chart from the server's answer. */
    protected static void waitForChart(Activity screen) {
        // The chart container gains children only once the compare screen has built the chart.
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.compare_line_chart)).getChildCount() > 0);
    }

    /** What the view draws, as the canvas records it. */
    protected static ShadowLegacyCanvas drawn(View view) {
        // The view must already be laid out with a non-zero size, because Bitmap.createBitmap
        // rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The shadow of the canvas records the draw calls, which a caller can read back.
        return Shadow.extract(canvas);
    }

    /** Waits for the app to show a toast with the text. */
    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so a toast shown after the expected one makes the
        // wait miss it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the app starts next, which must be the expected one. */
    protected static Intent started(Class<? extends Activity> activityClass) {
        // Returns the next started intent after checking it names the expected activity.
        Intent intent = waitForStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
