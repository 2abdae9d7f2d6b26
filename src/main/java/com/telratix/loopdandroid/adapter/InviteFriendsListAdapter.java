/*
 * Binds a list of invite-friend entries to grid cells, each showing a name, an avatar and a
 * selection marker. getView inflates invite_friends_grid_item only when it is not given a recycled
 * view that already has a cached holder. It themes the name view once at creation, then rewrites
 * every field from the item at that position on each call. Each field is set on both branches of
 * its null or flag check, so a recycled cell never keeps the previous entry's name, avatar or
 * selection state.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.InviteFriendsItem;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteFriendsListAdapter extends GenericArrayAdapter<InviteFriendsItem> {

    public static final String TAG = "InviteFriendsListAdapter";
    /**
     * Context kept from the constructor and used in getView to fetch the layout inflater service.
     */
    private Context mContext;

    public InviteFriendsListAdapter(Context context, List<InviteFriendsItem> inviteFriendsItemList) {
        super(context, inviteFriendsItemList);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactGridItemViewHolder holder;
        // Reuse the recycled view and its cached holder when available, otherwise inflate a new one.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ContactGridItemViewHolder) convertView.getTag();
        } else {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.invite_friends_grid_item, parent, false);

            // Now define the view holder for this new view.
            holder = new ContactGridItemViewHolder();
            // The holder caches the three child views, so later binds of a recycled cell skip the
            // findViewById lookups.
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.avatar_image);
            holder.selectedImage = (CircleImageView) convertView.findViewById(R.id.select_image);

            // Init view theme:
            ViewThemeHelper.initViewTheme(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), holder.name);

            // Cache the viewHolder object inside the fresh view.
            convertView.setTag(holder);
        }

        // Now fill the user info.
        final InviteFriendsItem inviteFriendsItem = getItem(position);

        // Setting an empty string, rather than leaving the text alone, clears a name left over
        // from the item this recycled view last showed.
        if (inviteFriendsItem.getName() != null) {
            holder.name.setText(inviteFriendsItem.getName());
        } else {
            holder.name.setText("");
        }

        // Items without a bitmap fall back to the default profile drawable, so a reused cell never
        // shows another friend's picture.
        if (inviteFriendsItem.getAvatarBitmap() != null) {
            holder.avatarImage.setImageBitmap(inviteFriendsItem.getAvatarBitmap());
        } else {
            holder.avatarImage.setImageResource(R.drawable.default_profile_image);
        }

        // GONE hides the marker and frees its space in the layout when the entry is not selected.
        if (inviteFriendsItem.isSelected()) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }

        // Done! Return the View:
        return convertView;
    }

    /**
     * Describes a contact item view holder.
     */
    final class ContactGridItemViewHolder {

        TextView name;
        CircleImageView avatarImage;
        CircleImageView selectedImage;

    }
}
