/*
 * Follows one guide from the teacher's guide list into its detail screen, and checks what the
 * screen shows and which screens its taps start. The first row's click is only checked for its
 * target. The detail is then launched with that same intent, so whatever the list puts in it
 * reaches the screen unchanged. The picture list, the image preview, the video player and the
 * paged question list are then checked in the order a user would reach them.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.GuideTestSupport;
import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A guide's detail, opened from its row in the list: its pictures and micro-course, then the
 * students' questions page by page.
 */
public class StuParticipateDetailActivityTest extends GuideTestSupport {

    @Test
    public void aRowOpensThePicturesAndMicroCourseThenTheStudentsQuestions() {
        // The guides are opened as the teacher whose phone the support class names, and the first
        // row is clicked in place of a tap on the screen.
        ListView guides = guides(openGuides(TEACHER_PHONE));
        guides.performItemClick(guides.getChildAt(0), 0, 0);
        Intent intent = waitForStartedActivity();
        assertEquals(StuParticipateDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The list's own intent is reused rather than built here, so the detail reads exactly the
        // extras the list sends.
        StuParticipateDetailActivity detail = launch(StuParticipateDetailActivity.class, intent);
        assertEquals("《一次函数导学》导学指南", ((TextView) detail.findViewById(R.id.textView_title)).getText().toString());
        ListView pictures = (ListView) detail.findViewById(R.id.lv_stu_participate_detail_first);
        // The picture list holds three rows, and row 1 is the one with a stored page image.
        assertEquals(3, rows(pictures));
        ImageView page = (ImageView) pictures.getChildAt(1).findViewById(R.id.iv_content);
        // the stored page (60 wide) from the storage the app names before it holds a token, no longer the placeholder
        waitFor(() -> page.getDrawable() != null && page.getDrawable().getIntrinsicWidth() == 60);
        // The click only comes once the real image has replaced the placeholder, so the preview is
        // started from a loaded row.
        pictures.getChildAt(1).findViewById(R.id.iv_content).performClick();
        Intent picture = waitForStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), picture.getComponent().getClassName());
        // The preview is handed the stored relative path, not a full address.
        assertEquals("images/preview/page1.png", picture.getStringExtra(ImagePreviewActivity.ARG_IMAGE_PATH));
        detail.findViewById(R.id.iv_video).performClick();
        Intent video = waitForStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://app-server.example:88/video/7002.mp4", video.getStringExtra("video_url"));

        // The question list is not filled before this tab is pressed.
        detail.findViewById(R.id.ll_ll_guide_question).performClick();
        PullToRefreshListView questions = (PullToRefreshListView) detail.findViewById(R.id.lv_stu_participate_detail_second);
        // The first page shows 20 rows while the remark counts 22 questions, so one page holds 20.
        waitFor(() -> rows(questions.getRefreshableView()) == 20);
        assertEquals("（当前共8位同学提出问题，问题共计22个）",
                ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
        // Pulling up fetches the rest: 20 plus the last 2 gives 22.
        pullUp(questions);
        waitFor(() -> rows(questions.getRefreshableView()) == 22);
    }
}
