package com.telratix.loopdandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A conversation list: the newest item is at the bottom and older pages are added at the top.
 * It asks its Pagingable for a page by itself: once when the listener is set while the list holds
 * no item, and again whenever the list is scrolled to the top. It asks only while it has more
 * items and is not loading; each request sets it loading until setIsLoading(false).
 * setHasMoreItems(false) stops the requests.
 */
public class ConversationPagingListView extends ListView {

    static final String TAG = "ConversationPagingListView";

    /**
     * Loads the next (older) page of items.
     */
    public interface Pagingable {
        void onLoadMoreItems();
    }

    private Pagingable mPagingableListener;
    private boolean mHasMoreItems = true;
    private boolean mIsLoading = false;
    /**
     * Whether the last item was in sight at the last layout or scroll. An empty list counts as
     * scrolled to the bottom.
     */
    private boolean mIsScrollToBottom = true;
    /**
     * The scroll listener set by the caller; this view keeps its own listener and passes every
     * call on.
     */
    private OnScrollListener mOnScrollListener;

    public ConversationPagingListView(Context context) {
        super(context);
        init();
    }

    public ConversationPagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConversationPagingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A message added while the bottom is in sight scrolls into sight, unless the layout asks
        // otherwise.
        if (getTranscriptMode() == TRANSCRIPT_MODE_DISABLED) {
            setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        }
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mIsScrollToBottom = !hasItemBetween(firstVisibleItem + visibleItemCount, totalItemCount);
                if (!hasItemBetween(0, firstVisibleItem)) {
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

    /**
     * True when the last item was in sight at the last layout or scroll, i.e. before any change
     * to the data that has not been laid out yet.
     */
    public boolean isScrollToBottom() {
        return mIsScrollToBottom;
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
