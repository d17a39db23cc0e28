/*
 * Logs the seeded teacher in before each test, then launches the screens the home menu leads to
 * directly instead of through the menu. The web page tests check the URL first loaded and pass
 * page links to the WebViewClient's shouldOverrideUrlLoading to see which activity and extras the
 * app starts. The list tests seed or count server rows and page through them with pullUp, and the
 * share callbacks only have to finish right after launch.
 */
package com.ixbevan.teacher.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.AppTest;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.WBShareActivity;
import com.ixbevan.teacher.ui.home.TrueQueryActivity;
import com.ixbevan.teacher.ui.me.GradeWebActivty;
import com.ixbevan.teacher.ui.me.SchoolWebActivty;
import com.ixbevan.teacher.ui.operations_management.ChallengeParsingActivity;
import com.ixbevan.teacher.wxapi.WXEntryActivity;
import com.telrolor.common.querygrade.ExamAnalysisActivity;
import com.telrolor.common.querygrade.ExamAnalysisActivityTest;
import com.telrolor.common.querygrade.InviteParsingActivity;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the home tab's menu opens: the school and grade pages, the real exams and the
 * challenges; and the share callbacks the manifest names.
 */
public class HomeMenuScreensTest extends AppTest {
    /**
     * Base of the H5 pages; the expected URLs and the links passed to the web clients are built
     * from it.
     */
    private static final String H5 = "http://api.school-platform.example/sxtwap/";

    @Before
    public void logInAsTeacher() {
        logIn(TEACHER_PHONE, PASSWORD);
        // Waiting here ensures the login has finished and its intent has been consumed before a
        // test reads started activities.
        waitForMainActivity();
    }

    private static ListView list(android.app.Activity screen, int id) {
        // The list view the pull-to-refresh wrapper holds is where the adapter is set.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theSchoolAndGradePagesLoadTheirH5PagesAndRouteTheirLinks() {
        WebView school = (WebView) launch(SchoolWebActivty.class).findViewById(R.id.wv_manage);
        // startsWith leaves any later query parameters unchecked; the ids expected here belong to
        // the seeded teacher.
        assertTrue(shadowOf(school).getLastLoadedUrl().startsWith(H5 + "pages/leaderindex.html?accountid=10001&tenantid=3001&orgid=2001&rollCode=XXLD"));
        // A true result means the client handles the link itself, here by starting
        // InviteParsingActivity.
        assertTrue(shadowOf(school).getWebViewClient().shouldOverrideUrlLoading(school, H5 + "pages/inviteanalysis.html?quesid=8002&subjectid=501"));
        Intent invite = waitForStartedActivity();
        assertEquals(InviteParsingActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("8002", invite.getStringExtra("question_id"));
        // The link carries a doubled ampersand, and course_id is still expected to reach the
        // analysis screen.
        shadowOf(school).getWebViewClient().shouldOverrideUrlLoading(school, H5 + "pages/paperanalysis.html?exam_id=7001&&course_id=501");
        Intent analysis = waitForStartedActivity();
        assertEquals(ExamAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("501", analysis.getStringExtra("course_id"));

        WebView grade = (WebView) launch(GradeWebActivty.class).findViewById(R.id.wv_manage);
        assertTrue(shadowOf(grade).getLastLoadedUrl().contains("rollCode=NJZR"));
        // The grade page's link also carries exam_type, and routes to the same analysis screen.
        shadowOf(grade).getWebViewClient().shouldOverrideUrlLoading(grade, H5 + "pages/paperanalysis.html?exam_id=7001&course_id=501&exam_type=2");
        assertEquals(ExamAnalysisActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRealExamsListByRegionPageByPageAndASubjectOpensItsAnalysis() {
        // 22 more city exams: 25 in all, 24 of the city, 20 a page
        for (int i = 0; i < 22; i++) {
            // These exams have no courses, so they offer no subject to tap; the test's subject
            // comes from the seeded data.
            JSONObject exam = JSONObject.parseObject("{'exam_name':'市统考','exam_time':'2021-01-01','exam_type':'1','courses':[]}");
            // Ids from 9200 upwards keep the inserted exams apart from each other.
            exam.put("exam_id", String.valueOf(9200 + i));
            server.store.insert("realExams", exam);
        }
        TrueQueryActivity realExams = launch(TrueQueryActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) realExams.findViewById(R.id.lv_true_query);
        ListView exams = pull.getRefreshableView();
        // The first page holds 20 of the 25 exams; the pull-up loads the other 5.
        waitFor(() -> exams.getAdapter() != null && exams.getAdapter().getCount() == 20);
        pullUp(pull);
        waitFor(() -> exams.getAdapter().getCount() == 25);
        // The city filter reloads from page 1: 20 rows, then 24 after a pull-up.
        realExams.findViewById(R.id.button_city).performClick();
        waitFor(() -> exams.getAdapter().getCount() == 20);
        pullUp(pull);
        waitFor(() -> exams.getAdapter().getCount() == 24);
        realExams.findViewById(R.id.button_county).performClick();
        waitFor(() -> exams.getAdapter().getCount() == 1);
        // getView builds a new row for position 0 instead of reading a laid-out child, so it works
        // whether or not the list has been drawn.
        View exam = exams.getAdapter().getView(0, null, exams);
        GridView subjects = (GridView) exam.findViewById(R.id.mgv_true_query);
        // Clicks the first subject of the only county exam; the analysis is expected for course
        // 501.
        subjects.performItemClick(subjects.getAdapter().getView(0, null, subjects), 0, 0);
        Intent analysis = waitForStartedActivity();
        assertEquals(ExamAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("501", analysis.getStringExtra("course_id"));
        ExamAnalysisActivity questions = launch(ExamAnalysisActivity.class, analysis);
        // The analysis screen's question list is expected to fill with two rows.
        waitFor(() -> ExamAnalysisActivityTest.rows(questions) == 2);
    }

    @Test
    public void theChallengesListAndAnalyseOpensTheQuestionsAnalysis() {
        ChallengeParsingActivity challenges = launch(ChallengeParsingActivity.class);
        ListView questions = list(challenges, R.id.lv_challenge_list);
        // Two challenge questions are seeded; the first row's button is tapped.
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
        questions.getAdapter().getView(0, null, questions).findViewById(R.id.linearLayout_bt).performClick();
        Intent parse = waitForStartedActivity();
        assertEquals(IParseActivity.class.getName(), parse.getComponent().getClassName());
        // The question id reaches IParseActivity under arg_question_id.
        assertEquals("8701", parse.getStringExtra("arg_question_id"));
    }

    @Test
    public void theShareCallbacksOpenAndClose() {
        // Both activities are finishing right after launch, with no user action.
        assertTrue(launch(WXEntryActivity.class).isFinishing());
        assertTrue(launch(WBShareActivity.class).isFinishing());
    }
}
