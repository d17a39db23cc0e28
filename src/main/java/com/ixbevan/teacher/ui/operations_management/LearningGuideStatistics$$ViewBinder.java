/*
 * Wires the views of a LearningGuideStatistics screen into its fields: bind looks up each required
 * view by id in the source and casts it into its field, and unbind sets the same three fields back
 * to null.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;

public class LearningGuideStatistics$$ViewBinder<T extends LearningGuideStatistics> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.learning_guide_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.learning_guide_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.choose_class, "field 'chooseClass'");
    target.chooseClass = finder.castView(view, R.id.choose_class, "field 'chooseClass'");
    view = finder.findRequiredView(source, R.id.choose_arrange, "field 'chooseArrange'");
    target.chooseArrange = finder.castView(view, R.id.choose_arrange, "field 'chooseArrange'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.chooseClass = null;
    target.chooseArrange = null;
  }
}
