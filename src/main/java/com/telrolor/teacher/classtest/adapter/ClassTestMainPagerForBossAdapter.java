/*
 * Same shape as ClassTestMainPagerAdapter, reusing ClassTestListFragment at key 0 but putting
 * ClassTestReportForBossFragment at key 1. The map comes from a static method because it is needed
 * before the constructor body runs.
 */
package com.telrolor.teacher.classtest.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenmevan.base.FragmentPagerMapAdapter;
import com.telrolor.teacher.classtest.fragment.ClassTestListFragment;
import com.telrolor.teacher.classtest.fragment.ClassTestReportForBossFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 校长的课堂测验主界面的两页：测验列表和完成率报告
 */
public class ClassTestMainPagerForBossAdapter extends FragmentPagerMapAdapter {

    public ClassTestMainPagerForBossAdapter(FragmentManager fm) {
        super(fm, pages());
    }

    private static Map<Integer, Fragment> pages() {
        Map<Integer, Fragment> map = new HashMap<>();
        map.put(0, ClassTestListFragment.newInstance());
        map.put(1, ClassTestReportForBossFragment.newInstance());
        return map;
    }
}
