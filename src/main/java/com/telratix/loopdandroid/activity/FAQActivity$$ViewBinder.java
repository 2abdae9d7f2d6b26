/*
 * Connects the FAQ activity to its layout. bind finds the list view by numeric id and stores it in
 * mListView, and routes back-button clicks through a debounced listener to onBackButtonClick.
 * unbind clears only the list field.
 */
package com.telratix.loopdandroid.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FAQActivity$$ViewBinder<T extends FAQActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558562, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, 2131558562, "field 'mListView'");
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
    target.mListView = null;
  }
}
