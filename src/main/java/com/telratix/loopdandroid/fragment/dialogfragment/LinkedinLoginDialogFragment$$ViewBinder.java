/*
 * Binds LinkedinLoginDialogFragment's web view: bind looks up R.id.webview in the source and casts
 * it into mWebView, failing if it is absent, and unbind clears the field.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

public class LinkedinLoginDialogFragment$$ViewBinder<T extends LinkedinLoginDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
