/*
 * Connects a ClassWebActivty to its inflated layout: bind finds the web view and the error text by
 * id, casts each to its field's type and stores it on the target, while unbind sets both fields
 * back to null.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixbevan.teacher.R;

public class ClassWebActivty$$ViewBinder<T extends ClassWebActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_manage, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_manage, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.tv_error = null;
  }
}
