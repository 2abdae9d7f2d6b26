package com.telratix.loopdandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A DisableableViewPager that shows several pages side by side: every page is 50 dp wide, and
 * the current one sits in the middle with its neighbours visible on either side. Page n is at
 * scroll x n * 50 dp, which FriendRequestsFragment relies on when it moves this pager along with
 * a full-width one.
 */
public class DisableableMultiViewPager extends DisableableViewPager {

    static final String TAG = "DisableableMultiViewPager";

    private static final float PAGE_WIDTH_DP = 50f;

    public DisableableMultiViewPager(Context context) {
        super(context);
        init();
    }

    public DisableableMultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Pages outside the middle slot are drawn in the padding.
        setClipToPadding(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The side padding leaves a 50 dp slot in the middle, and a ViewPager page is as wide as
        // the space inside its padding.
        int pageWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PAGE_WIDTH_DP,
                getResources().getDisplayMetrics()));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int sidePadding = Math.max(0, (width - pageWidth) / 2);
        if (getPaddingLeft() != sidePadding || getPaddingRight() != sidePadding) {
            setPadding(sidePadding, getPaddingTop(), sidePadding, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
