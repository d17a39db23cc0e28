/*
 * Walks the app's start path from the splash screen: the guide on first start, a password login,
 * auto-login from stored credentials, and the forced return to login once a token can no longer be
 * refreshed. Each test starts an activity, waits for the next started intent and checks its target
 * class. It then looks at what the app left behind: preferences, toasts, the application's user
 * info and intent flags.
 */
package com.telrolor.common.login;

import android.content.Intent;

import com.ixbevan.teacher.AppTest;
import com.ixbevan.teacher.receiver.LoginAgainReceiver;
import com.sxw.common.R;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.LoginHelper;
import com.zenmevan.util.PrefUtils;

import org.junit.Test;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path: first start through the guide, login, auto-login, and a login that has run out.
 */
public class StartPathTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideThenLogin_laterStartsGoStraightToLogin() {
        // The first splash launch leads to the guide, and entering from the guide leads to login.
        // A second splash launch then skips the guide, so passing the guide must be recorded.
        launch(SplashActivity.class);
        Intent guide = waitForStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = launch(GuideActivity.class, guide);
        guideActivity.findViewById(R.id.guide_enter).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());

        launch(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresTheTeacherAndOpensTheMainScreenWithTheRoles() {
        logIn(TEACHER_PHONE, PASSWORD);
        // The roles travel to the main screen in the extra named exactly "schoolRols".
        ArrayList<String> roles = waitForMainActivity().getStringArrayListExtra("schoolRols");
        assertEquals(Arrays.asList("XXLS", "BZR"), roles);
        // The subject ids are stored after the main screen opens, so the check waits until they
        // are non-empty before comparing.
        waitFor(() -> !PrefUtils.getString(app(), "schoolSubjectId").isEmpty());
        assertEquals("[501]", PrefUtils.getString(app(), "schoolSubjectId"));
        assertEquals("10001", PrefUtils.getString(app(), "account_id"));
        assertEquals("2001", BaseApplication.getInstance().getUserInfoToWeb().getOrgid());
        assertFalse(PrefUtils.getString(app(), "TOKEN").isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyPhoneTheCodesOwn() {
        // A rejected password shows the server's own message, keeps the login screen open and
        // starts nothing.
        LoginActivity login = logIn(TEACHER_PHONE, "wrong1");
        assertEquals("用户名或密码错误", waitForToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // An empty phone is refused with the app's own string.
        logIn("", PASSWORD);
        assertEquals(app().getString(R.string.account_empty), waitForToast());
    }

    @Test
    public void aStoredLoginLogsInAgainByItself() {
        // With credentials stored ahead of time, the splash screen reaches the main screen and its
        // roles without the login form.
        LoginHelper.AddLoginInfo(TEACHER_PHONE, PASSWORD, "10001");
        launch(SplashActivity.class);
        assertEquals(Arrays.asList("XXLS", "BZR"), waitForMainActivity().getStringArrayListExtra("schoolRols"));
    }

    @Test
    public void aTokenThatCanNotBeRefreshedSendsTheUserToLogin() {
        logIn(TEACHER_PHONE, PASSWORD);
        waitForMainActivity();
        // Every token is expired, so the next authorised request cannot refresh its login.
        server.auth.expireAll();
        final String[] error = new String[1];
        // Any authorised request will do, since only the failure path is under test.
        HttpXUtilsManager.getHttpRequest(app(), new RequestParams(BizInterface.FIND_CURRENT_USER_NEW), new HttpXUtilsManager.XUtils3Callback() {
            public void onStart() {
            }

            public void onSuccess(String result) {
            }

            public void onError(TResult result, String message) {
                error[0] = message;
            }

            public void onFinished() {
            }
        });
        Intent login = waitForStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen starts in a new task that clears the old one, so no earlier screen
        // stays behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals(app().getString(R.string.request_failed), error[0]);
        // The stored password is emptied as well.
        assertEquals("", PrefUtils.getString(app(), "password"));
    }
}
