/*
 * Hands PullToRefreshBase a plain ListView to wrap, so a list screen gets pull-down refresh and
 * pull-up loading at the list's end.
 */
package com.zenmevan.widgets.pull_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView: pull down to refresh, pull up at the list's end to load
 * more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is not passed on, so XML attributes do not reach this inner ListView.
        return new ListView(context);
    }
}
