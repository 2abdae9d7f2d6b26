/*
 * Copies the option text view and check-mark image from an inflated survey option row into a
 * SurveyOptionsAdapter.SurveyOptionItemViewHolder. It looks each up by resource id and casts it to
 * the field's type, and a row without either view fails the lookup.
 */
package com.telratix.loopdandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

public class SurveyOptionsAdapter$SurveyOptionItemViewHolder$$ViewBinder<T extends SurveyOptionsAdapter.SurveyOptionItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.option, "field 'option'");
    target.option = finder.castView(view, R.id.option, "field 'option'");
    view = finder.findRequiredView(source, R.id.checkmark, "field 'checkMark'");
    target.checkMark = finder.castView(view, R.id.checkmark, "field 'checkMark'");
  }

  /**
   * Sets both view fields back to null so the holder stops holding on to the row's views.
   */
  @Override public void unbind(T target) {
    target.option = null;
    target.checkMark = null;
  }
}
