package com.ixbevan.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbevan.teacher.R;

public class StuParticipateDetailFirstFragment$$ViewBinder<T extends com.ixbevan.teacher.ui.fragment.StuParticipateDetailFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_stu_participate_detail_first, "field 'lv_stu_participate_detail_first'");
    target.lv_stu_participate_detail_first = finder.castView(view, R.id.lv_stu_participate_detail_first, "field 'lv_stu_participate_detail_first'");
  }

  @Override
  public void unbind(T target) {
    // Drops the list reference so the fragment holds no views after unbinding.
    target.lv_stu_participate_detail_first = null;
  }
}
