package com.telratix.loopdandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.item.MessageItem;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Chat message list with separate layouts for outgoing and incoming messages. Messages are shown
 * in reverse order of the backing list.
 */
public class MessageAdapter extends GenericArrayAdapter<MessageItem> {

    public static final String TAG = "MessageAdapter";


    public static final int DIRECTION_OUTGOING = 1;
    public static final int DIRECTION_INCOMING = 0;

    public MessageAdapter(Context context, List<MessageItem> messageList) {
        super(context, messageList);
    }

    /**
     * Must match the number of distinct values getItemViewType returns: DIRECTION_INCOMING (0) and
     * DIRECTION_OUTGOING (1).
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        MessageItem messageItem = getItem(position);
        // The view type keeps recycled views matched to the layout for their direction. As a
        // result, an incoming item always gets a holder with an avatar view.
        return messageItem.isOutgoingMessage() ? DIRECTION_OUTGOING : DIRECTION_INCOMING;
    }

    /**
     * With 5 backing items, position 0 returns backing index 4 and position 4 returns index 0.
     */
    @Override
    public MessageItem getItem(int position) {
        // Need to return the message item in reverse order since the list will be shown in reverse order as well.
        return super.getItem(getCount() - 1 - position);
    }

    public void addMessageItem(MessageItem messageItem) {
        // Inserting at backing index 0 makes the new message appear at the last position,
        // getCount() - 1.
        this.insert(messageItem, 0);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItemViewHolder holder;
        int direction = getItemViewType(position);

        // Reuse the recycled view and its cached holder when available, otherwise inflate a new one.
        if (convertView != null && convertView.getTag() != null) {
            holder = (MessageItemViewHolder) convertView.getTag();
        } else {

            // Depending on the direction, decide which layout file will be used.
            int res;
            if (direction == DIRECTION_OUTGOING) {
                res = R.layout.message_item_right;
            } else {
                res = R.layout.message_item_left;
            }
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(res, parent, false);

            // Now define the view holder for this new view.
            holder = new MessageItemViewHolder();

            // Only the incoming layout has an avatar. For outgoing views, avatarImage stays null
            // and is never read.
            if (direction == DIRECTION_INCOMING) {
                holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.avatar_image);
            }
            holder.messageTextView = (TextView) convertView.findViewById(R.id.message);
            holder.passedTimeTextView = (TextView) convertView.findViewById(R.id.passed_time);

            // Init view theme:
            ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), convertView, R.id.message, R.id.passed_time, R.id.timeIcon);

            // Cache the viewHolder object inside the fresh view.
            convertView.setTag(holder);
        }

        // Now fill the message info.
        final MessageItem messageItem = getItem(position);

        // Only refresh the content when the messageId is different:
        if (messageItem.getMessageId() != 0) {

            // The early return skips all binding below, including the passed-time text. A message
            // with id 0 is always rebound.
            if (messageItem.getMessageId() == holder.id) {
                return convertView;
            }

        }
        holder.id = messageItem.getMessageId();

        if (direction == DIRECTION_INCOMING) {
            if (messageItem.getAuthorAvatarImageUrl() != null) {
                Glide.with(TelratixApplication.getAppContext())
                        .load(messageItem.getAuthorAvatarImageUrl())
                        // Load the default image when something wrong happens.
                        .error(R.drawable.default_profile_image)
                        .crossFade().into(holder.avatarImage);
            } else {
                Glide.clear(holder.avatarImage);
                holder.avatarImage.setImageResource(R.drawable.default_profile_image);
            }
        }

        if (messageItem.getText() != null) {
            holder.messageTextView.setText(GeneralUtil.replaceNonBreakingSpace(messageItem.getText()));
        } else {
            holder.messageTextView.setText("");
        }


        if (messageItem.getSentTime() != null) {
            holder.passedTimeTextView.setText(messageItem.getMessagePassedDuration());
        } else {
            holder.passedTimeTextView.setText("");
        }

        // Done! Return the View:
        return convertView;
    }

    /**
     * Describes a message item view holder.
     */
    final class MessageItemViewHolder {

        /**
         * Id of the message last bound to this view. It is 0 until a message with a non-zero id is
         * bound.
         */
        long id;
        CircleImageView avatarImage;
        TextView messageTextView;
        TextView passedTimeTextView;

    }


}
