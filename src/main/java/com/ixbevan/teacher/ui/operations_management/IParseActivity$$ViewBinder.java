/*
 * Connects an IParseActivity to its inflated layout. bind looks up nine views by ID and stores
 * them in the activity's fields. It also attaches click listeners that forward eight of those
 * views' clicks to the activity's handler methods. unbind later clears the stored fields.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.ixbevan.teacher.R;

public class IParseActivity$$ViewBinder<T extends IParseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view or activity the finder searches. Each findRequiredView call gets a
   * description naming the field and method, which ButterKnife puts in its error message when the
   * ID is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_delete_file, "field 'mDeleteFileLL' and method 'clickDeleteFile'");
    // castView casts the found view to the field's declared type. The same view object then gets
    // the click listener, so the field and the handler refer to one view.
    target.mDeleteFileLL = finder.castView(view, R.id.ll_delete_file, "field 'mDeleteFileLL'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
    // finished with the first one, so a double tap calls the handler once. The View argument is
    // not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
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
      @Override
      public void doClick(
        View p0
      ) {
        target.clickVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_parse_image, "field 'mMyParseImageIV'");
    target.mMyParseImageIV = finder.castView(view, R.id.iv_my_parse_image, "field 'mMyParseImageIV'");
    view = finder.findRequiredView(source, R.id.video_player, "field 'mSuperVideoPlayer'");
    target.mSuperVideoPlayer = finder.castView(view, R.id.video_player, "field 'mSuperVideoPlayer'");
    view = finder.findRequiredView(source, R.id.iv_video_play, "field 'mVideoPlay' and method 'clickViadeoPlay'");
    target.mVideoPlay = finder.castView(view, R.id.iv_video_play, "field 'mVideoPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickViadeoPlay();
      }
    });
    // From here on the views only get listeners and are not stored in fields, so the activity
    // keeps no reference to them.
    view = finder.findRequiredView(source, R.id.ll_parse_camera, "method 'clickCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_parse_photo, "method 'clickPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_voice_record, "method 'clickVoicePlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickVoicePlay();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_parse_video, "method 'clickParseVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickParseVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_parse_rec, "method 'clickParseREC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickParseREC();
      }
    });
  }

  /**
   * Only the nine fields are set to null here. The click listeners stay on the views and still
   * reach the target through their closures.
   */
  @Override public void unbind(T target) {
    target.mDeleteFileLL = null;
    target.mPareseET = null;
    target.playImageView = null;
    target.mRecordLayout = null;
    target.mRecordTime = null;
    target.mParseVoiceLL = null;
    target.mMyParseImageIV = null;
    target.mSuperVideoPlayer = null;
    target.mVideoPlay = null;
  }
}
