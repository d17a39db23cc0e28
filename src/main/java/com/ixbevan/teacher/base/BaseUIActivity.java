/*
 * Builds every screen on one RelativeLayout root inflated from activity_base_action_bar, into
 * which subclasses plug views. initView calls two abstract hooks in a fixed order: the action bar
 * view first, then the content view. The action bar is pinned to the top and given a generated id,
 * and the content fills the rest below it. An error view is created on first request and attached
 * or detached over the content area on demand. A loading view factory is also provided for
 * subclasses to place themselves.
 */
package com.ixbevan.teacher.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenmevan.base.BaseActivity;
import com.zenmevan.util.IdUtil;
import com.ixbevan.teacher.R;

public abstract class BaseUIActivity extends BaseActivity {

    /**
     * Set only from initView; stays null if the layout has no relativeLayout_root.
     */
    private RelativeLayout relativeLayoutRoot;
    /**
     * Holds the supplied content view, or stays null if the hook returned null.
     */
    private View contentView;
    /**
     * Set only when a non-null action bar view was actually attached, so later layout rules use it
     * as the signal that an action bar exists.
     */
    private View actionBarView;
    /**
     * Created lazily by getErrorView and reused afterwards, so at most one error view is attached
     * at a time.
     */
    private View errorView;
    private Button buttonRetry;

    @Override
    protected void initView() {
        super.initView();
        // Must come before findViewById, or the root lookup returns null and neither hook's view
        // is attached.
        setContentView(R.layout.activity_base_action_bar);
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayout_root);
        // The action bar must be added first: addMyActionBarView sets actionBarView and its id,
        // which the content's BELOW rule then reads.
        addMyActionBarView(setMyActionBarView());
        addMyContentView(setMyContentView());
    }

    public RelativeLayout getMyRootView() {
        return relativeLayoutRoot;
    }

    public View getMyActionBarView() {
        return actionBarView;
    }

    /**
     * View.generateViewId exists only from API 17, so the branch below uses IdUtil on older
     * devices and the lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private void addMyActionBarView(View actionBarView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // A null action bar is simply skipped; the field stays null and the content later aligns
        // to the parent top instead.
        if(relativeLayoutRoot != null && actionBarView != null){
            this.actionBarView = actionBarView;
            if (Build.VERSION.SDK_INT < 17){
                // An id is required because RelativeLayout.BELOW refers to a sibling by id; the
                // view's own id is overwritten either way.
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
        // Reads the field, not the argument, so this depends on addMyActionBarView having already
        // run.
        if(actionBarView == null){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else{
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, actionBarView.getId());
        }
        if(relativeLayoutRoot != null && contentView != null){
            this.contentView = contentView;
            relativeLayoutRoot.addView(contentView, layoutParams);
        }
    }

    /**
     * Either hook may return null to leave that area out; neither is called again after initView.
     */
    protected abstract View setMyActionBarView();
    protected abstract View setMyContentView();
    protected View setErrorView(){
        // Inflated with no parent, so the XML root's layout params are dropped and showErrorView
        // supplies its own.
        View view = getLayoutInflater().inflate(R.layout.view_error, null);
        // The layout must contain buttonError, or the listener call below fails with a
        // NullPointerException.
        buttonRetry = (Button)view.findViewById(R.id.buttonError);
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickButtonRetry();
            }
        });
        // Swallow touches so views underneath the error view stay inert
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    /**
     * Default retry only removes the error view; overrides that reload data should still hide it,
     * for example by calling super.
     */
    protected void clickButtonRetry(){
        hideErrorView();
    }

    /**
     * Uses the same placement rules as the content view, so the error view covers the content but
     * leaves the action bar visible.
     */
    public final void showErrorView(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(getMyActionBarView() == null){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else{
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, getMyActionBarView().getId());
        }

        // The getParent check makes repeated calls harmless; adding a view that already has a
        // parent makes Android's addView throw IllegalStateException.
        if(getMyRootView() != null && getErrorView() != null && getErrorView().getParent() == null){
            getMyRootView().addView(getErrorView(), layoutParams);
        }
    }

    public final void hideErrorView(){
        // getErrorView inflates the error view here even if it was never shown; removal happens
        // only when it is attached.
        if(getMyRootView() != null && getErrorView() != null && getErrorView().getParent() != null){
            getMyRootView().removeView(getErrorView());
        }
    }

    /**
     * Returns a new, unattached view on each call; subclasses must add and remove it themselves.
     */
    protected View setLoadingView(){
        View view = getLayoutInflater().inflate(R.layout.view_loading, null);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    public View getErrorView() {
        if(errorView == null){
            errorView = setErrorView();
        }
        return errorView;
    }

    /**
     * actionBarView is null when the subclass supplied no action bar, so call this and
     * showActionBar only when one exists.
     */
    public void hideActionBar() {
        actionBarView.setVisibility(View.GONE);
    }
    public void showActionBar() {
        actionBarView.setVisibility(View.VISIBLE);
    }
}
