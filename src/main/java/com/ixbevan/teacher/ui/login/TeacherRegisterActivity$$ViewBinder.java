/*
 * Connects a TeacherRegisterActivity to its layout: bind fills the name and ID-number EditTexts
 * and routes taps on the next button and the left icon to clickNext and clickLeft. Each view must
 * exist in the source layout, and unbind nulls only the two text fields.
 */
package com.ixbevan.teacher.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class TeacherRegisterActivity$$ViewBinder<T extends TeacherRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_id_num, "field 'et_idNum'");
    target.et_idNum = finder.castView(view, R.id.et_id_num, "field 'et_idNum'");
    view = finder.findRequiredView(source, R.id.bt_next, "method 'clickNext'");
    // Debounced like the login binder, so a rapid double tap on next starts only one query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickNext();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left, "method 'clickLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLeft();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_name = null;
    target.et_idNum = null;
  }
}
