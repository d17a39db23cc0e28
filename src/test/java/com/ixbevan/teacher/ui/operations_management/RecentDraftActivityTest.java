/*
 * Walks the draft flow from step one of making a guide. There, the top-right button opens the
 * recent drafts list for the chosen subject. A draft can be deleted after a confirming dialog, or
 * used, and the list's result intent is handed back to step one, which fills its form from that
 * draft. Leaving step one saves the draft back into the test server's store, and the tests check
 * its stored name, state and subject. A third test opens the older draft screen directly by
 * preview id and checks its form and class boxes.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.GuideTestSupport;
import com.zenmevan.entity.preview.Previews;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drafts: step 1's list of recent drafts, deleting one, using one (step 1 loads it) and saving it
 * again; the older draft screen opened by its intent.
 */
public class RecentDraftActivityTest extends GuideTestSupport {

    @Test
    public void listsTheDraftsDeletesOneAndUsesAnotherInStepOneWhichSavesItAgain() {
        AddWorkBookFirstActivity first = openStepOne();
        first.findViewById(R.id.text_right2).performClick();
        Intent open = waitForStartedActivity();
        // The subject chosen in step one travels as the course id extra; with the default subject
        // it is 501.
        assertEquals("501", open.getStringExtra(RecentDraftActivity.COURSE_ID));

        RecentDraftActivity drafts = launch(RecentDraftActivity.class, open);
        ListView list = ((PullToRefreshListView) drafts.findViewById(R.id.recent_draft_list)).getRefreshableView();
        waitFor(() -> rows(list) == 2);
        assertEquals("几何初步(草稿)", ((Previews) list.getItemAtPosition(0)).getName());
        // getChildAt(0) is the first laid-out row, so the list must already be drawn; the delete
        // is confirmed through the dialog's right button.
        list.getChildAt(0).findViewById(R.id.iv_delete_draft).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_message).performClick();
        waitForToast(drafts.getString(R.string.deleted_successfully));
        // One of the two drafts is left, and draft 6032 is gone from the server's store as well as
        // from the list.
        assertEquals(1, rows(list));
        assertNull(server.store.find("previews", "id", "6032"));
        list.getChildAt(0).findViewById(R.id.tv_use_draft).performClick();
        // Using a draft ends the list with RESULT_OK, and its result intent carries the draft to
        // step one.
        assertEquals(Activity.RESULT_OK, shadowOf(drafts).getResultCode());

        // The list was launched on its own, so its result is handed to step one by hand, paired
        // with the intent that started it.
        shadowOf(first).receiveResult(open, Activity.RESULT_OK, shadowOf(drafts).getResultIntent());
        EditText name = (EditText) first.findViewById(R.id.et_name);
        // The form fills after the result arrives, so the wait covers both the name and the first
        // class box.
        waitFor(() -> "函数复习(草稿)".equals(name.getText().toString())
                && classBox(first, 0).isChecked());
        assertEquals("一次函数的概念", ((TextView) first.findViewById(R.id.tv_video_name)).getText().toString());
        // With a draft loaded, the camera row is hidden and the submit button is shown.
        assertEquals(View.GONE, first.findViewById(R.id.ll_select_camera).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.bt_submit).getVisibility());

        name.setText("函数复习");
        // a draft deleted elsewhere meanwhile is not saved: the screen says so and stays
        JSONObject draft = server.store.find("previews", "id", "6031");
        server.store.remove("previews", "id", "6031");
        // Leaving by the left button goes through a confirming dialog before the draft is saved.
        first.findViewById(R.id.ll_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_message).performClick();
        waitForToast("导学指南不存在");
        assertFalse(first.isFinishing());
        // Putting the same object back lets the next save find draft 6031 again, so this time step
        // one finishes.
        server.store.all("previews").add(draft);
        first.findViewById(R.id.ll_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_message).performClick();
        waitFor(first::isFinishing);
        // The stored draft now has the edited name and a state of "0".
        assertEquals("函数复习", server.store.find("previews", "id", "6031").getString("name"));
        assertEquals("0", server.store.find("previews", "id", "6031").getString("state"));
    }

    @Test
    public void aDraftOfTheSecondSubjectIsSavedAgainUnderItsSubject() {
        JSONObject draft = server.store.find("previews", "id", "6032");
        // The draft is moved to the second subject and one class before step one opens, so the
        // list for course 502 should hold one row.
        draft.put("baseCourseId", "502");
        draft.put("baseCourseName", "物理");
        draft.put("classIds", new JSONArray(Arrays.<Object>asList("5101")));
        AddWorkBookFirstActivity first = openStepOne();
        // Choosing the spinner's second subject makes the drafts button pass 502 as the course id.
        choose((NiceSpinnerBlack) first.findViewById(R.id.csp_subject), 1);
        first.findViewById(R.id.text_right2).performClick();
        Intent open = waitForStartedActivity();
        assertEquals("502", open.getStringExtra(RecentDraftActivity.COURSE_ID));
        RecentDraftActivity drafts = launch(RecentDraftActivity.class, open);
        ListView list = ((PullToRefreshListView) drafts.findViewById(R.id.recent_draft_list)).getRefreshableView();
        waitFor(() -> rows(list) == 1);
        list.getChildAt(0).findViewById(R.id.tv_use_draft).performClick();
        shadowOf(first).receiveResult(open, Activity.RESULT_OK, shadowOf(drafts).getResultIntent());
        waitFor(() -> "几何初步(草稿)".equals(((EditText) first.findViewById(R.id.et_name)).getText().toString())
                && classBox(first, 0).isChecked());

        first.findViewById(R.id.ll_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_message).performClick();
        // draft is the object the store returned; once its show time differs from the value it was
        // given, the save has happened.
        waitFor(() -> !"2024-03-21 09:00".equals(draft.getString("showTimeStr")));
        // Saved again, the draft keeps the second subject's id and name.
        assertEquals("502", draft.getString("baseCourseId"));
        assertEquals("物理", draft.getString("baseCourseName"));
    }

    @Test
    public void theOlderDraftScreenShowsTheDraftItIsOpenedWith() {
        logInAs(TEACHER_PHONE);
        // This screen takes the preview id as an extra rather than as a result from the drafts
        // list.
        LearningGuideDraftActivity draft = launch(LearningGuideDraftActivity.class,
                new Intent(app(), LearningGuideDraftActivity.class).putExtra(LearningGuideDraftActivity.ARG_PREVIEW_ID, "6031"));
        GridView classes = (GridView) draft.findViewById(R.id.gv_class);
        // Three class cells mean the grid has been filled; for draft 6031 only the first is
        // checked.
        waitFor(() -> classes.getChildCount() == 3);
        assertEquals("函数复习(草稿)", ((EditText) draft.findViewById(R.id.et_name)).getText().toString());
        assertEquals("数学", ((TextView) draft.findViewById(R.id.csp_subject)).getText().toString());
        assertTrue(classBox(draft, 0).isChecked());
        assertFalse(classBox(draft, 1).isChecked());
    }
}
