package com.zenmevan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sxw.common.R;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.sxw.select_video.ImageGridActivity;
import com.yanzhenjie.permission.PermissionActivity;
import com.telrolor.common.querygrade.ExamAnalysisActivity;
import com.telrolor.common.querygrade.GradesTest;
import com.zenmevan.util.PrefUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static com.telrolor.common.querygrade.ExamAnalysisActivityTest.examAnalysis;
import static com.telrolor.common.querygrade.ExamAnalysisActivityTest.row;
import static com.telrolor.common.querygrade.ExamAnalysisActivityTest.rows;
import static com.telrolor.common.querygrade.ExamAnalysisActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "I analyse": the teacher's own analysis of a question, with a video or a picture, saved on the server;
 * a refused camera. */
public class IParseActivityTest extends GradesTest {
    /** The exam's question list the analysis is opened from. */
    private ExamAnalysisActivity exam;

    @Test
    public void anAnalysisWithAVideoIsUploadedAndSaved_andTheQuestionListCountsIt() throws Exception {
        IParseActivity parse = openTheSecondQuestionsAnalysis();
        // The count starts at "(0)", so the "(1)" awaited at the end can only come from this save.
        assertEquals("(0)", text(row(exam, 1), com.telrolor.R.id.tv_analysis_num));

        ((EditText) parse.findViewById(R.id.et_parse)).setText("先合并同类项：3x + 2x = 5x");
        // The video button starts the video grid picker for a result; the test answers it by
        // writing a file into the cache and returning its path under the "path" extra.
        parse.findViewById(R.id.ll_parse_video).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(parse).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        File video = new File(app().getCacheDir(), "lesson.mp4");
        byte[] bytes = "a recorded lesson".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), bytes);
        shadowOf(parse).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));

        // text_right2 is the save action; waiting for the screen to finish means upload and save
        // have both completed before the toast and the store are checked.
        parse.findViewById(R.id.text_right2).performClick();
        waitFor(parse::isFinishing);
        assertEquals(app().getString(R.string.save_successfully), waitForToast());

        // The record is keyed by the second question's id, 8002; exactly one match shows the save
        // ran once, and catagory "2" is what a video analysis records.
        List<JSONObject> saved = server.store.where("analyses", "questionId", "8002");
        assertEquals(1, saved.size());
        assertEquals("10001", saved.get(0).getString("anlyticId"));
        assertEquals("2", saved.get(0).getString("catagory"));
        assertEquals("先合并同类项：3x + 2x = 5x", saved.get(0).getString("content"));
        // resourceUrl holds the storage key, under teacher/ with the video's extension; the object
        // is read back under the bucket name the app keeps in preferences, so the bytes only match
        // if the file was uploaded unchanged.
        String key = saved.get(0).getString("resourceUrl");
        assertTrue(key, key.startsWith("teacher/") && key.endsWith(".mp4"));
        assertArrayEquals(bytes, server.store.getObject("/" + PrefUtils.getString(app(), "oss_bucket_name") + "/" + key));

        // the list heard of the save and shows the new count
        waitFor(() -> rows(exam) > 1 && "(1)".equals(text(row(exam, 1), com.telrolor.R.id.tv_analysis_num)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the preview decodes the cropped picture
    public void aPictureFromTheAlbumIsCroppedOnTheCropScreenUploadedAndSaved() throws Exception {
        IParseActivity parse = openTheSecondQuestionsAnalysis();

        // The picture button asks for content with ACTION_GET_CONTENT; a real 120 by 80 JPEG is
        // written because the crop screen decodes it.
        parse.findViewById(R.id.ll_parse_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(parse).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(app().getCacheDir(), "board.jpg");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(parse).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // After the pick the screen starts the crop screen for a result; the test runs that
        // activity with the same intent, taps done once its loading dialog closes, and hands its
        // result code and intent back.
        ShadowActivity.IntentForResult crop = shadowOf(parse).getNextStartedActivityForResult();
        CropImageActivity cropScreen = launch(CropImageActivity.class, crop.intent);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the crop frame is ready
        cropScreen.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        waitFor(cropScreen::isFinishing);
        shadowOf(parse).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        parse.findViewById(R.id.text_right2).performClick();
        waitFor(parse::isFinishing);
        JSONObject saved = server.store.where("analyses", "questionId", "8002").get(0);
        assertEquals("1", saved.getString("catagory"));
        String key = saved.getString("resourceUrl");
        assertTrue(key, key.endsWith(".jpg"));
        // The uploaded object must equal the file the crop screen wrote at its output Uri, so the
        // cropped picture, not the album original, is what was sent; catagory "1" marks a picture.
        assertArrayEquals(Files.readAllBytes(new File(Crop.getOutput(shadowOf(cropScreen).getResultIntent()).getPath()).toPath()),
                server.store.getObject("/" + PrefUtils.getString(app(), "oss_bucket_name") + "/" + key));
    }

    @Test
    public void aVoiceAnalysisIsRecordedUploadedAndSaved() throws Exception {
        IParseActivity parse = openTheSecondQuestionsAnalysis();
        View voice = parse.findViewById(R.id.ll_parse_voice);
        voice.performClick(); // the microphone is granted; from now on a press records
        holdDown(voice, 1100); // the volume is redrawn once a second meanwhile
        // These bytes are handed to the screen as the finished recording; the saved object must
        // equal them and the record's catagory must be "3".
        byte[] recorded = "#!AMR\n an analysis".getBytes(StandardCharsets.UTF_8);
        recorded(parse, recorded);

        parse.findViewById(R.id.text_right2).performClick();
        waitFor(parse::isFinishing);
        JSONObject saved = server.store.where("analyses", "questionId", "8002").get(0);
        assertEquals("3", saved.getString("catagory"));
        assertArrayEquals(recorded, server.store.getObject("/" + PrefUtils.getString(app(), "oss_bucket_name") + "/" + saved.getString("resourceUrl")));
    }

    @Test
    public void aRefusedCameraIsSaidAndTheSettingsAreOffered() throws Exception {
        // The camera is denied for the whole application before the screen opens, so the camera
        // button has to go through the permission flow.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        IParseActivity parse = openTheSecondQuestionsAnalysis();
        parse.findViewById(R.id.ll_parse_camera).performClick();
        launch(PermissionActivity.class, waitForStartedActivity()); // no rationale to show first
        // The second PermissionActivity started is the one that requests; answering its own
        // request code with PERMISSION_DENIED drives the refusal path.
        PermissionActivity asking = launch(PermissionActivity.class, waitForStartedActivity());
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.no_camera_permission_2), waitForToast());
        // A refusal gives both the toast and a showing AlertDialog whose message offers the
        // settings.
        AlertDialog toTheSettings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(toTheSettings.isShowing());
        assertEquals(app().getString(R.string.camera_permission_toast), shadowOf(toTheSettings).getMessage().toString());
    }

    @Test
    public void anUploadCancelledOnItsDialogCanBeSubmittedAgain() throws Exception {
        IParseActivity parse = openTheSecondQuestionsAnalysis();
        parse.findViewById(R.id.ll_parse_video).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(parse).getNextStartedActivityForResult();
        File video = new File(app().getCacheDir(), "lesson.mp4");
        Files.write(video.toPath(), "a recorded lesson".getBytes(StandardCharsets.UTF_8));
        shadowOf(parse).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));

        parse.findViewById(R.id.text_right2).performClick();
        // Saving shows a ProgressDialog; its positive button cancels the upload.
        ProgressDialog uploading = (ProgressDialog) ShadowDialog.getLatestDialog();
        uploading.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(uploading.isShowing());
        // Tapping save again shows the same dialog instance, and this time the upload runs until
        // the screen finishes.
        parse.findViewById(R.id.text_right2).performClick();
        assertTrue(uploading.isShowing());
        waitFor(parse::isFinishing);
    }

    /** Opens "I analyse" from the second question of the exam's analysis, with a storage token. */
    private IParseActivity openTheSecondQuestionsAnalysis() {
        logInAsTeacher();
        exam = launch(ExamAnalysisActivity.class, examAnalysis());
        // The list is ready once all ten rows show; row index 1 is the second question, whose
        // reform link starts the analysis screen.
        waitFor(() -> rows(exam) == 10);
        row(exam, 1).findViewById(com.telrolor.R.id.linearLayout_reform).performClick();
        IParseActivity parse = launch(IParseActivity.class, shadowOf(app()).getNextStartedActivity());
        // Waiting for the storage endpoint in preferences means the storage token has arrived
        // before any test saves or builds an object path from preferences.
        waitFor(() -> !PrefUtils.getString(app(), "oss_end_point").isEmpty());
        return parse;
    }

    @Test
    public void withoutAQuestionItSaysSoAndCloses() {
        // Launched with no extras, the screen has no question; it toasts and is already finishing
        // when the toast is seen.
        IParseActivity parse = launch(IParseActivity.class);
        assertEquals(app().getString(R.string.analysis_id_is_blank), waitForToast());
        assertTrue(parse.isFinishing());
    }
}
