package com.telratix.loopdandroid.general.listener;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A click listener that drops clicks on a view that come within the given interval of the last
 * click it let through on that view. The first click on each view always goes through.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private final long mMinimumIntervalMillis;
    private final Map<View, Long> mLastClickTimes = new WeakHashMap<>();

    public DebouncedOnClickListener(long minimumIntervalMillis) {
        mMinimumIntervalMillis = minimumIntervalMillis;
    }

    /**
     * Called for each click that is not dropped.
     */
    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View clickedView) {
        Long previousClickTime = mLastClickTimes.get(clickedView);
        long currentTime = SystemClock.uptimeMillis();

        if (previousClickTime != null && currentTime - previousClickTime < mMinimumIntervalMillis) {
            return;
        }
        mLastClickTimes.put(clickedView, currentTime);
        onDebouncedClick(clickedView);
    }
}
