/*
 * Helpers for the Me-tab tests, which sit on GradesTest's login and server. They read texts from
 * screens and rows, reach a screen's refreshable list, fire long presses, and pass an activity
 * result back by hand. Rows are built fresh from the adapter, so they reflect its data whether or
 * not they are on screen.
 */
package com.telrolor.common.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolor.common.querygrade.GradesTest;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the Me tab's tests: an account logs in through the login screen first, as the program has it. */
public abstract class MeTest extends GradesTest {

    /** The class of the activity the app starts next. */
    protected static String started() {
        // Waits for the next started activity and consumes it, so each call sees a different
        // intent.
        return waitForStartedActivity().getComponent().getClassName();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list of a screen, and its row at a position as the list shows it. */
    protected static ListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /**
     * A null convertView makes the adapter inflate a new row every time.
     */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Presses the row at the position for a while, as the user does to delete it. */
    protected static void longPress(ListView list, int position) {
        // The listener is called directly with the position also used as the id, so a list without
        // a long-click listener fails here.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
    }

    /** Hands the result the started activity set back to the activity that started it. */
    protected static void returnTo(Activity caller, Intent started, Activity callee) {
        // The callee must already be finishing, which is how it shows that it set its result and
        // closed.
        assertTrue(callee.isFinishing());
        // The result code and intent the callee set are replayed into the caller as if the system
        // had delivered them.
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        waitFor(() -> true);
    }

    protected static void assertStarted(Class<?> screen) {
        assertEquals(screen.getName(), started());
    }
}
