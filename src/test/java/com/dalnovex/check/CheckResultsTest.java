/*
 * Checks the results screens against the test server's seeded store. Before each test, one account
 * is logged in by saving its token, and ten comments are added so the paged list has eleven rows.
 * The class list loads pages of ten into a PullToRefreshListView. Rows lead to question scores
 * with option analysis and to each student's answers. Rows are built straight from adapters and
 * clicked, and the main looper is idled after steps that post work.
 */
package com.dalnovex.check;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalnovex.R;
import com.ixbevan.teacher.AppTest;
import com.telrolor.common.check.CheckStuDetailActivity;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.LockViewPager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The results: per-class rows, question scores with the option analysis, the students' answers.
 */
public class CheckResultsTest extends AppTest {

    @Before
    public void logIn() {
        // Account 10001's token is stored under "TOKEN" for the app's requests.
        String token = server.auth.issue(server.store.find("accounts", "id", "10001")).getString("token");
        PrefUtils.putString(app(), "TOKEN", token);
        // ten more comments on the teacher's own speech, beside the one the seed holds: eleven
        for (int i = 0; i < 10; i++) {
            // Cloned so that the new commentId and speakId are set on the copy and the seed record
            // keeps its own. The new ids run from 8201 to 8210.
            JSONObject comment = (JSONObject) server.store.find("xbComments", "commentId", "8101").clone();
            comment.put("commentId", String.valueOf(8201 + i));
            comment.put("speakId", "8003");
            server.store.insert("xbComments", comment);
        }
    }

    private static ListView list(View screen, int id) {
        // Returns the inner ListView inside the pull container.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    private static Intent clickIn(ListView list, int position, int id) {
        // Builds a fresh row from the adapter with no view to reuse, so no layout pass is needed.
        // It then clicks the child with the given id and returns the intent that was started.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        return waitForStartedActivity();
    }

    @Test
    public void classRowsLeadToQuestionScoresAndToTheStudentsAnswers() {
        CheckDetailActivity detail = launch(CheckDetailActivity.class);
        ListView rows = list(detail.getWindow().getDecorView(), R.id.listview);
        // the first page of the request takes the place of the five placeholder rows
        waitFor(() -> rows.getAdapter().getCount() == 10);

        Intent scores = clickIn(rows, 0, R.id.textview_left);
        assertEquals(CheckQuestionScoreActivity.class.getName(), scores.getComponent().getClassName());
        CheckQuestionScoreActivity score = launch(CheckQuestionScoreActivity.class, scores);
        LockViewPager pager = (LockViewPager) score.findViewById(R.id.id_viewpager);
        ListView choice = list(pager.getChildAt(0), R.id.listview);
        assertEquals(3, choice.getAdapter().getCount());
        // Choice questions show the more-detail area; subjective ones do not.
        assertEquals(View.VISIBLE, choice.getAdapter().getView(0, null, choice).findViewById(R.id.relativelayout_more).getVisibility());
        score.findViewById(R.id.textview_subjective_item).performClick();
        // Idles the main looper so the tab press's page change runs before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        ListView subjective = list(pager.getChildAt(1), R.id.listview);
        assertEquals(5, subjective.getAdapter().getCount());
        assertEquals(View.GONE, subjective.getAdapter().getView(0, null, subjective).findViewById(R.id.relativelayout_more).getVisibility());
        // The selected tab's label takes the theme colour.
        assertEquals(score.getResources().getColor(R.color.theme_color),
                ((TextView) score.findViewById(R.id.textview_subjective_item)).getCurrentTextColor());

        Intent analysisIntent = clickIn(choice, 0, R.id.textview_detail);
        CheckQuesitonOptionAnalysisActivity analysis = launch(CheckQuesitonOptionAnalysisActivity.class, analysisIntent);
        TextView title = (TextView) analysis.findViewById(R.id.textview_title);
        assertEquals("第1题", title.getText().toString());
        analysis.findViewById(R.id.textview_next).performClick();
        assertEquals("第2题", title.getText().toString());
        analysis.findViewById(R.id.textview_previous).performClick();
        assertEquals("第1题", title.getText().toString());

        Intent students = clickIn(rows, 0, R.id.textview_right);
        CheckStuDetailListActivity studentList = launch(CheckStuDetailListActivity.class, students);
        ListView studentRows = list(studentList.getWindow().getDecorView(), R.id.listview);
        assertEquals(3, studentRows.getAdapter().getCount());
        // Clicked by position with no view, as the row view is not needed.
        studentRows.performItemClick(null, 0, 0);
        Intent student = waitForStartedActivity();
        assertEquals(CheckStuDetailActivity.class.getName(), student.getComponent().getClassName());
        CheckStuDetailActivity answers = launch(CheckStuDetailActivity.class, student);
        // no subjective items: the tabs are hidden and the pager stays on the choice answers
        assertEquals(View.GONE, answers.findViewById(com.telrolor.R.id.linearlayout_option).getVisibility());
        LockViewPager answerPager = (LockViewPager) answers.findViewById(com.telrolor.R.id.id_viewpager);
        assertEquals(3, list(answerPager.getChildAt(0), R.id.listview).getAdapter().getCount());
    }

    @Test
    public void pullingDownReloadsTheFirstPageAndPullingUpLoadsTheNext() {
        CheckDetailActivity detail = launch(CheckDetailActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) detail.findViewById(R.id.listview);
        ListView rows = pull.getRefreshableView();
        waitFor(() -> rows.getAdapter().getCount() == 10);
        // A refresh replaces the rows with the first page again, so the count stays at 10 rather
        // than growing.
        pull.doPullRefreshing(false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows.getAdapter().getCount() == 10);
        // Selecting the last row puts the list at its end, which is needed for the upward drag to
        // load more.
        rows.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        dragUp(pull);
        // only the teacher's own eleven comments: one more
        waitFor(() -> rows.getAdapter().getCount() == 11);
        rows.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        dragUp(pull);
        // After the last page, another drag adds nothing, even after a second of idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, rows.getAdapter().getCount());
    }

    @Test
    public void swipingMovesTheStartingPointOfPreviousAndNext() {
        // Launched without extras; the pager is moved by hand.
        CheckQuesitonOptionAnalysisActivity analysis = launch(CheckQuesitonOptionAnalysisActivity.class);
        ((ViewPager) analysis.findViewById(R.id.viewpager_question_list)).setCurrentItem(2);
        TextView title = (TextView) analysis.findViewById(R.id.textview_title);
        assertEquals("第3题", title.getText().toString());
        analysis.findViewById(R.id.textview_previous).performClick();
        // Previous and next start from the swiped page, not the first one.
        assertEquals("第2题", title.getText().toString());
        analysis.findViewById(R.id.textview_next).performClick();
        analysis.findViewById(R.id.textview_next).performClick();
        // A second next from the third question leaves it there, and the screen stays open.
        assertEquals("第3题", title.getText().toString());
        assertFalse(analysis.isFinishing());
    }

    /**
     * Simulates a finger pulling up by 250 pixels: down at y=300, ten moves of 25 pixels each at
     * 10 ms apart ending at y=50, then up at 110 ms. It then idles the looper so the load it
     * starts is posted.
     */
    private static void dragUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 300 - 25 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
