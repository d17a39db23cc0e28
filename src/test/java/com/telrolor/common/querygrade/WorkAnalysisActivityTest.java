/*
 * Checks the assignment analysis screen opened for assignment 8801. Its three questions are
 * listed, each with its label and number of analyses. A row's check link opens the analysis page
 * for that question.
 */
package com.telrolor.common.querygrade;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbevan.teacher.AppTest;
import com.telrolor.R;
import com.telrolor.WallTesting;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An assignment's questions with their analyses, opened by its intent (its web links are gone). */
public class WorkAnalysisActivityTest extends AppTest {

    @Test
    public void theQuestionsShowWithTheirNumberOfAnalyses_andOpenThem() {
        // Logs in as account 10001 through the wall testing helper rather than through the login
        // screen.
        WallTesting.logIn(server, "10001");
        WorkAnalysisActivity work = launch(WorkAnalysisActivity.class,
                new Intent(app(), WorkAnalysisActivity.class).putExtra(WorkAnalysisActivity.ARG_ASSIGNMENT_ID, "8801"));
        ListView list = ((PullToRefreshListView) work.findViewById(R.id.lv_work_analysis)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 3);
        View second = list.getAdapter().getView(1, null, list);
        // The label joins two strings around the question number, here 2 for the second row.
        assertEquals(work.getString(R.string.question_is) + "2" + work.getString(R.string.fill_question), text(second, R.id.tv_messgae));
        assertEquals("(1)", text(second, R.id.tv_analysis_num));
        // A question with no analyses shows (0) as its count.
        assertEquals("(0)", text(list.getAdapter().getView(2, null, list), R.id.tv_analysis_num));

        second.findViewById(R.id.linearLayout_check).performClick();
        Intent watch = shadowOf(app()).getNextStartedActivity();
        assertEquals(WatchAnalysisActivity.class.getName(), watch.getComponent().getClassName());
        // Row 1 belongs to question 8812, passed on under the analysis screen's own extra name.
        assertEquals("8812", watch.getStringExtra(WatchAnalysisActivity.ARG_QUESTION_ID));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
