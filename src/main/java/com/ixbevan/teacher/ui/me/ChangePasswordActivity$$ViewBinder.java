/*
 * ButterKnife view binder for ChangePasswordActivity. It puts the countdown label, the
 * code-request button and the three text fields into the activity's package-visible fields, and
 * sends clicks on the code-request button to clickGetValidate. unbind clears every field that bind
 * set.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.secondNum, "field 'secondNum'");
    target.secondNum = finder.castView(view, R.id.secondNum, "field 'secondNum'");
    // The description names both the field and the click method, so a missing getValidate view
    // fails with a message that covers both bindings.
    view = finder.findRequiredView(source, R.id.getValidate, "field 'getValidate' and method 'clickGetValidate'");
    target.getValidate = finder.castView(view, R.id.getValidate, "field 'getValidate'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // it, so a quick double tap does not call clickGetValidate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickGetValidate();
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.et_phone_num, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.check_num, "field 'valideNum'");
    target.valideNum = finder.castView(view, R.id.check_num, "field 'valideNum'");
    view = finder.findRequiredView(source, R.id.et_pass_num, "field 'passwordNum'");
    target.passwordNum = finder.castView(view, R.id.et_pass_num, "field 'passwordNum'");
  }

  /**
   * Nulling the fields lets the views be released with the layout once the activity unbinds.
   */
  @Override public void unbind(T target) {
    target.secondNum = null;
    target.getValidate = null;
    target.userPhone = null;
    target.valideNum = null;
    target.passwordNum = null;
  }
}
