/*
 * Opens the guide list as the teacher, follows the statistics action on the second row, and checks
 * the statistics screen against the server's data. Students come ten to a page, and pulling up
 * adds the remaining two. Choosing another sort reloads from the first page, so the list drops
 * back to ten before paging again.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.Statistics;
import com.ixbevan.teacher.ui.GuideTestSupport;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A finished guide's statistics, opened from its row: per class, by study time or by questions,
 * ten students a page, paged again from the first after a sort.
 */
public class LearningGuideStatisticsTest extends GuideTestSupport {

    @Test
    public void statisticsOfAFinishedGuideByClassSortedByTimeOrQuestionsAndPaged() {
        ListView guides = guides(openGuides(TEACHER_PHONE));
        // The second row is a finished guide, so its action is statistics.
        TextView operation = (TextView) guides.getChildAt(1).findViewById(R.id.tv_operation);
        assertEquals("统计", operation.getText().toString());
        operation.performClick();
        Intent intent = waitForStartedActivity();
        // The guide's id, 6002, is passed to the statistics screen.
        assertEquals("6002", intent.getStringExtra(LearningGuideStatistics.PREVIEW_ID));

        LearningGuideStatistics statistics = launch(LearningGuideStatistics.class, intent);
        PullToRefreshListView view = (PullToRefreshListView) statistics.findViewById(R.id.learning_guide_list);
        ListView students = view.getRefreshableView();
        waitFor(() -> rows(students) == 10);
        // The first class is chosen without the user doing anything.
        assertEquals("2016级(1)班", ((TextView) statistics.findViewById(R.id.choose_class)).getText().toString());
        assertEquals("孙浩", ((Statistics) students.getItemAtPosition(0)).getName());
        // Study time is shown in minutes and seconds.
        assertEquals("31分7秒", ((TextView) students.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        pullUp(view);
        waitFor(() -> rows(students) == 12);

        // The second sort option orders by questions and restarts the list at its first page.
        choose((NiceSpinnerBlack) statistics.findViewById(R.id.choose_arrange), 1);
        waitFor(() -> rows(students) == 10);
        assertEquals("张伟", ((Statistics) students.getItemAtPosition(0)).getName());
        assertEquals("2", ((Statistics) students.getItemAtPosition(0)).getProblemNum());
        pullUp(view);
        waitFor(() -> rows(students) == 12);
    }
}
