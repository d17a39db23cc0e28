/*
 * Wires TrueQueryActivity's annotated fields and click handlers to the views of an inflated
 * layout. bind looks up each view by id in source, casts it to the field's type and stores it on
 * target, and gives the three filter buttons debounced listeners that call getAll, getCity and
 * getCounty; unbind clears those field references again.
 */
package com.ixbevan.teacher.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class TrueQueryActivity$$ViewBinder<T extends TrueQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports when a required view is missing from
    // source, so it names the field and, for buttons, the bound method too.
    view = finder.findRequiredView(source, R.id.lv_true_query, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_true_query, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackIV'");
    target.mBackIV = finder.castView(view, R.id.iv_back, "field 'mBackIV'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
    view = finder.findRequiredView(source, R.id.button_all, "field 'mButAll' and method 'getAll'");
    target.mButAll = finder.castView(view, R.id.button_all, "field 'mButAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getAll();
      }
    });
    view = finder.findRequiredView(source, R.id.button_city, "field 'mButCity' and method 'getCity'");
    target.mButCity = finder.castView(view, R.id.button_city, "field 'mButCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCity();
      }
    });
    view = finder.findRequiredView(source, R.id.button_county, "field 'mButCounty' and method 'getCounty'");
    target.mButCounty = finder.castView(view, R.id.button_county, "field 'mButCounty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCounty();
      }
    });
  }

  /**
   * Only the six field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mBackIV = null;
    target.tv_no_data = null;
    target.mButAll = null;
    target.mButCity = null;
    target.mButCounty = null;
  }
}
