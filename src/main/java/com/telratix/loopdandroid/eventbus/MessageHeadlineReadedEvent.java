/*
 * Each constructor sets one field and leaves the other at its default. For example, new
 * MessageHeadlineReadedEvent(42L) gives relatedUserId 42 and isAnnouncement false, while passing
 * true gives isAnnouncement true and relatedUserId 0. A true isAnnouncement therefore marks the
 * boolean form; receivers should test it before reading the id.
 */
package com.telratix.loopdandroid.eventbus;

/**
 * Sends message when messageHeadline readed
 */
public class MessageHeadlineReadedEvent {

    static final String TAG = "MessageHeadlineReadedEvent";

    private long mRelatedUserId;
    private boolean mIsAnnouncement;

    public MessageHeadlineReadedEvent(long relatedUserId) {
        mRelatedUserId = relatedUserId;
    }

    public MessageHeadlineReadedEvent(boolean isAnnouncement) {
        mIsAnnouncement = isAnnouncement;
    }

    public boolean isAnnouncement() {
        return mIsAnnouncement;
    }

    public void setIsAnnouncement(boolean isAnnouncement) {
        mIsAnnouncement = isAnnouncement;
    }

    public long getRelatedUserId() {
        return mRelatedUserId;
    }

    public void setRelatedUserId(long relatedUserId) {
        mRelatedUserId = relatedUserId;
    }
}
