/*
 * Connects the teacher note-entry screen to its layout. bind looks up six fields and wires click
 * handlers onto three views, and unbind clears the same six fields. findRequiredView fails with
 * the quoted description when an id is missing from the layout. Each click goes through
 * DebouncingOnClickListener, so a second click posted before the first one is handled is dropped.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class TextEntryActivity$$ViewBinder<T extends TextEntryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding order matters only because view is reused: each listener is attached to the view just
   * looked up. mParseVoiceLL and ll_voice_record get click handlers here, and the activity also
   * gives mParseVoiceLL a separate touch listener.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_delete_file, "field 'mDeleteFileLL' and method 'clickDeleteFile'");
    target.mDeleteFileLL = finder.castView(view, R.id.ll_delete_file, "field 'mDeleteFileLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDeleteFile();
      }
    });
    view = finder.findRequiredView(source, R.id.et_parse, "field 'mPareseET'");
    target.mPareseET = finder.castView(view, R.id.et_parse, "field 'mPareseET'");
    view = finder.findRequiredView(source, R.id.iv_record_play, "field 'playImageView'");
    target.playImageView = finder.castView(view, R.id.iv_record_play, "field 'playImageView'");
    view = finder.findRequiredView(source, R.id.rl_my_parse_voice, "field 'mRecordLayout'");
    target.mRecordLayout = finder.castView(view, R.id.rl_my_parse_voice, "field 'mRecordLayout'");
    view = finder.findRequiredView(source, R.id.tv_record_time, "field 'mRecordTime'");
    target.mRecordTime = finder.castView(view, R.id.tv_record_time, "field 'mRecordTime'");
    view = finder.findRequiredView(source, R.id.ll_parse_voice, "field 'mParseVoiceLL' and method 'clickVoice'");
    target.mParseVoiceLL = finder.castView(view, R.id.ll_parse_voice, "field 'mParseVoiceLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickVoice();
      }
    });
    // ll_voice_record has no field, only the play/stop handler. Its view reference is not kept, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_voice_record, "method 'clickVoicePlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickVoicePlay();
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity stops holding those views. The click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mDeleteFileLL = null;
    target.mPareseET = null;
    target.playImageView = null;
    target.mRecordLayout = null;
    target.mRecordTime = null;
    target.mParseVoiceLL = null;
  }
}
