package com.ixbevan.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
    private int screens;

    @Test
    public void run() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Intent next = launcher;
        while (next != null) {
            Activity activity = launch(activityClass(next), next);
            show(activity);
            next = act(activity);
        }
    }

    /** What the user does on each screen; the screen the app opens next, or null at the end. */
    private Intent act(Activity activity) {
        if (activity instanceof GuideActivity) {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            activity.findViewById(R.id.guide_enter).performClick();
        } else if (activity instanceof LoginActivity) {
            ((EditText) activity.findViewById(R.id.et_phone_num)).setText(TEACHER_PHONE);
            ((EditText) activity.findViewById(R.id.et_pass_num)).setText(PASSWORD);
            activity.findViewById(R.id.bt_login).performClick();
            waitFor(() -> !testApp().mainActivityStarts.isEmpty());
            System.out.println("== main screen opened with roles "
                    + testApp().mainActivityStarts.get(0).getStringArrayListExtra("schoolRols"));
            return null;
        }
        return waitForStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("== screen " + (++screens) + ": " + activity.getClass().getName());
        System.out.println("   " + String.join(" | ", texts));
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", screens, activity.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
