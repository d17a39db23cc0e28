/*
 * Gathers the helpers that the wall, topic and score-remark tests share. A login is written
 * straight into the preferences the app reads, so no login screen has to run. A pull-up is fired
 * through the list's own listener. A request goes out through the app's HTTP manager and is waited
 * on until a callback answers. Rows and drop-downs are read the way the user would see them.
 */
package com.telrolor;

import android.widget.ListView;
import android.widget.TextView;

import com.ixbevan.teacher.AppTest;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;

import org.xutils.http.RequestParams;

import java.lang.reflect.Field;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the score remarks, the super-student wall, topics and exam walls share: a
 * logged-in account, a pull up on a list, a request as the app sends it, the latest drop-down.
 */
public class WallTesting {

    /** Logs the account in as the app keeps a login: its token in the preferences. */
    public static void logIn(StandInServer server, String accountId) {
        // The token comes from the server's auth for the stored account record and goes under the
        // key the app reads its login from.
        PrefUtils.putString(AppTest.app(), "TOKEN", server.auth.issue(server.store.find("accounts", "id", accountId)).getString("token"));
        PrefUtils.putString(AppTest.app(), "account_id", accountId);
    }

    /** Pulls the list up past its footer, as a finger would, to load more. */
    @SuppressWarnings("unchecked")
    public static void pullUp(PullToRefreshBase<ListView> list) throws Exception {
        // The private listener field is read by reflection, so a rename of that field fails here
        // with NoSuchFieldException. A list with no listener set fails on the call that follows.
        Field listener = PullToRefreshBase.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(list)).onPullUpToRefresh(list);
    }

    /** Sends a request as the app does and returns what the app's callback gets. */
    public static String post(String url, String... namesAndValues) {
        RequestParams params = new RequestParams(url);
        // Arguments are taken in pairs, and a trailing name without a value is dropped: ("a", "1",
        // "b") adds only a=1.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.addQueryStringParameter(namesAndValues[i], namesAndValues[i + 1]);
        }
        // A one-element array lets the anonymous callback hand its answer out, since it can only
        // capture final locals.
        final String[] result = new String[1];
        HttpXUtilsManager.postHttpRequest(AppTest.app(), params, new HttpXUtilsManager.XUtils3Callback() {
            public void onStart() {
            }

            public void onSuccess(String answer) {
                result[0] = answer;
            }

            public void onError(TResult answer, String message) {
                // Failures come back prefixed with "error: ", so callers can tell them from a
                // success body that is returned as it is.
                result[0] = "error: " + message;
            }

            public void onFinished() {
            }
        });
        // Whichever callback fires first ends the wait, and onStart and onFinished leave the
        // result alone.
        AppTest.waitFor(() -> result[0] != null);
        return result[0];
    }

    /** A text of the list's row at the position, as the list would show it. */
    public static String rowText(ListView rows, int position, int id) {
        // Passing a null convertView makes the adapter build a fresh row, so the text reflects the
        // adapter's data even for rows not laid out on screen.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }

    /** The list of the drop-down shown last. */
    public static ListView dropDownList() {
        // The content view of the latest popup is cast to ListView, so a popup holding any other
        // view fails with ClassCastException.
        return (ListView) shadowOf(AppTest.app()).getLatestPopupWindow().getContentView();
    }
}
