/*
 * Checks the teacher's Me tab after a real login: the name, id, school and unread grade-comment
 * count. It also clicks each row and checks the screen it starts, in the same order as the clicks.
 */
package com.telrolor.common.me;

import android.content.Intent;
import android.view.View;

import com.ixbevan.teacher.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The teacher's Me tab: the profile, the unread grade comments and the rows' screens. */
public class MeFragmentTest extends MeTest {

    @Test
    public void showsTheProfileAndTheUnreadCount_andEachRowOpensItsScreen() {
        View tab = tapTab(logInToMain(TEACHER_PHONE, PASSWORD), R.id.id_indicator_user);
        // The name and the unread badge can show at different times, so the wait covers both.
        waitFor(() -> "王晓明".equals(text(tab, R.id.tv_name)) && tab.findViewById(R.id.tv_message_count).getVisibility() == View.VISIBLE);
        assertEquals("10001", text(tab, R.id.tv_id));
        assertEquals("第一实验中学", text(tab, R.id.tv_school_name));
        assertEquals("2", text(tab, R.id.tv_message_count));

        // Each assertStarted consumes the next started intent, so every click is checked straight
        // after it.
        tab.findViewById(R.id.linearLayout_message).performClick();
        assertStarted(GradeCommentListActivity.class);
        tab.findViewById(R.id.linearLayout_collection).performClick();
        assertStarted(MyCollectionActivity.class);
        tab.findViewById(R.id.linearLayout_analysis).performClick();
        assertStarted(MyAnalysisActivity.class);
        tab.findViewById(R.id.linearLayout_questions).performClick();
        assertStarted(MyFeedbackActivity.class);
        tab.findViewById(R.id.iv_setting).performClick();
        Intent setting = waitForStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The settings screen receives the teacher's name under ARG_NAME.
        assertEquals("王晓明", setting.getStringExtra(SettingActivity.ARG_NAME));
    }
}
