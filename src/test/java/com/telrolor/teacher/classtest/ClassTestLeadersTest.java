/*
 * Exercises the class-test completion screens for a school leader (account 10002) and an education
 * bureau account (10801) against the test server's store. Filter chips narrow report rows by time
 * and grade. Each row holds SubjectAccomplishedStatusView entries for subjects, teachers or
 * schools. In compare mode, two ticked entries open a compare screen whose intent carries their
 * ids. Rows, lists and started intents come from inherited helpers; the helpers here find a chip
 * by its label and an entry by its position under a row.
 */
package com.telrolor.teacher.classtest;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrolor.R;
import com.telrolor.teacher.classtest.fragment.ClassTestReportForBossFragment;
import com.telrolor.teacher.classtest.widget.SubjectAccomplishedStatusView;
import com.zenmevan.entity.classtest.SchoolGradePercentVosBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school leader's completion reports and the education bureau's view of its schools. */
public class ClassTestLeadersTest extends ClassTestScreens {

    /** Taps the chip with the text in a filter panel, once it is there. */
    private static void chip(View screen, int panelId, String label) {
        // Every child of the panel must be a TextView, or the cast fails.
        ViewGroup chips = (ViewGroup) screen.findViewById(panelId);
        // A one-slot array lets the lambda hand the match out, because a captured local must be
        // effectively final.
        View[] chip = new View[1];
        waitFor(() -> {
            // The scan runs again on each poll and keeps the last child whose text matches, so a
            // repeated label resolves to the later chip.
            for (int i = 0; i < chips.getChildCount(); i++) {
                if (label.equals(((TextView) chips.getChildAt(i)).getText().toString())) {
                    chip[0] = chips.getChildAt(i);
                }
            }
            return chip[0] != null;
        });
        chip[0].performClick();
    }

    /** The entries (subjects, teachers' classes or schools) under a report row. */
    private static SubjectAccomplishedStatusView entry(View row, int index) {
        // The entry is the index-th child of the row's accomplish list; every child there must be
        // a SubjectAccomplishedStatusView.
        return (SubjectAccomplishedStatusView) ((LinearLayout) row.findViewById(R.id.linearlayout_accomplishlist)).getChildAt(index);
    }

