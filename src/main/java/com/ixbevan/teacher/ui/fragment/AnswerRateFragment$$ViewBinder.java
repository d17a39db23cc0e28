/*
 * Binds the two views of the fragment's inflated layout to its `chooseClass` and `mListView`
 * fields, casting each to the field's type. Unbinding clears both fields again.
 */
package com.ixbevan.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbevan.teacher.R;

public class AnswerRateFragment$$ViewBinder<T extends com.ixbevan.teacher.ui.fragment.AnswerRateFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required view must exist in the layout. The quoted field name is only used to describe
        // the failure if it does not.
        view = finder.findRequiredView(source, R.id.choose_class, "field 'chooseClass'");
        target.chooseClass = finder.castView(view, R.id.choose_class, "field 'chooseClass'");
        view = finder.findRequiredView(source, R.id.lv_statistical_chart, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_statistical_chart, "field 'mListView'");
    }

    @Override public void unbind(T target) {
        // Clearing the fields lets the detached views be collected.
        target.chooseClass = null;
        target.mListView = null;
    }
}
