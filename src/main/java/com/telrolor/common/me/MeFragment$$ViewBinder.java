/*
 * Attaches MeFragment to its personal centre layout. bind looks up each required view by id,
 * stores the text views, portrait and analysis row in the fragment's fields, and gives five views
 * click listeners that call the fragment's click methods. unbind clears the stored fields only;
 * the click listeners stay on the views.
 */
package com.telrolor.common.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;
import com.zenmevan.widgets.image.SYNCCircleImageView;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted description if the layout lacks that id, so
    // renaming an id in the layout must be matched here.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'teacher_id'");
    target.teacher_id = finder.castView(view, R.id.tv_id, "field 'teacher_id'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'schoolName'");
    target.schoolName = finder.castView(view, R.id.tv_school_name, "field 'schoolName'");
    view = finder.findRequiredView(source, R.id.tv_message_count, "field 'messageCount'");
    target.messageCount = finder.castView(view, R.id.tv_message_count, "field 'messageCount'");
    view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'headPortrait'");
    target.headPortrait = finder.castView(view, R.id.iv_head_portrait, "field 'headPortrait'");
    // The analysis row is looked up once and used twice: it is stored as mMyAnalysis and also
    // wired to clickAnalysis.
    view = finder.findRequiredView(source, R.id.linearLayout_analysis, "field 'mMyAnalysis' and method 'clickAnalysis'");
    target.mMyAnalysis = finder.castView(view, R.id.linearLayout_analysis, "field 'mMyAnalysis'");
    // DebouncingOnClickListener ignores further taps until the next frame after one fires, so a
    // quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickAnalysis();
      }
    });
    // The message, collection, question and setting views are wired for clicks only and get no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.linearLayout_message, "method 'clickMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_collection, "method 'clickCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCollection();
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_questions, "method 'clickQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'clickSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSetting();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.teacher_id = null;
    target.schoolName = null;
    target.messageCount = null;
    target.headPortrait = null;
    target.mMyAnalysis = null;
  }
}
