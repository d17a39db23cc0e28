/*
 * Opens an exam's comment wall for a parent-side view and checks its paging and posting. The test
 * seeds ten comments for exam 5001 on the parent wall and launches the screen with the exam record
 * as a Publish extra. It then pulls up for more, posts a comment, and replies to that comment,
 * reading each result back from the first row.
 */
package com.telrolor.common.me;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.AppTest;
import com.sxw.common.R;
import com.telrolor.WallTesting;
import com.zenmevan.entity.home.Publish;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** An exam's comment wall: its comments page, and a comment or a reply posted shows in the list. */
public class ExamCommentWallTest extends AppTest {

    @Test
    public void anExamsParentWallPagesAndTakesCommentsAndReplies() throws Exception {
        // Logs in as account 10001 through the shared helper rather than the login screen.
        WallTesting.logIn(server, "10001");
        // Ten parent-wall comments are inserted. The list later counts 10 and then 11, so eleven
        // are visible in all and one page holds ten.
        for (int i = 1; i <= 10; i++) {
            server.store.insert("examComments", JSONObject.parseObject("{\"commentId\":\"" + (5000 + i) + "\",\"examId\":\"5001\",\"wall\":\"parent\","
                    + "\"accountId\":\"17001\",\"accountName\":\"家长" + i + "\",\"accountType\":\"3\",\"createTime\":\"2017-07-02 09:00:00\",\"content\":\"加油" + i + "\"}"));
        }
        // The stored exam is turned into a Publish through JSON, the type the screen expects under
        // "exam_info".
        Publish exam = JSON.parseObject(server.store.find("wallExams", "id", "5001").toJSONString(), Publish.class);
        ExamFuckingDetailActivity wall = launch(ExamFuckingDetailActivity.class, new Intent(app(), ExamFuckingDetailActivity.class)
                .putExtra("exam_info", exam).putExtra("is_student", false));
        assertEquals("参考学校：32所", ((TextView) wall.findViewById(R.id.textview_exam_school_count)).getText().toString());
        PullToRefreshListView pull = (PullToRefreshListView) wall.findViewById(R.id.listview);
        ListView rows = pull.getRefreshableView();
        waitFor(() -> rows.getAdapter().getCount() == 10);
        WallTesting.pullUp(pull);
        waitFor(() -> rows.getAdapter().getCount() == 11);

        EditText comment = (EditText) wall.findViewById(R.id.widget_send_edit);
        comment.setText("孩子们考得很认真");
        wall.findViewById(R.id.widget_send_button).performClick();
        assertEquals("发表成功", waitForToast());
        // A posted comment appears at row 0, so the newest comment comes first.
        waitFor(() -> "孩子们考得很认真".equals(WallTesting.rowText(rows, 0, R.id.super_comment_content_tv)));

        // Tapping reply on row 0 makes the next send a reply to that comment.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.super_comment_reply_tv).performClick();
        comment.setText("同感");
        wall.findViewById(R.id.widget_send_button).performClick();
        waitFor(() -> "同感".equals(WallTesting.rowText(rows, 0, R.id.super_comment_content_tv)));
        // The reply's row quotes the comment it answers, prefixed with its author's name and a
        // full-width colon.
        assertEquals("王晓明：孩子们考得很认真", WallTesting.rowText(rows, 0, R.id.super_comment_to_content_tv));
    }
}
