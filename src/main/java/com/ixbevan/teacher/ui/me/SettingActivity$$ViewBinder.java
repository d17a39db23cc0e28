/*
 * Connects the views of a SettingActivity layout to the activity. bind looks up each required view
 * under source by id, casts three of them into the activity's fields, and gives seven rows click
 * listeners that call the matching activity method. unbind clears the three fields again. The
 * string passed with each lookup names the field or method it serves, and is used in the message
 * raised when a view is absent.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;
import com.ixbevan.teacher.widgets.image.SYNCCircleImageView;

/**
 * T is bound to SettingActivity so this code can write the activity's package-private fields and
 * call its package-private click methods directly.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from source, so
    // every field set here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    target.iv_head_portrait = finder.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tb_picture, "field 'mIsLoadPictureTB'");
    target.mIsLoadPictureTB = finder.castView(view, R.id.tb_picture, "field 'mIsLoadPictureTB'");
    view = finder.findRequiredView(source, R.id.ll_change_portrait, "method 'clickChangePortrait'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the
    // re-enable it posts after each click, so a rapid double tap on a row gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChangePortrait();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_bind_info, "method 'clickChangeBindInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChangeBindInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_phone, "method 'clickChangePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChangePhone();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_password, "method 'clickChangePasword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChangePasword();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'clickAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'clickClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_exit, "method 'clickExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickExit();
      }
    });
  }

  /**
   * Only the three view fields are reset; the click listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.iv_head_portrait = null;
    target.tv_name = null;
    target.mIsLoadPictureTB = null;
  }
}
