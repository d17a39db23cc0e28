/*
 * Tests the score-remark flow against the seeded server, with account 10001 logged in before each
 * test. The flow runs from the exam listing, to a parent-selection screen whose expandable groups
 * open a grid of parent check boxes, to the send screen that posts the remark. The first test
 * follows a head teacher's remark to three parents and reads it back through the two list
 * endpoints. The second follows a subject teacher's path and checks that the two refusals, nothing
 * chosen and nothing written, leave the store unchanged. The third checks that the first group's
 * select-all entry ticks parents in every group. Each screen is launched from the intent the
 * previous one started, so the extras it carries are asserted on the way.
 */
package com.telrolor.teacher.evaluate;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixbevan.teacher.AppTest;
import com.telrolor.R;
import com.telrolor.WallTesting;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;
import com.zenmevan.BizInterface;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Score remarks to parents: a class's exams, the parents grouped by the exam's scores, a remark
 * sent to some of them, and what a remark needs before it is sent.
 */
public class ScoreRemarkTest extends AppTest {

    @Before
    public void logIn() {
        // Runs before every test, so each test's screens start with the account already logged in.
        WallTesting.logIn(server, "10001");
    }

    private ListView exams(EvaluateListingActivity listing) {
        return ((PullToRefreshListView) listing.findViewById(R.id.lv_evaluate)).getRefreshableView();
    }

    /** Opens a parents' group of the selection screen and returns its grid. */
    private GridView openGroup(EvaluateSelectParActivity select, int group) {
        ExpandableListView groups = (ExpandableListView) select.findViewById(R.id.elv_goods_address);
        // Clicks the group at a position in the flattened list with no view. An opened group's
        // rows push later groups down, which is why the third test opens its second group at
        // position 2.
        groups.performItemClick(null, group, group);
        // Waits until the opened group's grid exists before returning it.
        waitFor(() -> select.findViewById(R.id.gv_toolbar) != null);
        return (GridView) select.findViewById(R.id.gv_toolbar);
    }

