/*
 * Exercises the account screens reached from the teacher's Me tab: the settings rows and what they
 * start, the picture switch, clearing the cache, logout, a password or phone change by SMS code, a
 * refused portrait upload, an application for new classes and subject, and feedback. Codes are
 * asked for on the screen and read back from the test server's store, so no real message is
 * needed. Several tests check stored effects rather than screens: preferences after logout, the
 * account's password after a wrong code, the stored application, and the last reply the feedback
 * agent recorded.
 */
package com.telrolor.common.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.ixbevan.teacher.ui.MainActivity;
import com.sxw.common.R;
import com.telrolor.common.login.LoginActivity;
import com.telrolor.teacher.me.ChangeBindInfoActivity;
import com.umeng.fb.FeedbackAgent;
import com.zenmevan.ui.register.SelectActivity;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.content_cache.CacheUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, the account changes by SMS code, the teacher's change of classes and subject, and feedback. */
public class SettingActivityTest extends MeTest {

    @Test
    public void rowsOpenTheirScreens_thePictureSwitchIsStored_andLogoutReturnsToLogin() {
        MainActivity main = logInToMain(TEACHER_PHONE, PASSWORD);
        View tab = tapTab(main, com.ixbevan.teacher.R.id.id_indicator_user);
        // The wait needs both the loaded name and a cached home banner, because clearing the cache
        // is later checked by that banner going away.
        waitFor(() -> "王晓明".equals(text(tab, com.ixbevan.teacher.R.id.tv_name)) && CacheUtils.getHomeBanner(app()) != null);
        tab.findViewById(com.ixbevan.teacher.R.id.iv_setting).performClick();
        Intent open = waitForStartedActivity();
        SettingActivity setting = launch(SettingActivity.class, open);
        assertEquals("王晓明", text(setting, R.id.tv_name));

        // no screen shows personal info: its row, which a tap left as it was, is not offered
        assertEquals(View.GONE, setting.findViewById(R.id.ll_change_personal_info).getVisibility());
        // Each row tap is followed by a check of the screen class it started.
        setting.findViewById(R.id.ll_change_bind_info).performClick();
        assertStarted(ChangeBindInfoActivity.class);
        setting.findViewById(R.id.ll_change_phone).performClick();
        assertStarted(ChangePhoneActivity.class);
        setting.findViewById(R.id.ll_change_password).performClick();
        assertStarted(ChangePasswordActivity.class);
        setting.findViewById(R.id.ll_about).performClick();
        assertStarted(AboutActivity.class);

        setting.findViewById(R.id.tb_picture).performClick();
        // Read with true as the default, one tap of the switch is expected to have stored false.
        assertFalse(PrefUtils.getBoolean(app(), "setting_is_load_picture", true));
        setting.findViewById(R.id.ll_clear_cache).performClick();
        assertEquals(app().getString(R.string.clear_successfully), waitForToast());
        assertNull(CacheUtils.getHomeBanner(app()));

        setting.findViewById(R.id.ll_exit).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(setting::isFinishing);
        assertEquals("", PrefUtils.getString(app(), "password"));
        // The login screen and the main activity finishing are checked only after the settings
        // result has been handed back to the main activity.
        returnTo(main, open, setting);
        assertStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen's picture is decoded
    public void aPortraitWhoseUploadFailsIsSaid() throws Exception {
        // Uploads are refused up front; settings starts the gallery and crop screens itself, so
        // their intents are read from the settings activity without waiting.
        refuseUploads();
        logInAsTeacher();
        SettingActivity setting = launch(SettingActivity.class);
        setting.findViewById(R.id.ll_change_portrait).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(setting).getNextStartedActivityForResult().intent;
        File picked = new File(app().getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(setting).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 16x16 JPEG is written where the crop screen's output would go, then returned in
        // EXTRA_OUTPUT.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(cropped.getPath()));
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        assertEquals(app().getString(R.string.upload_failed), waitForToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Asks for a code on the screen, then types the code the phone received. */
    private void typeCode(android.app.Activity screen, String phone, int sendButton) {
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(phone);
        // Toasts are reset before sending so that the next toast read belongs to the code request,
        // and again afterwards so later reads start clean.
        ShadowToast.reset();
        screen.findViewById(sendButton).performClick();
        // The code shows up in the store for that phone once the request has gone through; that
        // stored code is what gets typed.
        waitFor(() -> server.store.smsCode(phone) != null);
        assertEquals(app().getString(R.string.send_validation_code_successfully), waitForToast());
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.check_num)).setText(server.store.smsCode(phone));
    }

    @Test
    public void aNewPasswordAndANewPhoneBySmsCodeHoldForTheNextLogin() {
        logInToMain(TEACHER_PHONE, PASSWORD);
        ChangePasswordActivity password = launch(ChangePasswordActivity.class);
        // The password and phone screens use different ids for their send buttons, so the id is
        // passed in.
        typeCode(password, TEACHER_PHONE, R.id.getValidate);
        ((EditText) password.findViewById(R.id.et_pass_num)).setText("new456");
        password.findViewById(R.id.text_right2).performClick();
        assertEquals(app().getString(R.string.modified_pwd_successfully), waitForToast());
        assertTrue(password.isFinishing());

        ChangePhoneActivity phone = launch(ChangePhoneActivity.class);
        // The new phone gets its own code, while the change applies to the account logged in
        // above.
        typeCode(phone, "13900009999", R.id.tv_getValidate);
        phone.findViewById(R.id.text_right2).performClick();
        assertEquals(app().getString(R.string.modified_mobile_successfully), waitForToast());
        assertTrue(phone.isFinishing());

        // Logging in with the new phone and new password lands on account 10001, so both changes
        // were stored on the same account.
        logInToMain("13900009999", "new456");
        assertEquals("10001", PrefUtils.getString(app(), "account_id"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        logInToMain(TEACHER_PHONE, PASSWORD);
        ChangePasswordActivity password = launch(ChangePasswordActivity.class);
        typeCode(password, TEACHER_PHONE, R.id.getValidate);
        // The wrong code is whichever of two six-digit values differs from the stored one, so it
        // can never match by chance.
        String wrong = "000000".equals(server.store.smsCode(TEACHER_PHONE)) ? "111111" : "000000";
        ((EditText) password.findViewById(R.id.check_num)).setText(wrong);
        ((EditText) password.findViewById(R.id.et_pass_num)).setText("new456");
        password.findViewById(R.id.text_right2).performClick();
        assertEquals("验证码错误或已失效", waitForToast());
        assertFalse(password.isFinishing());
        // The password in the store is unchanged after the rejected code.
        assertEquals(PASSWORD, server.store.find("accounts", "id", "10001").getString("password"));
    }

    @Test
    public void aTeacherAppliesForNewClassesAndSubject_thenLogsInAgain() {
        logInToMain(TEACHER_PHONE, PASSWORD);
        ChangeBindInfoActivity change = launch(ChangeBindInfoActivity.class);
        change.findViewById(R.id.change_class).performClick();
        Intent classRequest = waitForStartedActivity();
        SelectActivity classes = launch(SelectActivity.class, classRequest);
        tapGridItem((GridView) classes.findViewById(R.id.gradeinfo_gv), "初一(2)班");
        classes.findViewById(R.id.gradeinfo_sure).performClick();
        // The select screen was launched on its own, so its result goes back to the bind screen by
        // hand with the requesting intent.
        returnTo(change, classRequest, classes);
        assertEquals("初一(2)班", text(change, R.id.change_class));

        // The subject grid fills only after subjects load. Each try opens the dialog and idles the
        // main looper so the dialog can draw; an empty dialog is dismissed before the next try so
        // dialogs do not pile up.
        waitFor(() -> {
            change.findViewById(R.id.change_subject).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.classinfo_gv)).getChildCount() > 0) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        tapGridItem((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.classinfo_gv), "语文");
        assertEquals("语文", text(change, R.id.change_subject));

        // Submitting asks for confirmation in a two-button dialog; the one-button dialog that
        // follows shows the application was sent.
        change.findViewById(R.id.text_right2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.new_dialog_two_buttons_confirm_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.new_dialog_one_buttons_confirm_tv) != null);
        JSONObject apply = server.store.find("courseChangeApplies", "accountId", "10001");
        // The stored application holds the chosen class id, the chosen subject's id 502 and term
        // 602.
        assertEquals("[\"702\"]", apply.getJSONArray("classIds").toJSONString());
        assertEquals("502", apply.getString("subjectId"));
        assertEquals("602", apply.getString("termId"));

        // Confirming the last dialog sends the teacher back to login with the password cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.new_dialog_one_buttons_confirm_tv).performClick();
        assertStarted(LoginActivity.class);
        assertEquals("", PrefUtils.getString(app(), "password"));
    }

    @Test
    public void feedbackGoesToUmeng_andAnEmptyOneIsRefused() {
        MyFeedbackActivity feedback = launch(MyFeedbackActivity.class);
        // An empty submit is refused with a toast before any text is typed.
        feedback.findViewById(R.id.bt_submit).performClick();
        assertEquals("内容不能为空", waitForToast());
        ((EditText) feedback.findViewById(R.id.et_my_suggestion)).setText("希望能导出成绩单");
        feedback.findViewById(R.id.bt_submit).performClick();
        assertEquals("谢谢您的意见", waitForToast());
        List<String> sent = FeedbackAgent.getSentReplies();
        // The last reply the feedback agent recorded must be the typed text; any earlier replies
        // are ignored.
        assertEquals("希望能导出成绩单", sent.get(sent.size() - 1));
        assertTrue(feedback.isFinishing());
    }
}
