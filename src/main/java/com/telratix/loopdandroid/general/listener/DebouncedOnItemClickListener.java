package com.telratix.loopdandroid.general.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that drops item clicks that come within the given interval of the last
 * one it let through. The first item click always goes through.
 */
public abstract class DebouncedOnItemClickListener implements AdapterView.OnItemClickListener {

    private final long mMinimumIntervalMillis;
    private Long mLastClickTime;

    public DebouncedOnItemClickListener(long minimumIntervalMillis) {
        mMinimumIntervalMillis = minimumIntervalMillis;
    }

    /**
     * Called for each item click that is not dropped, with the arguments of onItemClick.
     */
    public abstract void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = SystemClock.uptimeMillis();

        if (mLastClickTime != null && currentTime - mLastClickTime < mMinimumIntervalMillis) {
            return;
        }
        mLastClickTime = currentTime;
        onDebouncedItemClick(parent, view, position, id);
    }
}
