/*
 * Builds inbox rows from MessageHeadline records and formats how long ago each was updated.
 * convertFromMessageHeadlineList maps each headline through convertFromMessageHeadline, which
 * copies the ID, avatar image, author, text, update time, read flag and the related user's ID.
 * getUpdatedTimePassedDuration turns the stored update time into a short label through
 * parseMessagePassedDuration, measured against the current clock, and getFullName joins the stored
 * name parts.
 */
package com.telratix.loopdandroid.adapter.item;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.model.MessageHeadline;
import com.telratix.loopdandroid.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageHeadlineItem {
    public static final String TAG = "MessagesItem";

    private long mMessageHeadlineId;
    private long mContactUserId;
    private String mContactAvatarImageUrl;
    /**
     * Conversion stores the headline's author string here; no conversion path sets
     * mContactLastName.
     */
    private String mContactFirstName;
    private String mContactLastName;
    private String mMessageText;
    private Date mUpdatedAt;
    private boolean mIsRead = false;
    /**
     * False on creation; conversion never sets it, so only setEditPanelVisible changes it.
     */
    private boolean mIsEditPanelVisible = false;

    public static MessageHeadlineItem convertFromMessageHeadline(MessageHeadline messageHeadline) {
        MessageHeadlineItem resultMessageHeadlineItem = new MessageHeadlineItem();

        resultMessageHeadlineItem.setMessageHeadlineId(messageHeadline.getId());

        // Text fields are copied only when non-null and non-empty, so a blank image, author or
        // text reads back as null.
        if (messageHeadline.getImage() != null && !messageHeadline.getImage().isEmpty()) {
            resultMessageHeadlineItem.setContactAvatarImageUrl(messageHeadline.getImage());
        }

        if (messageHeadline.getAuthor() != null && !messageHeadline.getAuthor().isEmpty()) {
            resultMessageHeadlineItem.setContactFirstName(messageHeadline.getAuthor());
        }

        if (messageHeadline.getText() != null && !messageHeadline.getText().isEmpty()) {
            resultMessageHeadlineItem.setMessageText(messageHeadline.getText());
        }

        if (messageHeadline.getLastUpdated() != null) {
            resultMessageHeadlineItem.setUpdatedAt(messageHeadline.getLastUpdated());
        }

        resultMessageHeadlineItem.setRead(messageHeadline.isRead());

        // If the related user has no user info, the contact user ID stays 0.
        UserInfo contactUserInfo = messageHeadline.getRelatedUser().getUserInfo();
        if (contactUserInfo != null) {
            resultMessageHeadlineItem.setContactUserId(contactUserInfo.getUserId());
        }

        return resultMessageHeadlineItem;
    }

    public static List<MessageHeadlineItem> convertFromMessageHeadlineList(List<MessageHeadline> messageHeadlines) {
        List<MessageHeadlineItem> resultList = new ArrayList<MessageHeadlineItem>();
        for (MessageHeadline aMessageHeadline : messageHeadlines) {
            MessageHeadlineItem messageHeadlineItem = MessageHeadlineItem.convertFromMessageHeadline(aMessageHeadline);
            if (messageHeadlineItem != null) {
                resultList.add(messageHeadlineItem);
            }
        }
        return resultList;
    }

    private String parseMessagePassedDuration(Date date) {
        String passedDurationStr;

        // Milliseconds from the update time to now; a future date gives a negative value, whose
        // unit conversions come out zero or negative, so it falls through to the just-now label.
        long duration = Calendar.getInstance().getTime().getTime() - date.getTime();

        // Each unit is truncated independently, so 90 minutes gives 90 minutes, 1 hour and 0 days,
        // and the hour branch wins with "1h ago".
        int diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration);
        int diffInHours = (int) TimeUnit.MILLISECONDS.toHours(duration);
        int diffInDays = (int) TimeUnit.MILLISECONDS.toDays(duration);
        int diffInMonths = 0;
        // Months are counted only past 30 days and in whole 30-day blocks: 30 days gives "30d
        // ago", 45 days gives 1 month and "1m ago", and 65 days gives 2.
        if (diffInDays > 30) {
            diffInMonths = diffInDays / 30;
        }

        // Checks run from the largest unit down, so only the largest non-zero unit is shown; under
        // one minute yields the localized just_now string.
        if (diffInMonths > 0) {
            passedDurationStr = diffInMonths + "m ago";
        } else if (diffInDays > 0) {
            passedDurationStr = diffInDays + "d ago";
        } else if (diffInHours > 0) {
            passedDurationStr = diffInHours + "h ago";
        } else if (diffInMinutes > 0){
            passedDurationStr = diffInMinutes + "m ago";
        } else {
            passedDurationStr = TelratixApplication.getResString(R.string.just_now);
        }

        return passedDurationStr;
    }

    public long getMessageHeadlineId() {
        return mMessageHeadlineId;
    }

    public void setMessageHeadlineId(long messageHeadlineId) {
        this.mMessageHeadlineId = messageHeadlineId;
    }

    public long getContactUserId() {
        return mContactUserId;
    }

    public void setContactUserId(long contactUserId) {
        this.mContactUserId = contactUserId;
    }

    public String getContactAvatarImageUrl() {
        return mContactAvatarImageUrl;
    }

    public void setContactAvatarImageUrl(String contactAvatarImageUrl) {
        this.mContactAvatarImageUrl = contactAvatarImageUrl;
    }

    public String getContactFirstName() {
        return mContactFirstName;
    }

    public void setContactFirstName(String contactFirstName) {
        this.mContactFirstName = contactFirstName;
    }

    public String getContactLastName() {
        return mContactLastName;
    }

    public void setContactLastName(String contactLastName) {
        this.mContactLastName = contactLastName;
    }

    public String getMessageText() {
        return mMessageText;
    }

    public void setMessageText(String messageText) {
        this.mMessageText = messageText;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public void setRead(boolean isRead) {
        this.mIsRead = isRead;
    }

    /**
     * Needs a non-null update time, since the duration calls date.getTime(); conversion leaves it
     * null when the headline had no last-updated time.
     */
    public String getUpdatedTimePassedDuration() {
        return parseMessagePassedDuration(getUpdatedAt());
    }

    public String getFullName() {
        // Starts from the empty string, so a contact with neither name part yields "" rather than
        // null; the parts are joined with no separator, so "Ann" and null give "Ann".
        String fullName = "";
        if (mContactFirstName != null) {
            fullName += mContactFirstName;
        }
        if (mContactLastName != null) {
            fullName += mContactLastName;
        }
        return fullName;
    }

    public boolean isEditPanelVisible() {
        return mIsEditPanelVisible;
    }

    public void setEditPanelVisible(boolean isEditPanelVisible) {
        this.mIsEditPanelVisible = isEditPanelVisible;
    }
}
