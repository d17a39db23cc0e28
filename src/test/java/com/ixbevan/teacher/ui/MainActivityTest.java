/*
 * Logs in with the seeded accounts, some edited in the server store first, and builds the main
 * screen from the intent the login starts, in some tests with a push NotificationBean added as an
 * extra. Checks compare the pager's page count and fragments with the account's roles, follow tab
 * taps across a stop and restart, and cover the double back press, the home tab's latest list and
 * banners, the menu items, and the update check against the store's appVersions. Rows of the
 * latest list are built with getView rather than read from laid-out children.
 */
package com.ixbevan.teacher.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ixbevan.teacher.AppTest;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.home.BannerActivity;
import com.ixbevan.teacher.ui.home.TrueQueryActivity;
import com.ixbevan.teacher.ui.operations_management.ChallengeParsingActivity;
import com.telrolor.common.me.EvaluateDetailActivity;
import com.telrolor.common.me.MeFragment;
import com.telrolor.common.me.fragment.MeFragmentForBoss;
import com.telrolor.common.push.NotificationBean;
import com.telrolor.teacher.classtest.ClassTestMainActivity;
import com.telrolor.teacher.evaluate.EvaluateListingActivity;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.ImageCycleView;
import com.zenmevan.widgets.LockViewPager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after login: its tabs by role, the home tab and its menu, a push's target, and
 * the update check.
 */
public class MainActivityTest extends AppTest {

    /** Logs in as the given account and opens the main screen as the login does. */
    private ActivityController<MainActivity> open(String phone) {
        // Same as the other overload, without a push extra.
        return open(phone, null);
    }

    private ActivityController<MainActivity> open(String phone, NotificationBean push) {
        logIn(phone, PASSWORD);
        Intent intent = waitForMainActivity();
        if (push != null) {
            // The extra is added before the activity is built, so onCreate already finds it.
            intent.putExtra("notification", push);
        }
        // The controller is returned so that a test can drive the lifecycle afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The condition holds at once, so this only runs the main looper's due work once, via
        // waitFor's final idle.
        waitFor(() -> true);
        return main;
    }

    private static LockViewPager pager(MainActivity main) {
        return (LockViewPager) main.findViewById(R.id.id_viewpager);
    }

