/*
 * Drives the parent topic detail screen against the in-process test server: the test seeds
 * comments, opens the screen, pages the comment list, posts a comment, then replies to it. The
 * list is checked only through its adapter, and each wait polls until the screen catches up with
 * the server. The reply step depends on the comment posted just before it, so the steps must run
 * in this order.
 */
package com.telrolor.common.topic;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.AppTest;
import com.telrolor.R;
import com.telrolor.WallTesting;
import com.zenmevan.entity.topic.ParentTopic;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A parents' topic: its comments page, and a comment or a reply posted shows in the list. */
public class TopicDetailTest extends AppTest {

    @Test
    public void aTopicsCommentsPageAndTakeCommentsAndReplies() throws Exception {
        WallTesting.logIn(server, "10001");
        // The store is seeded before launch so the screen's first fetch already sees ten comments
        // on topic 9001, with ids 9001 through 9010 (9000 + i).
        for (int i = 1; i <= 10; i++) {
            server.store.insert("topicComments", JSONObject.parseObject("{\"id\":\"" + (9000 + i) + "\",\"topicId\":\"9001\",\"accountId\":\"17001\","
                    + "\"accountName\":\"家长" + i + "\",\"createTime\":\"2017-06-20 10:00:00\",\"content\":\"早" + i + "\"}"));
        }
        // The stored topic record is serialized and parsed back into a ParentTopic because the
        // activity takes the topic as a parcelable extra, not as an id.
        ParentTopic topic = JSON.parseObject(server.store.find("parentTopics", "id", "9001").toJSONString(), ParentTopic.class);
        TopicDetailActivity detail = launch(TopicDetailActivity.class, new Intent(app(), TopicDetailActivity.class).putExtra("parentTopic", topic));
        PullToRefreshListView pull = (PullToRefreshListView) detail.findViewById(R.id.topic_detail_lv);
        ListView rows = pull.getRefreshableView();
        // The first page fills eleven rows. Pulling up loads more, bringing the count to thirteen.
        waitFor(() -> rows.getAdapter().getCount() == 11);
        WallTesting.pullUp(pull);
        waitFor(() -> rows.getAdapter().getCount() == 13);
        assertEquals("如何帮助孩子做好期末复习", ((TextView) detail.findViewById(R.id.topic_content_title_tv)).getText().toString());

        EditText comment = (EditText) detail.findViewById(R.id.widget_send_edit);
        comment.setText("考前一周少刷题，多回顾");
        detail.findViewById(R.id.widget_send_button).performClick();
        // After sending, the wait is for eleven rows again, not fourteen. The new text sits at row
        // 1, ahead of the older comments.
        waitFor(() -> rows.getAdapter().getCount() == 11 && "考前一周少刷题，多回顾".equals(WallTesting.rowText(rows, 1, R.id.super_comment_content_tv)));

        // getView with a null convertView builds a fresh view for position 1. Clicking its reply
        // control aims the next send at the comment just posted.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.super_comment_reply_tv).performClick();
        comment.setText("补充：注意休息");
        detail.findViewById(R.id.widget_send_button).performClick();
        waitFor(() -> "补充：注意休息".equals(WallTesting.rowText(rows, 1, R.id.super_comment_content_tv)));
        // The reply row quotes the comment it answers, prefixed by that comment's author and a
        // full-width colon.
        assertEquals("王晓明：考前一周少刷题，多回顾", WallTesting.rowText(rows, 1, R.id.super_comment_to_content_tv));
        assertEquals("14" + app().getString(R.string.super_talk_comment_floor), WallTesting.rowText(rows, 1, R.id.super_comment_floor_tv));
    }
}
