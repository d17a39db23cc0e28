/*
 * Checks the teacher's own score remarks and one remark's reply thread. The test tops up the
 * stored remarks to eleven, then checks that the list pages ten and then eleven and that row 0
 * shows its exam, reply count and view count. Opening row 0 passes its ScoreRemarkBean to the
 * detail screen, whose replies list takes a new reply at the end.
 */
package com.telrolor.common.me;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrolor.R;
import com.telrolor.common.querygrade.GradesTest;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;
import com.zenmevan.widgets.EditTextWithSendButton;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The score remarks the teacher wrote, and the parents' replies to one of them. */
public class GradeCommentListActivityTest extends GradesTest {

    /**
     * Both screens keep their list in a PullToRefreshListView under the same id, so one helper
     * serves both.
     */
    private static ListView list(android.app.Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
    }

    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesTheRemarks_andARemarksThreadTakesAReply() {
        logInAsTeacher();
        // Only the missing remarks are added to reach eleven. With 2 seeded, the loop runs for i =
        // 1 to 9, adding ids 691 to 699 dated 2024-01-01 to 2024-01-09.
        int seeded = server.store.where("scoreRemarks", "accountId", "10001").size();
        for (int i = 1; i <= 11 - seeded; i++) {
            // Each copy is cloned from remark 6002, so it shares that remark's fields and differs
            // only in id and time.
            JSONObject remark = server.store.find("scoreRemarks", "id", "6002").clone();
            remark.put("id", "69" + i);
            remark.put("createTime", "2024-01-0" + i + " 12:00:00");
            server.store.insert("scoreRemarks", remark);
        }
        GradeCommentListActivity remarks = launch(GradeCommentListActivity.class);
        ListView rows = list(remarks);
        waitFor(() -> rows.getAdapter().getCount() == 10);
        pullUp((PullToRefreshListView) remarks.findViewById(R.id.listview));
        // Ten on the first page and one more after the pull-up gives the page size of ten.
        waitFor(() -> rows.getAdapter().getCount() == 11);
        // Row 0 is remark 6001, as the bean passed on its click confirms.
        assertEquals("2024年春季期中考试", text(rows, 0, R.id.tv_exam_name));
        assertEquals("2条回复", text(rows, 0, R.id.tv_reply_count));
        assertEquals("2/2人已查看", text(rows, 0, R.id.tv_view_count));

        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(app()).getNextStartedActivity();
        // The whole bean travels as a Serializable extra named "data".
        assertEquals("6001", ((ScoreRemarkBean) open.getSerializableExtra("data")).getRemarkId());
        EvaluateDetailActivity detail = launch(EvaluateDetailActivity.class, open);
        ListView replies = list(detail);
        waitFor(() -> replies.getAdapter().getCount() == 2);
        assertEquals("王晓明(数学)", ((TextView) detail.findViewById(R.id.tv_name_and_major)).getText().toString());
        assertEquals("本次考试整体进步明显，计算题还需细心。", ((TextView) detail.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("李明(家长)", text(replies, 0, R.id.tv_name_and_major));

        EditTextWithSendButton reply = (EditTextWithSendButton) detail.findViewById(R.id.et_comment_edit);
        reply.getEt_comment_edit().setText("下周一起看错题。");
        reply.findViewById(R.id.widget_send_button).performClick();
        // The new reply is appended at the end, position 2, and numbered as the third floor.
        waitFor(() -> replies.getAdapter().getCount() == 3);
        assertEquals("下周一起看错题。", text(replies, 2, R.id.tv_content));
        assertEquals("3 楼", text(replies, 2, R.id.tv_floor));
        // The input box is emptied once the send succeeds.
        assertEquals("", reply.getEt_comment_edit().getText().toString());
    }
}
