/*
 * Checks the teacher's collected questions and own analyses: their paging, deleting after a
 * confirm dialog, and the screen each row opens. The collection test adds nine rows to those
 * already stored and pages through them. It deletes the top row, then opens the next. The analysis
 * test deletes a row, opens the remaining one in a web view, shares it, and follows a link out of
 * the page.
 */
package com.telrolor.common.me;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telrolor.R;
import com.telrolor.common.querygrade.WatchAnalysisActivity;
import com.telrolor.common.querygrade.WorkAnalysisActivity;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's collected questions and own analyses: paged lists, deleting, opening one. */
public class MyCollectionAndAnalysisTest extends MeTest {

    @Test
    public void theCollectionPages_deletesAfterAsking_andOpensTheQuestionsAnalysis() {
        logInToMain(TEACHER_PHONE, PASSWORD);
        // Nine collections for question 8002 are added, each with a later collect_time. The counts
        // of 10 and then 12 show that three were already stored and that one page holds ten.
        for (int i = 1; i <= 9; i++) {
            JSONObject collection = new JSONObject();
            collection.put("accountId", "10001");
            collection.put("questionId", "8002");
            collection.put("collect_time", String.valueOf(1700000000000L + i));
            server.store.insert("collections", collection);
        }
        MyCollectionActivity screen = launch(MyCollectionActivity.class);
        ListView rows = list(screen, R.id.swipelist);
        waitFor(() -> rows.getAdapter().getCount() == 10);
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.swipelist);
        pullUp(pull);
        waitFor(() -> rows.getAdapter().getCount() == 12);
        // the last page is in: a further pull-up asks for nothing more
        waitFor(() -> pull.getScrollY() == 0);
        pullUp(pull);
        // The second pull-up only has to settle, and no "nothing collected" toast may appear.
        waitFor(() -> pull.getScrollY() == 0);
        assertFalse(ShadowToast.showedToast("暂无收藏"));
        // Row 0 is a stored collection, not one of the inserted copies, since the copies share
        // question 8002.
        assertEquals("题号：12", text(row(rows, 0), R.id.tv_question_num));
        assertEquals("(问答题)", text(row(rows, 0), R.id.tv_question_type));
        assertEquals("来自：2024年春季期中考试", text(row(rows, 0), R.id.tv_collection_from));
        assertEquals("(填空题)", text(row(rows, 1), R.id.tv_question_type));

        // A long press only asks first, and the delete waits for the dialog's button.
        longPress(rows, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.collection_delete).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 11);
        // The deleted top row is collection 9603, and it is removed from the server too.
        assertNull(server.store.find("collections", "id", "9603"));

        // After the delete, row 0 is the next collection, whose question is 8010.
        shadowOf(rows).performItemClick(0);
        Intent watch = waitForStartedActivity();
        assertEquals(WatchAnalysisActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("8010", watch.getStringExtra("arg_question_id"));
    }

    @Test
    public void myAnalysesList_deleteOne_andOpenOneOnItsPageWhoseShareGoesOut() {
        logInToMain(TEACHER_PHONE, PASSWORD);
        MyAnalysisActivity screen = launch(MyAnalysisActivity.class);
        ListView rows = list(screen, R.id.swipelist);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("题号：3", text(row(rows, 0), R.id.tv_question_num));
        assertEquals("2024-03-22 09:00:00", text(row(rows, 0), R.id.tv_analysis_time));
        assertEquals("(填空题)", text(row(rows, 1), R.id.tv_question_type));

        // Row 1 is analysis 9702, leaving 9701 to be opened.
        longPress(rows, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.collection_delete).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertNull(server.store.find("analyses", "id", "9702"));

        shadowOf(rows).performItemClick(0);
        MyAnalysisDetailActivity detail = launch(MyAnalysisDetailActivity.class, waitForStartedActivity());
        WebView web = (WebView) detail.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // Only the start is compared, because the token at the end of the address changes with
        // each login.
        assertTrue(page, page.startsWith("http://api.school-platform.example/sxtwap/pages/mineanalydetail.html"
                + "?accountId=10001&quesid=8003&analysisid=9701&roletype=2&token="));
        detail.findViewById(R.id.image_right2).performClick();
        assertEquals("分享成功", waitForToast());

        // A link to a paper analysis inside the page is caught by the web client and opens the
        // native screen with the page's base_course_id as the assignment id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://api.school-platform.example/sxtwap/pages/paperanalysis.html?base_course_id=7001");
        Intent analysis = waitForStartedActivity();
        assertEquals(WorkAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("7001", analysis.getStringExtra("arg_assignment_id"));
    }
}
