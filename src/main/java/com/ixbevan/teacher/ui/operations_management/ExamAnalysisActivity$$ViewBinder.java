/*
 * Sets ExamAnalysisActivity's mListView to the view with id lv_work_analysis on bind, and sets it
 * back to null on unbind.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;

public class ExamAnalysisActivity$$ViewBinder<T extends ExamAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.lv_work_analysis, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_work_analysis, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