    @Test
    public void aLeaderFiltersTheReportsByTimeAndGrade_opensASubjectsTeachers_andComparesTwo() {
        signIn("10002");
        ClassTestMainForBossActivity main = launch(ClassTestMainForBossActivity.class);
        View screen = main.getWindow().getDecorView();
        // The right tab shows the reports page, and with it the filter bar.
        main.findViewById(R.id.widget_bitabs_right).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearlayout_filter).getVisibility());
        ListView reports = list(main, ClassTestReportForBossFragment.class);
        waitForRows(reports, 4);
        assertEquals("初一3月班测完成率", text(row(reports, 0), R.id.textview_subject));

        chip(screen, R.id.linewraplayout_time, "近一周");
        // 近一周 leaves three rows, and 初一 applied on top of it leaves two, so the time and grade
        // filters combine.
        waitForRows(reports, 3);
        chip(screen, R.id.linewraplayout_grade, "初一");
        waitForRows(reports, 2);
        View week3 = row(reports, 0);
        assertEquals("初一第3周班测完成率", text(week3, R.id.textview_subject));
        // 数学: the mean of its two teachers' 80 and 50
        assertEquals("数学", text(entry(week3, 0), R.id.textview_name));
        assertEquals("65.0%", text(entry(week3, 0), R.id.textview_accomplish));

        // Teachers 10100 to 10109 get 40% each in report 8002; they are seeded before the entry is
        // tapped, so the detail screen's first load already sees them.
        for (int i = 0; i < 10; i++) { // twelve teachers of maths: two pages
            server.store.insert("classTestTeacherPercents", JSONObject.parseObject("{\"reportId\":\"8002\",\"courseId\":\"501\",\"teacherId\":\"1010" + i + "\",\"percent\":\"40\"}"));
        }
        // Tapping the subject entry passes its SchoolGradePercentVosBean as data, carrying the
        // report's week.
        entry(week3, 0).performClick();
        Intent intent = started(ClassTestTeacherPercentDetailActivity.class);
        SchoolGradePercentVosBean subject = (SchoolGradePercentVosBean) intent.getSerializableExtra("data");
        assertEquals("2024-03-18~2024-03-24", subject.getPeriodTime());
        ClassTestTeacherPercentDetailActivity teachers = launch(ClassTestTeacherPercentDetailActivity.class, intent);
        View detail = teachers.getWindow().getDecorView();
        ListView list = list(detail, R.id.listview);
        waitForRows(list, 10);
        pullUp(list);
        waitForRows(list, 12);
        // After paging, row 0 is still 王晓明, whose two classes are joined by 、.
        assertEquals("王晓明", text(row(list, 0), R.id.textview_name));
        assertEquals("初一(1)班、初一(2)班", text(row(list, 0), R.id.textview_teached_classes));

        // The first tap enters selection mode. With one teacher ticked, compare is refused by
        // toast; with rows 0 and 1 ticked, it opens the compare screen with them as teachers A and
        // B.
        detail.findViewById(R.id.textview_compare).performClick();
        row(list, 0).findViewById(R.id.checkbox).performClick();
        detail.findViewById(R.id.textview_compare).performClick();
        waitForToast(app().getString(R.string.class_test_compare_toast_teacher));
        row(list, 1).findViewById(R.id.checkbox).performClick();
        detail.findViewById(R.id.textview_compare).performClick();
        Intent pair = started(ClassTestTeacherCompareActivity.class);
        assertEquals("10001", pair.getStringExtra("teacherAId"));
        assertEquals("10003", pair.getStringExtra("teacherBId"));
        waitForChart(open(ClassTestTeacherCompareActivity.class, pair));
    }

    @Test
    public void swipingBetweenThePagesShowsTheFilterBarOnlyWithTheReports() {
        signIn("10002");
        ClassTestMainForBossActivity main = launch(ClassTestMainForBossActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
        pager.setCurrentItem(1);
        // The main looper is idled after each page change so the view updates triggered by the
        // change have run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearlayout_filter).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.widget_bitabs_custom).getVisibility());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.linearlayout_filter).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.widget_bitabs_custom).getVisibility());
    }

    private static ClassTestSchoolPercentDetailActivity bureau() {
        ClassTestSchoolPercentDetailActivity schools = launch(ClassTestSchoolPercentDetailActivity.class);
        // The bureau's list starts with four period rows.
        waitForRows(list(schools.getWindow().getDecorView(), R.id.listview), 4);
        return schools;
    }

    /** Ticks or unticks the school under a period row of the bureau's list. */
    private static void tick(View period, int school) {
        entry(period, school).findViewById(R.id.checkbox).performClick();
    }

    /** Ticks the school and waits for the toast that refuses it. */
    private static void tickRefused(View period, int school, int toast) {
        // The toast count is taken before the tick, so the wait passes only on a new toast and
        // never on one left from an earlier step.
        int shown = ShadowToast.shownToastCount();
        tick(period, school);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(app().getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBureauSeesEachSchoolsCompletionByGradeAndPeriod_andComparesTwoSchoolsOfAGrade() {
        signIn("10801");
        ClassTestSchoolPercentDetailActivity schools = bureau();
        View screen = schools.getWindow().getDecorView();
        ListView periods = list(screen, R.id.listview);
        View latest = row(periods, 0);
        assertEquals("初一", text(latest, R.id.textview_subject));
        assertEquals("2024-03-18~2024-03-24", text(latest, R.id.textview_date));
        // Entry 2 of the latest period is the third school, at 50%.
        assertEquals("第三中学", text(entry(latest, 2), R.id.textview_name));
        assertEquals("50.0%", text(entry(latest, 2), R.id.textview_accomplish));

        // 近一月 leaves one period and 近一周 brings three back, so a chip replaces the earlier choice
        // in its panel; 初二 then narrows to one and 全部 restores three.
        chip(screen, R.id.linewraplayout_time, "近一月");
        waitForRows(periods, 1);
        chip(screen, R.id.linewraplayout_time, "近一周");
        waitForRows(periods, 3);
        chip(screen, R.id.linewraplayout_grade, "初二");
        waitForRows(periods, 1);
        chip(screen, R.id.linewraplayout_grade, "全部");
        waitForRows(periods, 3);

        screen.findViewById(R.id.textview_compare).performClick();
        View latestRow = row(periods, 0);
        tick(latestRow, 0);
        tick(latestRow, 1);
        screen.findViewById(R.id.textview_compare).performClick();
        Intent pair = started(ClassTestSchoolCompareActivity.class);
        // The grade id comes from the row whose schools were ticked.
        assertEquals("301", pair.getStringExtra("grade_id"));
        assertEquals("2001", pair.getStringExtra("schoolIdA"));
        assertEquals("2002", pair.getStringExtra("schoolIdB"));
        ClassTestSchoolCompareActivity compare = open(ClassTestSchoolCompareActivity.class, pair);
        waitForChart(compare);
        // The looper runs 100 ms more before the chart's canvas history is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // periods 03-01~03-31, 03-11~03-17, 03-18~03-24; 第一实验中学's last point, 80%, sits by the "80%" label,
        // two of the ten bands below the top
        View chart = compare.findViewById(R.id.jaink_line_chart);
        ShadowLegacyCanvas drawn = drawn(chart);
        // The top margin is width/13.5 and the bottom margin width/6.4, and the rest is split into
        // ten bands. For a width of 1080 the top margin is 80 and the bottom margin 168.75.
        float w = chart.getWidth(), top = w / 13.5f;
        float band = (chart.getHeight() - top - w / 6.4f) / 10;
        // Six circles: three periods for each of the two schools. Circle 2 is the first school's
        // third point.
        assertEquals(6, drawn.getCirclePaintHistoryCount());
        assertEquals(top + 2 * band, drawn.getDrawnCircle(2).centerY, 0.5);
    }

    @Test
    public void theBureauComparesTwoSchoolsOfOneGradeOnly() {
        signIn("10801");
        View screen = bureau().getWindow().getDecorView();
        ListView periods = list(screen, R.id.listview);
        screen.findViewById(R.id.textview_compare).performClick();
        View grade1 = row(periods, 0);
        View grade2 = row(periods, 1);
        tick(grade1, 0);
        screen.findViewById(R.id.textview_compare).performClick();
        // With only one school ticked, compare is refused with the compare_toast_school toast.
        waitForToast(app().getString(R.string.class_test_compare_toast_school));
        tick(grade1, 1);
        // A third tick in the same row is refused, and a second try is refused as well, so the
        // refused tick does not count as a pick.
        tickRefused(grade1, 2, R.string.class_test_most_is_two_school);
        tickRefused(grade1, 2, R.string.class_test_most_is_two_school);
        // Unticking school 1 leaves one pick. A school in the second row is then refused as
        // another grade, and school 2 of the first row fills the free place.
        tick(grade1, 1);
        tickRefused(grade2, 0, R.string.class_test_should_be_same_grade);
        tick(grade1, 2);
        screen.findViewById(R.id.textview_compare).performClick();
        Intent pair = started(ClassTestSchoolCompareActivity.class);
        assertEquals("2001", pair.getStringExtra("schoolIdA"));
        assertEquals("2003", pair.getStringExtra("schoolIdB"));

        // both rows opened, scrolled past and back: the first shows its picks; 取消 drops them
        row(periods, 0).findViewById(R.id.textview_show).performClick();
        row(periods, 1).findViewById(R.id.textview_show).performClick();
        row(periods, 3);
        // Row 0's first entry is still checked after the row has been redrawn.
        assertTrue(((CheckBox) entry(row(periods, 0), 0).findViewById(R.id.checkbox)).isChecked());
        screen.findViewById(R.id.textview_cancel).performClick();
        screen.findViewById(R.id.textview_compare).performClick();
        // After cancelling, ticking schools 1 and 2 gives 2002 and 2003, which shows 2001 was no
        // longer picked.
        tick(row(periods, 0), 1);
        tick(row(periods, 0), 2);
        screen.findViewById(R.id.textview_compare).performClick();
        pair = started(ClassTestSchoolCompareActivity.class);
        assertEquals("2002", pair.getStringExtra("schoolIdA"));
        assertEquals("2003", pair.getStringExtra("schoolIdB"));
    }
}
