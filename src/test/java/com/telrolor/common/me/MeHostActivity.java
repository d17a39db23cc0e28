package com.telrolor.common.me;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.telrolor.common.me.fragment.MeFragmentForBoss;

/**
 * A plain host for the Me tab until the main screen compiles: it shows the tab as the main
 * screen's pager makes it, MeFragment (page 4) or, with the extra "leader", MeFragmentForBoss
 * (page 2).
 */
public class MeHostActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.content + 1);
        setContentView(frame);
        getSupportFragmentManager().beginTransaction().add(frame.getId(), getIntent().getBooleanExtra("leader", false)
                ? MeFragmentForBoss.newInstance(2, true) : MeFragment.newInstance(4, true)).commitNow();
    }
}
