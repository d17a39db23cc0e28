/*
 * Feeds pager pages from a map keyed by position: getItem(i) returns map.get(i), so an absent key
 * gives null, and the page count is the map's size.
 */
package com.zenmevan.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Map;

public class FragmentPagerMapAdapter extends FragmentStatePagerAdapter {

    private Map<Integer, Fragment> map;

    public FragmentPagerMapAdapter(FragmentManager fm, Map<Integer, Fragment> map) {
        super(fm);
        this.map = map;
    }

    @Override
    public Fragment getItem(int arg0) {
        return map.get(arg0);
    }

    @Override
    public int getCount() {
        return map.size();
    }
}
