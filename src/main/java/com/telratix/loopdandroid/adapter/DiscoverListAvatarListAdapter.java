/*
 * Shows a compact row of circular avatars for discover items, one per list entry. Each row view is
 * inflated once and kept with a holder in its tag for reuse. On each bind, the avatar is loaded
 * from the item's URL with Glide, or set to the default profile image when there is no URL.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.DiscoverItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DiscoverListAvatarListAdapter extends GenericArrayAdapter<DiscoverItem>{

    public static final String TAG = "DiscoverListAvatarListAdapter";

    /**
     * Holds the context passed to the constructor; it is used only to get a LayoutInflater when a
     * new row must be inflated.
     */
    private Context mContext;

    public DiscoverListAvatarListAdapter(Context context, List<DiscoverItem> dataItemList){
        super(context, dataItemList);
        mContext = context;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent){
        ContactGridItemViewHolder holder;

        // A view is reused only when it carries a holder in its tag; otherwise a new one is
        // inflated.
        if(convertView != null && convertView.getTag() != null){
            holder = (ContactGridItemViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.discover_list_avatar_list_item, parent, false);
            holder = new ContactGridItemViewHolder();
            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.avatar_image);
            convertView.setTag(holder);
        }

        final DiscoverItem discoverItem = getItem(position);

        // Clears the old picture on a recycled view before the load starts, so the previous user's
        // avatar is not shown in the meantime.
        holder.avatarImage.setImageResource(android.R.color.transparent);
        if(discoverItem.getAuthorAvatarImageUrl() != null){
            // Use Glide to do image caching and other stuff
            Glide.with(TelratixApplication.getAppContext())
                    .load(discoverItem.getAuthorAvatarImageUrl())
                    .error(R.drawable.default_profile_image)
                    .crossFade()
                    .into(holder.avatarImage);
        }else{
            // Cancels any pending Glide request on this view, so a late load cannot replace the
            // default image.
            Glide.clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.default_profile_image);
        }

        return convertView;
    }

    final class ContactGridItemViewHolder{
        String id;
        CircleImageView avatarImage;
    }
}
