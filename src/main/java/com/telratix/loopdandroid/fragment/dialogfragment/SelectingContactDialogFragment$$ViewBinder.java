/*
 * Connects SelectingContactDialogFragment's no-data button to its click handler. bind looks up the
 * required view by resource id in source, then routes clicks through ButterKnife's debouncing
 * listener to target.onNoDataButtonClick. unbind has nothing to release, so it is empty.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectingContactDialogFragment$$ViewBinder<T extends com.telratix.loopdandroid.fragment.dialogfragment.SelectingContactDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558714, "method 'onNoDataButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onNoDataButtonClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
