/*
 * Builds flat contact list items from user relationships or speakers, plus static sorting helpers
 * for lists of them. The converters copy only non-null, non-empty text fields and drop any source
 * whose user id is 0. The list converters then skip those entries. assignOriginalIndex records
 * each item's position so that sortByOriginalIndex can bring back that order after a sort by name,
 * company or title. The edit-panel flag is per-item UI state that a list screen can toggle.
 */
package com.telratix.loopdandroid.adapter.item;

import com.telratix.loopdandroid.model.Speaker;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ContactItem extends BaseUserItem {
    public static final String TAG = "ContactItem";

    private
    long mUserId;
    private
    String mAvatarImageUrl;
    private
    String mTitle;
    private
    String mCompany;
    private String mFirstInterest;
    /**
     * Stays 0 when the user has no interests and for every speaker.
     */
    private
    int mInterestCount = 0;
    /**
     * Per-row UI state; none of the converters here set it.
     */
    private boolean mIsEditPanelVisible = false;
    /**
     * Only meaningful after assignOriginalIndex has run on the list that holds this item.
     */
    private int mOriginalIndex;
    private
    Date mTimeMet;
    /**
     * Set only from a relationship; items built from speakers keep 0.
     */
    private
    long mUserRelationshipId;

    /**
     * Returns null when the related user's id is 0, so callers must check the result. Text fields
     * that are null or empty are left unset and stay null, which is what lets the company and
     * title sorts push them to the end.
     */
    public static ContactItem convertFromUser(UserRelationship aUserRelationship) {
        ContactItem resultContactItem;

        if (aUserRelationship.getUserInfo().getUserId() == 0) {
            resultContactItem = null;
        } else {
            resultContactItem = new ContactItem();

            UserInfo aUser = aUserRelationship.getUserInfo();

            resultContactItem.setUserRelationshipId(aUserRelationship.getId());
            resultContactItem.setUserId(aUserRelationship.getUserInfo().getUserId());

            if (aUser.getAvatar() != null && !aUser.getAvatar().isEmpty()) {
                resultContactItem.setAvatarImageUrl(aUser.getAvatar());
            }

            if (aUser.getFirstname() != null && !aUser.getFirstname().isEmpty()) {
                resultContactItem.setFirstName(aUser.getFirstname());
            }

            if (aUser.getLastname() != null && !aUser.getLastname().isEmpty()) {
                resultContactItem.setLastName(aUser.getLastname());
            }

            if (aUser.getTitle() != null && !aUser.getTitle().isEmpty()) {
                resultContactItem.setTitle(aUser.getTitle());
            }

            if (aUser.getOrganization() != null && !aUser.getOrganization().isEmpty()) {
                resultContactItem.setCompany(aUser.getOrganization());
            }

            // Only the first interest is kept, together with the total count; for interests [a, b,
            // c] the item holds "a" and 3.
            if (aUser.getInterestList() != null && aUser.getInterestList().size() > 0) {
                resultContactItem.setFirstInterest(aUser.getInterestList().get(0));
                resultContactItem.setInterestCount(aUser.getInterestList().size());
            }

            if (aUserRelationship.getTimeMet() != null) {
                resultContactItem.setTimeMet(aUserRelationship.getTimeMet());
            }
        }

        return resultContactItem;
    }

    /**
     * A user with id 0 leaves no gap: the result just has fewer items than the input.
     */
    public static List<ContactItem> convertFromUserList(List<UserRelationship> aUserRelationshipList) {
        List<ContactItem> resultList = new ArrayList<>();

        for (UserRelationship aUserRelationship : aUserRelationshipList) {
            ContactItem aContactItem = convertFromUser(aUserRelationship);

            if (aContactItem != null) {
                resultList.add(aContactItem);
            }
        }

        return resultList;
    }

    /**
     * Speakers bring no relationship id, interests or met time, so those fields keep their
     * defaults.
     */
    public static ContactItem convertFromSpeaker(Speaker aSpeaker) {
        ContactItem resultContactItem;

        if (aSpeaker.getId() == 0) {
            resultContactItem = null;
        } else {
            resultContactItem = new ContactItem();

            resultContactItem.setUserId(aSpeaker.getId());

            if (aSpeaker.getAvatar() != null && !aSpeaker.getAvatar().isEmpty()) {
                resultContactItem.setAvatarImageUrl(aSpeaker.getAvatar());
            }

            if (aSpeaker.getFirstname() != null && !aSpeaker.getFirstname().isEmpty()) {
                resultContactItem.setFirstName(aSpeaker.getFirstname());
            }

            if (aSpeaker.getLastname() != null && !aSpeaker.getLastname().isEmpty()) {
                resultContactItem.setLastName(aSpeaker.getLastname());
            }

            if (aSpeaker.getTitle() != null && !aSpeaker.getTitle().isEmpty()) {
                resultContactItem.setTitle(aSpeaker.getTitle());
            }

            if (aSpeaker.getOrganization() != null && !aSpeaker.getOrganization().isEmpty()) {
                resultContactItem.setCompany(aSpeaker.getOrganization());
            }
        }

        return resultContactItem;
    }

    /**
     * Skips every speaker whose id is 0.
     */
    public static List<ContactItem> convertFromSpeakerList(List<Speaker> aSpeakerList) {
        List<ContactItem> resultList = new ArrayList<>();

        for (Speaker aSpeaker : aSpeakerList) {
            ContactItem aContactItem = convertFromSpeaker(aSpeaker);

            if (aContactItem != null) {
                resultList.add(aContactItem);
            }
        }

        return resultList;
    }

    /**
     * Must run before sortByOriginalIndex can mean anything; otherwise every index stays 0 and
     * that sort keeps whatever order the list is in.
     */
    public static void assignOriginalIndex(List<ContactItem> aContactItemList) {
        for (int i = 0; i < aContactItemList.size(); i++) {
            aContactItemList.get(i).setOriginalIndex(i);
        }
    }

    /**
     * Ascending by stored index. Items with equal indexes keep their relative order because
     * Collections.sort is stable.
     */
    public static void sortByOriginalIndex(List<ContactItem> aContactItemList) {
        Collections.sort(aContactItemList, new Comparator<ContactItem>() {
            public int compare(ContactItem item1, ContactItem item2) {
                return item1.getOriginalIndex() - item2.getOriginalIndex();
            }
        });
    }

    /**
     * Sorts ascending by the lower-cased full name taken from the base item.
     */
    public static void sortByName(List<ContactItem> aContactItemList) {
        Collections.sort(aContactItemList, new Comparator<ContactItem>() {
            public int compare(ContactItem item1, ContactItem item2) {
                return item1.getFullName().toLowerCase().compareTo(item2.getFullName().toLowerCase());
            }
        });
    }

    /**
     * Case-insensitive ascending order with null companies last; for "b", null, "A" the result is
     * "A", "b", null.
     */
    public static void sortByCompany(List<ContactItem> aContactItemList) {
        Collections.sort(aContactItemList, new Comparator<ContactItem>() {
            public int compare(ContactItem item1, ContactItem item2) {
                if (item1.getCompany() == null && item2.getCompany() == null) {
                    return 0;
                } else if (item1.getCompany() == null) {
                    return 1;
                } else if (item2.getCompany() == null) {
                    return -1;
                }
                return item1.getCompany().toLowerCase().compareTo(item2.getCompany().toLowerCase());
            }
        });
    }

    /**
     * Same ordering as the company sort, applied to title: case-insensitive ascending, null titles
     * last.
     */
    public static void sortByTitle(List<ContactItem> aContactItemList) {
        Collections.sort(aContactItemList, new Comparator<ContactItem>() {
            public int compare(ContactItem item1, ContactItem item2) {
                if (item1.getTitle() == null && item2.getTitle() == null) {
                    return 0;
                } else if (item1.getTitle() == null) {
                    return 1;
                } else if (item2.getTitle() == null) {
                    return -1;
                }
                return item1.getTitle().toLowerCase().compareTo(item2.getTitle().toLowerCase());
            }
        });
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public String getAvatarImageUrl() {
        return mAvatarImageUrl;
    }

    public void setAvatarImageUrl(String avatarImageUrl) {
        this.mAvatarImageUrl = avatarImageUrl;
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

    public String getFirstInterest() {
        return mFirstInterest;
    }

    public void setFirstInterest(String firstInterest) {
        this.mFirstInterest = firstInterest;
    }

    public int getInterestCount() {
        return mInterestCount;
    }

    public void setInterestCount(int interestCount) {
        this.mInterestCount = interestCount;
    }

    public boolean isEditPanelVisible() {
        return mIsEditPanelVisible;
    }

    public void setEditPanelVisible(boolean editPanelVisible) {
        mIsEditPanelVisible = editPanelVisible;
    }

    public int getOriginalIndex() {
        return mOriginalIndex;
    }

    public void setOriginalIndex(int originalIndex) {
        mOriginalIndex = originalIndex;
    }

    public Date getTimeMet() {
        return mTimeMet;
    }

    public void setTimeMet(Date timeMet) {
        this.mTimeMet = timeMet;
    }

    public long getUserRelationshipId() {
        return mUserRelationshipId;
    }

    public void setUserRelationshipId(long userRelationshipId) {
        this.mUserRelationshipId = userRelationshipId;
    }
}
