/*
 * Connects BindRegisterActivity to its inflated layout through ButterKnife. bind looks up each
 * view by id in source and stores the five text views in the activity's fields. It also attaches
 * click listeners that forward to clickGetValidate, clickLeft and clickNext. unbind clears those
 * five fields again, but the listeners stay on the views.
 */
package com.ixbevan.teacher.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class BindRegisterActivity$$ViewBinder<T extends BindRegisterActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the quoted description when the id is
    // missing from source, so every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.secondNum, "field 'secondNum'");
    target.secondNum = finder.castView(view, R.id.secondNum, "field 'secondNum'");
    view = finder.findRequiredView(source, R.id.getValidate, "field 'getValidate' and method 'clickGetValidate'");
    target.getValidate = finder.castView(view, R.id.getValidate, "field 'getValidate'");
    // The same view serves as both field and click target. DebouncingOnClickListener drops clicks
    // that come too soon after one it has already passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetValidate();
      }
    });
    view = finder.findRequiredView(source, R.id.bindUserPhone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.bindUserPhone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.check_num, "field 'valideNum'");
    target.valideNum = finder.castView(view, R.id.check_num, "field 'valideNum'");
    view = finder.findRequiredView(source, R.id.password_num, "field 'passwordNum'");
    target.passwordNum = finder.castView(view, R.id.password_num, "field 'passwordNum'");
    view = finder.findRequiredView(source, R.id.iv_left_this, "method 'clickLeft'");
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
   * Only fields are cleared. The back and next buttons were never stored, so nothing here refers
   * to them.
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
