/*
 * Connects DetailsActivity's view fields to views in the inflated layout and routes taps on the
 * voice-record row to palyVoiceNotes through a debounced click listener. bind finds each required
 * view by id, casts it to the field's type and stores it. unbind sets the same five fields back to
 * null.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class DetailsActivity$$ViewBinder<T extends com.ixbevan.teacher.ui.me.DetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.details_time, "field 'mTimeView'");
    target.mTimeView = finder.castView(view, R.id.details_time, "field 'mTimeView'");
    view = finder.findRequiredView(source, R.id.details_text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.details_text, "field 'mTextView'");
    // One lookup serves two purposes: the view is stored in mVoice and also gets the click
    // listener, so the error text names both the field and the method.
    view = finder.findRequiredView(source, R.id.detail_voice_record, "field 'mVoice' and method 'palyVoiceNotes'");
    target.mVoice = finder.castView(view, R.id.detail_voice_record, "field 'mVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.palyVoiceNotes();
      }
    });
    view = finder.findRequiredView(source, R.id.guide_play, "field 'playImageView'");
    target.playImageView = finder.castView(view, R.id.guide_play, "field 'playImageView'");
    view = finder.findRequiredView(source, R.id.detail_time, "field 'mTvtime'");
    target.mTvtime = finder.castView(view, R.id.detail_time, "field 'mTvtime'");
  }

  /**
   * Only the field references are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mTimeView = null;
    target.mTextView = null;
    target.mVoice = null;
    target.playImageView = null;
    target.mTvtime = null;
  }
}
