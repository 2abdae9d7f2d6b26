/*
 * Fills a grid of contacts to choose from, with each cell showing a SelectingContactItem's full
 * name and avatar. getView inflates selecting_contact_grid_item only when no tagged view can be
 * reused, caches both child views in a ContactGridItemViewHolder tag, and rebinds the name and
 * image on every call. Unlike the other grid adapters here, it leaves the cell's layout height as
 * inflated and adds no theming or click handling.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.SelectingContactItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SelectingContactListAdapter extends GenericArrayAdapter<SelectingContactItem> {
    public static final String TAG = SelectingContactListAdapter.class.getSimpleName();
    /**
     * Holds the context given to the constructor; getView inflates cells through it.
     */
    private Context mContext;

    public SelectingContactListAdapter(Context context, List<SelectingContactItem> selectingContactItemList) {
        super(context, selectingContactItemList);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactGridItemViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater)mContext
                    .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.selecting_contact_grid_item, parent, false);
            holder = new ContactGridItemViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.avatar_image);

            convertView.setTag(holder);
        } else {
            holder = (ContactGridItemViewHolder)convertView.getTag();
        }

        // The item at this position supplies both the name and the avatar URL bound below.
        SelectingContactItem selectingContactItem = getItem(position);
        holder.name.setText(selectingContactItem.getFullName());

        // The transparent image hides the previous contact's avatar while Glide loads the new one;
        // if that load fails, the default profile image is shown.
        holder.avatarImage.setImageResource(android.R.color.transparent);
        if (selectingContactItem.getAvatarImageUrl() != null) {
            Glide.with(TelratixApplication.getAppContext()).load(selectingContactItem.getAvatarImageUrl())
                    .error(R.drawable.default_profile_image)
                    .crossFade()
                    .into(holder.avatarImage);
        } else {
            // Cancels any load still pending on this recycled view before the default image is
            // set, so a late result cannot replace it.
            Glide.clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.default_profile_image);
        }

        return convertView;
    }

    final class ContactGridItemViewHolder {
        TextView name;
        CircleImageView avatarImage;
    }
}
