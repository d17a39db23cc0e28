/*
 * Walks the app from its launcher intent to the main screen in one test, launching each intent the
 * previous screen started and acting on it as a user would: the guide pager is moved to its last
 * page and entered, the login form is filled with the seeded teacher, and three main-screen tabs
 * are tapped in turn. After each screen or tab settles, show prints the activity class and its
 * visible texts, then draws the decor view into a PNG numbered by the screens counter. The walk
 * ends when act returns null, which only the main screen does.
 */
package com.ixbevan.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixbevan.teacher.ui.MainActivity;
import com.sxw.common.R;
import com.telrolor.common.login.GuideActivity;
import com.telrolor.common.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start command (README): the stand-in server, then the app from its launcher, as a
 * user goes through it: each screen reached is printed (class and visible texts) and saved as a
 * screenshot under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramRun extends AppTest {
    /**
     * Counts the shots taken. show raises it before use, so numbering starts at 1; it orders both
     * the printed lines and the file names.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Intent next = launcher;
        // A screen that act does not handle waits for whatever it starts next; if it starts
        // nothing, waitFor fails after ten seconds.
        while (next != null) {
            Activity activity = launch(activityClass(next), next);
            settle();
            show(activity, "");
            next = act(activity);
        }
    }

    /** What the user does on each screen; the screen the app opens next, or null at the end. */
    private Intent act(Activity activity) throws Exception {
        if (activity instanceof GuideActivity) {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
            // The pager is moved to its last page first, so the enter button is clicked with the
            // pager where a user would leave it.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            activity.findViewById(R.id.guide_enter).performClick();
        } else if (activity instanceof LoginActivity) {
            ((EditText) activity.findViewById(R.id.et_phone_num)).setText(TEACHER_PHONE);
            ((EditText) activity.findViewById(R.id.et_pass_num)).setText(PASSWORD);
            activity.findViewById(R.id.bt_login).performClick();
            // Other activities the login starts before the main screen are skipped.
            return waitForMainActivity();
        } else if (activity instanceof MainActivity) {
            // Tab ids and names pair by index: the message indicator is saved as "guides", the
            // guide indicator as "grades", and the user indicator as "me".
            int[] tabs = {com.ixbevan.teacher.R.id.id_indicator_message, com.ixbevan.teacher.R.id.id_indicator_guide,
                    com.ixbevan.teacher.R.id.id_indicator_user};
            String[] names = {"guides", "grades", "me"};
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                settle();
                show(activity, names[i]);
            }
            return null;
        }
        // Any other handled screen, here the guide, leads to the next activity it starts.
        return waitForStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Class.forName returns Class<?>, hence the unchecked cast; a class that is not an
        // Activity fails later, when it is built.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Lets the screen's requests come back and its pictures load. */
    private static void settle() {
        // Always waits a fixed 1.5 s of real time, not for any app state; meanwhile waitFor moves
        // the looper clock 50 ms per pass.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private void show(Activity activity, String tab) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        // With the guide, login and main screens shown as 1 to 3, the first tab prints as screen 4
        // with "tab guides" and is saved as 04-MainActivity-guides.png.
        System.out.println("== screen " + (++screens) + ": " + activity.getClass().getName() + (tab.isEmpty() ? "" : ", tab " + tab));
        System.out.println("   " + String.join(" | ", texts));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Bitmap.createBitmap rejects a width or height of zero, which a view that was never laid
        // out reports; the floor of 1 keeps the shot possible.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s%s.png", screens, activity.getClass().getSimpleName(), tab.isEmpty() ? "" : "-" + tab)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not shown is skipped together with its children.
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect is false for a view clipped entirely out of the window, so its text
        // is left out.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText is listed by its hint, which may be null; the null is checked
            // next.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        // Depth-first in child order, so texts are listed in the order of the view tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
