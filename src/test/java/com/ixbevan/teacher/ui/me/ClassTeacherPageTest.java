/*
 * Drives the class teacher's web page and the exam note screens through their real UI under
 * Robolectric, against the server the base class starts afresh for each test. Every test begins
 * with logInAsClassTeacher, which logs in but never launches the main screen, so the class id that
 * screen would store is put into preferences by hand. Links are tested by handing addresses
 * straight to the page's WebViewClient in follow and reading the next started intent. The note
 * tests open the list and the entry screen from one exam intent, type or record a note, then check
 * both the screens and the server's store.
 */
package com.ixbevan.teacher.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.AppTest;
import com.ixbevan.teacher.R;
import com.telrolor.common.me.GradeCommentListActivity;
import com.telrolor.common.querygrade.ExamAnalysisActivity;
import com.telrolor.common.querygrade.InviteParsingActivity;
import com.zenmevan.CommonConstants;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.recorder.BusyMicrophone;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class teacher's page (opened by its intent: nothing in the program starts it), its links,
 * and the management notes of an exam it links to: the list, a new text or voice note, a note's
 * details and its deletion.
 */
public class ClassTeacherPageTest extends AppTest {

    @Before
    public void logInAsClassTeacher() {
        logIn(TEACHER_PHONE, PASSWORD);
        // Consumes started intents until the main screen's one; that screen is only asked for,
        // never created.
        waitForMainActivity();
        // Drops anything else the login started, so each later getNextStartedActivity sees only
        // what the test itself caused.
        shadowOf(app()).clearNextStartedActivities();
        // what MainActivity stores for a class teacher (BZR) when it starts: the class's id
        PrefUtils.putString(app(), "roles_classid", "3101");
        // Every media source then reports 4500 ms and no preparation delay; the voice test expects
        // exactly that duration in the details intent and the label derived from it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4500, 0));
    }

