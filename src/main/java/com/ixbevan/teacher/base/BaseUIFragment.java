/*
 * Gives fragments the same root layout as the activity base: an action bar on top and content
 * below, both supplied by abstract hooks. initFragmentView inflates activity_base_action_bar with
 * no parent and attaches the hooks' views, action bar first so the content can be placed below its
 * generated id. onCreateView returns that prebuilt root, so initFragmentView must have run first
 * or the fragment gets a null view. findViewById searches only inside this root.
 */
package com.ixbevan.teacher.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenmevan.base.BaseFragment;
import com.zenmevan.util.IdUtil;
import com.ixbevan.teacher.R;

public abstract class BaseUIFragment extends BaseFragment {

    private RelativeLayout relativeLayoutRoot;
    private View contentView;
    private View actionBarView;

    @Override
    protected void initFragmentView() {
        super.initFragmentView();
        // Inflated without a container, so the root's XML layout params are dropped and the
        // fragment host sizes it.
        relativeLayoutRoot = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activity_base_action_bar, null);
        addMyActionBarView(setMyActionBarView());
        addMyContentView(setMyContentView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container passed in are unused; the root comes from initFragmentView.
        return relativeLayoutRoot;
    }

    public RelativeLayout getMyRootView() {
        return relativeLayoutRoot;
    }

    public View getMyActionBarView() {
        return actionBarView;
    }
    public View getMyContentView(){
        return contentView;
    }

    @SuppressLint("NewApi")
    private void addMyActionBarView(View actionBarView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // With no action bar, the field stays null and addMyContentView aligns the content to the
        // top of the root.
        if(relativeLayoutRoot != null && actionBarView != null){
            this.actionBarView = actionBarView;
            // View.generateViewId needs API 17, hence IdUtil below that and the suppressed lint
            // warning.
            if (Build.VERSION.SDK_INT < 17){
                actionBarView.setId(IdUtil.generateViewId());
            }else{
                actionBarView.setId(View.generateViewId());
            }
            relativeLayoutRoot.addView(actionBarView, layoutParams);
        }
    }

    private void addMyContentView(View contentView){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Relies on addMyActionBarView having run first to set actionBarView and its id.
        if(actionBarView == null){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else{
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, actionBarView.getId());
        }
        if(relativeLayoutRoot != null && contentView != null) {
            this.contentView = contentView;
            relativeLayoutRoot.addView(contentView, layoutParams);
        }
    }

    protected abstract View setMyActionBarView();
    protected abstract View setMyContentView();

    /**
     * Returns null instead of throwing when the root has not been built yet.
     */
    protected View findViewById(int id){
        return relativeLayoutRoot != null ? relativeLayoutRoot.findViewById(id) : null;
    }
}
