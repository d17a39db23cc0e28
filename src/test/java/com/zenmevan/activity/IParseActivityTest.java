package com.zenmevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sxw.common.R;
import com.sxw.select_video.ImageGridActivity;
import com.telrolor.common.querygrade.ExamAnalysisActivity;
import com.telrolor.common.querygrade.GradesTest;
import com.zenmevan.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static com.telrolor.common.querygrade.ExamAnalysisActivityTest.examAnalysis;
import static com.telrolor.common.querygrade.ExamAnalysisActivityTest.row;
import static com.telrolor.common.querygrade.ExamAnalysisActivityTest.rows;
import static com.telrolor.common.querygrade.ExamAnalysisActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "I analyse": the teacher's own analysis of a question, with a video, saved on the server. */
public class IParseActivityTest extends GradesTest {

    @Test
    public void anAnalysisWithAVideoIsUploadedAndSaved_andTheQuestionListCountsIt() throws Exception {
        logInAsTeacher();
        ExamAnalysisActivity exam = launch(ExamAnalysisActivity.class, examAnalysis());
        waitFor(() -> rows(exam) == 10);
        assertEquals("(0)", text(row(exam, 1), com.telrolor.R.id.tv_analysis_num));
        row(exam, 1).findViewById(com.telrolor.R.id.linearLayout_reform).performClick();
        IParseActivity parse = launch(IParseActivity.class, shadowOf(app()).getNextStartedActivity());
        waitFor(() -> !PrefUtils.getString(app(), "oss_end_point").isEmpty());

        ((EditText) parse.findViewById(R.id.et_parse)).setText("先合并同类项：3x + 2x = 5x");
        parse.findViewById(R.id.ll_parse_video).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(parse).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        File video = new File(app().getCacheDir(), "lesson.mp4");
        byte[] bytes = "a recorded lesson".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), bytes);
        shadowOf(parse).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));

        parse.findViewById(R.id.text_right2).performClick();
        waitFor(parse::isFinishing);
        assertEquals(app().getString(R.string.save_successfully), waitForToast());

        List<JSONObject> saved = server.store.where("analyses", "questionId", "8002");
        assertEquals(1, saved.size());
        assertEquals("10001", saved.get(0).getString("anlyticId"));
        assertEquals("2", saved.get(0).getString("catagory"));
        assertEquals("先合并同类项：3x + 2x = 5x", saved.get(0).getString("content"));
        String key = saved.get(0).getString("resourceUrl");
        assertTrue(key, key.startsWith("teacher/") && key.endsWith(".mp4"));
        assertArrayEquals(bytes, server.store.getObject("/" + PrefUtils.getString(app(), "oss_bucket_name") + "/" + key));

        // the list heard of the save and shows the new count
        waitFor(() -> rows(exam) > 1 && "(1)".equals(text(row(exam, 1), com.telrolor.R.id.tv_analysis_num)));
    }

    @Test
    public void withoutAQuestionItSaysSoAndCloses() {
        IParseActivity parse = launch(IParseActivity.class);
        assertEquals(app().getString(R.string.analysis_id_is_blank), waitForToast());
        assertTrue(parse.isFinishing());
    }
}
