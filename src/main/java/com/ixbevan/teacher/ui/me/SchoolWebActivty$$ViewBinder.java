/*
 * Looks up the views with ids wv_manage and tv_error in the source and stores them in the target's
 * mWebView and tv_error fields; unbind sets both back to null.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixbevan.teacher.R;

public class SchoolWebActivty$$ViewBinder<T extends SchoolWebActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is absent, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.wv_manage, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_manage, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.tv_error = null;
  }
}
