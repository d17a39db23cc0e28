/*
 * Fills three fields of a LearningGuideDraftActivity from the view tree when bound, casting each
 * found view to the field's type, and clears them on unbind.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.ixbevan.teacher.R;

public class LearningGuideDraftActivity$$ViewBinder<T extends com.ixbevan.teacher.ui.operations_management.LearningGuideDraftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each field is looked up by its view id; the string names the field in ButterKnife's error
    // message when the view is absent or of the wrong type.
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (EditText) finder.castView(view, R.id.et_name, "field 'et_name'");
    view = (View) finder.findRequiredView(source, R.id.gv_class, "field 'gv_class'");
    target.gv_class = (GridView) finder.castView(view, R.id.gv_class, "field 'gv_class'");
    view = (View) finder.findRequiredView(source, R.id.csp_subject, "field 'mSpinner'");
    target.mSpinner = (NiceSpinnerBlack) finder.castView(view, R.id.csp_subject, "field 'mSpinner'");
  }

  @Override
  public void unbind(T target) {
    target.et_name = null;
    target.gv_class = null;
    target.mSpinner = null;
  }
}
