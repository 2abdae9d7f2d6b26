/*
 * Builds list-row models for the discover view from UserRelationship records.
 * convertFromUserRelationshipList maps each record through convertFromUserRelationship, which
 * copies the related user's profile fields and turns the relationship status into two flags.
 * Fields the source leaves null keep their defaults, so callers read null for missing text, 0 and
 * null for missing interests, and false for the flags.
 */
package com.telratix.loopdandroid.adapter.item;

import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates information for the discover list view
 */
public class DiscoverItem extends BaseUserItem {
    public static final String TAG = "DiscoverListItem";

    private long mUserId;
    private String mAuthorAvatarImageUrl;
    private String mTitle;
    private String mCompany;
    /**
     * Stays 0 when the user has no interests; otherwise it equals the size of the interest list at
     * conversion time.
     */
    private int mInterestCount = 0;
    private String mFirstInterest;
    /**
     * Conversion sets at most one of mIsRequestSent and mIsInContacts, because the status checks
     * are an if/else-if chain; any other status leaves both false.
     */
    private boolean mIsRequestSent = false;
    private boolean mIsInContacts = false;
    /**
     * Conversion never sets this, so it is false until setRead is called.
     */
    private boolean mIsRead = false;
    private List<String> mInterests;

    public static DiscoverItem convertFromUserRelationship(UserRelationship userRelationship) {
        DiscoverItem resultDiscoverItem = new DiscoverItem();

        UserInfo userInfo = userRelationship.getUserInfo();
        resultDiscoverItem.setUserId(userInfo.getUserId());

        // Only non-null values are copied, and empty strings pass through as they are, unlike the
        // friend-request conversion, which also skips empty text.
        if (userInfo.getAvatar() != null) {
            resultDiscoverItem.setAuthorAvatarImageUrl(userInfo.getAvatar());
        }

        if (userInfo.getFirstname() != null) {
            resultDiscoverItem.setFirstName(userInfo.getFirstname());
        }

        if (userInfo.getLastname() != null) {
            resultDiscoverItem.setLastName(userInfo.getLastname());
        }

        if (userInfo.getTitle() != null) {
            resultDiscoverItem.setTitle(userInfo.getTitle());
        }

        if (userInfo.getOrganization() != null) {
            resultDiscoverItem.setCompany(userInfo.getOrganization());
        }

        // First interest, count and full list are set together and only for a non-empty list: a
        // user with interests [a, b, c] gives first interest a, count 3 and the list, while an
        // empty or null list leaves all three at their defaults.
        if (userInfo.getInterestList() != null && userInfo.getInterestList().size() > 0) {
            resultDiscoverItem.setFirstInterest(userInfo.getInterestList().get(0));
            resultDiscoverItem.setInterestCount(userInfo.getInterestList().size());
            resultDiscoverItem.setInterests(userInfo.getInterestList());
        }

        // 2: already in contacts, 1: request sent
        if (userRelationship.getRelationshipStatus() == UserRelationship.RELATIONSHIP_STATUS_IN_CONTACTS) {
            resultDiscoverItem.setInContacts(true);
        } else if (userRelationship.getRelationshipStatus() == UserRelationship.RELATIONSHIP_STATUS_REQUEST_SENT) {
            resultDiscoverItem.setRequestSent(true);
        }

        return resultDiscoverItem;
    }

    public static List<DiscoverItem> convertFromUserRelationshipList(List<UserRelationship> userRelationshipList) {
        List<DiscoverItem> resultList = new ArrayList<DiscoverItem>();
        // Output keeps input order and length, one item per relationship; a null list throws
        // NullPointerException from the loop.
        for (UserRelationship aUserRelationship : userRelationshipList) {
            resultList.add(convertFromUserRelationship(aUserRelationship));
        }
        return resultList;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public String getAuthorAvatarImageUrl() {
        return mAuthorAvatarImageUrl;
    }

    public void setAuthorAvatarImageUrl(String authorAvatarImageUrl) {
        this.mAuthorAvatarImageUrl = authorAvatarImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String company) {
        this.mCompany = company;
    }

    public int getInterestCount() {
        return mInterestCount;
    }

    public void setInterestCount(int interestCount) {
        this.mInterestCount = interestCount;
    }

    public String getFirstInterest() {
        return mFirstInterest;
    }

    public void setFirstInterest(String firstInterest) {
        this.mFirstInterest = firstInterest;
    }

    public boolean isRequestSent() {
        return mIsRequestSent;
    }

    public void setRequestSent(boolean isRequestSent) {
        this.mIsRequestSent = isRequestSent;
    }

    public boolean isInContacts() {
        return mIsInContacts;
    }

    public void setInContacts(boolean isInContacts) {
        this.mIsInContacts = isInContacts;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public void setRead(boolean isRead) {
        this.mIsRead = isRead;
    }

    public List<String> getInterests() {
        return mInterests;
    }

    public void setInterests(List<String> interests) {
        this.mInterests = interests;
    }
}
