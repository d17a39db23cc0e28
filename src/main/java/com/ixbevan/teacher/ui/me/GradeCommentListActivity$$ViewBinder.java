/*
 * Connects a GradeCommentListActivity to its layout: bind finds the required pull-to-refresh list
 * by id and stores it in mListView, and unbind clears that field to null so the view is no longer
 * referenced.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;

public class GradeCommentListActivity$$ViewBinder<T extends GradeCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_grade_comment, "field 'mListView'");
    target.mListView = finder.<PullToRefreshListView>castView(view, R.id.lv_grade_comment, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
