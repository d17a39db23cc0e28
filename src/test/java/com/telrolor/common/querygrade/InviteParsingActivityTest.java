/*
 * Checks the screen where a teacher invites another teacher of the same subject to analyse
 * question 8002. A search by name lists matching teachers of subject 501 followed by a footer row.
 * Tapping one records an invitation on the server, and the search word is kept as history shown
 * when the screen opens again. Other tests check that a second search replaces the first's results
 * and that an empty search is refused.
 */
package com.telrolor.common.querygrade;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telrolor.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inviting another teacher of the subject to analyse a question. */
public class InviteParsingActivityTest extends GradesTest {

    private InviteParsingActivity open() {
        return launch(InviteParsingActivity.class, new Intent(app(), InviteParsingActivity.class)
                .putExtra("question_id", "8002").putExtra("subject_id", "501"));
    }

    /**
     * Reads the name from the row view the adapter builds for that position, whether or not it is
     * on screen.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_show)).getText().toString();
    }

    @Test
    public void searchesTheSubjectsTeachersByName_remembersTheSearch_andInvitesTheOneTapped() {
        logInAsTeacher();
        InviteParsingActivity invite = open();
        ListView list = (ListView) invite.findViewById(R.id.lv_name_list);
        ((EditText) invite.findViewById(R.id.et_search)).setText("王");
        invite.findViewById(R.id.tv_search).performClick();
        // the subject's other teachers named 王: not the teacher himself, not 王芳 of another subject
        waitFor(() -> list.getAdapter().getCount() == 2 + 1); // and the history footer
        assertEquals("王丽", name(list, 0));
        assertEquals("王强", name(list, 1));

        // Position 1 is the second teacher listed; the invitation then names account 10402 as
        // invitee and the logged-in 10001 as inviter.
        shadowOf(list).performItemClick(1);
        assertEquals(app().getString(R.string.invited_successfully), waitForToast());
        assertTrue(invite.isFinishing());
        JSONObject invitation = server.store.find("invitations", "questionId", "8002");
        assertEquals("10402", invitation.getString("inviteeId"));
        assertEquals("10001", invitation.getString("inviterId"));

        // A fresh screen lists the earlier search word as its first history row.
        ListView history = (ListView) open().findViewById(R.id.lv_name_list);
        assertEquals("王", name(history, 0));
    }

    @Test
    public void aSecondSearchShowsOnlyItsOwnTeachers() {
        logInAsTeacher();
        InviteParsingActivity invite = open();
        ListView list = (ListView) invite.findViewById(R.id.lv_name_list);
        ((EditText) invite.findViewById(R.id.et_search)).setText("王");
        invite.findViewById(R.id.tv_search).performClick();
        ((EditText) invite.findViewById(R.id.et_search)).setText("王强");
        invite.findViewById(R.id.tv_search).performClick();
        // Waits for any result, then a further second, so a late answer to the first search has
        // time to arrive and replace the list if it were going to.
        waitFor(() -> list.getAdapter().getCount() > 1);
        long bothAnswered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > bothAnswered);
        // 王强, then the history footer
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("王强", name(list, 0));
    }

    @Test
    public void anEmptySearchAsksForAName() {
        // No login is needed here, because the empty text is refused with a toast.
        open().findViewById(R.id.tv_search).performClick();
        assertEquals(app().getString(R.string.plz_enter_search_content), waitForToast());
    }
}
