package com.ixbevan.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * A plain host for the learning-guide tab until the main screen compiles: it shows
 * PreviewFragment as the main screen's pager makes it (page 2, lazy).
 */
public class PreviewHostActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.content + 1);
        setContentView(frame);
        getSupportFragmentManager().beginTransaction().add(frame.getId(), PreviewFragment.newInstance(2, true)).commitNow();
    }
}
