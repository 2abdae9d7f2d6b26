/*
 * Feeds a grid with a fixed count of twenty cells, each showing the same bundled avatar drawable
 * and the same fixed name text, without any backing data. getItem returns null and getItemId
 * returns 0 for every position, so the grid gets no per-row data or identity from this adapter.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.loopdandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SimpleContactsAdapter extends BaseAdapter {
    public static final String TAG = SimpleContactsAdapter.class.getSimpleName();
    private Context mContext;

    public SimpleContactsAdapter(Context c) {
        mContext = c;
    }

    @Override
    public int getCount() {
        // Fixed at twenty regardless of any data, so the grid always asks for twenty cells.
        return 20;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactGridItemViewHolder holder;

        // Only a null convertView leads to inflation; a reused view whose tag is null gives a null
        // holder, and the guard below then returns that view unchanged.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)mContext
                    .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.contact_simple_grid_item, parent, false);
            holder = new ContactGridItemViewHolder();
            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.avatar_image);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        } else {
            holder = (ContactGridItemViewHolder)convertView.getTag();
        }

        // Every cell receives the same drawable and text, so rebinding a recycled cell only
        // rewrites identical values.
        if (holder != null) {
            holder.avatarImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.test_avatar_image));
            holder.nameTextView.setText("SpongeBob");
        }

        return convertView;
    }

    /**
     * Caches the avatar and name views found at inflation so reused cells need no lookups.
     */
    final class ContactGridItemViewHolder {
        CircleImageView avatarImage;
        TextView nameTextView;
    }
}
