/*
 * Binds the two annotated views of EventSessionFragment. bind looks up each view by id in the
 * source and casts it into the target's field, and unbind sets both fields back to null.
 */
package com.telratix.loopdandroid.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

public class EventSessionFragment$$ViewBinder<T extends EventSessionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups use findRequiredView, so a layout missing either id fails here instead of leaving
   * a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.speakers_container_layout, "field 'mSpeakersContainer'");
    target.mSpeakersContainer = finder.castView(view, R.id.speakers_container_layout, "field 'mSpeakersContainer'");
    view = finder.findRequiredView(source, R.id.no_speaker_placeholder, "field 'mNoSpeakerPlaceHolder'");
    target.mNoSpeakerPlaceHolder = finder.castView(view, R.id.no_speaker_placeholder, "field 'mNoSpeakerPlaceHolder'");
  }

  @Override public void unbind(T target) {
    target.mSpeakersContainer = null;
    target.mNoSpeakerPlaceHolder = null;
  }
}
