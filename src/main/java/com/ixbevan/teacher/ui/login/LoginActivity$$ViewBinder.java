/*
 * Connects a LoginActivity to its inflated layout: bind looks up the phone and password EditTexts
 * and the three clickable views by id in the given source, assigns the two text fields to the
 * activity's package-visible fields, and forwards taps to clickLogin, clickRegister and
 * clickForget. unbind clears only the two text fields; the click listeners stay on their views.
 */
package com.ixbevan.teacher.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts in its error when a required view is
    // missing, so every id used here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'et_phoneNum'");
    target.et_phoneNum = finder.castView(view, R.id.et_phone_num, "field 'et_phoneNum'");
    view = finder.findRequiredView(source, R.id.et_pass_num, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_pass_num, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.bt_login, "method 'clickLogin'");
    // A DebouncingOnClickListener ignores further clicks until a reset posted by the first click
    // has run, so a quick double tap on login calls clickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'clickRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_account, "method 'clickForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickForget();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_phoneNum = null;
    target.et_password = null;
  }
}
