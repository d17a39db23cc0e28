package com.zenmevan.ui.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.AppTest;
import com.sxw.common.R;
import com.telrolor.common.login.LoginActivity;
import com.zenmevan.CommonConstants;
import com.zenmevan.entity.register.TeacherOSSHelper;
import com.zenmevan.util.PrefUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering a teacher from the login screen's link: a new teacher's information held for
 * audit, a school's record confirmed and made an account, and the lookup's answers by state.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest extends AppTest {
    private static final String NEW_PHONE = "13900000003";

    /**
     * Taps the login screen's register link and launches the intent it started, because a started
     * activity is not created on its own here.
     */
    private RegisterActivity openRegister() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        return launch(RegisterActivity.class, waitForStartedActivity());
    }

    /** The page of the registration with the tag RegisterActivity gives it, once it shows. */
    private static View page(RegisterActivity register, String tag) {
        // A fragment can be added before it is visible; both must hold before its view is read, or
        // its findViewById calls could see a page not yet shown.
        waitFor(() -> register.getSupportFragmentManager().findFragmentByTag(tag) != null
                && register.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        return register.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void lookUp(RegisterActivity register, String name, String idnumber) {
        // The lookup page takes name and ID number, and the agreement box is ticked before the
        // button is pressed.
        View page = page(register, "1");
        ((EditText) page.findViewById(R.id.reg_name)).setText(name);
        ((EditText) page.findViewById(R.id.reg_num)).setText(idnumber);
        ((CheckBox) page.findViewById(R.id.reg_check)).setChecked(true);
        // Toasts are cleared so waitForToast sees this lookup's toast, not one left from an
        // earlier lookup.
        ShadowToast.reset();
        page.findViewById(R.id.reg_but).performClick();
    }

    private static Dialog waitForDialog(int viewId) {
        // The dialog must be showing and contain the asked-for view, so an older dialog still
        // reported as latest is not mistaken for the new one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the field, then the item of the list its dialog shows; a dialog opened while the list
     * is still loading shows nothing, and is closed and opened again, as a user would.
     */
    private static void choose(View field, String text) {
        // Each round opens the dialog, idles the main looper so its grid can fill, and keeps the
        // dialog only when the grid has children; otherwise it dismisses it so the next click
        // opens a fresh one.
        waitFor(() -> {
            field.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (((GridView) dialog.findViewById(R.id.classinfo_gv)).getChildCount() > 0) {
                return true;
            }
            dialog.dismiss();
            return false;
        });
        // The item is tapped in the dialog that survived the loop, the latest one shown.
        tapGridItem((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.classinfo_gv), text);
    }

    /** Hands the result the started activity set back to the activity that started it. */
    private static void returnTo(Activity caller, Intent started, Activity callee) {
        // The callee must already be finishing, so its result code and intent are set before they
        // are delivered.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        waitFor(() -> true);
    }

    /** The camera (or the crop screen) writes the picture where the app asked, then returns. */
    private static void takePicture(Activity camera) throws Exception {
        // A one-element array lets the lambda keep the request it polled, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(camera).getNextStartedActivityForResult()) != null);
        Intent request = started[0].intent;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written at the EXTRA_OUTPUT Uri the request named, as a camera would, and
        // that same Uri is returned in the result.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(camera).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        waitFor(() -> true);
    }

    /** Phone, SMS code as the phone received it, password, then the bind page's button. */
    private void bindPhone(RegisterActivity register, String phone, String password) {
        View bind = page(register, "2");
        ((EditText) bind.findViewById(R.id.bindUserPhone)).setText(phone);
        bind.findViewById(R.id.getValidate).performClick();
        // The server records the code it sent for each phone; the test waits for it and types it
        // in as the user would.
        waitFor(() -> server.store.smsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.check_num)).setText(server.store.smsCode(phone));
        ((EditText) bind.findViewById(R.id.password_num)).setText(password);
        bind.findViewById(R.id.bt_next).performClick();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewTeachersInformationWithACertificatePhotoIsHeldForAudit() throws Exception {
        RegisterActivity register = openRegister();
        // This ID number is refused with a toast; the later one, differing only in the last digit,
        // is accepted.
        lookUp(register, "陈静", "110101198811110047");
        assertEquals("请输入正确的身份证号", waitForToast());

        // The agreement link opens AgreeActivity on AGREE_URL; offering AGREE__END_URL to its
        // WebViewClient is what makes it finish.
        page(register, "1").findViewById(R.id.reg_agree).performClick();
        AgreeActivity agree = launch(AgreeActivity.class, waitForStartedActivity());
        WebView agreement = (WebView) agree.findViewById(R.id.wv_manage);
        assertEquals(CommonConstants.AGREE_URL, shadowOf(agreement).getLastLoadedUrl());
        shadowOf(agreement).getWebViewClient().shouldOverrideUrlLoading(agreement, CommonConstants.AGREE__END_URL);
        assertTrue(agree.isFinishing());

        lookUp(register, "陈静", "110101198811110048");
        // reg_alter3 leads to the information page, tag "3", which arrives prefilled with the
        // looked-up name.
        waitForDialog(R.id.reg_alter3).findViewById(R.id.reg_alter3).performClick();
        View info = page(register, "3");
        assertEquals("陈静", text(info, R.id.change_name));

        info.findViewById(R.id.change_school).performClick();
        Intent schoolRequest = waitForStartedActivity();
        // The school screen gets typed text, then the school is tapped in its grid and its result
        // handed back to the registration.
        SelectShoolActivity school = launch(SelectShoolActivity.class, schoolRequest);
        ((EditText) school.findViewById(R.id.school_edtext)).setText("第一");
        tapGridItem((GridView) school.findViewById(R.id.gradeinfo_gv), "第一实验中学");
        returnTo(register, schoolRequest, school);

        // The term comes from a dialog list, so choose retries until that list has loaded.
        choose(info.findViewById(R.id.change_term), "2026学年上学期");

        info.findViewById(R.id.change_class).performClick();
        Intent classRequest = waitForStartedActivity();
        SelectActivity classes = launch(SelectActivity.class, classRequest);
        tapGridItem((GridView) classes.findViewById(R.id.gradeinfo_gv), "初一(1)班");
        // The class screen needs its confirm button after the pick before it finishes with a
        // result.
        classes.findViewById(R.id.gradeinfo_sure).performClick();
        returnTo(register, classRequest, classes);
        assertEquals("初一(1)班", text(info, R.id.change_class));

        choose(info.findViewById(R.id.change_subject), "数学");

        // the storage token ran out while the screen was open
        String spent = PrefUtils.getString(app(), TeacherOSSHelper.TEACHER_OSS_SECURITY_TOKEN);
        // An expiration one second in the past makes the held token expired; the screen has to
        // fetch a new one before uploading, which the token comparison after the upload checks.
        PrefUtils.putString(app(), TeacherOSSHelper.TEACHER_OSS_EXPIRATION, String.valueOf(System.currentTimeMillis() - 1000));
        info.findViewById(R.id.image_camra).performClick();
        Intent cameraRequest = waitForStartedActivity();
        CameraActivity camera = launch(CameraActivity.class, cameraRequest);
        GridView photos = (GridView) camera.findViewById(R.id.gridView1);
        // Tapping the first cell opens a dialog whose camera button starts a capture; each
        // takePicture answers one capture, so two captures leave two adapter entries.
        photos.performItemClick(null, 0, 0);
        waitForDialog(R.id.playCameraBtn).findViewById(R.id.playCameraBtn).performClick();
        takePicture(camera);
        takePicture(camera);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping a photo now previews it in LookCameraActivity, whose image must have decoded.
        photos.performItemClick(null, 0, 0);
        LookCameraActivity look = launch(LookCameraActivity.class, waitForStartedActivity());
        assertNotNull(((ImageView) look.findViewById(R.id.pv_image)).getDrawable());
        // text_right2 confirms; the result's "uri" array holds the pictures, and the first one's
        // file name under teacher/ is the key expected in storage.
        camera.findViewById(R.id.text_right2).performClick();
        String photo = shadowOf(camera).getResultIntent().getStringArrayExtra("uri")[0];
        returnTo(register, cameraRequest, camera);
        String objectKey = "teacher/" + new File(Uri.parse(photo).getPath()).getName();
        // The object is looked up under the "/teacher/" bucket path followed by that key, itself
        // starting with teacher/.
        waitFor(() -> server.store.getObject("/teacher/" + objectKey) != null);
        assertNotEquals(spent, PrefUtils.getString(app(), TeacherOSSHelper.TEACHER_OSS_SECURITY_TOKEN));

        // "next" answers that the photos are still being processed until the upload has reported
        waitFor(() -> {
            info.findViewById(R.id.reg_but).performClick();
            return register.getSupportFragmentManager().findFragmentByTag("2") != null;
        });
        bindPhone(register, NEW_PHONE, "chen123");
        // The done page shows the bound phone and the ID number from the lookup.
        View done = page(register, "5");
        assertEquals("电话号码：" + NEW_PHONE, text(done, R.id.rg_phone));
        assertEquals("身份证：110101198811110048", text(done, R.id.rg_number));

        // The held registration records the ids of the school, term, class and subject chosen
        // above, 2001, 601, 701 and 501, and the uploaded photo's key.
        JSONObject held = server.store.find("registrations", "idnumber", "110101198811110048");
        assertEquals("2001", held.getString("schoolId"));
        assertEquals("601", held.getString("termId"));
        assertEquals(Arrays.asList("701"), held.getJSONArray("classIds"));
        assertEquals(Arrays.asList("501"), held.getJSONArray("subjectIds"));
        assertEquals(Arrays.asList(objectKey), held.getJSONArray("pictureUrls"));
        // Logging in with the bound phone still fails, since the registration is only held for
        // audit.
        logIn(NEW_PHONE, "chen123");
        assertEquals("用户名或密码错误", waitForToast());
    }

    @Test
    public void aConfirmedSchoolRecordBecomesAnAccountThatLogsIn() {
        RegisterActivity register = openRegister();
        lookUp(register, "孙丽", "110101199003050029");
        // This ID number matches a school record, so the dialog shows that record's school,
        // classes and subject with a confirm button.
        View found = waitForDialog(R.id.reg_sure).getWindow().getDecorView();
        assertEquals("第一实验中学", text(found, R.id.reg_school_info));
        assertEquals("初一(1)班,初一(2)班", text(found, R.id.reg_classes_info));
        assertEquals("语文", text(found, R.id.reg_subject_info));
        found.findViewById(R.id.reg_sure).performClick();

        bindPhone(register, "13900000001", "sun123");
        View done = page(register, "5");
        assertEquals("身份证：110101199003050029", text(done, R.id.rg_number));
        // The done page's greeting begins with the record's name.
        assertTrue(text(done, R.id.fg_name).startsWith("欢迎您,孙丽老师！"));

        logIn("13900000001", "sun123");
        // The new account logs in, and the main screen receives the account's school roles.
        assertEquals(Arrays.asList("XXLS"), waitForMainActivity().getStringArrayListExtra("schoolRols"));
    }

    @Test
    public void theLookupsStateDecidesTheDialog() {
        RegisterActivity register = openRegister();
        lookUp(register, "周强", "110101199206180034");
        // A partial record offers to complete the information and hides the confirm button.
        Dialog partial = waitForDialog(R.id.reg_alter);
        assertEquals("我要补全信息", text(partial.getWindow().getDecorView(), R.id.reg_alter));
        assertEquals(View.GONE, partial.findViewById(R.id.reg_sure).getVisibility());
        partial.dismiss();

        // The ID number of a known record under another name gives a mismatch toast.
        lookUp(register, "李丽", "110101199003050029");
        assertEquals("姓名与身份证号不匹配", waitForToast());

        // A registration already held for this ID number makes the lookup report it as under
        // audit.
        JSONObject held = new JSONObject();
        held.put("idnumber", "110101198811110048");
        server.store.insert("registrations", held);
        lookUp(register, "陈静", "110101198811110048");
        assertEquals("您的注册信息正在审核中，请耐心等待", waitForToast());

        lookUp(register, "王晓明", "110101198001010010");
        // For this ID number the dialog's reg_sure2 button closes the registration screen.
        waitForDialog(R.id.reg_sure2).findViewById(R.id.reg_sure2).performClick();
        assertTrue(register.isFinishing());
    }
}
