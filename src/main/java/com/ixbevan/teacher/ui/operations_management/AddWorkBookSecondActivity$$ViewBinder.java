/*
 * Connects an AddWorkBookSecondActivity to its inflated layout. bind finds each required view by
 * id in source and casts it into the matching target field. It also attaches debounced click
 * listeners that call the target's four button handlers. unbind later clears the six view fields.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmevan.widgets.circleindicator.CircleIndicator;
import com.ixbevan.teacher.R;

public class AddWorkBookSecondActivity$$ViewBinder<T extends AddWorkBookSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field or method. ButterKnife puts that
    // description in the error it raises when the id is missing from source, so every one of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.circleIndicator, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, R.id.circleIndicator, "field 'circleIndicator'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_suject, "field 'tv_suject'");
    target.tv_suject = finder.castView(view, R.id.tv_suject, "field 'tv_suject'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.viewpager_container, "field 'viewpager_container'");
    target.viewpager_container = finder.castView(view, R.id.viewpager_container, "field 'viewpager_container'");
    view = finder.findRequiredView(source, R.id.iv_add, "method 'clickAdd'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not start two add, delete or move requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'clickDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left, "method 'clickLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "method 'clickRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.circleIndicator = null;
    target.tv_num = null;
    target.tv_name = null;
    target.tv_suject = null;
    target.viewpager = null;
    target.viewpager_container = null;
  }
}
