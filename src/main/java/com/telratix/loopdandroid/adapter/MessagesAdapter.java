/*
 * Builds grid cells for message headlines, binding each MessageHeadlineItem's text, elapsed time,
 * contact names, avatar and read state into a cell whose height comes from the screen width.
 * getView inflates a cell only when no reusable view with a holder arrives, caches its child views
 * in a MessagesGridItemViewHolder stored as the view tag, and rewrites every field on each call.
 * The edit panel's open state lives on the item, so it survives view recycling. Favorite and
 * delete taps are passed by position to whatever ItemEventListener was last set.
 */
package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.MessageHeadlineItem;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Relies on mContext and getItem from its superclass; callers receive row actions through
 * setItemEventListener.
 */
public class MessagesAdapter extends GenericArrayAdapter<MessageHeadlineItem> {
    public static final String TAG = MessagesAdapter.class.getSimpleName();
    /**
     * Stays null until setItemEventListener is called; each click handler checks it, so taps made
     * before a listener is set do nothing.
     */
    private ItemEventListener mItemEventListener = null;

    public MessagesAdapter(Context context, List<MessageHeadlineItem> messageHeadlineItem) {
        super(context, messageHeadlineItem);
    }

    /**
     * Reuses convertView only when it carries a holder tag; a view without one is replaced by a
     * fresh inflation, so the cast in the else branch never reads a null tag. Every bound field is
     * written on each call, with empty strings for null values, because a recycled view still
     * shows the previous row's content.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessagesGridItemViewHolder holder;

       if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.messages_grid_item, parent, false);

            // set the size of message item based on screen width of device
           int screenWidth = GeneralUtil.getScreenSize(TelratixApplication.getAppContext()).getWidth();
            // The cast applies to the float difference, and integer division then truncates: with
            // a width of 1081 and a converted margin of 48, (int) 1033.0 / 2 gives a height of 516
            // pixels, while MATCH_PARENT leaves the width to the grid.
            int itemHeight = (int)(screenWidth - GeneralUtil.convertDpToPixel(16.0f, TelratixApplication.getAppContext())) / 2;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            // Done only on inflation, so recycled cells keep the height worked out when they were
            // first created.
            convertView.setLayoutParams(params);

            holder = new MessagesGridItemViewHolder();
            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.avatar_image);
            holder.firstNameTextView = (TextView) convertView.findViewById(R.id.firstname);
            holder.lastNameTextView = (TextView) convertView.findViewById(R.id.lastname);
            holder.messageTextView = (TextView) convertView.findViewById(R.id.message);
            holder.passedTimeTextView = (TextView) convertView.findViewById(R.id.passed_time);
            holder.editPanelLayout = (RelativeLayout) convertView.findViewById(R.id.checked_panel);
            holder.favoriteLayout = (LinearLayout) convertView.findViewById(R.id.favorite_layout);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
            holder.closeButton = (ImageView) convertView.findViewById(R.id.close_button);

           // Setting view colors based on theme configs
           ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), convertView, R.id.data_layout, R.id.firstname, R.id.lastname,
                   R.id.message, R.id.timeIcon, R.id.passed_time, R.id.checked_panel);
           // The delete icon and its label take the opposite theme so they stand out against the
           // rest of the cell.
           ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainThemeOpposite(), convertView, R.id.delete_icon, R.id.delete_text);

            // The tag is what lets later calls skip the findViewById lookups above when the view
            // is recycled.
            convertView.setTag(holder);
        } else {
            holder = (MessagesGridItemViewHolder) convertView.getTag();
        }

        // The item, not the view, carries the edit panel flag, so a panel left open on one row
        // does not appear on a different row that later reuses this view.
        final MessageHeadlineItem messageHeadlineItem = getItem(position);

        // set the visibility of the edit panel layout
        if (messageHeadlineItem.isEditPanelVisible()) {
            holder.editPanelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.editPanelLayout.setVisibility(View.GONE);
        }

        // setting bound data to views
        if (messageHeadlineItem.getMessageText() != null) {
            holder.messageTextView.setText(messageHeadlineItem.getMessageText());
        } else {
            holder.messageTextView.setText("");
        }

        // The elapsed-time text is only requested when getUpdatedAt is non-null; otherwise the
        // field is blanked.
        if (messageHeadlineItem.getUpdatedAt() != null) {
            holder.passedTimeTextView.setText(messageHeadlineItem.getUpdatedTimePassedDuration());
        } else {
            holder.passedTimeTextView.setText("");
        }

        // Resetting to transparent first hides the previous row's avatar on a recycled view while
        // the new Glide load runs; if that load fails, the default profile image is shown instead.
        holder.avatarImage.setImageResource(android.R.color.transparent);
        if (messageHeadlineItem.getContactAvatarImageUrl() != null) {
            Glide.with(TelratixApplication.getAppContext()).load(messageHeadlineItem.getContactAvatarImageUrl())
                    .error(R.drawable.default_profile_image)
                    .crossFade()
                    .into(holder.avatarImage);
        } else {
            // Glide.clear cancels any request still pending on this view, so a slow load started
            // for an earlier row cannot overwrite the default image set next.
            Glide.clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.default_profile_image);
        }

        // Unread headlines get a colored ring around the avatar and read ones a transparent ring;
        // both branches set the color, so a border left by a recycled row is always reset.
        if (messageHeadlineItem.isRead()) {
            holder.avatarImage.setBorderColor(Color.TRANSPARENT);
        } else {
            holder.avatarImage.setBorderColor(0xFF7ED135);
        }

        if (messageHeadlineItem.getContactFirstName() != null) {
            holder.firstNameTextView.setText(messageHeadlineItem.getContactFirstName());
        } else {
            holder.firstNameTextView.setText("");
        }

        if (messageHeadlineItem.getContactLastName() != null) {
            holder.lastNameTextView.setText(messageHeadlineItem.getContactLastName());
        } else {
            holder.lastNameTextView.setText("");
        }

        // setting click listeners for added button
        holder.favoriteLayout.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (mItemEventListener != null) mItemEventListener.onItemFavoriteButtonClick(position);
            }
        });

        holder.deleteLayout.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (mItemEventListener != null) mItemEventListener.onItemDeleteButtonClick(position);
            }
        });


        // Copied into a final local for the anonymous listener; closing clears the item's flag as
        // well as hiding the view, so later binds keep the panel hidden.
        final RelativeLayout editPanel = holder.editPanelLayout;
        holder.closeButton.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                messageHeadlineItem.setEditPanelVisible(false);
                editPanel.setVisibility(View.GONE);
            }
        });

        // setting the appropriate delete tool button color according to the theme
        int replacedColor = Color.WHITE;
        // The icon is tinted black only when the opposite theme string equals "LIGHT"; any other
        // value leaves it white.
        if (TelratixApplication.getAppConfigs().getTheme().getMainThemeOpposite().equals("LIGHT")) replacedColor = Color.BLACK;
        // This drawable work runs on every call, recycled views included, and builds a new state
        // list each time from the recolored unpressed icon and the pressed icon.
        Drawable editToolButtonDrawable = GeneralUtil.changeImageColor(TelratixApplication.getAppContext(), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.ic_delete_unpressed), replacedColor);
        Drawable deleteButtonColorReplacedDrawable = GeneralUtil.createStateListDrawable(editToolButtonDrawable, ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.ic_delete_pressed));
        // Looked up by id on each call because the holder has no field for this icon.
        ImageView deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
        deleteIcon.setImageDrawable(deleteButtonColorReplacedDrawable);

        return convertView;
    }

    /**
     * Holds child views found once at inflation so rebinding does not search the layout again.
     */
    final class MessagesGridItemViewHolder {
        CircleImageView avatarImage;
        TextView firstNameTextView;
        TextView lastNameTextView;
        TextView messageTextView;
        TextView passedTimeTextView;

        RelativeLayout editPanelLayout;
        LinearLayout favoriteLayout;
        LinearLayout deleteLayout;
        ImageView closeButton;
    }

    /**
     * Replaces any earlier listener; passing null turns the favorite and delete actions into
     * no-ops.
     */
    public void setItemEventListener(ItemEventListener listener) {
        mItemEventListener = listener;
    }

    /**
     * Positions given to these callbacks are the adapter positions that getView received when the
     * row was last bound.
     */
    public interface ItemEventListener {
        void onItemFavoriteButtonClick(int position);
        void onItemDeleteButtonClick(int position);
    }
}