    private static ListView latest(MainActivity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.lv_the_lastest)).getRefreshableView();
    }

    @Test
    public void aTeacherGetsFourTabs_theClassHeTeachesIsStored_andTheTabComesBackAfterAChildScreen() {
        ActivityController<MainActivity> controller = open(TEACHER_PHONE);
        MainActivity main = controller.get();
        assertEquals(4, pager(main).getAdapter().getCount());
        // The roles number is read from preferences as the login left it for this account.
        assertEquals(13, PrefUtils.getInt(app(), "roles_number"));
        assertTrue(((MainPagerAdapter) pager(main).getAdapter()).getItem(3) instanceof MeFragment);
        // Waited for rather than asserted at once, because the class id is stored only after the
        // main screen has started.
        waitFor(() -> "3101".equals(PrefUtils.getString(app(), "roles_classid")));

        main.findViewById(R.id.id_indicator_message).performClick();
        // The message indicator shows page 1, not page 0.
        assertEquals(1, pager(main).getCurrentItem());
        // The user tab is tapped while the activity is stopped; after restart and resume, the
        // pager is still expected on page 1.
        controller.pause().stop();
        main.findViewById(R.id.id_indicator_user).performClick();
        controller.restart().start().resume();
        assertEquals(1, pager(main).getCurrentItem());

        // The first back press only shows the exit toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.double_click_to_exit), waitForToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLeaderGetsTwoTabs_andAnExamPushDoesNotNeedTheGradesTab() {
        NotificationBean push = new NotificationBean();
        push.setMsgType("EXAM_PUBLISH");
        push.setExamId("7001");
        MainActivity main = open("13800000002", push).get();
        assertEquals(2, pager(main).getAdapter().getCount());
        assertTrue(((MainPagerAdapter) pager(main).getAdapter()).getItem(1) instanceof MeFragmentForBoss);
        // For this leader account the message indicator is hidden, and the user indicator shows
        // page 1 of 2.
        assertEquals(View.GONE, main.findViewById(R.id.id_indicator_message).getVisibility());
        main.findViewById(R.id.id_indicator_user).performClick();
        assertEquals(1, pager(main).getCurrentItem());
    }

    @Test
    public void aGradeLeaderWhoTeachesGetsAsManyTabsAsPages() {
        com.alibaba.fastjson.JSONObject account = server.store.find("accounts", "id", "10003");
        // The stored account is edited before login, so the login's answer carries these roles and
        // app codes.
        account.put("roles", com.alibaba.fastjson.JSON.parseArray("[\"NJZR\", \"XXLS\"]"));
        account.put("appCodes", com.alibaba.fastjson.JSON.parseArray("[\"CJFX\"]"));
        MainActivity main = open("13800000003").get();
        assertEquals(4, pager(main).getAdapter().getCount());
        main.findViewById(R.id.id_indicator_user).performClick();
        // The user indicator shows the last of the four pages, index 3.
        assertEquals(3, pager(main).getCurrentItem());
    }

    @Test
    public void theHomeTabShowsBannersAndTheLatestPublishes_andItsRowsOpenTheirTabs() {
        MainActivity main = open(TEACHER_PHONE).get();
        ImageCycleView banners = (ImageCycleView) main.findViewById(R.id.discover_banner_image);
        waitFor(() -> latest(main).getAdapter() != null && latest(main).getAdapter().getCount() > 0);
        // the teacher's published guides, then the school's exams
        int rows = latest(main).getAdapter().getCount();
        // The list holds the teacher's published guides, then the school's exams. For example,
        // with 22 guides counted by guides(), the remaining rows - 22 must equal the school's
        // published exams.
        assertEquals(server.store.where("publishedExams", "schoolId", "2001").size(), rows - guides());

        // a guide: the guides tab
        latest(main).getAdapter().getView(0, null, latest(main)).performClick();
        // A guide row switches to the guides tab, page 1.
        assertEquals(1, pager(main).getCurrentItem());
        // an exam that is out: its page in the grades tab
        latest(main).getAdapter().getView(rows - 2, null, latest(main)).performClick();
        // The last two rows are the school's exams, taken to be in the store's order: the
        // second-to-last one is published, the last one revoked.
        waitFor(() -> pager(main).getCurrentItem() == 2);
        WebView grades = (WebView) main.findViewById(com.sxw.common.R.id.wv_query_grade);
        assertTrue(shadowOf(grades).getLastLoadedUrl().contains("examid=7001"));
        // an exam taken back: a toast
        latest(main).getAdapter().getView(rows - 1, null, latest(main)).performClick();
        assertEquals(main.getString(R.string.exam_revoked), waitForToast());

        // a banner with a link opens its page
        android.support.v4.view.ViewPager bannerPager = (android.support.v4.view.ViewPager) banners.getChildAt(0);
        waitFor(() -> bannerPager.getAdapter() != null && bannerPager.getAdapter().getCount() == 2);
        bannerPager.getChildAt(0).performClick();
        Intent banner = waitForStartedActivity();
        assertEquals(BannerActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("http://api.school-platform.example/sxtwap/banner/1.html", banner.getStringExtra("banner_url"));
    }

    /**
     * Counts the teacher's previews whose state is not "0"; a missing state counts too, as it does
     * not equal "0".
     */
    private int guides() {
        int guides = 0;
        for (com.alibaba.fastjson.JSONObject preview : server.store.where("previews", "teacherId", "10001")) {
            guides += "0".equals(preview.getString("state")) ? 0 : 1;
        }
        return guides;
    }

    @Test
    public void theHomeMenuShowsTheTeachersItemsAndOpensTheirScreens() {
        MainActivity main = open(TEACHER_PHONE).get();
        // The school and grade items are not in the teacher's menu.
        assertNull(main.findViewById(R.id.ll_school));
        assertNull(main.findViewById(R.id.ll_grade));
        main.findViewById(R.id.ll_true_query).performClick();
        assertEquals(TrueQueryActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_challenge_parsing).performClick();
        assertEquals(ChallengeParsingActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_evaluate).performClick();
        assertEquals(EvaluateListingActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_class_test).performClick();
        assertEquals(ClassTestMainActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScoreRemarkPushOpensTheRemark() {
        NotificationBean push = new NotificationBean();
        push.setMsgType("TEACHER_SAVE_SCORE_REMARK");
        push.setId("6001");
        push.setExamId("7001");
        open(TEACHER_PHONE, push);
        Intent remark = waitForStartedActivity();
        assertEquals(EvaluateDetailActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals("6001", ((ScoreRemarkBean) remark.getSerializableExtra("data")).getRemarkId());
    }

    @Test
    public void theUpdateCheckStaysSilentForTheLatestVersionAndOffersANewerOne() {
        open(TEACHER_PHONE);
        // One second of looper time lets the version check's answer arrive, with no dialog
        // expected for the latest version.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The version 1 entry is cloned, so the new entry keeps its other fields and changes only
        // the code and name.
        com.alibaba.fastjson.JSONObject newer = (com.alibaba.fastjson.JSONObject) server.store.find("appVersions", "versionCode", "1").clone();
        newer.put("versionCode", 2);
        newer.put("versionName", "1.1");
        server.store.insert("appVersions", newer);
        open(TEACHER_PHONE);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is the update_found string formatted with the new version name.
        assertEquals(app().getString(com.sxw.common.R.string.update_found, "1.1"), shadowOf(offer).getTitle().toString());
    }
}
