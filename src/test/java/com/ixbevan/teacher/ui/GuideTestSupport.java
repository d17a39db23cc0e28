/*
 * Helpers shared by the learning-guide tests, built on AppTest's launching and waiting. Some reach
 * the screens through the real login and the main screen's guide tab, returning only once the
 * first 20 rows, or step one's three classes and a stored upload endpoint, are there. Others act
 * on widgets directly: picking a spinner item through its popup list, writing a small PNG where a
 * picture is expected, and counting a list's rows without header and footer views.
 */
package com.ixbevan.teacher.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixbevan.teacher.AppTest;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.operations_management.AddWorkBookFirstActivity;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the learning-guide tests share: a teacher's session, and the gestures on the lists and
 * spinners of these screens.
 */
public abstract class GuideTestSupport extends AppTest {

    /** Logs the account in, as the login screen leaves it: its token stored. */
    protected void logInAs(String phone) {
        // Skips the login screen: a token is issued by the server's auth for the stored account
        // with that phone number, then saved under the TOKEN preference.
        String token = server.auth.issue(server.store.find("accounts", "phonenumber", phone)).getString("token");
        PrefUtils.putString(app(), "TOKEN", token);
    }

    /** The learning-guide tab, tapped on the main screen the login opens, its first page of guides loaded. */
    protected View openGuides(String phone) {
        View tab = tapTab(logInToMain(phone, PASSWORD), R.id.id_indicator_message);
        // 20 rows is one full page, so the first page has loaded once the count reaches it.
        waitFor(() -> rows(guides(tab)) == 20);
        return tab;
    }

    /** The tab's list of guides. */
    protected static ListView guides(View tab) {
        return ((PullToRefreshListView) tab.findViewById(R.id.lv_work_book)).getRefreshableView();
    }

    /** Step 1 of a new guide, opened from the tab's "+", with the teacher's classes and the upload client ready. */
    protected AddWorkBookFirstActivity openStepOne() {
        // Logs in, opens the guide tab, and taps its add icon, which starts step 1.
        tapTab(logInToMain(TEACHER_PHONE, PASSWORD), R.id.id_indicator_message).findViewById(R.id.iv_add).performClick();
        AddWorkBookFirstActivity first = launch(AddWorkBookFirstActivity.class, waitForStartedActivity());
        // Both conditions must hold: three class items laid out in the grid and a non-empty upload
        // endpoint stored in preferences.
        waitFor(() -> ((GridView) first.findViewById(R.id.gv_class)).getChildCount() == 3
                && !PrefUtils.getString(app(), OSSHelper.OSS_END_POINT).isEmpty());
        return first;
    }

    /** The class tick box at the position in a guide's class grid. */
    protected static CheckBox classBox(Activity activity, int position) {
        // position is a child index, so it only reaches items the grid has laid out.
        return (CheckBox) ((GridView) activity.findViewById(R.id.gv_class)).getChildAt(position).findViewById(R.id.cb_class_name);
    }

    /** Opens the spinner and picks the item at the position. */
    protected static void choose(NiceSpinnerBlack spinner, int position) {
        spinner.performClick();
        // The click opens a popup whose content view is taken to be a ListView; the item is
        // clicked with no row view and its position used as id.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, position, position);
        // Lets what the selection posted, such as a reload request, start before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with the text (an earlier toast may still be the latest). */
    protected static void waitForToast(String text) {
        // Compares the text, so a toast left from earlier steps does not end the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Writes a small picture to the file, as the camera or the gallery leaves one. */
    protected static File picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // A solid 40 by 30 image is enough to give the file real, decodable PNG content.
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The number of rows the list's adapter holds (headers and footers aside). */
    protected static int rows(ListView list) {
        // For example, a list with one header, one footer and 20 rows reports getCount 22 and
        // gives 20 here.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
