/*
 * Looks up the two views PreviewFragment marks with @Bind by their ids, casts them and assigns
 * them to its errorTv and releRe fields, then clears both fields on unbind.
 */
package com.ixbevan.teacher.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixbevan.teacher.R;

public class PreviewFragment$$ViewBinder<T extends PreviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.error_work, "field 'errorTv'");
    target.errorTv = finder.castView(view, R.id.error_work, "field 'errorTv'");
    view = finder.findRequiredView(source, R.id.rele_wrok, "field 'releRe'");
    target.releRe = finder.castView(view, R.id.rele_wrok, "field 'releRe'");
  }

  @Override
  public void unbind(T target) {
    target.errorTv = null;
    target.releRe = null;
  }
}
