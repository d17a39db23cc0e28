/*
 * Connects GradeCommentDetailActivity's twelve view fields to views in its layout. It also routes
 * taps on the like row to clickThank through a debounced click listener. bind uses
 * findRequiredView, which fails when an id is absent from the layout, then casts each view to its
 * field's declared type. unbind nulls every field that bind set.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class GradeCommentDetailActivity$$ViewBinder<T extends com.ixbevan.teacher.ui.me.GradeCommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.im_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.tv_comment_teacher, "field 'commentTeacher'");
    target.commentTeacher = finder.castView(view, R.id.tv_comment_teacher, "field 'commentTeacher'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.tv_comment_time, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.tv_comment_exam, "field 'commentExam'");
    target.commentExam = finder.castView(view, R.id.tv_comment_exam, "field 'commentExam'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_replycount, "field 'mReplycount'");
    target.mReplycount = finder.castView(view, R.id.tv_replycount, "field 'mReplycount'");
    view = finder.findRequiredView(source, R.id.tv_goodcount, "field 'goodcount'");
    target.goodcount = finder.castView(view, R.id.tv_goodcount, "field 'goodcount'");
    // mListView is declared as a pull-to-refresh list, so the view under lv_grade_comment_detail
    // must be of that type for the cast to succeed.
    view = finder.findRequiredView(source, R.id.lv_grade_comment_detail, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_grade_comment_detail, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_answer, "field 'myReply'");
    target.myReply = finder.castView(view, R.id.et_answer, "field 'myReply'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'send'");
    target.send = finder.castView(view, R.id.tv_send, "field 'send'");
    // The like row is the only view here that gets a listener. The same lookup both stores it and
    // wires clickThank to it.
    view = finder.findRequiredView(source, R.id.linearLayout_thank, "field 'linearLayout_thank' and method 'clickThank'");
    target.linearLayout_thank = finder.castView(view, R.id.linearLayout_thank, "field 'linearLayout_thank'");
    // The debounced listener ignores a tap that comes right after another one, which limits how
    // often clickThank can run in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThank();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_course, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.tv_comment_course, "field 'mComment'");
  }

  /**
   * Clears all twelve references in the same set that bind assigned; the listener on the like row
   * is not removed.
   */
  @Override public void unbind(T target) {
    target.portrait = null;
    target.commentTeacher = null;
    target.commentTime = null;
    target.commentExam = null;
    target.content = null;
    target.mReplycount = null;
    target.goodcount = null;
    target.mListView = null;
    target.myReply = null;
    target.send = null;
    target.linearLayout_thank = null;
    target.mComment = null;
  }
}
