package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * An ArrayAdapter over the caller's own list: the adapter keeps that list instance, so changes the
 * caller makes to it show after notifyDataSetChanged, and add/insert/remove/clear/sort here change
 * the caller's list. Subclasses supply getView.
 */
public class GenericArrayAdapter<T> extends ArrayAdapter<T> {

    protected Context mContext;
    protected LayoutInflater mInflater;

    public GenericArrayAdapter(Context context, List<T> objects) {
        // Resource 0: no default row layout, as every subclass inflates its own rows in getView.
        super(context, 0, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }
}
