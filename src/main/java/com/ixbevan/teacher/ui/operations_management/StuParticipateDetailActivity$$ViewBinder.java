/*
 * Binds the five tab and pager views of StuParticipateDetailActivity by id and sends taps on the
 * two tab containers to its click methods; unbind clears only the fields.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class StuParticipateDetailActivity$$ViewBinder<T extends StuParticipateDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.ic_guide_prepare, "field 'ic_guide_prepare'");
    target.ic_guide_prepare = finder.castView(view, R.id.ic_guide_prepare, "field 'ic_guide_prepare'");
    view = finder.findRequiredView(source, R.id.tv_guide_prepare, "field 'tv_guide_prepare'");
    target.tv_guide_prepare = finder.castView(view, R.id.tv_guide_prepare, "field 'tv_guide_prepare'");
    view = finder.findRequiredView(source, R.id.ic_guide_question, "field 'ic_guide_question'");
    target.ic_guide_question = finder.castView(view, R.id.ic_guide_question, "field 'ic_guide_question'");
    view = finder.findRequiredView(source, R.id.tv_guide_question, "field 'tv_guide_question'");
    target.tv_guide_question = finder.castView(view, R.id.tv_guide_question, "field 'tv_guide_question'");
    // The tab container is not stored in a field; its listener calls the activity method directly.
    view = finder.findRequiredView(source, R.id.ll_guide_prepare, "method 'click_ll_guide_prepare'");
    // ButterKnife's DebouncingOnClickListener ignores further taps until the main thread has
    // handled the first one, so a quick double tap switches the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_ll_guide_prepare();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ll_guide_question, "method 'click_ll_guide_question'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_ll_guide_question();
      }
    });
  }

  /**
   * The two click listeners set in bind stay on their views and keep a reference to the target.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.ic_guide_prepare = null;
    target.tv_guide_prepare = null;
    target.ic_guide_question = null;
    target.tv_guide_question = null;
  }
}
