/*
 * Builds the fixed page map for a fragment pager: the constructor passes the superclass a map from
 * page index to a newly created fragment, so each adapter instance holds its own two fragment
 * objects.
 */
package com.dalnovex.check.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenmevan.base.FragmentPagerMapAdapter;
import com.dalnovex.check.fragment.CheckSelectiveItemFragment;
import com.dalnovex.check.fragment.CheckSubjectiveItemFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The two pages of CheckQuestionScoreActivity: 0 the choice questions, 1 the subjective ones.
 */
public class CheckQuestionScorePagerAdatper extends FragmentPagerMapAdapter {

    public CheckQuestionScorePagerAdatper(FragmentManager fm) {
        super(fm, pages());
    }

    /**
     * Keys are the page positions 0 and 1, and every call makes a new map with new fragments.
     */
    private static Map<Integer, Fragment> pages() {
        Map<Integer, Fragment> map = new HashMap<>();
        map.put(0, CheckSelectiveItemFragment.newInstance());
        map.put(1, CheckSubjectiveItemFragment.newInstance());
        return map;
    }
}
