/*
 * ButterKnife view binder that puts the name, ID-number and password fields and the school label
 * of ChangeBindInfoActivity into that activity's package-visible fields. ButterKnife.bind in the
 * activity drives bind, and unbind clears the same four fields.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixbevan.teacher.R;

public class ChangeBindInfoActivity$$ViewBinder<T extends ChangeBindInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the layout, and
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_id_num, "field 'et_id_num'");
    target.et_id_num = finder.castView(view, R.id.et_id_num, "field 'et_id_num'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'schoolName'");
    target.schoolName = finder.castView(view, R.id.tv_school_name, "field 'schoolName'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the views be released with the layout once the activity unbinds.
    target.et_name = null;
    target.et_id_num = null;
    target.et_password = null;
    target.schoolName = null;
  }
}
