/*
 * Connects the web view screen's layout to WebViewActivity's fields and click handlers. bind looks
 * up each view by id in source, casts it into the matching target field and attaches a debouncing
 * listener that forwards the click to a target method. unbind clears those fields again. bind
 * needs the layout already inflated, because every lookup is required.
 */
package com.telratix.loopdandroid.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telratix.loopdandroid.R;

public class WebViewActivity$$ViewBinder<T extends com.telratix.loopdandroid.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source hierarchy, and the quoted
    // description names the field or method in that error.
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.webview_forward_button, "field 'mForwardButton' and method 'onWebViewForwardButtonClick'");
    target.mForwardButton = finder.castView(view, R.id.webview_forward_button, "field 'mForwardButton'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so rapid taps call the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onWebViewForwardButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.webview_home_button, "field 'mHomeButton' and method 'onWebViewHomtButtonClick'");
    target.mHomeButton = finder.castView(view, R.id.webview_home_button, "field 'mHomeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onWebViewHomtButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.webview_share_button, "field 'mShareButton' and method 'onWebViewShareButtonClick'");
    target.mShareButton = finder.castView(view, R.id.webview_share_button, "field 'mShareButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onWebViewShareButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.webview_back_button, "field 'mBackButton' and method 'onWebViewBackButtonClick'");
    target.mBackButton = finder.castView(view, R.id.webview_back_button, "field 'mBackButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onWebViewBackButtonClick();
        }
      });
    // The close button is bound only as a click target with no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onCloseButtonClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped, while the listeners stay attached to the views
    // themselves.
    target.mWebView = null;
    target.mForwardButton = null;
    target.mHomeButton = null;
    target.mShareButton = null;
    target.mBackButton = null;
  }
}
