/*
 * Binds the activity's views and click handlers once its layout is inflated. bind looks up each
 * required view by id in source and casts it into the matching field of target, then attaches
 * click listeners that call clickCamera, clickPhoto and click_ll_select_video. unbind sets the six
 * view fields back to null. Each description string names the field or method the view is for, and
 * ButterKnife reports it when a required view is missing.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevan.teacher.R;

public class AddWorkBookFirstActivity$$ViewBinder<T extends AddWorkBookFirstActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.gv_class, "field 'gv_class'");
        target.gv_class = finder.castView(view, R.id.gv_class, "field 'gv_class'");
        view = finder.findRequiredView(source, R.id.csp_subject, "field 'mSpinner'");
        target.mSpinner = finder.castView(view, R.id.csp_subject, "field 'mSpinner'");
        // ll_select_camera is looked up once and used twice: it is stored in select_picture and
        // also gets the camera click handler.
        view = finder.findRequiredView(source, R.id.ll_select_camera, "field 'select_picture' and method 'clickCamera'");
        target.select_picture = finder.castView(view, R.id.ll_select_camera, "field 'select_picture'");
        // A debouncing listener, so a quick second tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCamera();
            }
        });
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'next'");
        target.next = finder.castView(view, R.id.bt_submit, "field 'next'");
        view = finder.findRequiredView(source, R.id.tv_video_name, "field 'select_video'");
        target.select_video = finder.castView(view, R.id.tv_video_name, "field 'select_video'");
        // ll_select_photo and ll_select_video are looked up only for their click handlers, so no
        // field holds them and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_select_photo, "method 'clickPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickPhoto();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_video, "method 'click_ll_select_video'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click_ll_select_video();
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.et_name = null;
        target.gv_class = null;
        target.mSpinner = null;
        target.select_picture = null;
        target.next = null;
        target.select_video = null;
    }
}
