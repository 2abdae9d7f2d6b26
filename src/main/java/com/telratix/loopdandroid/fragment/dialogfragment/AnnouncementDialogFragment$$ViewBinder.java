/*
 * Wires the two text views of an AnnouncementDialogFragment from an inflated layout. bind looks up
 * each id in the source as a required view and casts it into the target's field, and unbind clears
 * both fields so the fragment no longer holds its views.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telratix.loopdandroid.R;

public class AnnouncementDialogFragment$$ViewBinder<T extends com.telratix.loopdandroid.fragment.dialogfragment.AnnouncementDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558592, "field 'mEventNameTextView'");
    target.mEventNameTextView = finder.castView(view, 2131558592, "field 'mEventNameTextView'");
    view = finder.findRequiredView(source, R.id.announcement, "field 'mAnnouncementTextView'");
    target.mAnnouncementTextView = finder.castView(view, R.id.announcement, "field 'mAnnouncementTextView'");
  }

  /**
   * After this, both fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mEventNameTextView = null;
    target.mAnnouncementTextView = null;
  }
}
