/*
 * Binds the draft list view of RecentDraftActivity from the given source and clears it on unbind;
 * findRequiredView fails if no view with that id exists.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbevan.teacher.R;

public class RecentDraftActivity$$ViewBinder<T extends RecentDraftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recent_draft_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.recent_draft_list, "field 'mListView'");
  }

  /**
   * Only the one field is bound, so unbind has only that field to clear.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
