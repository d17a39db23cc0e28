/*
 * Turns an ordered list of fragments into the index-keyed map the pager base class takes, so a
 * fragment's place in the list becomes its page position.
 */
package com.ixbevan.teacher.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenmevan.base.FragmentPagerMapAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面的页卡：按列表顺序的各个 Fragment
 */
public class MainPagerAdapter extends FragmentPagerMapAdapter {

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, toMap(fragments));
    }

    /**
     * Key i holds fragments.get(i): a list of three gives keys 0, 1 and 2, and an empty list gives
     * an empty map.
     */
    private static Map<Integer, Fragment> toMap(List<Fragment> fragments) {
        Map<Integer, Fragment> map = new HashMap<Integer, Fragment>();
        for (int i = 0; i < fragments.size(); i++) {
            map.put(i, fragments.get(i));
        }
        return map;
    }
}
