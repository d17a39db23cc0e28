/*
 * Binds ChooseVideoActivity's list and search field from the source view and routes the back and
 * search taps to clickBack and clickSearch through debounced listeners. ButterKnife's
 * findRequiredView fails with the quoted field or method description if an id is absent.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;

public class ChooseVideoActivity$$ViewBinder<T extends com.ixbevan.teacher.ui.operations_management.ChooseVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_video_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.choose_video_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'search'");
    target.search = finder.castView(view, R.id.et_search, "field 'search'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'clickBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back or search runs
    // the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared. The click listeners stay attached to their views.
    target.mListView = null;
    target.search = null;
  }
}
