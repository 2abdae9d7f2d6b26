/*
 * Fills a grid of contact cards from ContactItem objects, showing names, title, company, the first
 * interest with a +N badge for the rest, an avatar, and an edit panel with favorite, delete and
 * close actions. A new cell is inflated and themed once: text views get the main theme, while the
 * delete icon and text get the opposite theme and a tinted two-state delete icon. The cell's views
 * are then kept in a holder stored as its tag. Each getView call rebinds every field and click
 * listener for the current position. Favorite and delete taps go to an optional ItemEventListener
 * by position, while the close button only hides the panel and records that on the item.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.ContactItem;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContactsAdapter extends GenericArrayAdapter<ContactItem> {

    public static final String TAG = "ContactsAdapter";

    /**
     * Stays null until setItemEventListener is called, and favorite or delete taps are ignored
     * while it is null.
     */
    private ItemEventListener mItemEventListener = null;

    public ContactsAdapter(Context context, List<ContactItem> contactItems) {
        super(context, contactItems);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ContactGridItemViewHolder holder;

        // A reused view without a tag carries no holder, so it is inflated again like a missing
        // view.
        if (view == null || view.getTag() == null) {

            view = mInflater.inflate(R.layout.contact_grid_item, parent, false);

            holder = new ContactGridItemViewHolder();
            holder.avatarImage = (CircleImageView)view.findViewById(R.id.avatar_image);
            holder.firstNameTextView = (TextView) view.findViewById(R.id.firstname);
            holder.lastNameTextView = (TextView) view.findViewById(R.id.lastname);
            holder.titleTextView = (TextView) view.findViewById(R.id.title);
            holder.companyTextView = (TextView) view.findViewById(R.id.company);
            holder.firstInterest = (TextView) view.findViewById(R.id.first_interest);
            holder.interestCount = (TextView) view.findViewById(R.id.interest_count);
            holder.interestsLayout = (LinearLayout) view.findViewById(R.id.interest_layout);
            holder.editPanelLayout = (RelativeLayout) view.findViewById(R.id.checked_panel);
            holder.favoriteLayout = (LinearLayout) view.findViewById(R.id.favorite_layout);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
            holder.closeButton = (ImageView) view.findViewById(R.id.close_button);

            //Init view theme
            ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(),
                    view, R.id.data_layout, R.id.firstname, R.id.lastname, R.id.title, R.id.company,
                    R.id.first_interest, R.id.interest_count, R.id.checked_panel);

            //Init inverse view theme
            ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainThemeOpposite(),
                    view,
                    R.id.delete_icon,
                    R.id.delete_text);


            //Set colors for image buttons
            int iconNormalColor;
            // The delete icon color follows the opposite theme: black when it is exactly "LIGHT"
            // and white for any other value.
            if (TelratixApplication.getAppConfigs().getTheme().getMainThemeOpposite().equals("LIGHT")) {
                iconNormalColor = Color.BLACK;
            } else {
                iconNormalColor = Color.WHITE;
            }

            //Replace non pressed color
            Drawable deleteButtonColorReplacedDrawable = GeneralUtil.changeImageColor(TelratixApplication.getAppContext(), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.ic_delete_unpressed), iconNormalColor);

            //Create the image button states
            deleteButtonColorReplacedDrawable = GeneralUtil.createStateListDrawable(
                    deleteButtonColorReplacedDrawable,
                    ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.ic_delete_pressed));
            // The delete icon is not kept in the holder because its drawable is set once here and
            // is the same for every contact.
            ImageView deleteButton = (ImageView) view.findViewById(R.id.delete_icon);
            deleteButton.setImageDrawable(deleteButtonColorReplacedDrawable);

            view.setTag(holder);
        }
        else {
            holder = (ContactGridItemViewHolder) view.getTag();
        }

        final ContactItem contactItem = getItem(position);
        // Captured as a final local so the close listener below hides the panel of this exact
        // cell.
        final RelativeLayout editPanel = holder.editPanelLayout;

        //Set edit panel visible
        if(contactItem.isEditPanelVisible()) {
            // Visibility comes from the item's stored flag, so a recycled cell shows or hides the
            // panel to match its current contact.
            holder.editPanelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.editPanelLayout.setVisibility(View.GONE);
        }

        //Set first name
        if(contactItem.getFirstName() != null) {
            // Each null field is written as an empty string so text from a recycled cell's earlier
            // contact doesn't remain.
            holder.firstNameTextView.setText(contactItem.getFirstName());
        }else {
            holder.firstNameTextView.setText("");
        }

        //Set last name
        if(contactItem.getLastName() != null) {
            holder.lastNameTextView.setText(contactItem.getLastName());
        }else {
            holder.lastNameTextView.setText("");
        }

        //Set title
        if(contactItem.getTitle() != null) {
            holder.titleTextView.setText(contactItem.getTitle());
        }else {
            holder.titleTextView.setText("");
        }

        //Set company
        if(contactItem.getCompany() != null) {
            holder.companyTextView.setText(contactItem.getCompany());
        }else {
            holder.companyTextView.setText("");
        }

        //Set first interest
        if(contactItem.getFirstInterest() != null) {
            holder.firstInterest.setText(contactItem.getFirstInterest());
            // INVISIBLE, used in the else branch, keeps the interest row's space, so cards with
            // and without interests lay out the same way.
            holder.firstInterest.setVisibility(View.VISIBLE);
            holder.interestsLayout.setVisibility(View.VISIBLE);
        }else {
            holder.firstInterest.setVisibility(View.INVISIBLE);
            holder.interestsLayout.setVisibility(View.INVISIBLE);
        }

        //Set interest count
        if(contactItem.getInterestCount() > 1) {
            // The count includes the first interest, which is shown on its own, so the badge shows
            // the rest. With 4 interests it reads +3, and with 0 or 1 it is hidden.
            int interestCount = contactItem.getInterestCount() - 1;
            holder.interestCount.setText("+" + interestCount);
            holder.interestCount.setVisibility(View.VISIBLE);

        } else {
            holder.interestCount.setVisibility(View.GONE);
        }

        //*******************************Listeners******************************

        //Set favorite listener
        holder.favoriteLayout.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {

                if (mItemEventListener != null) {
                    // Only the position is passed, and the listener must look up the item itself.
                    mItemEventListener.onItemFavoriteButtonClick(position);
                }
            }
        });

        //Set delete listener
        holder.deleteLayout.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {

                if (mItemEventListener != null) {
                    mItemEventListener.onItemDeleteButtonClick(position);
                }
            }
        });

        //Set checked panel close button listener
        holder.closeButton.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                // Sets the flag on the item as well as hiding the view, so the panel stays hidden
                // the next time this position is bound. No listener is told about it.
                contactItem.setEditPanelVisible(false);
                editPanel.setVisibility(View.GONE);
            }
        });


        //*******************************Image Loading******************************
        holder.avatarImage.setImageResource(android.R.color.transparent);
        if(contactItem.getAvatarImageUrl() != null) {

            Glide.with(TelratixApplication.getAppContext())
                    .load(contactItem.getAvatarImageUrl())
                    .error(R.drawable.default_profile_image)
                    .crossFade()
                    .into(holder.avatarImage);
        } else {
            // Cancels any load still pending for this recycled view before the default image is
            // set, so a late result can't replace it.
            Glide.clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.default_profile_image);
        }

        return view;
    }


    /**
     * Passing null turns off the favorite and delete callbacks.
     */
    public void setItemEventListener(ItemEventListener itemEventListener) {
        mItemEventListener = itemEventListener;
    }

    /**
     * Each callback receives the adapter position that getView bound into the cell.
     */
    public interface ItemEventListener {
        void onItemFavoriteButtonClick(int position);
        void onItemInterestsClick(int position);
        void onItemDeleteButtonClick(int position);
    }

    /**
     * Holds one cell's child views so rebinding avoids repeated findViewById lookups.
     */
    private static class ContactGridItemViewHolder {
        CircleImageView avatarImage;
        TextView firstNameTextView;
        TextView lastNameTextView;
        TextView titleTextView;
        TextView companyTextView;
        TextView firstInterest;
        TextView interestCount;
        LinearLayout interestsLayout;
        RelativeLayout editPanelLayout;
        ImageView closeButton;
        LinearLayout favoriteLayout;
        LinearLayout deleteLayout;
    }
}
