/*
 * Sizes itself to 56 dp and keeps that number as its content size, which PullToRefreshBase uses
 * both as the pull threshold and as the resting offset while refreshing. setState is the one place
 * that maps a State to spinner visibility and hint text. The constructor runs it with RESET, so a
 * new layout already shows its pull hint.
 */
package com.zenmevan.widgets.pull_refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sxw.common.R;

/**
 * Header or footer of a PullToRefreshBase: a hint text for the current state, with a spinning
 * progress bar while refreshing.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final boolean mIsHeader;
    private final int mHeight;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;
    private State mState = State.NONE;

    LoadingLayout(Context context, boolean isHeader) {
        super(context);
        mIsHeader = isHeader;
        setGravity(Gravity.CENTER);
        // 56 dp in pixels, for example 112 at a density of 2.0. The spinner is half of it, and the
        // hint's left padding a quarter.
        mHeight = (int) (56 * getResources().getDisplayMetrics().density);
        setMinimumHeight(mHeight);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(mHeight / 2, mHeight / 2));
        mHintView = new TextView(context);
        mHintView.setTextColor(getResources().getColor(R.color.widget_gray));
        mHintView.setPadding(mHeight / 4, 0, 0, 0);
        addView(mHintView);
        setState(State.RESET);
    }

    @Override
    public int getContentSize() {
        return mHeight;
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void setState(State state) {
        mState = state;
        // The spinner shows only for REFRESHING and LOADING.
        mProgressBar.setVisibility(state == State.REFRESHING || state == State.LOADING ? View.VISIBLE : View.GONE);
        int hint;
        switch (state) {
            case RELEASE_TO_REFRESH:
                hint = R.string.widget_pull_refresh_release;
                break;
            case REFRESHING:
            case LOADING:
                hint = R.string.widget_pull_refresh_loading;
                break;
            case NO_MORE_DATA:
                hint = R.string.widget_pull_refresh_no_more_data;
                break;
            // Every other state, such as RESET or PULL_TO_REFRESH, shows the pull hint, worded by
            // whether this layout is the header or the footer.
            default:
                hint = mIsHeader ? R.string.widget_pull_refresh_pull_down : R.string.widget_pull_refresh_pull_up;
        }
        mHintView.setText(hint);
    }

    @Override
    public void onPull(float scale) {
        // the state's hint tells how far the pull is; the pulled distance needs no other display
    }
}