    @Test
    public void thePageLoadsWithTheStoredClass_andItsLinksOpenTheirScreens() {
        ClassWebActivty page = launch(ClassWebActivty.class);
        WebView web = (WebView) page.findViewById(R.id.wv_manage);
        // The exact query string is checked, order included: the seeded login's account, tenant
        // and org ids followed by the class id stored in the @Before.
        assertEquals(CommonConstants.WEB_GO_TO_BZR_MANAGER_URL + "?accountid=10001&tenantid=3001&orgid=2001&classid=3101",
                shadowOf(web).getLastLoadedUrl());

        // Query parameters of a link become string extras of the opened screen, some under new
        // names: quesid becomes arg_question_id, subjectid becomes subject_id and fileurl becomes
        // video_url, as checked below.
        Intent notes = follow(web, CommonConstants.WEB_GO_TO_MANAGER_URL + "?level=2&examid=7001");
        assertEquals(ManagGuideActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("2", notes.getStringExtra("level"));
        assertEquals("7001", notes.getStringExtra("examid"));
        Intent exam = follow(web, CommonConstants.WEB_GO_TO_EXAM_ANALYSIS_URL + "?exam_id=7001&course_id=501");
        assertEquals(ExamAnalysisActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("7001", exam.getStringExtra("exam_id"));
        assertEquals("501", exam.getStringExtra("course_id"));
        assertEquals(GradeCommentListActivity.class.getName(),
                follow(web, CommonConstants.WEB_GO_TO_PERFORMANCE_REVIEW_URL).getComponent().getClassName());
        Intent parse = follow(web, CommonConstants.WEB_GO_TO_IPARSE_ACTIVITY_URL + "?quesid=8001");
        assertEquals(IParseActivity.class.getName(), parse.getComponent().getClassName());
        assertEquals("8001", parse.getStringExtra("arg_question_id"));
        Intent invite = follow(web, CommonConstants.WEB_GO_TO_INVITE_ACTIVITY_URL + "?quesid=8001&subjectid=501");
        assertEquals(InviteParsingActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("501", invite.getStringExtra("subject_id"));
        Intent video = follow(web, CommonConstants.WEB_PLAY_VIDEO__URL + "?fileurl=http://media-host.example/a.mp4");
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://media-host.example/a.mp4", video.getStringExtra("video_url"));

        // the class pages stay in the view; any other address is refused
        assertNull(follow(web, "http://share.rolesweb.example/rolesapp/class.html"));
        // An allowed class page is loaded into the same view instead of opening a screen, so it
        // becomes the last loaded URL.
        assertEquals("http://share.rolesweb.example/rolesapp/class.html", shadowOf(web).getLastLoadedUrl());
        assertNull(follow(web, "http://elsewhere.example/"));
        assertEquals("当前访问页面有误", ShadowToast.getTextOfLatestToast());
        // The end link starts nothing; it finishes the page itself.
        follow(web, CommonConstants.WEB_GO_TO_END_MANAGER_URL);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTextNoteIsSavedAndListed_opensItsDetails_andIsDeletedByALongPress() {
        // Built with a kept controller rather than launch, so the test can later run the
        // pause-to-resume cycle that makes the list reload.
        ActivityController<ManagGuideActivity> notes = Robolectric.buildActivity(ManagGuideActivity.class, notesOfTheMidTerm()).setup();
        ListView list = list(notes.get());
        // The seeded data holds exactly one note for exam 7001, shown with a prefix before its
        // content.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("内容：期中考试班级均分比上次高 3 分，计算题失分仍多，下周加练。", rowText(list, 0, R.id.guide_text));

        notes.get().findViewById(R.id.image_right2).performClick();
        TextEntryActivity entry = launch(TextEntryActivity.class, shadowOf(app()).getNextStartedActivity());
        // The entry screen is only used once the storage endpoint preference is non-empty, that is
        // once its storage token request has been answered.
        waitFor(() -> !PrefUtils.getString(app(), "oss_end_point").isEmpty());
        ((EditText) entry.findViewById(R.id.et_parse)).setText("家长会定在周五下午。");
        entry.findViewById(R.id.text_right2).performClick();
        waitFor(entry::isFinishing);
        assertEquals(app().getString(R.string.save_successfully), waitForToast());

        // back on the list, which reloads: the new note comes first
        notes.pause().stop().restart().start().resume();
        // After the reload the list has the new note plus the seeded one, newest at position 0.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("内容：家长会定在周五下午。", rowText(list, 0, R.id.guide_text));
        list.performItemClick(null, 0, 0);
        DetailsActivity details = launch(DetailsActivity.class, shadowOf(app()).getNextStartedActivity());
        assertEquals("家长会定在周五下午。", ((TextView) details.findViewById(R.id.details_text)).getText().toString());
        // A text note hides the voice button on the details screen.
        assertEquals(View.GONE, details.findViewById(R.id.detail_voice_record).getVisibility());

        // Position 1 is now the seeded note 9001, so confirming the dialog's delete removes it
        // from the list and from the server's store.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.collection_delete).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("notes", "noteid", "9001"));
    }

    @Test
    public void aVoiceNoteIsRecordedAndUploaded_thenListedAndPlayedFromItsFile() throws Exception {
        // The exam intent is retargeted at the entry screen so it gets the same level and examid
        // extras.
        TextEntryActivity entry = launch(TextEntryActivity.class, notesOfTheMidTerm().setClass(app(), TextEntryActivity.class));
        waitFor(() -> !PrefUtils.getString(app(), "oss_end_point").isEmpty());
        record(entry, 1.2f);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.rl_my_parse_voice).getVisibility());
        // what the microphone recorded
        byte[] recorded = "#!AMR\n a recorded note".getBytes(StandardCharsets.UTF_8);
        // Overwrites the file the recorder wrote for this take, so the uploaded object can be
        // compared byte for byte with known content.
        recorded(entry, recorded);
        entry.findViewById(R.id.text_right2).performClick();
        waitFor(entry::isFinishing);

        // The only note of type 3 after this save is the voice note; its content is the storage
        // key, found under the teacher bucket's path.
        List<JSONObject> saved = server.store.where("notes", "type", 3);
        assertEquals(1, saved.size());
        String key = saved.get(0).getString("content");
        assertArrayEquals(recorded, server.store.getObject("/teacher/" + key));

        // the list fetches the voice from the media host into <noteid>.amr, and plays it from there
        ManagGuideActivity notes = launch(ManagGuideActivity.class, notesOfTheMidTerm());
        ListView list = list(notes);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // A fresh row view is built for position 0, the newest note, to see the voice icon rather
        // than relying on laid-out children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.guide_yuyin_voice).getVisibility());
        File file = new File(android.os.Environment.getExternalStorageDirectory(), saved.get(0).getString("noteid") + ".amr");
        // Waiting for the full length means the download from the media host has finished before
        // the row is tapped.
        waitFor(() -> file.length() == recorded.length);
        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        // 4500 comes from the media info set in the @Before; the details screen then shows it as 5
        // seconds.
        assertEquals(4500, opened.getIntExtra("yuyinTime", 0));
        DetailsActivity details = launch(DetailsActivity.class, opened);
        assertEquals("5\"", ((TextView) details.findViewById(R.id.detail_time)).getText().toString());
        details.findViewById(R.id.detail_voice_record).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once this runs
        // The player is read from the screen's field; it must play the local file, not the media
        // host's address.
        ShadowMediaPlayer player = shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(details, "mMediaPlayer"));
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void moreThanTenNotesComeOnAPullUp() {
        // i from 10 to 20 adds 11 copies with ids 9110 to 9120 and two-digit minutes 10 to 20;
        // with the seeded note that makes 12, so the first page shows 10 and the pull up brings
        // the last 2.
        for (int i = 10; i < 21; i++) {
            // Cloned so the seeded note stays as it was; the copies go straight into the store's
            // list.
            JSONObject note = (JSONObject) server.store.find("notes", "noteid", "9001").clone();
            note.put("noteid", 9100 + i);
            note.put("recordtime", "2024-03-01 09:" + i + ":00");
            server.store.all("notes").add(note);
        }
        ManagGuideActivity notes = launch(ManagGuideActivity.class, notesOfTheMidTerm());
        ListView list = list(notes);
        waitFor(() -> list.getAdapter().getCount() == 10);
        pullUp((PullToRefreshListView) notes.findViewById(R.id.manage_notebook));
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    /**
     * Holds the note's voice button down until the screen, which counts again from 0 with each
     * press, has counted the seconds, then lets it go; the last press was long ago.
     */
    private static void record(TextEntryActivity entry, float seconds) {
        // The field is static, so it would otherwise still hold a press from an earlier take or an
        // earlier test.
        ReflectionHelpers.setStaticField(TextEntryActivity.class, "lastClickTime", 0L);
        View voice = entry.findViewById(R.id.ll_parse_voice);
        long t = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // waitFor moves the looper's clock with real time; the half-second window stops the take
        // at, for 1.2 s, a count between 1.2 and 1.7. With 0 seconds the first check can already
        // pass.
        waitFor(() -> {
            float counted = ReflectionHelpers.getField(entry, "mRecodeTime");
            return counted >= seconds && counted < seconds + 0.5f;
        });
        // The release is stamped the given seconds after the press: 1.2 gives 1200 ms.
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) (seconds * 1000), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new note of the mid-term exam, its storage token come. */
    private static TextEntryActivity newNote() {
        TextEntryActivity entry = launch(TextEntryActivity.class, notesOfTheMidTerm().setClass(app(), TextEntryActivity.class));
        waitFor(() -> !PrefUtils.getString(app(), "oss_end_point").isEmpty());
        return entry;
    }

    @Test
    public void aKeptVoiceNoteIsTheOneSavedAfterATooShortTake() throws Exception {
        TextEntryActivity entry = newNote();
        record(entry, 1.2f);
        byte[] recorded = "#!AMR\n the kept note".getBytes(StandardCharsets.UTF_8);
        recorded(entry, recorded);
        // A 0.15 s take is too short; it is refused with a toast and the kept 1.2 s take is the
        // one uploaded on save.
        record(entry, 0.15f);
        // The toast uses a custom view whose second child holds the text.
        assertEquals(app().getString(R.string.short_time), ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString());
        entry.findViewById(R.id.text_right2).performClick();
        waitFor(entry::isFinishing);
        assertArrayEquals(recorded, server.store.getObject("/teacher/" + server.store.where("notes", "type", 3).get(0).getString("content")));
    }

    @Test
    public void aVoiceNoteWhoseUploadFailsIsSaidAndNotSaved() throws Exception {
        // Set before the entry screen exists, so the upload client it makes uses the unreachable
        // endpoint; the endpoint wait in newNote then passes at once.
        refuseUploads();
        TextEntryActivity entry = newNote();
        record(entry, 1.2f);
        recorded(entry, new byte[64]);
        entry.findViewById(R.id.text_right2).performClick();
        assertEquals(app().getString(R.string.upload_failed), waitForToast());
        // After the failure the progress dialog is closed and no voice note reached the server.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.store.where("notes", "type", 3).isEmpty());
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aBusyMicrophoneRecordsNothing() throws Exception {
        TextEntryActivity entry = newNote();
        // With the microphone busy, a press released at once leaves no take, so the take's panel
        // stays hidden.
        record(entry, 0);
        assertEquals(View.GONE, entry.findViewById(R.id.rl_my_parse_voice).getVisibility());
    }

    /** The notes of the mid-term exam, as the class page's link opens them. */
    private static Intent notesOfTheMidTerm() {
        // The same level and exam id that the class page link passes in the first test.
        return new Intent(app(), ManagGuideActivity.class).putExtra("level", "2").putExtra("examid", "7001");
    }

    private static ListView list(ManagGuideActivity notes) {
        return ((PullToRefreshListView) notes.findViewById(R.id.manage_notebook)).getRefreshableView();
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row for the position instead of reading the list's current children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The page navigates to the address: the screen it opens, if any. */
    private static Intent follow(WebView web, String url) {
        // Called directly as a navigation would; idling runs what it posted, and the result is
        // null when no screen was started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }
}
