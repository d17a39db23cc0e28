/*
 * Covers the teacher's class-test screens against the test server: the paged test list with its
 * per-state row controls, the reports tab, previewing and publishing a scanned test, and the
 * analysis screen with its pie and edit form. Each flow starts from a sign-in and reads the
 * results from the views and from the server's store. The publish flow ends back on the list it
 * started from, so the main activity and its list stay live across the steps.
 */
package com.telrolor.teacher.classtest;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.client.android.CaptureActivity;
import com.telrolor.R;
import com.telrolor.teacher.classtest.entity.ClassTestBean;
import com.telrolor.teacher.classtest.fragment.ClassTestListFragment;
import com.telrolor.teacher.classtest.fragment.ClassTestReportFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's class tests: the list and the reports, scanning, publishing and the analysis. */
public class ClassTestListsTest extends ClassTestScreens {

    @Test
    public void theTeachersTestsArePagedAndDeletedByLongPress_theReportsTabListsReports_theIconScans() {
        signIn("10001");
        ClassTestMainActivity main = launch(ClassTestMainActivity.class);
        ListView tests = list(main, ClassTestListFragment.class);
        waitForRows(tests, 10);
        // Row 0 is still being scanned and offers "continue". Row 1 is published and offers
        // analysis.
        View scanning = row(tests, 0);
        assertEquals("随堂测验12", text(scanning, R.id.class_test_title_tv));
        assertEquals("已扫描2人", text(scanning, R.id.class_test_scanned_num_bt));
        assertEquals(View.VISIBLE, scanning.findViewById(R.id.class_test_continue_bt).getVisibility());
        View published = row(tests, 1);
        assertEquals(View.VISIBLE, published.findViewById(R.id.class_test_analyse_bt).getVisibility());
        assertEquals("2024-03-12", text(published, R.id.class_test_time_tv));
        assertEquals("初一(1)班", text(published, R.id.class_test_class_tv));

        pullUp(tests);
        // Pulling up adds the last two tests, ending with the oldest, 随堂测验1, at index 11.
        waitForRows(tests, 12);
        assertEquals("随堂测验1", text(row(tests, 11), R.id.class_test_title_tv));

        row(tests, 1).findViewById(R.id.relativeLayout_root).performLongClick();
        confirmDialog();
        // After the delete the wait is for ten rows, not eleven, and row 1 now holds the next
        // older test.
        waitForRows(tests, 10);
        assertEquals("随堂测验10", text(row(tests, 1), R.id.class_test_title_tv));

        main.findViewById(R.id.widget_bitabs_custom).performClick();
        Intent scan = started(CaptureActivity.class);
        // The scan icon hands the scanner a ClassTestBean as its "data" extra.
        assertTrue(scan.getSerializableExtra("data") instanceof ClassTestBean);

        main.findViewById(R.id.widget_bitabs_right).performClick();
        // On the reports tab the scan icon is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.widget_bitabs_custom).getVisibility());
        ListView reports = list(main, ClassTestReportFragment.class);
        waitForRows(reports, 3);
        assertEquals("第3周班测报告", text(row(reports, 0), R.id.textview_classtest_title));
        assertEquals("2024-03-24", text(row(reports, 0), R.id.textview_classtest_date));
        row(reports, 0).findViewById(R.id.button_class_view_report).performClick();
        assertEquals("7003", started(ClassTestCheckReportActivity.class).getStringExtra("reportId"));
    }

