/*
 * Builds each screen of the activity on one RelativeLayout root: a header on top and a content
 * view filling the space below it, both supplied by the subclass through setMyActionBarView and
 * setMyContentView. initContentView sets the common layout, adds the header first so it has an id,
 * adds the content anchored below that id, and then applies StatusBarCompat. An error view is
 * built on first request, laid over the content area below the header by showErrorView, and
 * removed by hideErrorView or by its retry button.
 */
package com.zenmevan.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenmevan.util.IdUtil;
import com.zenmevan.widgets.StatusBarCompat;
import com.sxw.common.R;

public abstract class BaseUIActivity extends BaseActivity {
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
    private View errorView;
    private Button buttonRetry;

    /**
     * 初始化内容View
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.common_activity_action_bar);
        // Must be found before the two add calls, which add nothing while it is null.
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayout_root);
        // The header goes in first because addMyContentView reads its generated id for the BELOW
        // rule; with no header, the content fills the root from its top-left corner.
        addMyActionBarView(setMyActionBarView());
        addMyContentView(setMyContentView());
        StatusBarCompat.compat(this);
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

    @SuppressLint("NewApi")
    private void addMyActionBarView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // A null header or a missing root adds nothing and leaves actionBarView null.
        if (relativeLayoutRoot != null && view != null) {
            actionBarView = view;
            // RelativeLayout positions children by id, so the header needs a unique one;
            // View.generateViewId exists only from API 17, so IdUtil covers older releases and
            // NewApi lint is suppressed above.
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
     * 设置错误布局
     *
     * @return
     */
    protected View setErrorView() {
        View layoutContent = getLayoutInflater().inflate(R.layout.layout_error, null);
        buttonRetry = (Button) layoutContent.findViewById(R.id.buttonError);
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickButtonRetry();
            }
        });
        // Consuming every touch keeps taps from reaching the content views beneath while the error
        // view covers them.
        layoutContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        return layoutContent;
    }

    public final void showErrorView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getMyActionBarView() == null) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            // 将新的View插在title下方
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, getMyActionBarView().getId());
        }
        // The getParent check stops a second call from adding the same view again, which addView
        // would reject.
        if (getMyRootView() != null && getErrorView() != null && getErrorView().getParent() == null) {
            getMyRootView().addView(getErrorView(), layoutParams);
        }
    }

    public final void hideErrorView() {
        // Removes the view only if it is currently attached, so calling this with no error shown
        // does nothing.
        if (getMyRootView() != null && getErrorView() != null && getErrorView().getParent() != null) {
            getMyRootView().removeView(getErrorView());
        }
    }

    protected void clickButtonRetry() {
        // By default retry only removes the error view; an override replaces this unless it calls
        // super.
        hideErrorView();
    }

    public void hideActionBar() {
        if (actionBarView != null) {
            actionBarView.setVisibility(View.GONE);
        }
    }

    public void showActionBar() {
        if (actionBarView != null) {
            actionBarView.setVisibility(View.VISIBLE);
        }
    }

    public View getErrorView() {
        if (errorView == null) {
            // Built once through the overridable setErrorView and cached, so show and hide work on
            // the same instance.
            errorView = setErrorView();
        }
        return errorView;
    }
}
