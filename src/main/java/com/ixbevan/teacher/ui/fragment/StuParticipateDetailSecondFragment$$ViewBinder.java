/*
 * Binds the fragment's pull-to-refresh list field to its layout view when ButterKnife binds the
 * fragment, and sets it back to null on unbind.
 */
package com.ixbevan.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;

public class StuParticipateDetailSecondFragment$$ViewBinder<T extends com.ixbevan.teacher.ui.fragment.StuParticipateDetailSecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, if the layout has no such view, so
    // a successful bind always leaves the field set.
    view = (View) finder.findRequiredView(source, R.id.lv_stu_participate_detail_second, "field 'lv_stu_participate_detail_second'");
    target.lv_stu_participate_detail_second = (PullToRefreshListView) finder.castView(view, R.id.lv_stu_participate_detail_second, "field 'lv_stu_participate_detail_second'");
  }

  @Override public void unbind(T target) {
    target.lv_stu_participate_detail_second = null;
  }
}
