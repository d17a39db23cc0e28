/*
 * Defers building a ViewPager page until it becomes visible. onCreateView either builds the page
 * at once or installs an empty FrameLayout. setUserVisibleHint later builds into that frame, binds
 * views with ButterKnife and calls onResumeLazy itself. After that, visibility changes, and
 * onStart or onStop of a visible page, become onFragmentStartLazy and onFragmentStopLazy.
 */
package com.zenmevan.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * A page of a ViewPager that builds its real view only when it is first shown (argument
 * "intent_boolean_lazyLoad", default true); until then it holds an empty frame. Subclasses build
 * their view in onCreateViewLazy and hear of their page being shown or hidden through
 * onFragmentStartLazy and onFragmentStopLazy.
 */
public class LazyFragment extends BaseFragment {
    public static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";
    /**
     * True once onCreateViewLazy has run for the current view; onDestroyView clears it so a new
     * view is built again.
     */
    private boolean isInit = false;
    private boolean isLazyLoad = true;
    /**
     * Kept so that a late build in setUserVisibleHint receives the same saved state.
     */
    private Bundle savedInstanceState;
    /**
     * The waiting frame, non-null from a deferred onCreateView until onDestroyView; while it is
     * set, setContentView puts the layout inside it.
     */
    private FrameLayout layout;

    @Override
    protected final void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isLazyLoad = bundle.getBoolean(INTENT_BOOLEAN_LAZYLOAD, isLazyLoad);
        }
        this.savedInstanceState = savedInstanceState;
        // A page whose visibility hint is never lowered (it is shown first, or its class keeps the
        // hint to itself) is built at once.
        if (!isLazyLoad || getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
            ButterKnife.bind(this, getContentView());
        } else {
            layout = new FrameLayout(getActivity());
            super.setContentView(layout);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while the view is still null; in that case
        // onCreateView builds the page if the hint was true.
        if (isVisibleToUser && !isInit && getContentView() != null) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
            ButterKnife.bind(this, getContentView());
            // onResume has already run for this page, so the resume hook is called here by hand.
            onResumeLazy();
        }
        if (isInit && getContentView() != null) {
            if (isVisibleToUser) {
                onFragmentStartLazy();
            } else {
                onFragmentStopLazy();
            }
        }
    }

    /**
     * Before the page is shown the layout goes into the waiting frame.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (layout != null) {
            layout.removeAllViews();
            // inflater is inherited from BaseFragment; inflating with the frame as parent but not
            // attached keeps the layout's own layout parameters.
            layout.addView(inflater.inflate(layoutResID, layout, false));
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (layout != null) {
            layout.removeAllViews();
            layout.addView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the visible page reports start and stop, so hidden pages in the pager stay quiet
        // when the activity starts or stops.
        if (isInit && getUserVisibleHint()) {
            onFragmentStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInit && getUserVisibleHint()) {
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        layout = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }
}
