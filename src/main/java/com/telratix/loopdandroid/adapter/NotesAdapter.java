/*
 * Builds grid cells for contact notes, binding each ContactNoteItem's note text, elapsed time,
 * contact names and avatar, with no read-state border. getView inflates notes_grid_item only when
 * no tagged view can be reused. It then sizes the cell from the screen width, applies the theme,
 * prepares the tinted delete icon once and stores a NoteGridItemViewHolder as the tag. Every call
 * rebinds the data fields. The edit panel's open state is kept on each item, and favorite or
 * delete taps are passed by position to the ItemEventListener, if one is set.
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
import com.telratix.loopdandroid.adapter.item.ContactNoteItem;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotesAdapter extends GenericArrayAdapter<ContactNoteItem> {
    public static final String TAG = NotesAdapter.class.getSimpleName();
    /**
     * Null until setItemEventListener is called; without it the favorite and delete handlers do
     * nothing.
     */
    private ItemEventListener mItemEventListener = null;

    public NotesAdapter(Context context, List<ContactNoteItem> noteItemList) {
        super(context, noteItemList);
    }

    /**
     * A view is reused only if it carries a holder tag; otherwise a fresh cell is inflated. Null
     * text values are bound as empty strings so that recycled cells never keep an earlier note's
     * content.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoteGridItemViewHolder holder;

       if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.notes_grid_item, parent, false);

            // set the size of contact note item based on screen width of device
            int screenWidth = GeneralUtil.getScreenSize(TelratixApplication.getAppContext()).getWidth();
            // The float difference is cast before the integer division: a width of 1081 minus a
            // converted margin of 48 gives 1033, and 1033 / 2 truncates to 516 pixels of height.
            int itemHeight = (int)(screenWidth - GeneralUtil.convertDpToPixel(16.0f, TelratixApplication.getAppContext())) / 2;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            // Set only when inflating, so reused cells keep the height they were created with.
            convertView.setLayoutParams(params);

            holder = new NoteGridItemViewHolder();
            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.avatar_image);
            holder.firstNameTextView = (TextView) convertView.findViewById(R.id.firstname);
            holder.lastNameTextView = (TextView) convertView.findViewById(R.id.lastname);
            holder.noteTextView = (TextView) convertView.findViewById(R.id.note_text);
            holder.passedTimeTextView = (TextView) convertView.findViewById(R.id.passed_time);
            holder.editPanelLayout = (RelativeLayout) convertView.findViewById(R.id.checked_panel);
            holder.favoriteLayout = (LinearLayout) convertView.findViewById(R.id.favorite_layout);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
            holder.closeButton = (ImageView) convertView.findViewById(R.id.close_button);

            // Setting view colors based on theme configs
            ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), convertView, R.id.data_layout, R.id.firstname, R.id.lastname,
                   R.id.note_text, R.id.timeIcon, R.id.passed_time, R.id.checked_panel);
            // The delete icon and its text use the opposite theme so they contrast with the cell's
            // main colors.
            ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainThemeOpposite(), convertView, R.id.delete_icon, R.id.delete_text);

            // setting the appropriate delete tool button color according to the theme
            int replacedColor = Color.WHITE;
            // Black is chosen only when the opposite theme string is exactly "LIGHT"; every other
            // value keeps white.
            if (TelratixApplication.getAppConfigs().getTheme().getMainThemeOpposite().equals("LIGHT")) replacedColor = Color.BLACK;
            // Built inside the inflation branch, so each cell creates its tinted state-list icon
            // once and recycled cells keep the one they already have.
            Drawable editToolButtonDrawable = GeneralUtil.changeImageColor(TelratixApplication.getAppContext(), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.ic_delete_unpressed), replacedColor);
            Drawable deleteButtonColorReplacedDrawable = GeneralUtil.createStateListDrawable(editToolButtonDrawable, ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.ic_delete_pressed));
            ImageView deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
            deleteIcon.setImageDrawable(deleteButtonColorReplacedDrawable);

            // Storing the holder as the tag is what allows the else branch to skip the view
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (NoteGridItemViewHolder) convertView.getTag();
        }

        // The panel flag is read from the item, so an open panel follows its note and not the
        // recycled view showing it.
        final ContactNoteItem noteItem = getItem(position);

        // set the visibility of the edit panel layout
        if (noteItem.isEditPanelVisible()) {
            holder.editPanelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.editPanelLayout.setVisibility(View.GONE);
        }

        // setting bound data to views
        if (noteItem.getNoteText() != null) {
            holder.noteTextView.setText(noteItem.getNoteText());
        } else {
            holder.noteTextView.setText("");
        }

        // The elapsed-time text is only asked for when an update time exists; otherwise the field
        // is cleared.
        if (noteItem.getUpdatedAt() != null) {
            holder.passedTimeTextView.setText(noteItem.getUpdatedTimePassedDuration());
        } else {
            holder.passedTimeTextView.setText("");
        }

        // The transparent image hides the previous note's avatar while Glide loads the new one; a
        // failed load falls back to the default profile image.
        holder.avatarImage.setImageResource(android.R.color.transparent);
        if (noteItem.getContactAvatarImageUrl() != null) {
            Glide.with(TelratixApplication.getAppContext()).load(noteItem.getContactAvatarImageUrl())
                    .error(R.drawable.default_profile_image)
                    .crossFade()
                    .into(holder.avatarImage);
        } else {
            // Cancels any load still pending on this view so it cannot replace the default image
            // after it is set.
            Glide.clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.default_profile_image);
        }

        if (noteItem.getContactFirstName() != null) {
            holder.firstNameTextView.setText(noteItem.getContactFirstName());
        } else {
            holder.firstNameTextView.setText("");
        }

        if (noteItem.getContactLastName() != null) {
            holder.lastNameTextView.setText(noteItem.getContactLastName());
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

        // The close handler needs a final reference to the panel; it clears the item's flag too,
        // so later binds keep the panel hidden.
        final RelativeLayout editPanel = holder.editPanelLayout;
        holder.closeButton.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                noteItem.setEditPanelVisible(false);
                editPanel.setVisibility(View.GONE);
            }
        });

        return convertView;
    }

    /**
     * Caches the cell's child views once per inflation for direct use in getView.
     */
    final class NoteGridItemViewHolder {
        CircleImageView avatarImage;
        TextView firstNameTextView;
        TextView lastNameTextView;
        TextView noteTextView;
        TextView passedTimeTextView;

        RelativeLayout editPanelLayout;
        LinearLayout favoriteLayout;
        LinearLayout deleteLayout;
        ImageView closeButton;
    }

    /**
     * Replaces any previous listener; null disables the favorite and delete callbacks.
     */
    public void setItemEventListener(ItemEventListener listener) {
        mItemEventListener = listener;
    }

    /**
     * Callbacks receive the adapter position of the tapped cell as it was at its last bind.
     */
    public interface ItemEventListener {
        void onItemFavoriteButtonClick(int position);
        void onItemDeleteButtonClick(int position);
    }
}
