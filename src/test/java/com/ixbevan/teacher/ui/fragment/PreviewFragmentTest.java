/*
 * Checks the learning-guide tab against the server's seeded guides for the teacher: pages of 20,
 * how the status and subject spinners narrow the list, finishing a running guide through its
 * confirmation dialog, the tab for an account whose appCodes hold only CJFX, and what the tab
 * shows once every issued token has expired. Counts use GuideTestSupport.rows, so header and
 * footer views never count.
 */
package com.ixbevan.teacher.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.GuideTestSupport;
import com.ixbevan.teacher.ui.MainActivity;
import com.zenmevan.entity.preview.Previews;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/**
 * The learning-guide tab: the teacher's guides by subject and state, paged; finishing a guide;
 * a teacher with no subjects.
 */
public class PreviewFragmentTest extends GuideTestSupport {

    @Test
    public void showsTheTeachersGuidesBySubjectAndStatePagedByTwenty() {
        View tab = openGuides(TEACHER_PHONE);
        PullToRefreshListView list = (PullToRefreshListView) tab.findViewById(R.id.lv_work_book);
        pullUp(list);
        // The second page adds the remaining 2 guides: 20 + 2.
        waitFor(() -> rows(guides(tab)) == 22);
        // a filter reloads page 1, so the next pull-up asks for page 2 again
        NiceSpinnerBlack status = (NiceSpinnerBlack) tab.findViewById(R.id.csp_status);
        choose(status, 1);
        // Status option 1 narrows the list to 12 guides.
        waitFor(() -> rows(guides(tab)) == 12);
        choose(status, 0);
        waitFor(() -> rows(guides(tab)) == 20);
        pullUp(list);
        // After the reload to 20, the pull-up again gives 22, because the filter sent the page
        // counter back to page 1.
        waitFor(() -> rows(guides(tab)) == 22);

        NiceSpinnerBlack subject = (NiceSpinnerBlack) tab.findViewById(R.id.csp_subject);
        choose(subject, 2);
        // Subject option 2 leaves 8 guides, all with the same course name.
        waitFor(() -> rows(guides(tab)) == 8);
        for (int i = 0; i < 8; i++) {
            assertEquals("物理", ((Previews) guides(tab).getItemAtPosition(i)).getBaseCourseName());
        }
        choose(status, 2);
        // The status filter combines with the chosen subject, leaving 3 guides.
        waitFor(() -> rows(guides(tab)) == 3);
        assertEquals("已结束", ((TextView) guides(tab).getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void finishingARunningGuideAsksFirstThenShowsItFinished() {
        View tab = openGuides(TEACHER_PHONE);
        // The first laid-out row is expected to be guide 6001, which is in state "1" in the store.
        View row = guides(tab).getChildAt(0);
        assertEquals("一次函数导学", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        row.findViewById(R.id.tv_operation).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checked while the dialog is still open: opening it alone leaves the stored state at "1".
        assertEquals("1", server.store.find("previews", "id", "6001").getString("state"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app().getString(R.string.accomplish), waitForToast());
        assertEquals("2", server.store.find("previews", "id", "6001").getString("state"));
        // Waited for, since the row's operation text changes only once the list has reloaded after
        // the finish.
        waitFor(() -> "统计".equals(((TextView) guides(tab).getChildAt(0).findViewById(R.id.tv_operation)).getText().toString()));
        assertEquals("已结束", ((TextView) guides(tab).getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void aTeacherWithNoSubjectsSeesTheNoCourseText() {
        server.store.find("accounts", "id", "10003").put("appCodes", JSON.parseArray("[\"CJFX\"]"));
        View tab = tapTab(logInToMain("13800000003", PASSWORD), R.id.id_indicator_message);
        waitFor(() -> tab.findViewById(R.id.error_work).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.rele_wrok).getVisibility());
        assertEquals(app().getString(R.string.preview_no_course), ((TextView) tab.findViewById(R.id.error_work)).getText().toString());
    }

    @Test
    public void withoutTheServerTheTabShowsTheLastPageItLoaded() {
        MainActivity main = logInToMain(TEACHER_PHONE, PASSWORD);
        View tab = tapTab(main, R.id.id_indicator_message);
        waitFor(() -> rows(guides(tab)) == 20);
        // From here on every token issued so far is expired, so the new screen's requests are
        // expected to fail.
        server.auth.expireAll();
        // The new main screen is built from the first one's intent, so it gets the same login
        // extras.
        View again = tapTab(launch(MainActivity.class, main.getIntent()), R.id.id_indicator_message);
        waitFor(() -> rows(guides(again)) == 20);
        // The first row is still the guide the earlier load showed.
        assertEquals("一次函数导学", ((Previews) guides(again).getItemAtPosition(0)).getName());
    }
}
