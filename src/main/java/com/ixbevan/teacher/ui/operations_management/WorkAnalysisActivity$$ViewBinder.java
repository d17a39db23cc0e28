/*
 * Binds the view with id lv_work_analysis to the activity's mListView field and fails if the
 * layout lacks it. unbind clears the field so the activity no longer holds the view.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;

public class WorkAnalysisActivity$$ViewBinder<T extends WorkAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_work_analysis, "field 'mListView'");
    target.mListView = (PullToRefreshListView) finder.castView(view, R.id.lv_work_analysis, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
