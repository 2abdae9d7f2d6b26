/*
 * Butter Knife binder for BadgeSyncingActivity: bind looks up the three hint layouts by id, casts
 * them into the activity's fields, and sets a debounced click listener on cancel_btn that calls
 * onCancelButtonClick. unbind nulls the three fields.
 */
package com.telratix.loopdandroid.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telratix.loopdandroid.R;

public class BadgeSyncingActivity$$ViewBinder<T extends com.telratix.loopdandroid.activity.BadgeSyncingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, when the id is missing from
    // the bound layout, so each id must exist there.
    view = finder.findRequiredView(source, R.id.place_badge_hint_view, "field 'mPlaceBadgeHintView'");
    target.mPlaceBadgeHintView = finder.castView(view, R.id.place_badge_hint_view, "field 'mPlaceBadgeHintView'");
    view = finder.findRequiredView(source, R.id.syncing_badge_hint_view, "field 'mSyncingBadgeHintView'");
    target.mSyncingBadgeHintView = finder.castView(view, R.id.syncing_badge_hint_view, "field 'mSyncingBadgeHintView'");
    view = finder.findRequiredView(source, R.id.sync_badge_completed_hint_view, "field 'mSyncBadgeCompletedHintView'");
    target.mSyncBadgeCompletedHintView = finder.castView(view, R.id.sync_badge_completed_hint_view, "field 'mSyncBadgeCompletedHintView'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onCancelButtonClick'");
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, so finish() is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the listener on cancel_btn stays attached.
   */
  @Override public void unbind(T target) {
    target.mPlaceBadgeHintView = null;
    target.mSyncingBadgeHintView = null;
    target.mSyncBadgeCompletedHintView = null;
  }
}
