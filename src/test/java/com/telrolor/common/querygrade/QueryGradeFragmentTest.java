/*
 * Checks the grades tab's web view: which page it loads and how the links of its pages are routed.
 * openTab logs in and keeps the main screen in a field so later steps can switch tabs. homeUrl
 * rebuilds the expected home address from the account ids and the tokens stored at login. One test
 * shows that a page handed to the fragment is loaded once and the next visit goes home again. The
 * other follows each kind of link through the web view client, checking which native screen starts
 * with which extras and which links stay in the view or are refused.
 */
package com.telrolor.common.querygrade;

import android.content.Intent;
import android.webkit.WebView;

import com.ixbevan.teacher.ui.MainActivity;
import com.telrolor.R;
import com.telrolor.common.me.GradeCommentListActivity;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grades tab: its H5 pages and the native screens their links open. */
public class QueryGradeFragmentTest extends GradesTest {
    /**
     * Base of the front-end pages; every expected address in these tests is built on it.
     */
    private static final String H5 = "http://api.school-platform.example/sxtwap/";

    private MainActivity main;

    /** The grades tab, tapped on the main screen the login opens. */
    private WebView openTab() {
        // Kept in a field so the tests can switch tabs on the same main screen after opening this
        // one.
        main = logInAsTeacher();
        return (WebView) tapTab(main, R.id.id_indicator_guide).findViewById(R.id.wv_query_grade);
    }

    /**
     * Reads the tokens at call time, so the expected address matches whatever the current login
     * stored.
     */
    private String homeUrl() {
        return H5 + "teaindex.html?id=10001&orgid=2001&tenantid=3001&roletype=2&refreshToken="
                + PrefUtils.getString(app(), "refreshToken") + "&token=" + PrefUtils.getString(app(), "TOKEN");
    }

    @Test
    public void theTabShowsTheTeachersHomePage_andAGivenPageOnce() {
        WebView web = openTab();
        assertEquals(homeUrl(), shadowOf(web).getLastLoadedUrl());

        // the home tab hands over an exam's page, then shows the grades tab
        tapTab(main, R.id.id_indicator_home);
        String exam = H5 + "modules/headmaster/headteacata.html?id=10001&examid=7001";
        // The page is set on the fragment's shared instance while another tab is showing, the way
        // the home tab hands it over.
        QueryGradeFragment.getInstance().setUrl(exam);
        tapTab(main, R.id.id_indicator_guide);
        assertEquals(exam, shadowOf(web).getLastLoadedUrl());

        // Leaving and coming back again shows the home page, so a handed-over page is used for one
        // visit only.
        tapTab(main, R.id.id_indicator_home);
        tapTab(main, R.id.id_indicator_guide);
        assertEquals(homeUrl(), shadowOf(web).getLastLoadedUrl());
    }

    private Intent follow(WebView web, String link) {
        // Each routed link must be claimed by the client, returning true; the started intent is
        // then taken, and it is null when nothing was started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void thePagesLinksOpenTheNativeScreensWithTheirParameters() {
        WebView web = openTab();

        Intent exam = follow(web, H5 + "pages/paperanalysis.html?exam_id=7001&course_id=501&exam_level=2");
        assertEquals(ExamAnalysisActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("7001", exam.getStringExtra("exam_id"));
        assertEquals("501", exam.getStringExtra("course_id"));
        // exam_level in the link becomes the int extra exam_type; the default of -1 would show up
        // if the extra were missing.
        assertEquals(2, exam.getIntExtra("exam_type", -1));

        assertEquals(GradeCommentListActivity.class.getName(), follow(web, H5 + "pages/my_scorecomment.html").getComponent().getClassName());

        Intent parse = follow(web, H5 + "pages/myselfanalysis.html?quesid=8002");
        assertEquals(IParseActivity.class.getName(), parse.getComponent().getClassName());
        assertEquals("8002", parse.getStringExtra("arg_question_id"));

        Intent invite = follow(web, H5 + "pages/inviteanalysis.html?quesid=8002&subjectid=501");
        assertEquals(InviteParsingActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("8002", invite.getStringExtra("question_id"));
        assertEquals("501", invite.getStringExtra("subject_id"));

        Intent video = follow(web, H5 + "pages/fullplay.html?fileurl=http://oss.school-platform.example/v.mp4");
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://oss.school-platform.example/v.mp4", video.getStringExtra("video_url"));

        Intent image = follow(web, H5 + "pages/bigimage.html?imgurl=http://app-server.example:88/images/login_banner.png");
        assertEquals(ImagePreviewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("http://app-server.example:88/images/login_banner.png", image.getStringExtra("image_path"));
        // The flag marks the preview as opened from a web page.
        assertTrue(image.getBooleanExtra("isfromweb", false));

        // other pages of the front end open in place; the home page is rebuilt with the current login
        assertNull(follow(web, H5 + "pages/studetail.html?id=1"));
        assertEquals(H5 + "pages/studetail.html?id=1", shadowOf(web).getLastLoadedUrl());
        // A link to the teacher home page is not loaded as given: its id is dropped and the home
        // address built from the current login is loaded instead.
        assertNull(follow(web, H5 + "teaindex.html?id=1"));
        assertEquals(homeUrl(), shadowOf(web).getLastLoadedUrl());

        // and pages of other hosts stay out
        assertNull(follow(web, "http://elsewhere.example/page.html"));
        assertEquals(homeUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(app().getString(R.string.current_page_err), ShadowToast.getTextOfLatestToast());
    }
}
