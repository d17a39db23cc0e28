/*
 * Checks the exam analysis screen. Its question list loads page by page, and each row shows the
 * question's label, knowledge point, score ratio and number of analyses. Of a row's two links, one
 * opens the analysis page and the other opens the question's own analysis screen. The static
 * helpers build the opening intent and read rows through the pull-to-refresh widget's inner list;
 * they are public so other tests can reuse them.
 */
package com.telrolor.common.querygrade;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolor.R;
import com.telrolor.common.workbook.ImageParentActivity;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An exam subject's questions, opened from the grades tab's analysis link. */
public class ExamAnalysisActivityTest extends GradesTest {

    /**
     * Exam 7001 and course 501 are string extras, while exam_type is an int.
     */
    public static Intent examAnalysis() {
        return new Intent(app(), ExamAnalysisActivity.class).putExtra("exam_id", "7001").putExtra("course_id", "501").putExtra("exam_type", 2);
    }

    /**
     * Builds the row view from the adapter directly, so rows outside the visible area can be read
     * without scrolling.
     */
    public static View row(ExamAnalysisActivity screen, int position) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        return list.getAdapter().getView(position, null, list);
    }

    public static int rows(ExamAnalysisActivity screen) {
        ListAdapter adapter = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView().getAdapter();
        return adapter.getCount();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheQuestionsPageByPage_andOpensTheirAnalyses() {
        logInAsTeacher();
        ExamAnalysisActivity screen = launch(ExamAnalysisActivity.class, examAnalysis());
        // The first page holds ten questions; pulling up loads the remaining two, making twelve.
        waitFor(() -> rows(screen) == 10);
        pullUp((PullToRefreshListView) screen.findViewById(R.id.listview));
        waitFor(() -> rows(screen) == 12);

        View first = row(screen, 0);
        assertEquals("第1题（选择题）", text(first, R.id.tv_messgae));
        assertEquals("有理数", text(first, R.id.tv_knowledge_point));
        assertEquals("92%", text(first, R.id.tv_ratio));
        assertEquals("(1)", text(first, R.id.tv_analysis_num));
        assertEquals("第12题（问答题）", text(row(screen, 11), R.id.tv_messgae));

        // The check link opens the analysis page in its own screen.
        first.findViewById(R.id.linearLayout_check).performClick();
        Intent watch = shadowOf(app()).getNextStartedActivity();
        assertEquals(WatchAnalysisActivity.class.getName(), watch.getComponent().getClassName());
        // The analysis page address carries the logged-in account 10001, question 8001 and teacher
        // role flags.
        WebView page = (WebView) launch(WatchAnalysisActivity.class, watch).findViewById(R.id.webview);
        assertEquals("http://api.school-platform.example/sxtwap/pages/analysis.html?accountId=10001&quesid=8001&roletype=2&isteacher=1",
                shadowOf(page).getLastLoadedUrl());
        // A big-image link inside that page is taken over by the web view client and opens the
        // native image screen, with the image address passed on as image_path.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://api.school-platform.example/sxtwap/pages/bigimage.html?imgurl=http://app-server.example:88/images/login_banner.png");
        Intent image = shadowOf(app()).getNextStartedActivity();
        assertEquals(ImageParentActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("http://app-server.example:88/images/login_banner.png", image.getStringExtra("image_path"));

        // The reform link opens the question's own analysis screen with the same question id,
        // 8001.
        first.findViewById(R.id.linearLayout_reform).performClick();
        Intent parse = shadowOf(app()).getNextStartedActivity();
        assertEquals(IParseActivity.class.getName(), parse.getComponent().getClassName());
        assertEquals("8001", parse.getStringExtra("arg_question_id"));
    }
}
