/*
 * Hands FragmentPagerMapAdapter a fixed map of two fragments under keys 0 and 1. The map is built
 * in a static helper because the argument to super cannot use instance state.
 */
package com.telrolor.common.check.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenmevan.base.FragmentPagerMapAdapter;
import com.telrolor.common.check.fragment.CheckStuDetailSelectiveQuestionFragment;
import com.telrolor.common.check.fragment.CheckStuDetailSubjectiveQuestionFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The two pages of CheckStuDetailActivity: 0 the student's choice answers, 1 the subjective ones.
 */
public class CheckStuDetailPagerAdapter extends FragmentPagerMapAdapter {

    public CheckStuDetailPagerAdapter(FragmentManager fm) {
        super(fm, pages());
    }

    /**
     * Builds a new map with new fragment instances on every call, so two adapters never share a
     * fragment.
     */
    private static Map<Integer, Fragment> pages() {
        Map<Integer, Fragment> map = new HashMap<>();
        map.put(0, CheckStuDetailSelectiveQuestionFragment.newInstance());
        map.put(1, CheckStuDetailSubjectiveQuestionFragment.newInstance());
        return map;
    }
}
