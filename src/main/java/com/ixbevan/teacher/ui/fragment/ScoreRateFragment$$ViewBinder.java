/*
 * Copies three views from the fragment's inflated layout into its bound fields, and unbind clears
 * them again, so ScoreRateFragment can use its spinners and list only between the two calls.
 */
package com.ixbevan.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbevan.teacher.R;

public class ScoreRateFragment$$ViewBinder<T extends com.ixbevan.teacher.ui.fragment.ScoreRateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id fails here, and the quoted field name
    // labels that failure.
    view = finder.findRequiredView(source, R.id.choose_class, "field 'chooseClass'");
    target.chooseClass = finder.castView(view, R.id.choose_class, "field 'chooseClass'");
    view = finder.findRequiredView(source, R.id.choose_arrange, "field 'chooseArrange'");
    target.chooseArrange = finder.castView(view, R.id.choose_arrange, "field 'chooseArrange'");
    view = finder.findRequiredView(source, R.id.lv_statistical_chart, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_statistical_chart, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.chooseClass = null;
    target.chooseArrange = null;
    target.mListView = null;
  }
}
