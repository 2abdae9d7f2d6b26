package com.telratix.loopdandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.HListView;

/**
 * A horizontal list that pages to the right. It asks its Pagingable for a page by itself: once
 * when the listener is set while the list holds no item, and again whenever its last item is in
 * sight. It asks only while it has more items and is not loading; each request sets it loading
 * until setIsLoading(false). setHasMoreItems(false) stops the requests.
 */
public class PagingHListView extends HListView {

    static final String TAG = "PagingHListView";

    /**
     * Loads the next page of items.
     */
    public interface Pagingable {
        void onLoadMoreItems();
    }

    private Pagingable mPagingableListener;
    private boolean mHasMoreItems = true;
    private boolean mIsLoading = false;
    /**
     * The scroll listener set by the caller; this view keeps its own listener and passes every
     * call on, so paging does not depend on what the caller sets.
     */
    private OnScrollListener mOnScrollListener;

    public PagingHListView(Context context) {
        super(context);
        init();
    }

    public PagingHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagingHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsHListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!hasItemBetween(firstVisibleItem + visibleItemCount, totalItemCount)) {
                    loadMoreItemsIfNeeded();
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        mPagingableListener = pagingableListener;
        // The first page: an empty list has nothing to scroll, so it is asked for here.
        ListAdapter adapter = getAdapter();
        if (adapter == null || !hasItemBetween(0, adapter.getCount())) {
            loadMoreItemsIfNeeded();
        }
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        mHasMoreItems = hasMoreItems;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    private void loadMoreItemsIfNeeded() {
        if (mPagingableListener != null && mHasMoreItems && !mIsLoading) {
            mIsLoading = true;
            mPagingableListener.onLoadMoreItems();
        }
    }

    /**
     * Whether an adapter item (not a header or footer view, whose items are null) lies at a
     * position from start (inclusive) to end (exclusive).
     */
    private boolean hasItemBetween(int start, int end) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return false;
        }
        int last = Math.min(end, adapter.getCount());
        for (int position = Math.max(0, start); position < last; position++) {
            if (adapter.getItem(position) != null) {
                return true;
            }
        }
        return false;
    }
}
