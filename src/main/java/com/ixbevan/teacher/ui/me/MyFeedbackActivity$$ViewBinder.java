/*
 * Connects MyFeedbackActivity's views. The required EditText et_my_suggestion goes into
 * mySuggestion, and bt_submit clicks pass through a DebouncingOnClickListener to clickSubmit.
 * unbind clears only the field and leaves the listener attached.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class MyFeedbackActivity$$ViewBinder<T extends com.ixbevan.teacher.ui.me.MyFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_my_suggestion, "field 'mySuggestion'");
    target.mySuggestion = finder.castView(view, R.id.et_my_suggestion, "field 'mySuggestion'");
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'clickSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickSubmit();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mySuggestion = null;
  }
}
