// Stand-in for HListView's it.sephiroth.android.library.widget.HListView (the HListView library isn't available): a plain horizontal list with header and footer views.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A horizontal list with header views before the adapter's items and footer views after them.
 * As in ListView, positions count the headers first, and with headers or footers getAdapter()
 * answers with an adapter over all of them.
 */
public class HListView extends AbsHListView {

    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private final ArrayList<View> mFooterViews = new ArrayList<>();

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        mHeaderViews.add(v);
        fixedViewsChanged();
    }

    public void addFooterView(View v) {
        mFooterViews.add(v);
        fixedViewsChanged();
    }

    private void fixedViewsChanged() {
        if (mAdapter != null && !(mAdapter instanceof HeaderFooterAdapter)) {
            useAdapter(new HeaderFooterAdapter(mHeaderViews, mFooterViews, mAdapter));
        } else if (mAdapter != null) {
            dataChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null && (!mHeaderViews.isEmpty() || !mFooterViews.isEmpty())) {
            adapter = new HeaderFooterAdapter(mHeaderViews, mFooterViews, adapter);
        }
        useAdapter(adapter);
    }

    /**
     * Puts the item at the given position (headers counted) x pixels from the list's left edge
     * inside its padding, at the next layout.
     */
    public void setSelectionFromLeft(int position, int x) {
        setPositionFromLeft(position, x);
    }

    /**
     * The header views, then the wrapped adapter's items, then the footer views.
     */
    private static final class HeaderFooterAdapter implements WrapperListAdapter {
        private final ArrayList<View> headers;
        private final ArrayList<View> footers;
        private final ListAdapter adapter;

        HeaderFooterAdapter(ArrayList<View> headers, ArrayList<View> footers, ListAdapter adapter) {
            this.headers = headers;
            this.footers = footers;
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        /**
         * The wrapped adapter's position for a position of this one, or -1 for a header or footer.
         */
        private int adapterPosition(int position) {
            int adjusted = position - headers.size();
            return adjusted >= 0 && adjusted < adapter.getCount() ? adjusted : -1;
        }

        private View fixedView(int position) {
            if (position < headers.size()) {
                return headers.get(position);
            }
            return footers.get(position - headers.size() - adapter.getCount());
        }

        @Override
        public int getCount() {
            return headers.size() + adapter.getCount() + footers.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int adjusted = adapterPosition(position);
            return adjusted < 0 || adapter.isEnabled(adjusted);
        }

        @Override
        public Object getItem(int position) {
            int adjusted = adapterPosition(position);
            return adjusted < 0 ? null : adapter.getItem(adjusted);
        }

        @Override
        public long getItemId(int position) {
            int adjusted = adapterPosition(position);
            return adjusted < 0 ? -1 : adapter.getItemId(adjusted);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int adjusted = adapterPosition(position);
            return adjusted < 0 ? fixedView(position) : adapter.getView(adjusted, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            int adjusted = adapterPosition(position);
            return adjusted < 0 ? Adapter.IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(adjusted);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
