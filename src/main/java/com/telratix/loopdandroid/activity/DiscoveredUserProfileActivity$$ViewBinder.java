/*
 * Wires the profile activity to its layout. bind looks up the pager by numeric id, casts it into
 * the target's field, and attaches a debounced click handler that calls onBackButtonClick. unbind
 * clears only the pager field.
 */
package com.telratix.loopdandroid.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DiscoveredUserProfileActivity$$ViewBinder<T extends DiscoveredUserProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting this description, if the id is missing from the bound
    // layout.
    view = finder.findRequiredView(source, 2131558561, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, 2131558561, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131558542, "method 'onBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
  }
}
