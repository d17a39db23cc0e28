/*
 * Binds the three views StudentRateFragment uses to its fields. bind looks up each id in the given
 * source through the finder, which requires the view to be present, casts it to the field's type
 * and assigns it. unbind sets the same three fields back to null.
 */
package com.ixbevan.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;

public class StudentRateFragment$$ViewBinder<T extends StudentRateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_class, "field 'chooseClass'");
    target.chooseClass = finder.castView(view, R.id.choose_class, "field 'chooseClass'");
    view = finder.findRequiredView(source, R.id.choose_arrange, "field 'chooseArrange'");
    target.chooseArrange = finder.castView(view, R.id.choose_arrange, "field 'chooseArrange'");
    view = finder.findRequiredView(source, R.id.lv_statistical_chart, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_statistical_chart, "field 'mListView'");
  }

  /**
   * Clears exactly the fields that bind assigns, so the fragment keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.chooseClass = null;
    target.chooseArrange = null;
    target.mListView = null;
  }
}
