/*
 * Builds selectable contact entries from user relationships, reading only the nested UserInfo: its
 * id, avatar and names. The names are set through setters inherited from BaseUserItem, and the
 * list method maps each relationship in order.
 */
package com.telratix.loopdandroid.adapter.item;

import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;

import java.util.ArrayList;
import java.util.List;

public class SelectingContactItem extends BaseUserItem {
    public static final String TAG = SelectingContactItem.class.getSimpleName();

    private long mUserId;
    private String mAvatarImageUrl;

    /**
     * getUserInfo() must return non-null or the id read throws NullPointerException. Unlike
     * MessageItem, an empty avatar string is kept; only null values are skipped, which leaves that
     * field unset.
     */
    public static SelectingContactItem convertFromUser(UserRelationship aUserRelationship) {
        SelectingContactItem selectingContactItem = new SelectingContactItem();

        UserInfo userInfo = aUserRelationship.getUserInfo();
        selectingContactItem.setUserId(userInfo.getUserId());

        if (userInfo.getAvatar() != null) {
            selectingContactItem.setAvatarImageUrl(userInfo.getAvatar());
        }
        if (userInfo.getFirstname() != null) {
            selectingContactItem.setFirstName(userInfo.getFirstname());
        }
        if (userInfo.getLastname() != null) {
            selectingContactItem.setLastName(userInfo.getLastname());
        }

        return selectingContactItem;
    }

    /**
     * Output keeps the input order; an empty list gives an empty list.
     */
    public static List<SelectingContactItem> convertFromUserList(List<UserRelationship> userRelationshipList) {
        List<SelectingContactItem> resultList = new ArrayList<>();
        for (UserRelationship aUserRelationship : userRelationshipList) {
            resultList.add(convertFromUser(aUserRelationship));
        }

        return resultList;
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
}
