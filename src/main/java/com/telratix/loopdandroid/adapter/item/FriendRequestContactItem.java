/*
 * Builds list-row models for pending friend requests. convertFromUserList maps each
 * RelationshipRequest through convertFromUser, which reads the requesting user's profile and
 * copies its ID, avatar, names, title, organization and interests. Text fields are copied only
 * when non-null and non-empty, so a blank value reads back as null. The preload flag is never set
 * by conversion and stays false until setPreload is called.
 */
package com.telratix.loopdandroid.adapter.item;

import com.telratix.loopdandroid.model.RelationshipRequest;
import com.telratix.loopdandroid.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestContactItem extends BaseUserItem {
    public static final String TAG = "FriendRequestContactItem";

    /**
     * Zero by default; conversion always overwrites it with the requester's ID.
     */
    private long mUserId;
    private String mAuthorAvatarImageUrl;
    private String mTitle;
    private String mCompany;
    private boolean mIsPreload = false;
    private List<String> mInterests;

    public static FriendRequestContactItem convertFromUser(RelationshipRequest relationshipRequest) {
        FriendRequestContactItem resultDiscoverItem = new FriendRequestContactItem();

        // The item describes the requester, and its user ID is copied even when every other field
        // is missing.
        UserInfo userInfo = relationshipRequest.getRequester();
        resultDiscoverItem.setUserId(userInfo.getUserId());

        // An avatar that is an empty string leaves the URL null, the same as a missing one; the
        // name, title and organization checks below work the same way.
        if (userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty()) {
            resultDiscoverItem.setAuthorAvatarImageUrl(userInfo.getAvatar());
        }

        if (userInfo.getFirstname() != null && !userInfo.getFirstname().isEmpty()) {
            resultDiscoverItem.setFirstName(userInfo.getFirstname());
        }

        if (userInfo.getLastname() != null && !userInfo.getLastname().isEmpty()) {
            resultDiscoverItem.setLastName(userInfo.getLastname());
        }

        if (userInfo.getTitle() != null && !userInfo.getTitle().isEmpty()) {
            resultDiscoverItem.setTitle(userInfo.getTitle());
        }

        if (userInfo.getOrganization() != null && !userInfo.getOrganization().isEmpty()) {
            resultDiscoverItem.setCompany(userInfo.getOrganization());
        }

        // An empty interest list is treated like a missing one and leaves mInterests null rather
        // than empty.
        if (userInfo.getInterestList() != null && userInfo.getInterestList().size() > 0) {
            resultDiscoverItem.setInterests(userInfo.getInterestList());
        }

        return resultDiscoverItem;
    }

    public static List<FriendRequestContactItem> convertFromUserList(List<RelationshipRequest> relationshipRequests) {
        List<FriendRequestContactItem> resultList = new ArrayList<>();
        // Output keeps the order and count of the requests.
        for (RelationshipRequest request : relationshipRequests) {
            resultList.add(convertFromUser(request));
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

    public List<String> getInterests() {
        return mInterests;
    }

    public void setInterests(List<String> interests) {
        this.mInterests = interests;
    }

    public boolean isPreload() {
        return mIsPreload;
    }

    public void setPreload(boolean isPreload) {
        this.mIsPreload = isPreload;
    }
}
