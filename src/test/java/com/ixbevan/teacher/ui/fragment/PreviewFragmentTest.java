package com.ixbevan.teacher.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.GuideTestSupport;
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
        PreviewHostActivity host = openGuides(TEACHER_PHONE);
        pullUp((PullToRefreshListView) host.findViewById(R.id.lv_work_book));
        waitFor(() -> rows(guides(host)) == 22);

        NiceSpinnerBlack subject = (NiceSpinnerBlack) host.findViewById(R.id.csp_subject);
        choose(subject, 2);
        waitFor(() -> rows(guides(host)) == 8);
        for (int i = 0; i < 8; i++) {
            assertEquals("物理", ((Previews) guides(host).getItemAtPosition(i)).getBaseCourseName());
        }
        choose((NiceSpinnerBlack) host.findViewById(R.id.csp_status), 2);
        waitFor(() -> rows(guides(host)) == 3);
        assertEquals("已结束", ((TextView) guides(host).getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void finishingARunningGuideAsksFirstThenShowsItFinished() {
        PreviewHostActivity host = openGuides(TEACHER_PHONE);
        View row = guides(host).getChildAt(0);
        assertEquals("一次函数导学", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        row.findViewById(R.id.tv_operation).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1", server.store.find("previews", "id", "6001").getString("state"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app().getString(R.string.accomplish), waitForToast());
        assertEquals("2", server.store.find("previews", "id", "6001").getString("state"));
        waitFor(() -> "统计".equals(((TextView) guides(host).getChildAt(0).findViewById(R.id.tv_operation)).getText().toString()));
        assertEquals("已结束", ((TextView) guides(host).getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void aTeacherWithNoSubjectsSeesTheNoCourseText() {
        logInAs("13800000003");
        PreviewHostActivity host = launch(PreviewHostActivity.class);
        waitFor(() -> host.findViewById(R.id.error_work).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.rele_wrok).getVisibility());
        assertEquals(host.getString(R.string.preview_no_course), ((TextView) host.findViewById(R.id.error_work)).getText().toString());
    }

    @Test
    public void withoutTheServerTheTabShowsTheLastPageItLoaded() {
        PreviewHostActivity host = openGuides(TEACHER_PHONE);
        server.auth.expireAll();
        PreviewHostActivity again = launch(PreviewHostActivity.class);
        waitFor(() -> rows(guides(again)) == 20);
        assertEquals("一次函数导学", ((Previews) guides(again).getItemAtPosition(0)).getName());
    }
}
