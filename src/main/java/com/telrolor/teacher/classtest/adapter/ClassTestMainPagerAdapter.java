/*
 * Gives FragmentPagerMapAdapter a two-entry map: the test list at key 0 and the report at key 1.
 * The boss variant differs only in the fragment at key 1.
 */
package com.telrolor.teacher.classtest.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenmevan.base.FragmentPagerMapAdapter;
import com.telrolor.teacher.classtest.fragment.ClassTestListFragment;
import com.telrolor.teacher.classtest.fragment.ClassTestReportFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 课堂测验主界面的两页：测验列表和报告
 */
public class ClassTestMainPagerAdapter extends FragmentPagerMapAdapter {

    public ClassTestMainPagerAdapter(FragmentManager fm) {
        super(fm, pages());
    }

    /**
     * Static so it can feed the super call; it creates new fragments for each adapter.
     */
    private static Map<Integer, Fragment> pages() {
        Map<Integer, Fragment> map = new HashMap<>();
        map.put(0, ClassTestListFragment.newInstance());
        map.put(1, ClassTestReportFragment.newInstance());
        return map;
    }
}