    private CheckBox parent(GridView grid, int position) {
        // Builds a new item view from the adapter on each call instead of reading a laid-out row.
        // Each call therefore reflects the adapter's state at that moment.
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_item_goods_type);
    }

    @Test
    public void aHeadTeacherRemarksOnAGroupAndOneMoreParentAndTheRemarkReachesTheLists() throws Exception {
        EvaluateListingActivity listing = launch(EvaluateListingActivity.class);
        // The first page holds 10 exams; pulling up loads the next page, which adds exactly one.
        waitFor(() -> exams(listing).getAdapter().getCount() == 10);
        assertEquals("初一(1)班", ((TextView) listing.findViewById(R.id.title_type_tv)).getText().toString());
        WallTesting.pullUp((PullToRefreshListView) listing.findViewById(R.id.lv_evaluate));
        waitFor(() -> exams(listing).getAdapter().getCount() == 11);

        View newest = exams(listing).getAdapter().getView(0, null, exams(listing));
        assertEquals("2017年春季期末考试", ((TextView) newest.findViewById(R.id.eval_list_name)).getText().toString());
        // On the head teacher's class listing the newest exam hides the button for the teacher's
        // own comment.
        assertEquals(View.GONE, newest.findViewById(R.id.button_my_comment).getVisibility());
        newest.findViewById(R.id.button_comment_all).performClick();
        Intent all = waitForStartedActivity();
        // A class-wide remark carries type "2" and SubjectId "-1"; the subject path in the next
        // test gets "1" and "501".
        assertEquals("2", all.getStringExtra("type"));
        assertEquals("-1", all.getStringExtra("SubjectId"));

        EvaluateSelectParActivity select = launch(EvaluateSelectParActivity.class, all);
        ExpandableListView groups = (ExpandableListView) select.findViewById(R.id.elv_goods_address);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        // With nothing opened yet, position 1 is the second group, which holds 3 parents.
        GridView good = openGroup(select, 1);
        assertEquals(3, good.getAdapter().getCount());
        parent(good, 0).performClick();
        // Group 0 lies above the open group, so its position is unchanged.
        GridView best = openGroup(select, 0);
        parent(best, 1).performClick();
        select.textViewRight2.performClick();
        Intent send = waitForStartedActivity();
        // The selection reaches the send screen as a serializable bean in the data extra.
        ScoreRemarkBean chosen = (ScoreRemarkBean) send.getSerializableExtra("data");
        // The ids are compared as sets, because their order in the comma-separated string is not
        // asserted.
        assertEquals(new HashSet<String>(Arrays.asList("27001", "27002", "27003")),
                new HashSet<String>(Arrays.asList(chosen.getStudentAccountIds().split(","))));

        EvaluateSendActivity sending = launch(EvaluateSendActivity.class, send);
        assertEquals("发送给3位家长", ((TextView) sending.findViewById(R.id.send_names_num_tv)).getText().toString());
        ((RatingBar) sending.findViewById(R.id.send_rating_bar)).setRating(4);
        ((TextView) sending.findViewById(R.id.send_edit_text)).setText("期末进步明显，暑假请坚持阅读。");
        // Publishing must toast success and finish both the send and the selection screens.
        sending.findViewById(R.id.super_list_actionbar_publish_img).performClick();
        assertEquals(app().getString(R.string.evaluate_send_success), waitForToast());
        assertTrue(sending.isFinishing() && select.isFinishing());

        // Reads the teacher's remarks from page 1, size 10, which matches the store's count only
        // while this account has at most 10 remarks.
        ScoreRemarkBean mine = JSON.parseObject(WallTesting.post(BizInterface.SCORE_REMARK_FOR_TEACHER, "pageNumber", "1", "pageSize", "10"), ScoreRemarkBean.class);
        assertEquals(server.store.where("scoreRemarks", "accountId", "10001").size(), mine.getRows().size());
        // Row 0 is the newest remark: the exam just used, rating 4 and 3 parents, all returned as
        // strings.
        assertEquals("2017年春季期末考试", mine.getRows().get(0).getExamName());
        assertEquals("4", mine.getRows().get(0).getSatisfactionDegree());
        assertEquals("3", mine.getRows().get(0).getStudentNum());
        // The comments list carries the text written on the send screen, again as its first row.
        ScoreRemarkBean comments = JSON.parseObject(WallTesting.post(BizInterface.EVALUATE_COMMENT_LIST, "pageNumber", "1", "pageSize", "10"), ScoreRemarkBean.class);
        assertEquals("期末进步明显，暑假请坚持阅读。", comments.getRows().get(0).getContent());
    }

    @Test
    public void aSubjectTeacherPicksFromTheParentsOfTheSubjectAndMustChooseAndWrite() {
        // The count is taken first so the end of the test can prove the refused send stored
        // nothing.
        int remarks = server.store.all("scoreRemarks").size();
        EvaluateListingActivity listing = launch(EvaluateListingActivity.class);
        waitFor(() -> exams(listing).getAdapter().getCount() == 10);
        listing.findViewById(R.id.title_type_tv).performClick();
        // Entry 1 of the drop-down switches the listing to the subject's exams, of which there are
        // 4.
        WallTesting.dropDownList().performItemClick(null, 1, 1);
        waitFor(() -> exams(listing).getAdapter().getCount() == 4);
        View newest = exams(listing).getAdapter().getView(0, null, exams(listing));
        // On the subject listing the newest exam hides the class-wide comment button.
        assertEquals(View.GONE, newest.findViewById(R.id.button_comment_all).getVisibility());
        newest.findViewById(R.id.button_my_comment).performClick();
        Intent mine = waitForStartedActivity();
        assertEquals("1", mine.getStringExtra("type"));
        assertEquals("501", mine.getStringExtra("SubjectId"));

        EvaluateSelectParActivity select = launch(EvaluateSelectParActivity.class, mine);
        ExpandableListView groups = (ExpandableListView) select.findViewById(R.id.elv_goods_address);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        // Submitting before any parent is ticked only toasts no_selected.
        select.textViewRight2.performClick();
        assertEquals(app().getString(R.string.no_selected), waitForToast());
        GridView group = openGroup(select, 0);
        assertEquals("张一鸣", parent(group, 1).getText().toString());
        parent(group, 1).performClick();
        select.textViewRight2.performClick();

        EvaluateSendActivity sending = launch(EvaluateSendActivity.class, waitForStartedActivity());
        // Publishing with no text entered is refused with the edit_null toast.
        sending.findViewById(R.id.super_list_actionbar_publish_img).performClick();
        assertEquals(app().getString(R.string.evaluate_send_edit_null), waitForToast());
        assertEquals(remarks, server.store.all("scoreRemarks").size());
    }

    @Test
    public void theFirstGroupsSelectAllRowChoosesTheParentsOfEveryGroup() {
        // Opened directly with the extras the listing passes for a class-wide remark.
        EvaluateSelectParActivity select = launch(EvaluateSelectParActivity.class, new Intent(app(), EvaluateSelectParActivity.class)
                .putExtra("type", "2").putExtra("classId", "3101").putExtra("examId", "4001").putExtra("examLevel", "1"));
        ExpandableListView groups = (ExpandableListView) select.findViewById(R.id.elv_goods_address);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        parent(openGroup(select, 0), 0).performClick();
        // After group 0 opens, its parents push the second group to position 2, as the inline
        // comment says.
        GridView good = openGroup(select, 2); // the second group, below the first one's parents
        assertEquals(3, good.getAdapter().getCount());
        // All three parents of the second group are checked although only the first group's entry
        // 0 was tapped. This gives four ids in all.
        assertTrue(parent(good, 0).isChecked() && parent(good, 1).isChecked() && parent(good, 2).isChecked());
        select.textViewRight2.performClick();
        ScoreRemarkBean chosen = (ScoreRemarkBean) waitForStartedActivity().getSerializableExtra("data");
        assertEquals(new HashSet<String>(Arrays.asList("27001", "27002", "27003", "27004")),
                new HashSet<String>(Arrays.asList(chosen.getStudentAccountIds().split(","))));
    }
}
