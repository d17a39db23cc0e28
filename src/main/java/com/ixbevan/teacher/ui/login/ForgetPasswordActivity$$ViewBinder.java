/*
 * Connects ForgetPasswordActivity to its inflated layout through ButterKnife. bind finds each
 * required view by id in source, casts it into the matching field and wires the code, back and
 * next buttons to clickGetValidate, clickLeft and clickNext. unbind nulls the five stored fields
 * and leaves the listeners on the views.
 */
package com.ixbevan.teacher.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.secondNum, "field 'secondNum'");
    target.secondNum = finder.castView(view, R.id.secondNum, "field 'secondNum'");
    // findRequiredView fails with an error naming this description when the id is missing. The
    // same view then receives a debounced listener that ignores clicks arriving too soon after a
    // handled one.
    view = finder.findRequiredView(source, R.id.getValidate, "field 'getValidate' and method 'clickGetValidate'");
    target.getValidate = finder.castView(view, R.id.getValidate, "field 'getValidate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetValidate();
      }
    });
    // The phone and code inputs use forget_user_phone and valide_num, and the back button uses
    // iv_left, so this binder matches only a layout that defines these ids.
    view = finder.findRequiredView(source, R.id.forget_user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.forget_user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.valide_num, "field 'valideNum'");
    target.valideNum = finder.castView(view, R.id.valide_num, "field 'valideNum'");
    view = finder.findRequiredView(source, R.id.password_num, "field 'passwordNum'");
    target.passwordNum = finder.castView(view, R.id.password_num, "field 'passwordNum'");
    view = finder.findRequiredView(source, R.id.iv_left, "method 'clickLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_next, "method 'clickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
  }

  /**
   * Only the stored fields are cleared. The back and next buttons were never kept in fields.
   */
  @Override
  public void unbind(T target) {
    target.secondNum = null;
    target.getValidate = null;
    target.userPhone = null;
    target.valideNum = null;
    target.passwordNum = null;
  }
}
