/*
 * Binds a ContactExchangeActivity's three hint layouts and its cancel button from a view source,
 * and clears those layout fields again on unbind. bind has to run after the activity's layout is
 * in place, because each id must resolve. The cancel button gets a debounced click listener that
 * forwards to onCancelButtonClick on the target.
 */
package com.telratix.loopdandroid.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telratix.loopdandroid.R;

public class ContactExchangeActivity$$ViewBinder<T extends ContactExchangeActivity>
    implements ButterKnife.ViewBinder<T>
{

    public ContactExchangeActivity$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        // The quoted description names the target member in the error raised when this id cannot
        // be found.
        View view = (View)finder.findRequiredView(obj, R.id.sync_badge_completed_hint_view, "field 'mSyncBadgeCompletedHintView'");
        // castView checks that the found view fits the LinearLayout field before it is stored.
        target.mSyncBadgeCompletedHintView = (LinearLayout)finder.castView(view, R.id.sync_badge_completed_hint_view, "field 'mSyncBadgeCompletedHintView'");
        view = (View)finder.findRequiredView(obj, R.id.place_badge_hint_view, "field 'mPlaceBadgeHintView'");
        target.mPlaceBadgeHintView = (LinearLayout)finder.castView(view, R.id.place_badge_hint_view, "field 'mPlaceBadgeHintView'");
        view = (View)finder.findRequiredView(obj, R.id.syncing_badge_hint_view, "field 'mSyncingBadgeHintView'");
        target.mSyncingBadgeHintView = (LinearLayout)finder.castView(view, R.id.syncing_badge_hint_view, "field 'mSyncingBadgeHintView'");
        ((View)finder.findRequiredView(obj, R.id.cancel_btn, "method 'onCancelButtonClick'")).setOnClickListener(new DebouncingOnClickListener() {

            // The debouncing base class drops rapid repeat taps, so a double tap does not call
            // finish twice.
            @Override
            public void doClick(View view)
            {
                target.onCancelButtonClick();
            }

        });
    }

    @Override
    public void unbind(T t)
    {
        // Only the three layout references are cleared; the click listener stays attached to the
        // cancel button.
        t.mSyncBadgeCompletedHintView = null;
        t.mPlaceBadgeHintView = null;
        t.mSyncingBadgeHintView = null;
    }
}
