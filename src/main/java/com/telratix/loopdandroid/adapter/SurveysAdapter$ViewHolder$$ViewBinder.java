/*
 * Copies the survey name text view and finished icon from an inflated survey row into a
 * SurveysAdapter.ViewHolder. It looks each up by resource id and casts it to the field's type, and
 * a row without either view fails the lookup.
 */
package com.telratix.loopdandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

public class SurveysAdapter$ViewHolder$$ViewBinder<T extends SurveysAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.survey_name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.survey_name, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.finished_view, "field 'mFinishedView'");
    target.mFinishedView = finder.castView(view, R.id.finished_view, "field 'mFinishedView'");
  }

  /**
   * Sets both view fields back to null so the holder stops holding on to the row's views.
   */
  @Override public void unbind(T target) {
    target.mNameView = null;
    target.mFinishedView = null;
  }
}
