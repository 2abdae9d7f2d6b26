/*
 * Binds a FAQ row's question and answer TextViews to the fields of a FAQsAdapter.ViewHolder when
 * bind is called. unbind sets both fields back to null.
 */
package com.telratix.loopdandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

public class FAQsAdapter$ViewHolder$$ViewBinder<T extends FAQsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws, with the field name in its message, if the row has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.answer, "field 'answer'");
    target.answer = finder.castView(view, R.id.answer, "field 'answer'");
  }

  @Override public void unbind(T target) {
    target.question = null;
    target.answer = null;
  }
}
