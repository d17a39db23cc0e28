/*
 * Drives the class-test report screens against the seeded test server. A signed-in teacher opens
 * report 7003 and checks the ranked class rows with their changes from the week before. The test
 * then follows a class row's links to the students' ranking, the groups' analysis, their members
 * and the three compare screens. Each test opens the report through openReport and waits in
 * reportOfWeek3 for both class rows, because the rows fill in from the server's answer. The
 * inherited helpers do the waiting, the scrolling to a row and the checks on each started intent.
 */
package com.telrolor.teacher.classtest;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telrolor.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A class report: its classes ranked, a class's students and groups, and the comparisons. */
public class ClassTestReportsTest extends ClassTestScreens {

    /**
     * Returns the report's class list only once its adapter holds exactly two rows, so the
     * assertions never read a list the server's answer has not filled yet.
     */
    private ListView reportOfWeek3(ClassTestCheckReportActivity report) {
        ListView classes = list(report.getWindow().getDecorView(), R.id.report_test_list_view);
        waitForRows(classes, 2);
        return classes;
    }

    /**
     * The reportId extra picks which seeded report the screen loads. The screen is started with
     * launch, not open, because no earlier screen produced the intent.
     */
    private static ClassTestCheckReportActivity openReport() {
        return launch(ClassTestCheckReportActivity.class, new Intent(app(), ClassTestCheckReportActivity.class).putExtra("reportId", "7003"));
    }


    @Test
    public void aReportRanksItsClasses_aClassRanksItsStudents_twoStudentsAreCompared() {
        // The account's preferences are written before any screen is launched.
        signIn("10001");
        ClassTestCheckReportActivity report = openReport();
        ListView classes = reportOfWeek3(report);
        assertEquals("本期共测验7次", text(report.getWindow().getDecorView(), R.id.report_test_times_in_week_tv));
        View first = row(classes, 0);
        assertEquals("初一(2)班", text(first, R.id.report_class_name_tv));
        assertEquals("", text(first, R.id.report_raking_img));
        assertEquals("91", text(first, R.id.report_score_tv));
        assertEquals("A：75", text(first, R.id.report_option_a_tv));
        View second = row(classes, 1);
        assertEquals("初一(1)班", text(second, R.id.report_class_name_tv));
        // 初一(1)班 was first the week before: down one; its option A rate went from 70 to 65
        assertEquals(View.VISIBLE, second.findViewById(R.id.imageview_change_descend).getVisibility());
        // The compare widgets show only the size of each change: the rank moves 1 place and option
        // A moves 70 − 65 = 5 points. The visible descend image carries the direction.
        assertEquals("1", text(second.findViewById(R.id.report_rating_compare_tv), R.id.textview_rank_change));
        assertEquals("5", text(second.findViewById(R.id.report_option_a_compare), R.id.textview_rank_change));

        // started waits for the intent the right title text fired and checks its component. open
        // then checks it again before launching, so the chart is awaited on the screen the report
        // itself asked for.
        report.clickMyRightTextView();
        Intent compare = started(ClassTestCompareActivity.class);
        assertEquals("1", compare.getStringExtra("reportType"));
        waitForChart(open(ClassTestCompareActivity.class, compare));

        // The ranking area of the second class row starts the students' ranking, which is opened
        // from the intent it fired.
        second.findViewById(R.id.report_raking_in_class_rl).performClick();
        ClassTestRankForTeacherActivity rank = open(ClassTestRankForTeacherActivity.class, waitForStartedActivity());
        ListView students = list(rank.getWindow().getDecorView(), R.id.listview);
        waitForRows(students, 4);
        assertEquals("张小明", text(row(students, 0), R.id.textview_name));
        assertEquals("王芳", text(row(students, 1), R.id.textview_name));
        assertEquals("4", text(row(students, 3), R.id.textview_rank));

        // The right title text is pressed three times: before any box is ticked, with one box
        // ticked (which only raises the compare toast), and with two ticked, which starts the
        // students' comparison.
        rank.clickMyRightTextView();
        row(students, 0).findViewById(R.id.rank_checkbox_img).performClick();
        rank.clickMyRightTextView();
        waitForToast(app().getString(R.string.class_test_compare_toast));
        row(students, 1).findViewById(R.id.rank_checkbox_img).performClick();
        rank.clickMyRightTextView();
        Intent pair = started(ClassTestStuCompareActivity.class);
        // Student A is the row ticked first (row 0) and B the row ticked second (row 1).
        assertEquals("20001", pair.getStringExtra("studentAId"));
        assertEquals("20003", pair.getStringExtra("studentBId"));
        assertEquals("501", pair.getStringExtra("courseId"));
        waitForChart(open(ClassTestStuCompareActivity.class, pair));
    }

    @Test
    public void aClassRanksItsGroups_aGroupRanksItsMembers_twoGroupsAreCompared() {
        signIn("10001");
        ListView classes = reportOfWeek3(openReport());
        row(classes, 1).findViewById(R.id.report_analyses_in_group_rl).performClick();
        Intent intent = started(ClassTestGroupAnalystForTeachActivity.class);
        // The class id the group screen receives comes from the tapped second row.
        assertEquals("601", intent.getStringExtra("classId"));
        // Launched with launch rather than open, since started has already checked the intent's
        // component.
        ClassTestGroupAnalystForTeachActivity groups = launch(ClassTestGroupAnalystForTeachActivity.class, intent);
        ListView list = list(groups.getWindow().getDecorView(), R.id.listview);
        waitForRows(list, 2);
        // 第一组 (10 and 8 points) before 第二组 (9 and 5)
        assertEquals("第一组", text(row(list, 0), R.id.textview_name));
        // The shown score is the mean of the members' points: (10 + 8) / 2 = 9. The second group's
        // is (9 + 5) / 2 = 7, which ranks it below.
        assertEquals("9", text(row(list, 0), R.id.textview_refund_score));

        // An item click on row 1, the second group, opens that group's member ranking (group 802).
        list.performItemClick(row(list, 1), 1, 1);
        Intent members = started(ClassTestGroupMemberRankActivity.class);
        assertEquals("802", members.getStringExtra("groupId"));
        ListView memberList = list(open(ClassTestGroupMemberRankActivity.class, members).getWindow().getDecorView(), R.id.listview);
        waitForRows(memberList, 2);
        assertEquals("王芳", text(row(memberList, 0), R.id.textview_name));
        assertEquals("赵磊", text(row(memberList, 1), R.id.textview_name));

        // Unlike the students' screen, no single-tick toast is checked here: both rows are ticked
        // between the two presses of the right title text.
        groups.clickMyRightTextView();
        row(list, 0).findViewById(R.id.rank_checkbox_img).performClick();
        row(list, 1).findViewById(R.id.rank_checkbox_img).performClick();
        groups.clickMyRightTextView();
        Intent pair = started(ClassTestGroupCompareActivity.class);
        // Group A is the row ticked first and group B the second.
        assertEquals("801", pair.getStringExtra("groupAId"));
        assertEquals("802", pair.getStringExtra("groupBId"));
        assertEquals("501", pair.getStringExtra("courseId"));
        waitForChart(open(ClassTestGroupCompareActivity.class, pair));
    }
}
