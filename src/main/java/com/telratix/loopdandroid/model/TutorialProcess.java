/*
 * Holds independent yes/no flags recording which tutorial steps the user has done and whether a
 * hint page has been shown; all are false on a new instance. Each setter assigns only its own
 * field. Nothing enforces an order between steps or derives the basic-tutorial flag from the
 * others, so callers decide when each flag flips.
 */
package com.telratix.loopdandroid.model;

public class TutorialProcess {

    /**
     * Package-visible constant equal to the simple class name.
     */
    static final String TAG = "TutorialProcess";

    /** 是否已经完成基本引导？ */
    private boolean isBasicTutorialCompleted = false;

    /** 是否已经点击了profile img？ */
    private boolean tapProfileImage = false;
    /** 是否已经点击了FriendRequestHeader？ */
    private boolean tapFriendRequestHeader = false;
    /** 是否已经接受了好友请求？ */
    private boolean acceptFriendRequest = false;
    /** 是否已经点击了联系人？ */
    private boolean tapContactItem = false;
    /** 是否已经点击了Sliding action按钮？ */
    private boolean tapSlidingActionButton = false;
    /** 是否已经 长按 联系人？ */
    private boolean longPressContactItem = false;
    /** 是否已经点击了Sort Button？ */
    private boolean tapSortButton = false;

    /** 是否显示过Scanvenger Hunt 提示页？ */
    private boolean haveShowedScanvengerHuntHintPage = false;

    public boolean isBasicTutorialCompleted() {
        return isBasicTutorialCompleted;
    }

    /**
     * Sets only the basic-tutorial flag and leaves the step flags as they were. For example,
     * marking it true leaves tapSortButton false if it was false.
     */
    public void setBasicTutorialCompleted(boolean basicTutorialCompleted) {
        isBasicTutorialCompleted = basicTutorialCompleted;
    }

    public boolean isTapProfileImage() {
        return tapProfileImage;
    }

    public void setTapProfileImage(boolean tapProfileImage) {
        this.tapProfileImage = tapProfileImage;
    }

    public boolean isTapFriendRequestHeader() {
        return tapFriendRequestHeader;
    }

    public void setTapFriendRequestHeader(boolean tapFriendRequestHeader) {
        this.tapFriendRequestHeader = tapFriendRequestHeader;
    }

    public boolean isAcceptFriendRequest() {
        return acceptFriendRequest;
    }

    public void setAcceptFriendRequest(boolean acceptFriendRequest) {
        this.acceptFriendRequest = acceptFriendRequest;
    }

    public boolean isTapContactItem() {
        return tapContactItem;
    }

    public void setTapContactItem(boolean tapContactItem) {
        this.tapContactItem = tapContactItem;
    }

    public boolean isTapSlidingActionButton() {
        return tapSlidingActionButton;
    }

    public void setTapSlidingActionButton(boolean tapSlidingActionButton) {
        this.tapSlidingActionButton = tapSlidingActionButton;
    }

    public boolean isLongPressContactItem() {
        return longPressContactItem;
    }

    public void setLongPressContactItem(boolean longPressContactItem) {
        this.longPressContactItem = longPressContactItem;
    }

    public boolean isTapSortButton() {
        return tapSortButton;
    }

    public void setTapSortButton(boolean tapSortButton) {
        this.tapSortButton = tapSortButton;
    }

    /**
     * Reports the hint-page flag, which stays false until
     * setHaveShowedScanvengerHuntHintPage(true) is called on this same instance, since the state
     * lives only in these fields.
     */
    public boolean isHaveShowedScanvengerHuntHintPage() {
        return haveShowedScanvengerHuntHintPage;
    }

    public void setHaveShowedScanvengerHuntHintPage(boolean haveShowedScanvengerHuntHintPage) {
        this.haveShowedScanvengerHuntHintPage = haveShowedScanvengerHuntHintPage;
    }
}
