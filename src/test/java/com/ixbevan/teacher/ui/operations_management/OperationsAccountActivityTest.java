/*
 * Drives the assignment statistics screen for a logged-in teacher and reads back what its three
 * pager pages draw. It checks the score rate of each question, the spread of answers inside each
 * question row, and each student's rate, which changes with the chosen class. page finds a pager
 * page by fragment type, list unwraps its pull-to-refresh list, and text asks the adapter for a
 * fresh row view. The second test puts a twelve-question assignment in the test server's store and
 * checks that its score rates load in pages of ten.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.GuideTestSupport;
import com.ixbevan.teacher.ui.fragment.AnswerRateFragment;
import com.ixbevan.teacher.ui.fragment.ScoreRateFragment;
import com.ixbevan.teacher.ui.fragment.StudentRateFragment;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * An assignment's statistics, opened by its intent: score rate per question, the spread of the
 * answers, and each student's rate, by class.
 */
public class OperationsAccountActivityTest extends GuideTestSupport {

    /**
     * Returns the root view of the first attached fragment of the given type. If none is attached,
     * it fails at once with the type name, rather than handing back null for a later call to trip
     * over.
     */
    private static View page(OperationsAccountActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    private static ListView list(View page) {
        // The id names the pull-to-refresh wrapper, not the list itself; getRefreshableView gives
        // the ListView whose adapter and rows the asserts read.
        return ((PullToRefreshListView) page.findViewById(R.id.lv_statistical_chart)).getRefreshableView();
    }

    /** A text of a row, as the list's adapter draws it. */
    private static String text(ListView list, int row, int id) {
        // Passing null as convertView makes the adapter build a new row view for that position, so
        // the row need not be on screen; the cast expects the id to name a TextView in that row.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void showsScoreRatesAnswerSpreadAndStudentsOfTheAssignmentByClass() {
        logInAs(TEACHER_PHONE);
        OperationsAccountActivity activity = launch(OperationsAccountActivity.class,
                new Intent(app(), OperationsAccountActivity.class).putExtra(OperationsAccountActivity.ARG_ASSIGNMENT_ID, "8801"));
        ListView scores = list(page(activity, ScoreRateFragment.class));
        // Rows are read only after the count reaches the three questions of this assignment, since
        // they arrive after launch.
        waitFor(() -> rows(scores) == 3);
        assertEquals("2016级(1)班", ((TextView) page(activity, ScoreRateFragment.class).findViewById(R.id.choose_class)).getText().toString());
        assertEquals("75%", text(scores, 0, R.id.tv_rate));
        assertEquals("第3题", text(scores, 2, R.id.tv_question_num));
        assertEquals("50%", text(scores, 2, R.id.tv_rate));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_home);
        // Index 1 shows the answer page; its fragment is still found by type, so only the choice
        // of page relies on the pager's order.
        pager.setCurrentItem(1);
        ListView answers = list(page(activity, AnswerRateFragment.class));
        waitFor(() -> rows(answers) == 3);
        // Each question row holds its own nested list of options; a fresh row is built to reach
        // it, and the first question is expected to have four.
        ListView options = (ListView) answers.getAdapter().getView(0, null, answers).findViewById(R.id.lv_answer_rate);
        assertEquals(4, options.getCount());
        assertEquals("75%", text(options, 1, R.id.tv_rate));
        // Answer rows also carry the right and wrong rate of the question: row 1 shows 75% right
        // and 25% wrong, which add up to 100%.
        assertEquals("75%", text(answers, 1, R.id.tv_right_rate1));
        assertEquals("25%", text(answers, 1, R.id.tv_wrong_rate2));

        pager.setCurrentItem(2);
        View studentPage = page(activity, StudentRateFragment.class);
        ListView students = list(studentPage);
        waitFor(() -> rows(students) == 4);
        assertEquals("张伟", text(students, 0, R.id.tv_name));
        assertEquals("100%", text(students, 0, R.id.tv_student_rate));
        assertEquals("王芳", text(students, 3, R.id.tv_name));
        // Choosing the spinner's second class reloads the student list, which drops from four rows
        // to two.
        choose((NiceSpinnerBlack) studentPage.findViewById(R.id.choose_class), 1);
        waitFor(() -> rows(students) == 2);
        assertEquals("朱琳", text(students, 0, R.id.tv_name));
        assertEquals("33%", text(students, 1, R.id.tv_student_rate));
    }

    @Test
    public void theScoreRatesOfMoreThanTenQuestionsComeOnAPullUp() {
        // The assignment starts with an empty questions array, which the loop fills with twelve
        // entries numbered 1 to 12 as strings, all with the same answer.
        JSONObject assignment = JSONObject.parseObject("{\"id\":\"8802\",\"classIds\":[\"5101\"],\"questions\":[]}");
        for (int i = 1; i <= 12; i++) {
            assignment.getJSONArray("questions").add(JSONObject.parseObject("{\"question_no\":\"" + i + "\",\"answer\":\"A\"}"));
        }
        server.store.insert("assignments", assignment);
        logInAs(TEACHER_PHONE);
        OperationsAccountActivity activity = launch(OperationsAccountActivity.class,
                new Intent(app(), OperationsAccountActivity.class).putExtra(OperationsAccountActivity.ARG_ASSIGNMENT_ID, "8802"));
        View page = page(activity, ScoreRateFragment.class);
        // Only ten of the twelve questions are there at first; a pull-up on the wrapper brings the
        // remaining two, for 12 rows.
        waitFor(() -> rows(list(page)) == 10);
        pullUp((PullToRefreshListView) page.findViewById(R.id.lv_statistical_chart));
        waitFor(() -> rows(list(page)) == 12);
    }
}
