// Stand-in for HListView's it.sephiroth.android.library.widget.AbsHListView (the HListView library isn't available): a plain horizontal list without view recycling.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A list that lays its adapter's views out from left to right and scrolls sideways by dragging.
 * It asks the adapter for every item's view whenever the data changes (no recycling) and keeps as
 * children only the views that are on screen, so getChildAt(0) is the view at
 * getFirstVisiblePosition(). A tap on an item that does not take the touch itself goes to the
 * item click listener. The scroll listener hears of each scroll step, of each layout, and of
 * drags starting and ending.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    /**
     * Hears of the list's scrolling.
     */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * Layout parameters of the list's item views. Item widths of 0 or more are exact, others are
     * the view's own width; heights follow the usual rules against the list's height.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    ListAdapter mAdapter;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onInvalidated() {
            dataChanged();
        }
    };

    private final ArrayList<View> mItemViews = new ArrayList<>();
    private int[] mItemLefts = new int[0];
    private int mContentWidth;
    private boolean mDataChanged = true;
    private int mAttachedFirst = -1;
    private int mAttachedLast = -1;
    private int mScrollOffset;
    private int mPendingPosition = -1;
    private int mPendingLeft;

    private OnScrollListener mOnScrollListener;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public AbsHListView(Context context) {
        this(context, null);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Shows the given adapter's items from the start.
     */
    void useAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        mScrollOffset = 0;
        dataChanged();
    }

    void dataChanged() {
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
        invokeOnItemScrollListener();
    }

    /**
     * Puts the item at the given position x pixels from the list's left padding edge, at the next
     * layout.
     */
    void setPositionFromLeft(int position, int x) {
        mPendingPosition = position;
        mPendingLeft = x;
        requestLayout();
    }

    void invokeOnItemScrollListener() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mFirstPosition, getChildCount(), mAdapter == null ? 0 : mAdapter.getCount());
        }
    }

    private void reportScrollStateChange(int newState) {
        if (newState != mScrollState) {
            mScrollState = newState;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, newState);
            }
        }
    }

    private void rebuildItemViews() {
        removeAllViewsInLayout();
        mAttachedFirst = -1;
        mAttachedLast = -1;
        mItemViews.clear();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // This stub asks the adapter for the view of every position at once, always with a
            // null convertView, and keeps them all until the next data change, so getView runs
            // once per item even for items far off screen; the library, like ListView, asks only
            // for the views it is about to show and passes recycled views back in.
            View view = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                view.setLayoutParams(generateDefaultLayoutParams());
            } else if (!checkLayoutParams(lp)) {
                view.setLayoutParams(generateLayoutParams(lp));
            }
            mItemViews.add(view);
        }
        mItemLefts = new int[count];
        mDataChanged = false;
    }

    private int measureItems(int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int maxHeight = 0;
        int x = 0;
        // Every item view is measured on each measure pass, and twice when the height is not
        // exact, so the cost grows with the adapter's count; the library, like ListView, measures
        // only the children it fills onto the screen.
        for (int i = 0; i < mItemViews.size(); i++) {
            View view = mItemViews.get(i);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int widthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height));
            mItemLefts[i] = x;
            x += view.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
        }
        mContentWidth = x;
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            rebuildItemViews();
        }
        int maxChildHeight = measureItems(heightMeasureSpec);
        int width = resolveSize(getPaddingLeft() + mContentWidth + getPaddingRight(), widthMeasureSpec);
        int height = heightMeasureSpec;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int resolved = resolveSize(getPaddingTop() + maxChildHeight + getPaddingBottom(), heightMeasureSpec);
            height = MeasureSpec.makeMeasureSpec(resolved, MeasureSpec.EXACTLY);
            measureItems(height);
        }
        setMeasuredDimension(width, MeasureSpec.getSize(height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mDataChanged) {
            // data changed after the last measure: measure the new views against the current height
            rebuildItemViews();
            measureItems(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        }
        layoutChildren();
    }

    /**
     * Places the on-screen item views for the current scroll offset and tells the scroll listener.
     */
    private void layoutChildren() {
        int count = mItemViews.size();
        int paddingLeft = getPaddingLeft();
        int start = paddingLeft;
        int end = getWidth() - getPaddingRight();
        if (mPendingPosition >= 0 && mPendingPosition < count) {
            mScrollOffset = mItemLefts[mPendingPosition] - mPendingLeft;
        }
        mPendingPosition = -1;
        int maxOffset = Math.max(0, paddingLeft + mContentWidth + getPaddingRight() - getWidth());
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxOffset));

        int first = -1;
        int last = -1;
        for (int i = 0; i < count; i++) {
            int left = paddingLeft + mItemLefts[i] - mScrollOffset;
            int right = left + mItemViews.get(i).getMeasuredWidth();
            if (right >= start && left < end) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            } else if (first >= 0) {
                break;
            }
        }

        if (first != mAttachedFirst || last != mAttachedLast) {
            removeAllViewsInLayout();
            if (first >= 0) {
                for (int i = first; i <= last; i++) {
                    View view = mItemViews.get(i);
                    addViewInLayout(view, -1, view.getLayoutParams(), true);
                }
            }
            mAttachedFirst = first;
            mAttachedLast = last;
        }
        mFirstPosition = first >= 0 ? first : 0;

        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int left = paddingLeft + mItemLefts[mFirstPosition + i] - mScrollOffset;
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
        invalidate();
        invokeOnItemScrollListener();
    }

    private void scrollByPixels(int delta) {
        int old = mScrollOffset;
        int maxOffset = Math.max(0, getPaddingLeft() + mContentWidth + getPaddingRight() - getWidth());
        mScrollOffset = Math.max(0, Math.min(mScrollOffset + delta, maxOffset));
        if (mScrollOffset != old && !mDataChanged) {
            layoutChildren();
        }
    }

    private void startDragging() {
        mDragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        reportScrollStateChange(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    private void stopDragging() {
        mDragging = false;
        reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
    }

    private boolean isDragStart(MotionEvent event) {
        float dx = Math.abs(event.getX() - mDownX);
        return dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && isDragStart(event)) {
                    startDragging();
                    mLastX = event.getX();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    stopDragging();
                }
                return false;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && isDragStart(event)) {
                    startDragging();
                }
                if (mDragging) {
                    int delta = (int) (mLastX - event.getX());
                    mLastX -= delta;
                    scrollByPixels(delta);
                }
                return true;
            // On release a drag just stops and the state goes back to idle with no velocity
            // tracking, so SCROLL_STATE_FLING is never reported here; the library, like ListView,
            // keeps scrolling with a fling after a fast drag and reports that state.
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    stopDragging();
                } else {
                    // The click fires straight from ACTION_UP with no tap timeout, pressed state
                    // or selector drawing, and there is no long-press handling; the library, like
                    // ListView, shows the pressed item and also supports long clicks on items.
                    clickItemAt(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    stopDragging();
                }
                return true;
            default:
                return true;
        }
    }

    private void clickItemAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                int position = mFirstPosition + i;
                if (mAdapter != null && mAdapter.isEnabled(position)) {
                    performItemClick(child, position, mAdapter.getItemId(position));
                }
                return;
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
