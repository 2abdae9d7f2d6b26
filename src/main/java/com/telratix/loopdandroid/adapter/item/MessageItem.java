/*
 * Turns chat messages and announcements into one display model for a message list, so both render
 * through the same fields. convertFromMessage sets the direction by comparing the author id with
 * the current user's id, and takes the avatar from that side. convertFromAnnouncement always marks
 * the item incoming. The list methods map each element in order. getMessagePassedDuration compares
 * the stored sent time with the device clock on every call, so its text changes as time passes.
 */
package com.telratix.loopdandroid.adapter.item;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.model.Announcement;
import com.telratix.loopdandroid.model.Message;
import com.telratix.loopdandroid.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageItem {
    public static final String TAG = MessageItem.class.getSimpleName();

    private long mMessageId;
    private String mAuthorAvatarImageUrl;
    private String mText;
    private Date mSentTime;
    private boolean mIsOutgoingMessage;   // else: incoming message

    /**
     * Requires a non-null message and non-null user infos. The author id is compared only to the
     * current user, so any other author is shown with conversationWithUserInfo's avatar.
     */
    public static MessageItem convertFromMessage(Message aMessage, UserInfo currentUserInfo, UserInfo conversationWithUserInfo) {
        MessageItem resultMessageItem = new MessageItem();
        resultMessageItem.setMessageId(aMessage.getId());

        UserInfo authorInfo;
        if (aMessage.getAuthorId() == currentUserInfo.getUserId()) {
            resultMessageItem.setOutgoingMessage(true);
            authorInfo = currentUserInfo;
        }
        else {
            resultMessageItem.setOutgoingMessage(false);
            authorInfo = conversationWithUserInfo;
        }

        // A null or empty avatar or text leaves the field null rather than empty, so views must
        // handle null.
        if (authorInfo.getAvatar() != null && !authorInfo.getAvatar().isEmpty()) {
            resultMessageItem.setAuthorAvatarImageUrl(authorInfo.getAvatar());
        }
        if (aMessage.getText() != null && !aMessage.getText().isEmpty()) {
            resultMessageItem.setText(aMessage.getText());
        }
        resultMessageItem.setSentTime(aMessage.getSentTime());

        return resultMessageItem;
    }

    /**
     * Copies the picture, text and creation time without null checks, so null values pass through
     * as they are.
     */
    public static MessageItem convertFromAnnouncement(Announcement announcement) {
        MessageItem resultMessageItem = new MessageItem();
        resultMessageItem.setMessageId(announcement.getId());
        resultMessageItem.setOutgoingMessage(false);

        resultMessageItem.setAuthorAvatarImageUrl(announcement.getPicture());
        resultMessageItem.setText(announcement.getText());
        resultMessageItem.setSentTime(announcement.getCreated());

        return resultMessageItem;
    }

    /**
     * Output keeps the input order and size; an empty list gives an empty list and a null list
     * throws NullPointerException.
     */
    public static List<MessageItem> convertFromMessageList(List<Message> messageList, UserInfo currentUserInfo, UserInfo conversationWithUserInfo) {
        List<MessageItem> resultList = new ArrayList<>();
        for (Message aMessage : messageList) {
            resultList.add(convertFromMessage(aMessage, currentUserInfo, conversationWithUserInfo));
        }

        return resultList;
    }

    public static List<MessageItem> convertFromAnnouncementList(List<Announcement> announcements) {
        List<MessageItem> resultList = new ArrayList<>();
        for (Announcement aAnnouncement : announcements) {
            resultList.add(convertFromAnnouncement(aAnnouncement));
        }

        return resultList;
    }

    /**
     * Picks the largest whole unit above zero, and every unit is truncated. Example: 45 days gives
     * diffInMonths 1 and "1m ago"; 90 minutes gives 0 days, 1 hour and "1h ago"; 30 seconds falls
     * through to the just_now resource.
     */
    private String parseCreatedTimePassedDuration(Date date) {
        // A date in the future makes duration negative, so every unit is at most zero and the
        // result is the just_now text; a null date throws NullPointerException.
        long duration  = Calendar.getInstance().getTime().getTime() - date.getTime();
        int diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration);
        int diffInHours = (int) TimeUnit.MILLISECONDS.toHours(duration);
        int diffInDays = (int) TimeUnit.MILLISECONDS.toDays(duration);
        // Months are counted as whole 30-day blocks and only from 31 days on, so exactly 30 days
        // reads "30d ago" and 61 days reads "2m ago".
        int diffInMonths = diffInDays > 30 ? diffInDays / 30 : 0;

        String passedDurationStr = "";
        if (diffInMonths > 0) {
            passedDurationStr = diffInMonths + "m ago";
        }
        else if (diffInDays > 0) {
            passedDurationStr = diffInDays + "d ago";
        }
        else if (diffInHours > 0) {
            passedDurationStr = diffInHours + "h ago";
        }
        else if (diffInMinutes > 0) {
            passedDurationStr = diffInMinutes + "m ago";
        }
        else {
            passedDurationStr = TelratixApplication.getResString(R.string.just_now);
        }

        return passedDurationStr;
    }

    public String getMessagePassedDuration() {
        return parseCreatedTimePassedDuration(getSentTime());
    }

    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        this.mMessageId = messageId;
    }

    public String getAuthorAvatarImageUrl() {
        return mAuthorAvatarImageUrl;
    }

    public void setAuthorAvatarImageUrl(String authorAvatarImageUrl) {
        this.mAuthorAvatarImageUrl = authorAvatarImageUrl;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public Date getSentTime() {
        return mSentTime;
    }

    public void setSentTime(Date sentTime) {
        this.mSentTime = sentTime;
    }

    public boolean isOutgoingMessage() {
        return mIsOutgoingMessage;
    }

    public void setOutgoingMessage(boolean isOutgoingMessage) {
        this.mIsOutgoingMessage = isOutgoingMessage;
    }
}
