/*
 * Drives the super-student wall screens under Robolectric against a server whose store each test
 * seeds beforehand and checks afterwards, in collections such as xbSpeaks, xbThumbsUps, xbReports
 * and xbParentClicks. Screens are launched with intents built the way their callers build them,
 * often from the same server endpoints the previous screen would have read. List rows are rendered
 * through each list's adapter, and results are checked on screen and in the store. Every test
 * starts logged in as account 10001, with each media source reporting a 12000 ms length.
 */
package com.telrolor.common.superstu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.AppTest;
import com.sxw.select_video.ImageGridActivity;
import com.telrolor.R;
import com.telrolor.WallTesting;
import com.telrolor.common.superstu.adapter.CommentOrLikeAdapter;
import com.telrolor.common.superstu.entity.Subject;
import com.telrolor.common.superstu.entity.SuperMsg;
import com.telrolor.common.superstu.entity.SuperStuTalkContent;
import com.telrolor.common.superstu.entity.SuperStuTalkContentResponse;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenmevan.BizInterface;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.recorder.BusyMicrophone;
import com.zenmevan.util.socialsdk.ShareManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The super-student wall: past exams, the speeches of a subject with their plays, one speech with
 * its comments, likes, reports and shares, and a new speech from subject and column to upload.
 */
public class SuperStudentWallTest extends AppTest {

    @Before
    public void logIn() {
        // Runs before every test; the like, parent-click and message tests below look up store
        // rows by this account id.
        WallTesting.logIn(server, "10001");
        // Each media source prepares with no delay and a 12000 ms duration, so the voice and video
        // players in the lists can start without real media data.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
    }

