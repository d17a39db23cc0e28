/*
 * Builds the fragment's whole view tree during onCreate through BaseFragment's initFragmentView
 * hook: a common RelativeLayout root with a subclass-supplied header on top and content below it,
 * positioned the same way as in BaseUIActivity. onCreateView then returns that prebuilt root, so
 * BaseFragment's setContentView path, its saved inflater and its content view go unused here, and
 * findViewById searches the root instead.
 */
package com.zenmevan.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenmevan.util.IdUtil;
import com.sxw.common.R;

public abstract class BaseUIFragment extends BaseFragment {
    /**
     * 头布局View
     */
    private View actionBarView;
    /**
     * 所有的布局的根布局
     */
    private RelativeLayout relativeLayoutRoot;
    /**
     * 内容布局View
     */
    private View contentView;

    /**
     * 初始化Fragment view内容
     */
    @Override
    protected void initFragmentView() {
        super.initFragmentView();
        // Inflated with no parent because the container is unknown until onCreateView;
        // BaseFragment has not yet assigned its application context, so the two hooks below cannot
        // use getApplicationContext().
        relativeLayoutRoot = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.common_activity_action_bar, null);
        addMyActionBarView(setMyActionBarView());
        addMyContentView(setMyContentView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the tree built in onCreate without calling super, so every view creation for
        // this instance gets the same root object.
        return relativeLayoutRoot;
    }

    /**
     * 获取根View
     *
     * @return
     */
    public RelativeLayout getMyRootView() {
        return relativeLayoutRoot;
    }

    /**
     * 获取头布局view
     *
     * @return
     */
    public View getMyActionBarView() {
        return actionBarView;
    }

    public View getMyContentView() {
        return contentView;
    }

    @SuppressLint("NewApi")
    private void addMyActionBarView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if (relativeLayoutRoot != null && view != null) {
            actionBarView = view;
            // The header's id feeds the content's BELOW rule; IdUtil supplies it below API 17,
            // where View.generateViewId is not available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.setId(IdUtil.generateViewId());
            } else {
                view.setId(View.generateViewId());
            }
            relativeLayoutRoot.addView(view, layoutParams);
        }
    }

    private void addMyContentView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (actionBarView == null) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Content starts under the header and fills the rest of the root's height.
            layoutParams.addRule(RelativeLayout.BELOW, actionBarView.getId());
        }
        if (relativeLayoutRoot != null && view != null) {
            contentView = view;
            relativeLayoutRoot.addView(view, layoutParams);
        }
    }

    /**
     * 设置头布局
     * @return
     */
    protected abstract View setMyActionBarView();

    /**
     * 设置内容布局
     * @return
     */
    protected abstract View setMyContentView();

    /**
     * 从layout中获取view
     *
     * @param id
     * @return
     */
    @Override
    public View findViewById(int id) {
        // Overrides the base lookup, which searches BaseFragment's content view; that view is
        // never set in this class, so the base lookup would return null.
        return relativeLayoutRoot != null ? relativeLayoutRoot.findViewById(id) : null;
    }
}
