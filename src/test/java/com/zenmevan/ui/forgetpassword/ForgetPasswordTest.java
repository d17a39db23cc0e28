/*
 * Walks the forgotten-password flow end to end against the server AppTest provides. A wrong SMS
 * code is refused with the server's message and the screen stays open, while the code the server's
 * store recorded for the phone finishes the screen. Afterwards the old password is refused and the
 * new one reaches the main screen.
 */
package com.zenmevan.ui.forgetpassword;

import android.widget.EditText;

import com.ixbevan.teacher.AppTest;
import com.sxw.common.R;
import com.telrolor.common.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Resetting a forgotten password from the login screen's link, with the code the phone received.
 */
public class ForgetPasswordTest extends AppTest {

    @Test
    public void theCodeSentToThePhoneSetsTheNewPasswordAndAWrongOneShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_forget_account).performClick();
        // The link starts ForgetPasswordActivity; waitForStartedActivity gives the intent it was
        // started with, and launch builds the activity from it.
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, waitForStartedActivity());
        ((EditText) forget.findViewById(R.id.forget_user_phone)).setText(TEACHER_PHONE);
        forget.findViewById(R.id.getValidate).performClick();
        String sent = forget.getString(R.string.send_validation_code_successfully);
        // Waiting for the success toast means the send has finished, so the store holds a code for
        // this phone when it is read further down.
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) forget.findViewById(R.id.password_num)).setText("new456");

        // Cleared so that waitForToast returns the answer to the wrong code, not the send message
        // that is still the latest toast.
        ShadowToast.reset();
        ((EditText) forget.findViewById(R.id.valide_num)).setText("12345");
        forget.findViewById(R.id.bt_next).performClick();
        // The server's answer to a wrong or expired code is shown as is, and the screen must not
        // finish.
        assertEquals("验证码错误或已失效", waitForToast());
        assertFalse(forget.isFinishing());

        ((EditText) forget.findViewById(R.id.valide_num)).setText(server.store.smsCode(TEACHER_PHONE));
        forget.findViewById(R.id.bt_next).performClick();
        waitFor(forget::isFinishing);

        // The old password must now be refused with the wrong-credentials message, and only the
        // new one logs in.
        logIn(TEACHER_PHONE, PASSWORD);
        assertEquals("用户名或密码错误", waitForToast());
        logIn(TEACHER_PHONE, "new456");
        waitForMainActivity();
    }
}