    /**
     * The id must name a PullToRefreshListView; the tests read rows from the adapter of the
     * ListView it wraps.
     */
    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /**
     * The id must name a TextView under the given view; any other view type fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The subject list as the main screen's "view all" opens it. */
    private Intent subjectSpeeches(String subjectId) {
        // Fetches exam 6001's subjects from the server so the bundle carries the same list a real
        // caller would pass; the list screen's subject spinner is filled from it.
        Subject exam = JSON.parseObject(WallTesting.post(BizInterface.SUPER_ONE_EXAM_ALL_SUBJECT_SPEAKS, "examId", "6001"), Subject.class);
        Intent intent = new Intent(app(), SuperStuTalkListActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires the subject list to be Serializable, because putSerializable accepts
        // nothing else.
        bundle.putSerializable("list", (Serializable) exam.getSubjects());
        intent.putExtras(bundle);
        // This is "0" here; opening an exam from the history screen passes "1", as
        // pastExamsPageAndOpenTheirWall asserts.
        intent.putExtra("isHis", "0");
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("type", 1);
        intent.putExtra("examId", "6001");
        return intent;
    }

    /** One speech as the speech list hands it to its detail screen. */
    private Intent speech(String subjectId) {
        // Takes the first row of the first page of ten; the like test below expects that row for
        // subject 501 to be speech 8001.
        SuperStuTalkContentResponse speeches = JSON.parseObject(WallTesting.post(BizInterface.SUPER_GET_LIST_BY_ONE_EXAM,
                "examId", "6001", "subjectId", subjectId, "pageNumber", "1", "pageSize", "10"), SuperStuTalkContentResponse.class);
        return new Intent(app(), SuperStuTalkDetailActivity.class).putExtra("SuperStuTalkContent", speeches.getRows().get(0));
    }

    @Test
    public void pastExamsPageAndOpenTheirWall() throws Exception {
        // Seeds exams 610 to 619 with 2016 dates, so the 2017 exam stays the newest row; the list
        // then shows ten rows at first and twelve after one pull-up.
        for (int i = 0; i < 10; i++) {
            server.store.insert("xbExams", JSONObject.parseObject("{\"id\":\"61" + i + "\",\"name\":\"周测" + i + "\",\"examTime\":\"2016-11-0" + i + " 08:00:00\",\"type\":2}"));
        }
        SuperStuHistoryActivity history = launch(SuperStuHistoryActivity.class, new Intent(app(), SuperStuHistoryActivity.class).putExtra("examId", "6001"));
        ListView exams = list(history, R.id.lv_super_history);
        // Rows are read only after the first page has loaded into the adapter.
        waitFor(() -> exams.getAdapter().getCount() == 10);
        View newest = exams.getAdapter().getView(0, null, exams);
        assertEquals("2017年春季期末考试", text(newest, R.id.his_list_name));
        assertEquals("2017-07-01", text(newest, R.id.his_list_time));
        assertEquals(app().getString(R.string.city), text(newest, R.id.his_exam_type));
        WallTesting.pullUp((PullToRefreshListView) history.findViewById(R.id.lv_super_history));
        waitFor(() -> exams.getAdapter().getCount() == 12);

        // Clicking the newest row opens the wall for exam 6001 as a past exam ("1") and finishes
        // the history screen.
        exams.performItemClick(newest, 0, 0);
        Intent wall = waitForStartedActivity();
        assertEquals(SuperStuMainActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("6001", wall.getStringExtra("examId"));
        assertEquals("1", wall.getStringExtra("isHis"));
        assertTrue(history.isFinishing());
    }

    @Test
    public void aSubjectsSpeechesPlayAndCountThePlays() {
        // Subject 501 starts with a single voice speech.
        SuperStuTalkListActivity speeches = launch(SuperStuTalkListActivity.class, subjectSpeeches("501"));
        ListView rows = list(speeches, R.id.personal_super_talk_lv);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View voice = rows.getAdapter().getView(0, null, rows);
        assertEquals("陈小雨", text(voice, R.id.super_talk_name_tv));
        assertEquals(View.VISIBLE, voice.findViewById(R.id.super_talk_voice_rl).getVisibility());
        // Tapping the voice icon plays the speech; the row is rendered again from the adapter
        // until its browse text ends in 6, which shows the play was counted.
        voice.findViewById(R.id.super_talk_voice_img).performClick();
        waitFor(() -> text(rows.getAdapter().getView(0, null, rows), R.id.super_talk_browse_tv).endsWith("6"));

        TextView subjects = (TextView) speeches.findViewById(R.id.super_list_actionbar_spinner);
        assertEquals("数学", subjects.getText().toString());
        subjects.performClick();
        // Position 1 of the drop-down is the second subject; choosing it reloads the list, whose
        // first row is then a video speech.
        WallTesting.dropDownList().performItemClick(null, 1, 1);
        waitFor(() -> "林书豪".equals(text(rows.getAdapter().getView(0, null, rows), R.id.super_talk_name_tv)));
        View video = rows.getAdapter().getView(0, null, rows);
        assertEquals(View.VISIBLE, video.findViewById(R.id.super_talk_video_rl).getVisibility());
        video.findViewById(R.id.super_talk_video_player).performClick();
        // The video play is checked in the store rather than on screen: speech 8002's playTotal
        // has to reach 3.
        waitFor(() -> server.store.find("xbSpeaks", "speakId", "8002").getIntValue("playTotal") == 3);

        // Clicking the row itself passes the whole speech object to the detail screen under the
        // key SuperStuTalkContent.
        video.performClick();
        SuperStuTalkContent opened = (SuperStuTalkContent) waitForStartedActivity().getSerializableExtra("SuperStuTalkContent");
        assertEquals(8002, opened.getSpeakId());
    }

    @Test
    public void backFromASpeechAfterAPullUpTheListStartsAgainFromItsFirstPage() throws Exception {
        // Ids run from 8510 to 8529 and dates from 2017-06-10 to 2017-06-29, each with an .amr url
        // and no plays.
        for (int i = 10; i < 30; i++) { // 21 speeches of maths: three pages
            server.store.insert("xbSpeaks", JSONObject.parseObject("{\"speakId\":\"85" + i + "\",\"examId\":\"6001\",\"subjectId\":\"501\",\"type\":3,"
                    + "\"url\":\"teacher/speak_85" + i + ".amr\",\"createTime\":\"2017-06-" + i + " 08:00:00\",\"accountId\":\"27001\",\"accountName\":\"陈小雨\",\"duration\":\"10\",\"playTotal\":0}"));
        }
        // Built with an ActivityController instead of launch so the test can pause, stop and
        // restart the screen itself.
        ActivityController<SuperStuTalkListActivity> screen = Robolectric.buildActivity(SuperStuTalkListActivity.class, subjectSpeeches("501")).setup();
        ListView rows = list(screen.get(), R.id.personal_super_talk_lv);
        waitFor(() -> rows.getAdapter().getCount() == 10);
        WallTesting.pullUp((PullToRefreshListView) screen.get().findViewById(R.id.personal_super_talk_lv));
        waitFor(() -> rows.getAdapter().getCount() == 20);
        // The speech is opened while twenty rows are shown; pause and stop then move the list
        // screen to the background.
        rows.getAdapter().getView(0, null, rows).performClick();
        assertEquals(SuperStuTalkDetailActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        screen.pause().stop();
        synchronized (server.store) { // a slow network: the server answers after the refresh has begun
            screen.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // After returning, the list shows the first ten rows again. A second pull-up reaching 20
        // shows that paging restarted at page one; page three of 21 speeches holds a single row
        // and would give 11.
        waitFor(() -> rows.getAdapter().getCount() == 10);
        WallTesting.pullUp((PullToRefreshListView) screen.get().findViewById(R.id.personal_super_talk_lv));
        waitFor(() -> rows.getAdapter().getCount() == 20);
    }

    @Test
    public void aSpeechTakesCommentsAndReplies() {
        // Speech 8001 starts with four rows: the header at position 0 and three comments.
        SuperStuTalkDetailActivity detail = launch(SuperStuTalkDetailActivity.class, speech("501"));
        ListView rows = list(detail, R.id.super_talk_comment_lv);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        View reply = rows.getAdapter().getView(1, null, rows);
        // Row 1 shows floor 3 of three comments, so comments are listed newest first while floors
        // count up from the oldest.
        assertEquals("3" + app().getString(R.string.super_talk_comment_floor), text(reply, R.id.super_comment_floor_tv));
        assertEquals("回复王晓明：错题本的方法值得大家学习", text(reply, R.id.super_comment_to_content_tv));

        EditText comment = (EditText) detail.findViewById(R.id.widget_send_edit);
        comment.setText("坚持错题整理，一定会有收获");
        detail.findViewById(R.id.widget_send_button).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 5);
        // The sent comment appears at row 1, just below the header.
        assertEquals("坚持错题整理，一定会有收获", text(rows.getAdapter().getView(1, null, rows), R.id.super_comment_content_tv));

        // Row 4 is the oldest comment; tapping its reply link makes the next send a reply to that
        // comment's author.
        rows.getAdapter().getView(4, null, rows).findViewById(R.id.super_comment_reply_tv).performClick();
        comment.setText("同学说得对");
        detail.findViewById(R.id.widget_send_button).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 6);
        assertEquals("回复林书豪：讲得很清楚，学到了", text(rows.getAdapter().getView(1, null, rows), R.id.super_comment_to_content_tv));
        // The header counts 5: the three seeded comments plus the comment and the reply sent in
        // this test.
        assertEquals("评论 5", text(rows.getAdapter().getView(0, null, rows), R.id.super_talk_comment_tv));
    }

    @Test
    public void aSpeechIsLikedUnlikedReportedAndShared() {
        // A like by the logged-in account is seeded, so the screen opens with the speech liked and
        // the first tap removes the like.
        server.store.insert("xbThumbsUps", JSONObject.parseObject("{\"speakId\":\"8001\",\"accountId\":\"10001\",\"createTime\":\"2017-07-05 08:00:00\"}"));
        SuperStuTalkDetailActivity detail = launch(SuperStuTalkDetailActivity.class, speech("501"));
        ListView rows = list(detail, R.id.super_talk_comment_lv);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        // Uses the header the list has already laid out if there is one, otherwise renders it.
        View header = rows.getChildAt(0) != null ? rows.getChildAt(0) : rows.getAdapter().getView(0, null, rows);
        header.findViewById(R.id.imageview_like).performClick();
        // The removed like is confirmed in the store before the count text is expected to read 0.
        waitFor(() -> server.store.where("xbThumbsUps", "speakId", "8001").isEmpty());
        waitFor(() -> "点赞 0".equals(text(header, R.id.super_talk_like_tv)));
        // the header drawn again shows the talk as no longer liked
        View redrawn = rows.getAdapter().getView(0, null, rows);
        // The icon carries no text, so it is checked through the resource id its drawable was
        // created from.
        assertEquals(R.mipmap.ic_super_like, shadowOf(((ImageView) redrawn.findViewById(R.id.imageview_like)).getDrawable()).getCreatedFromResId());
        // Tapping the count label rather than the icon also likes the speech, bringing the count
        // back to 1.
        redrawn.findViewById(R.id.super_talk_like_tv).performClick();
        waitFor(() -> "点赞 1".equals(text(redrawn, R.id.super_talk_like_tv)));

        header.findViewById(R.id.super_talk_report_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog is confirmed without picking a reason; the stored report for 8001 then has
        // the content 色情低俗.
        assertEquals(app().getString(R.string.super_talk_report_success), waitForToast());
        assertEquals("色情低俗", server.store.find("xbReports", "speakId", "8001").getString("content"));

        final List<SHARE_MEDIA> shared = new ArrayList<SHARE_MEDIA>();
        // Only successful shares are recorded; errors and cancels are ignored, so a failed share
        // leaves the list empty and get(0) throws.
        ShareManager.setOnShareExtendListener(new ShareManager.onShareExtendListener() {
            public void onResult(SHARE_MEDIA media) {
                shared.add(media);
            }

            public void onError(SHARE_MEDIA media, Throwable throwable) {
            }

            public void onCancel(SHARE_MEDIA media) {
            }
        });
        // Pressing the title bar's second right image must produce a share to WEIXIN first.
        detail.findViewById(com.sxw.common.R.id.image_right2).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.get(0));
    }

    @Test
    public void aNewSpeechGoesFromSubjectAndColumnThroughTheUploadToTheList() throws Exception {
        SuperStuSubjectActivity choose = launch(SuperStuSubjectActivity.class, new Intent(app(), SuperStuSubjectActivity.class).putExtra("examId", "6001"));
        android.widget.GridView subjects = (android.widget.GridView) choose.findViewById(R.id.super_subjet_select);
        // Exam 6001 offers two subjects to choose from.
        waitFor(() -> subjects.getAdapter().getCount() == 2);
        subjects.performItemClick(null, 0, 0);
        // Pressing next with only a subject chosen is refused with the plz_choose_item toast.
        choose.textViewRight2.performClick();
        assertEquals(app().getString(R.string.plz_choose_item), waitForToast());
        ((android.widget.GridView) choose.findViewById(R.id.super_classification_select)).performItemClick(null, 1, 1);
        // Once the second column is chosen as well, next opens the say screen with programaId
        // 7002.
        choose.textViewRight2.performClick();
        Intent say = waitForStartedActivity();
        assertEquals("7002", say.getStringExtra("programaId"));

        SuperStuSayActivity saying = launch(SuperStuSayActivity.class, say);
        // Media is picked only after the say screen has stored the oss_end_point preference.
        waitFor(() -> !PrefUtils.getString(app(), "oss_end_point").isEmpty());
        saying.findViewById(R.id.ll_parse_video).performClick();
        Intent pick = waitForStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // The picked video is a 2048-byte file of zeros in the cache directory, returned to the
        // screen as the picker's path extra.
        File video = new File(app().getCacheDir(), "exam_tips.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        shadowOf(saying).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", video.getAbsolutePath()));
        // Sending saves the speech and opens the list screen; the saved row's url, under the
        // bucket name from preferences, is the key the uploaded object must be stored under.
        saying.textViewRight2.performClick();
        Intent list = waitForStartedActivity();
        assertEquals(SuperStuTalkListActivity.class.getName(), list.getComponent().getClassName());
        JSONObject saved = server.store.find("xbSpeaks", "programaId", "7002");
        assertEquals("501", saved.getString("subjectId"));
        assertNotNull(server.store.getObject("/" + PrefUtils.getString(app(), "oss_bucket_name") + "/" + saved.getString("url")));

        SuperStuTalkListActivity speeches = launch(SuperStuTalkListActivity.class, subjectSpeeches("501"));
        ListView rows = list(speeches, R.id.personal_super_talk_lv);
        // Reopening subject 501 now shows two speeches, and the new one is the first row.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("王晓明", text(rows.getAdapter().getView(0, null, rows), R.id.super_talk_name_tv));
    }

    @Test
    public void theParentsPageSharesAndLooksAndTheUnpublishedPageSaysSo() {
        SuperStuChildActivity child = launch(SuperStuChildActivity.class, new Intent(app(), SuperStuChildActivity.class)
                .putExtra("examId", "6001").putExtra("examName", "2017年春季期末考试").putExtra("studentName", "陈小雨").putExtra("isHis", "0"));
        // The heading is built from the examName extra.
        assertEquals("您的孩子在2017年春季期末考试中成为超绩学霸", ((TextView) child.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the look button opens the wall and stores a parent click for account 10001.
        child.findViewById(R.id.super_become_but_look).performClick();
        Intent wall = waitForStartedActivity();
        assertEquals(SuperStuMainActivity.class.getName(), wall.getComponent().getClassName());
        assertNotNull(server.store.find("xbParentClicks", "accountId", "10001"));

        // The unpublished screen is launched without extras and shows the super_stu title.
        SuperStuUnpublishedActivity unpublished = launch(SuperStuUnpublishedActivity.class);
        assertEquals(app().getString(R.string.super_stu), ((TextView) unpublished.findViewById(com.sxw.common.R.id.textView_title)).getText().toString());
    }

    @Test
    public void theCommentsAndLikesTheTeacherReceivedPageAsTheMessageRowsShowThem() {
        // Reads the comments and likes received by the account straight from the endpoints, one
        // page of ten each, and feeds both to the same adapter.
        SuperMsg comments = JSON.parseObject(WallTesting.post(BizInterface.SUPER_ONE_ACCOUNT_SPEAK_COMMENTS, "pageSize", "10"), SuperMsg.class);
        SuperMsg likes = JSON.parseObject(WallTesting.post(BizInterface.SUPER_ONE_ACCOUNT_SPEAK_THUMBSUP, "pageSize", "10"), SuperMsg.class);
        ArrayList<SuperMsg> rows = new ArrayList<SuperMsg>(comments.getRows());
        rows.addAll(likes.getRows());
        // One comment and one like, so the adapter has to draw both kinds of row from a single
        // list.
        assertEquals(2, rows.size());
        CommentOrLikeAdapter adapter = new CommentOrLikeAdapter(app(), rows);
        View reply = adapter.getView(0, null, new ListView(app()));
        assertEquals("谢谢王老师", text(reply, R.id.tv_comment));
        // A comment row names the commenter with the school in brackets.
        assertEquals("@王晓明 (第一实验中学):", text(reply, R.id.tv_blogger_info));
        View like = adapter.getView(1, null, new ListView(app()));
        assertEquals("陈小雨", text(like, R.id.tv_name));
        assertEquals("赞了这条超绩说", text(like, R.id.tv_comment));

        // Querying again from the first page's queryStartId returns nothing, because the only
        // comment was already on that page.
        SuperMsg after = JSON.parseObject(WallTesting.post(BizInterface.SUPER_ONE_ACCOUNT_SPEAK_COMMENTS,
                "queryStartId", comments.getQueryStartId(), "pageSize", "10"), SuperMsg.class);
        assertTrue(after.getRows().isEmpty());
    }

    /** A new speech of maths in the column "exam tips", as the column screen opens it. */
    private SuperStuSayActivity sayingScreen() {
        SuperStuSayActivity saying = launch(SuperStuSayActivity.class, new Intent(app(), SuperStuSayActivity.class)
                .putExtra("examId", "6001").putExtra("subjectId", "501").putExtra("programaId", "7002"));
        // Returns only once the screen has stored the oss_end_point preference.
        waitFor(() -> !PrefUtils.getString(app(), "oss_end_point").isEmpty());
        return saying;
    }

    /**
     * Holds the voice button down for the time (none: a tap); the last press was long ago, and the
     * screen redraws the volume once a second meanwhile.
     */
    private static void record(View voice, long millis) throws InterruptedException {
        // The field is static, so its value carries over between screens and tests unless it is
        // reset here before every take.
        ReflectionHelpers.setStaticField(SuperStuSayActivity.class, "lastClickTime", 0L);
        holdDown(voice, millis);
    }

    @Test
    public void aKeptVoiceIsSentWithItsLengthAfterATooShortTake() throws Exception {
        SuperStuSayActivity saying = sayingScreen();
        View voice = saying.findViewById(R.id.ll_parse_voice);
        // An 1100 ms hold keeps a take, and the panel for the kept voice becomes visible.
        record(voice, 1100);
        assertEquals(View.VISIBLE, saying.findViewById(R.id.rl_my_parse_voice).getVisibility());
        byte[] recorded = "#!AMR\n exam tips".getBytes(StandardCharsets.UTF_8);
        // The kept take's content is set to these bytes so the upload can be compared byte for
        // byte.
        recorded(saying, recorded);
        // The following tap is too short; the earlier take has to survive it.
        record(voice, 0);

        saying.textViewRight2.performClick();
        assertEquals(SuperStuTalkListActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        JSONObject saved = server.store.find("xbSpeaks", "programaId", "7002");
        // The 1100 ms take is saved with the duration "1".
        assertEquals("1", saved.getString("duration"));
        assertArrayEquals(recorded, server.store.getObject("/" + PrefUtils.getString(app(), "oss_bucket_name") + "/" + saved.getString("url")));
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aBusyMicrophoneRecordsNothing_andAFailedUploadIsSaid() throws Exception {
        // Uploads are refused before the screen opens, so the send below fails.
        refuseUploads();
        SuperStuSayActivity saying = sayingScreen();
        record(saying.findViewById(R.id.ll_parse_voice), 0);
        // With the microphone busy, a take records nothing and no voice panel appears.
        assertEquals(View.GONE, saying.findViewById(R.id.rl_my_parse_voice).getVisibility());

        saying.findViewById(R.id.ll_parse_video).performClick();
        File video = new File(app().getCacheDir(), "exam_tips.mp4");
        Files.write(video.toPath(), new byte[2048]);
        shadowOf(saying).receiveResult(waitForStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("path", video.getAbsolutePath()));
        saying.textViewRight2.performClick();
        // The failed upload is reported with the upload_failed toast, and the send button stays
        // enabled for another attempt.
        assertEquals(app().getString(R.string.upload_failed), waitForToast());
        assertTrue(saying.textViewRight2.isEnabled());
    }
}