    @Test
    public void aScannedTestShowsItsAnswersAndIsPublishedWithItsChapter_thenShowsAsPublished() {
        signIn("10001");
        ClassTestMainActivity main = launch(ClassTestMainActivity.class);
        ListView tests = list(main, ClassTestListFragment.class);
        waitForRows(tests, 10);
        // "Continue" on the row still being scanned opens its preview.
        row(tests, 0).findViewById(R.id.class_test_continue_bt).performClick();
        ClassTestPreviewActivity preview = open(ClassTestPreviewActivity.class, waitForStartedActivity());
        ListView students = list(preview.findViewById(android.R.id.content), R.id.class_preview_list_view);
        waitForRows(students, 2);
        // The per-option counts come from the two scanned students' answers.
        assertEquals("A：1", text(preview.getWindow().getDecorView(), R.id.ct_preview_a_num_tv));
        assertEquals("B：0", text(preview.getWindow().getDecorView(), R.id.ct_preview_b_num_tv));
        assertEquals("C：1", text(preview.getWindow().getDecorView(), R.id.ct_preview_c_num_tv));
        assertEquals("李华", text(row(students, 1), R.id.ct_preview_stu_name_tv));
        assertEquals("C", text(row(students, 1), R.id.ct_preview_option_tv));
        preview.findViewById(R.id.class_preview_bt).performClick();
        // Scanning more from the preview passes the test's ceId, 5012, on to the scanner.
        assertEquals("5012", started(CaptureActivity.class).getStringExtra("ceId"));

        preview.clickMyRightTextView();
        ClassTestPublishActivity publish = open(ClassTestPublishActivity.class, waitForStartedActivity());
        View form = publish.getWindow().getDecorView();
        assertEquals("随堂测验12", text(form, R.id.ct_publish_title_et));
        assertEquals("初一(1)班", text(form, R.id.ct_publish_class_tv));
        ((TextView) form.findViewById(R.id.ct_publish_title_et)).setText("有理数小测");
        // The picked index equals the question count stored: index 4 saves "4" here, and index 8
        // later shows "题数：8".
        pick(form.findViewById(R.id.ct_preview_num_tv), 4);
        pick(form.findViewById(R.id.ct_publish_material_tv), 0);
        assertEquals("数学七年级上册", text(form, R.id.ct_publish_material_tv));
        pick(form.findViewById(R.id.ct_publish_chapter_tv), 0);
        pick(form.findViewById(R.id.ct_publish_part_tv), 1);
        assertEquals("1.2 有理数", text(form, R.id.ct_publish_part_tv));
        form.findViewById(R.id.ct_publish_bt).performClick();
        waitForToast("发布成功");
        // A successful publish finishes both the form and the preview, returning to the list.
        waitFor(preview::isFinishing);
        waitFor(publish::isFinishing);

        waitFor(() -> row(tests, 0).findViewById(R.id.class_test_analyse_bt).getVisibility() == View.VISIBLE);
        assertEquals("有理数小测", text(row(tests, 0), R.id.class_test_title_tv));
        // The store is checked directly, so the form must send the count and the picked chapter
        // and section ids, not only the title.
        JSONObject saved = server.store.find("classTests", "ceId", "5012");
        assertEquals("4", saved.getString("questionNumber"));
        assertEquals("9101", saved.getString("baseBookChapterId"));
        assertEquals("9103", saved.getString("baseBookSectionId"));
    }

    @Test
    public void theAnalysisShowsTheOptionsInAPieAndWhoChoseThem_anEditShowsAfterSaving() {
        signIn("10001");
        Intent intent = new Intent(app(), ClassTestAnalyseActivity.class).putExtra("ceId", "5001");
        ClassTestAnalyseActivity analysis = launch(ClassTestAnalyseActivity.class, intent);
        View screen = analysis.getWindow().getDecorView();
        // The screen fills in after its fetch, so the first text is awaited before the rest is
        // read.
        waitFor(() -> text(screen, R.id.analyse_a_num_tv).equals("选A：2人"));
        assertEquals("随堂测验1", text(screen, R.id.analyse_exam_title_tv));
        assertEquals("题数：5", text(screen, R.id.analyse_exam_num_tv));
        assertEquals("章节：数学七年级上册 --> 第一章 有理数 --> 1.1 正数和负数", text(screen, R.id.analyse_exam_chapter_tv));
        assertEquals("选C：0人", text(screen, R.id.analyse_c_num_tv));
        assertEquals("张小明、王芳", text(screen, R.id.analyse_a_names_tv));
        screen.findViewById(R.id.analyse_a_num_tv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.analyse_a_names_tv).getVisibility());
        // A half, B and D a quarter each; C, chosen by none, has no slice
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowLegacyCanvas pie = drawn(screen.findViewById(R.id.analyse_pie_chart));
        assertEquals(3, pie.getArcPaintHistoryCount());
        float[] sweeps = {180, 90, 90};
        String[] labels = {"A", "B", "D"};
        for (int i = 0; i < 3; i++) {
            assertEquals(sweeps[i], pie.getDrawnArc(i).sweepAngle, 0.01);
            // Labels are read from every other text event, at 0, 2 and 4, and pair with the arcs
            // in option order.
            assertEquals(labels[i], pie.getDrawnTextEvent(2 * i).text);
        }

        screen.findViewById(R.id.ct_analyse_edit_img).performClick();
        Intent edit = started(ClassTestPublishActivity.class);
        // The edit path reuses the publish form with "isEdit" set. The form's button then reads 保存
        // and is prefilled from the test.
        assertTrue(edit.getBooleanExtra("isEdit", false));
        ClassTestPublishActivity publish = launch(ClassTestPublishActivity.class, edit);
        View form = publish.getWindow().getDecorView();
        assertEquals("保存", text(form, R.id.ct_publish_bt));
        assertEquals("5", text(form, R.id.ct_preview_num_tv));
        // The section loads after the form opens, so it is awaited before the other book fields
        // are read.
        waitFor(() -> text(form, R.id.ct_publish_part_tv).equals("1.1 正数和负数"));
        assertEquals("数学七年级上册", text(form, R.id.ct_publish_material_tv));
        assertEquals("第一章 有理数", text(form, R.id.ct_publish_chapter_tv));
        pick(form.findViewById(R.id.ct_preview_num_tv), 8);
        form.findViewById(R.id.ct_publish_bt).performClick();
        waitForToast("发布成功");
        // Saving brings the analysis screen's question count up to date, and the section kept from
        // the form is stored.
        waitFor(() -> text(screen, R.id.analyse_exam_num_tv).equals("题数：8"));
        assertEquals("9102", server.store.find("classTests", "ceId", "5001").getString("baseBookSectionId"));
    }
}
