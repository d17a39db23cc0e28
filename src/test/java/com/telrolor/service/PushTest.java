/*
 * Follows one push message from arrival to the screen it targets. The message arrives as raw bytes
 * through the push SDK and becomes a system notification. Tapping it opens the splash, which hands
 * it to the main activity as a NotificationBean extra, and the main activity opens the detail
 * screen named by the message type. A prior login is required, because the splash only reaches the
 * main activity when stored credentials exist.
 */
package com.telrolor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.ixbevan.teacher.AppTest;
import com.telrolor.common.login.SplashActivity;
import com.telrolor.common.me.EvaluateDetailActivity;
import com.telrolor.common.push.NotificationBean;
import com.ixbevan.teacher.ui.MainActivity;
import com.zenmevan.util.LoginHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message: the push service turns it into a notification that opens the splash, which logs
 * in and hands it to the main screen, which opens its target.
 */
public class PushTest extends AppTest {

    @Test
    public void aScoreRemarkMessageBecomesANotificationThatOpensTheRemark() {
        LoginHelper.AddLoginInfo(TEACHER_PHONE, PASSWORD, "10001");
        launch(SplashActivity.class);
        // The first launch only proves the stored login leads to the main activity, so the later
        // launch starts from a logged-in state.
        waitForMainActivity();

        String payload = "{\"title\":\"成绩点评\",\"text\":\"家长回复了您的点评\",\"msgType\":\"TEACHER_SAVE_SCORE_REMARK\",\"id\":\"6001\",\"examId\":\"7001\"}";
        // deliverTransmitMessage returns whether the message was accepted. The payload's "text"
        // becomes the notification's content text.
        assertTrue(PushManager.getInstance().deliverTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 assumes this message produced the only notification posted so far in the test.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("家长回复了您的点评", shadowOf(notification).getContentText().toString());

        // The saved intent is the one the notification's PendingIntent would fire. The test
        // relaunches the splash with it in place of a real tap.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        launch(SplashActivity.class, tapped);
        Intent main = waitForMainActivity();
        // The main activity's intent carries the parsed message, and its id 6001 comes straight
        // from the payload.
        assertEquals("6001", ((NotificationBean) main.getParcelableExtra("notification")).getId());

        // setup() runs the create, start and resume callbacks, which is where the main activity
        // acts on the notification extra. Message type TEACHER_SAVE_SCORE_REMARK leads to
        // EvaluateDetailActivity.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals(EvaluateDetailActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }
}
