/*
 * Connects QueryGradeFragment to its layout: bind looks up the web view and the error text by id
 * and stores them in the fragment's fields, and unbind drops both references.
 */
package com.ixbevan.teacher.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixbevan.teacher.R;

public class QueryGradeFragment$$ViewBinder<T extends QueryGradeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain both views.
    view = finder.findRequiredView(source, R.id.wv_query_grade, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_query_grade, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.tv_error = null;
  }
}
