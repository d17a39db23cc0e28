/*
 * Checks the teacher's profile screens that list remarks and notifications, against the seeded
 * test server. One test opens the remarks list, waits until it has as many rows as the server
 * holds remarks for account 10001, and taps the first row. The other starts the notification
 * screen with one unread comment and one unread like, then taps each badge in turn: each tap drops
 * only its own count to zero. It then opens each list screen on its own.
 */
package com.telrolor.common.me;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sxw.common.R;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's own score remarks, and the notifications of received comments and likes. */
public class MyNotificationActivityTest extends MeTest {

    private static String count(View bigIcon) {
        return text(bigIcon, R.id.textview_count);
    }

    @Test
    public void myEvaluationsListTheRemarks_andOneOpensItsThread() {
        logInToMain(TEACHER_PHONE, PASSWORD);
        MyEvaluateActivity screen = launch(MyEvaluateActivity.class);
        ListView rows = list(screen, R.id.listview);
        // The expected row count comes from the server's store rather than a fixed number, so
        // adding seeded remarks for this account does not break the test.
        int mine = server.store.where("scoreRemarks", "accountId", "10001").size();
        waitFor(() -> rows.getAdapter().getCount() == mine);
        shadowOf(rows).performItemClick(0);
        Intent open = waitForStartedActivity();
        assertEquals(EvaluateDetailActivity.class.getName(), open.getComponent().getClassName());
        // The started intent carries the whole remark as a serializable extra named data, and the
        // first row is remark 6001.
        assertEquals("6001", ((ScoreRemarkBean) open.getSerializableExtra("data")).getRemarkId());
    }

    @Test
    public void showsTheUnreadCounts_andReadingTheCommentsAndLikesClearsThem() {
        logInToMain(TEACHER_PHONE, PASSWORD);
        // The unread counts are passed as string extras, and the badges show them as given.
        MyNotificationActivity screen = launch(MyNotificationActivity.class, new Intent(app(), MyNotificationActivity.class)
                .putExtra("unreadCommentCount", "1").putExtra("unreadLikeCount", "1"));
        View comments = screen.findViewById(R.id.beautifulbigiconview_comment);
        View likes = screen.findViewById(R.id.beautifulbigiconview_like);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals("1", count(comments));
        assertEquals("1", count(likes));

        comments.performClick();
        assertStarted(MyCommentActivity.class);
        // Only the comments badge is reset here; the likes badge still reads 1 on the next line,
        // so each tap clears its own count alone.
        waitFor(() -> "0".equals(count(comments)));
        assertEquals("1", count(likes));
        // The list screen is launched separately because the started intent is only recorded; one
        // row is expected, matching the unread count of one.
        MyCommentActivity commentList = launch(MyCommentActivity.class);
        ListView commentRows = list(commentList, R.id.listview);
        waitFor(() -> commentRows.getAdapter().getCount() == 1);

        likes.performClick();
        assertStarted(MyLikeActivity.class);
        waitFor(() -> "0".equals(count(likes)));
        MyLikeActivity likeList = launch(MyLikeActivity.class);
        ListView likeRows = list(likeList, R.id.listview);
        waitFor(() -> likeRows.getAdapter().getCount() == 1);
    }
}
