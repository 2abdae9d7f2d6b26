/*
 * Connects WebViewMenuItemFragment's annotated fields and click handlers to views in a layout.
 * bind looks up each id through the finder, which fails when a required view is absent, and casts
 * the view into the target's field. For the three navigation buttons it also attaches a debouncing
 * listener that calls the matching handler. unbind nulls the same five fields so the fragment no
 * longer holds its views.
 */
package com.telratix.loopdandroid.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telratix.loopdandroid.R;

public class WebViewMenuItemFragment$$ViewBinder<T extends WebViewMenuItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, so an error for a
    // missing view says which binding failed.
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.webview_forward_button, "field 'mForwardButton' and method 'onWebViewForwardButtonClick'");
    target.mForwardButton = finder.castView(view, R.id.webview_forward_button, "field 'mForwardButton'");
    // The listener captures the final target and only forwards the click to its handler;
    // DebouncingOnClickListener drops clicks that come in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onWebViewForwardButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.webview_back_button, "field 'mBackButton' and method 'onWebViewBackButtonClick'");
    target.mBackButton = finder.castView(view, R.id.webview_back_button, "field 'mBackButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onWebViewBackButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.webview_home_button, "field 'mHomeButton' and method 'onWebViewHomtButtonClick'");
    target.mHomeButton = finder.castView(view, R.id.webview_home_button, "field 'mHomeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onWebViewHomtButtonClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.mForwardButton = null;
    target.mTitleView = null;
    target.mBackButton = null;
    target.mHomeButton = null;
  }
}
