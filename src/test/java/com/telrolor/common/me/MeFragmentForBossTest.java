/*
 * Tests the Me tab a school leader sees on the main screen. It covers the loaded profile and
 * collection count, clearing the cached home info, replacing the portrait through the gallery and
 * crop screens, logging out, and the back button of the collection screen. Each portrait test
 * plays both outside screens itself: it writes a small JPEG where that screen would leave its
 * picture, then returns a result intent to the main activity. A good upload shows in the account
 * record, the stored object and the saved preference. A refused one must end with a toast and the
 * latest dialog no longer showing.
 */
package com.telrolor.common.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.ui.MainActivity;
import com.telrolor.R;
import com.telrolor.common.login.LoginActivity;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.content_cache.CacheUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leader's Me tab: profile and collection count, clearing the cache, a new portrait, logout, and the way back from the collection. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeFragmentForBossTest extends MeTest {

    /**
     * Login phone of the account whose id is 10002.
     */
    private static final String LEADER_PHONE = "13800000002";

    /**
     * Set by openLeadersTab, so everything that needs the host activity must run after it.
     */
    private MainActivity main;

    /** The leader's Me tab, tapped on the main screen the login opens. */
    private View openLeadersTab() {
        main = logInToMain(LEADER_PHONE, PASSWORD);
        View tab = tapTab(main, R.id.id_indicator_user);
        // The tab is handed back only once the name has loaded and the storage endpoint preference
        // is non-empty.
        waitFor(() -> "李校长".equals(text(tab, R.id.tv_name)) && !PrefUtils.getString(app(), OSSHelper.OSS_END_POINT).isEmpty());
        return tab;
    }

    /** The activity the tab started for a result: the gallery, the camera or the crop screen. */
    private static ShadowActivity.IntentForResult startedForResult(Activity host) {
        // A one-element array lets the lambda keep the intent it polled; each call to
        // getNextStartedActivityForResult takes the next entry, so the one found is kept and not
        // read twice.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    @Test
    public void showsTheProfile_clearsTheCache_takesAPickedAndCroppedPortrait_andLogsOut() throws Exception {
        View tab = openLeadersTab();
        assertEquals("10002", text(tab, R.id.tv_id));
        // The collection count is the content text inside the collection row.
        assertEquals("1", ((TextView) tab.findViewById(R.id.ll_collect).findViewById(R.id.textview_content)).getText().toString());
        waitFor(() -> CacheUtils.getHomeMyInfo(app()) != null);
        tab.findViewById(R.id.beautifuliconitemview_clear_cache).performClick();
        // Clearing the cache drops the cached home info, which the wait above made sure was there.
        assertEquals(app().getString(R.string.clear_successfully), waitForToast());
        assertNull(CacheUtils.getHomeMyInfo(app()));

        tab.findViewById(R.id.iv_head_portrait).performClick();
        // Item 1 of the portrait dialog is the gallery choice, as the GET_CONTENT action below
        // confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = startedForResult(main);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picked = new File(app().getCacheDir(), "picked.jpg");
        // A real 32x32 JPEG is written because the crop step decodes the picture, which is why the
        // class runs with native graphics.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = startedForResult(main);
        // The crop screen is started on the picked file's URI and names its output file in
        // EXTRA_OUTPUT.
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(cropped.getPath()));
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        // The upload path is "teacher/" plus the cropped file's name: a cropped file a.jpg gives
        // teacher/a.jpg, stored under /teacher/teacher/a.jpg.
        String path = "teacher/" + new File(cropped.getPath()).getName();
        JSONObject leader = server.store.find("accounts", "id", "10002");
        waitFor(() -> path.equals(leader.getString("portraitPath")));
        assertNotNull(server.store.getObject("/teacher/" + path));
        waitFor(() -> path.equals(PrefUtils.getString(app(), "portrait_path")));

        // Earlier started activities are cleared so that the login screen is the one checked next,
        // not the gallery or crop.
        shadowOf(app()).clearNextStartedActivities();
        tab.findViewById(R.id.ll_exit).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logout empties both the saved phone and the saved password.
        assertEquals("", PrefUtils.getString(app(), "phone_num"));
        assertEquals("", PrefUtils.getString(app(), "password"));
    }

    @Test
    public void aPortraitWhoseUploadFailsIsSaid() throws Exception {
        // Uploads are refused before login, so the portrait flow below ends on the failure path.
        refuseUploads();
        View tab = openLeadersTab();
        tab.findViewById(R.id.iv_head_portrait).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = startedForResult(main);
        File picked = new File(app().getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = startedForResult(main);
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(cropped.getPath()));
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        assertEquals(app().getString(R.string.upload_failed), waitForToast());
        // After the failure the latest dialog must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backFromTheCollectionReturnsToTheLeadersSecondTab() {
        openLeadersTab().findViewById(R.id.ll_collect).performClick();
        MyCollectionActivity collection = launch(MyCollectionActivity.class, waitForStartedActivity());
        collection.findViewById(R.id.ll_left).performClick();
        // Back from the collection stores 1, the second tab's index, under "goto", and the
        // collection finishes.
        assertEquals(1, PrefUtils.getInt(app(), "goto"));
        assertTrue(collection.isFinishing());
    }
}
