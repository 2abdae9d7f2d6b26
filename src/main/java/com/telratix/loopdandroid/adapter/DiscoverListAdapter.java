/*
 * Binds a list of discover items into fixed-width cards for a horizontal list. Each card shows an
 * avatar, name, title and company, an interest chip with a "+N" count of further interests, a
 * relationship panel and an unread dot. Cards are recycled through a view holder stored in the
 * view's tag. Every field is rewritten on each bind, so a reused card never keeps another item's
 * state. Taps on the interest area are reported by position to an optional ItemEventListener that
 * the host sets through setItemEventListener.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.DiscoverItem;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.List;

public class DiscoverListAdapter extends GenericArrayAdapter<DiscoverItem>{
    public static final String TAG = "DiscoverListAdapter";

    /**
     * Callbacks receive the adapter position of the tapped card, so the host must look the item up
     * in the same list that backs this adapter.
     */
    public interface ItemEventListener{
        public void onItemInterestsClick(final int position);
        public void onItemRequestSentPanelClick(final int position);
    }

    /**
     * Stays null until setItemEventListener is called, and interest taps are dropped while it is
     * null.
     */
    private ItemEventListener mItemEventListener;


    public DiscoverListAdapter(Context context, List<DiscoverItem> dataItemList){
        super(context, dataItemList);
        mItemEventListener = null;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent){
        DiscoverListAdapterGridItemViewHolder holder;

        // A view is reused only when it carries a holder in its tag, so any other view passed in
        // is replaced by a fresh inflation.
        if(convertView != null && convertView.getTag() != null){
            holder = (DiscoverListAdapterGridItemViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.discover_list_item, parent, false);

            // Three items fit across the screen width, minus 32dp of margins
            int screenWidth = GeneralUtil.getScreenSize(TelratixApplication.getAppContext()).getWidth();
            // The difference is cast to int before the integer division by 3, so the remainder is
            // dropped: on a 1080px screen where the 32dp margin comes to 96px, each card is (1080
            // - 96) / 3 = 328px wide.
            int itemWidth = (int) (screenWidth - GeneralUtil.convertDpToPixel(32,
                    TelratixApplication.getAppContext()))/3;
            // The card's layout params are the horizontal list's own params type, with the
            // computed width and full parent height; the width is set only when the card is
            // inflated, not on reuse.
            convertView.setLayoutParams(new AbsHListView.LayoutParams(
                    itemWidth,
                    AbsHListView.LayoutParams.MATCH_PARENT
            ));

            // All child lookups happen once per inflated card, so later binds cost no findViewById
            // calls.
            holder = new DiscoverListAdapterGridItemViewHolder();
            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.avatar_image);
            holder.firstNameTextView = (TextView) convertView.findViewById(R.id.firstname);
            holder.lastNameTextView = (TextView) convertView.findViewById(R.id.lastname);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.title);
            holder.companyTextView = (TextView) convertView.findViewById(R.id.company);
            holder.firstInterest = (TextView) convertView.findViewById(R.id.first_interest);
            holder.interestCount = (TextView) convertView.findViewById(R.id.interest_count);
            holder.relationshipState = (TextView) convertView.findViewById(R.id.relationship_state);
            holder.interestsLayout = (LinearLayout) convertView.findViewById(R.id.interest_layout);
            holder.requestSentPanelLayout = (LinearLayout) convertView.findViewById(R.id.request_sent_panel);
            holder.inContactsPanelLayout = (LinearLayout) convertView.findViewById(R.id.in_contacts_panel);
            holder.unreadDotView = (ImageView) convertView.findViewById(R.id.unread_dot);
            convertView.setTag(holder);
        }

        final DiscoverItem discoverItem = getItem(position);

        // Clears the previous image first, so a recycled card does not show the last person's
        // avatar while the new one loads.
        holder.avatarImage.setImageResource(android.R.color.transparent);
        if(discoverItem.getAuthorAvatarImageUrl() != null){
            // Use Glide to do image caching and other stuff
            Glide.with(TelratixApplication.getAppContext())
                    .load(discoverItem.getAuthorAvatarImageUrl())
                    .error(R.mipmap.ic_launcher)
                    .crossFade()
                    .into(holder.avatarImage);
        }else{
            // Cancels any Glide load still pending on this recycled view, so it cannot overwrite
            // the default image after it is set.
            Glide.clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.default_profile_image);
        }

        // Null names become empty text rather than being skipped, because skipping would leave the
        // recycled card's old text in place.
        if(discoverItem.getFirstName() != null) holder.firstNameTextView.setText(discoverItem.getFirstName());
        else holder.firstNameTextView.setText("");

        if(discoverItem.getLastName() != null) holder.lastNameTextView.setText(discoverItem.getLastName());
        else holder.lastNameTextView.setText("");

        if(discoverItem.getTitle() != null) holder.titleTextView.setText(discoverItem.getTitle());
        else holder.titleTextView.setText("");

        if(discoverItem.getCompany() != null) holder.companyTextView.setText(discoverItem.getCompany());
        else holder.companyTextView.setText("");

        // Interest panel
        if(discoverItem.getFirstInterest() != null){
            holder.firstInterest.setText(discoverItem.getFirstInterest());
            holder.firstInterest.setVisibility(View.VISIBLE);
            holder.interestsLayout.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the interest area's space, so cards with and
            // without interests stay the same height.
            holder.firstInterest.setVisibility(View.INVISIBLE);
            holder.interestsLayout.setVisibility(View.INVISIBLE);
        }

        // The first interest is shown on its own, so the badge counts the rest: with 4 interests
        // it reads "+3", and with 0 or 1 it is hidden.
        if(discoverItem.getInterestCount() > 1){
            int cnt = discoverItem.getInterestCount() - 1;
            holder.interestCount.setText("+" + cnt);
            holder.interestCount.setVisibility(View.VISIBLE);
        }else{
            holder.interestCount.setVisibility(View.GONE);
        }

        // The listener is rebuilt on every bind so it captures this card's current position and
        // not the position the recycled view had before.
        holder.interestsLayout.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if(mItemEventListener != null){
                    mItemEventListener.onItemInterestsClick(position);
                }
            }
        });

        // Relationship panel
        if(discoverItem.isInContacts()){
            // In-contacts is tested before request-sent, so an item with both flags shows only the
            // in-contacts panel.
            holder.inContactsPanelLayout.setVisibility(View.VISIBLE);
            holder.requestSentPanelLayout.setVisibility(View.GONE);
            holder.relationshipState.setText(TelratixApplication.getResString(R.string.in_contacts));
        }else if(discoverItem.isRequestSent()){
            holder.inContactsPanelLayout.setVisibility(View.GONE);
            holder.requestSentPanelLayout.setVisibility(View.VISIBLE);
            holder.relationshipState.setText(TelratixApplication.getResString(R.string.not_in_contacts));
        }else{
            holder.inContactsPanelLayout.setVisibility(View.GONE);
            holder.requestSentPanelLayout.setVisibility(View.GONE);
            holder.relationshipState.setText(TelratixApplication.getResString(R.string.not_in_contacts));
        }

        // Unread dot
        if(discoverItem.isRead()) holder.unreadDotView.setVisibility(View.INVISIBLE);
        else holder.unreadDotView.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Can be set at any time, because each click handler reads the field when the click fires.
     */
    public void setItemEventListener(ItemEventListener itemEventListener){
        this.mItemEventListener = itemEventListener;
    }


    /**
     * Caches one card's child views so a rebind can reach them without looking them up again.
     */
    private static class DiscoverListAdapterGridItemViewHolder{
        CircleImageView avatarImage;
        TextView firstNameTextView;
        TextView lastNameTextView;
        TextView titleTextView;
        TextView companyTextView;
        TextView firstInterest;
        TextView interestCount;
        TextView relationshipState;
        ImageView unreadDotView;
        LinearLayout requestSentPanelLayout;
        LinearLayout inContactsPanelLayout;
        LinearLayout interestsLayout;
    }
}
