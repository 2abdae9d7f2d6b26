/*
 * Tracks which onboarding steps the user has completed and shows the matching tutorial screen or
 * tooltips. Progress lives in one TutorialProcess held by a lazily created singleton and is saved
 * as JSON in shared preferences under the TAG key. Screens call a show...IfNeeded method to start
 * the tutorial activity or display a tooltip, then call the matching finish method. That method
 * sets the step's flag and saves only when the step was due. Seven tooltip steps form a chain:
 * each becomes due only once the previous step's flag is set and its own is not. The basic
 * tutorial and the hint page are checked on their own, outside that chain.
 */
package com.telratix.loopdandroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.TutorialStartActivity;
import com.telratix.loopdandroid.general.util.SharePreferenceHandler;
import com.telratix.loopdandroid.model.TutorialProcess;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.orhanobut.logger.Logger;

public class TutorialManager {
    /**
     * TAG is also the shared-preference key under which save() writes, and loadFromSharePref
     * reads, the progress JSON.
     */
    public final static String TAG = "TutorialManager";
    /**
     * Created by the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static TutorialManager sInstance = null;

    /**
     * Hint texts are resolved once, when the singleton is constructed, and reused for every
     * tooltip afterwards.
     */
    private final String mTapProfileImageHint = TelratixApplication.getResString(R.string.tap_profile_image_hint);
    private final String mTapFriendRequestHeaderHint = TelratixApplication.getResString(R.string.tap_friend_request_banner_hint);
    private final String mAcceptFriendRequestHint = TelratixApplication.getResString(R.string.accept_friend_request_hint);
    private final String mTapContactItemHint = TelratixApplication.getResString(R.string.tap_contact_item_hint);
    private final String mTapSlidingActionButtonHint = TelratixApplication.getResString(R.string.tap_sliding_action_button_hint);
    private final String mLongPressContactItemHint = TelratixApplication.getResString(R.string.long_press_contact_item_hint);
    private final String mTapSortButtonHint = TelratixApplication.getResString(R.string.tap_sort_button_hint);

    /**
     * Kept because save() needs it to reach the preference store.
     */
    private Context mAppContext = null;
    /**
     * In-memory progress; every change made by this class goes through this object and is then
     * written back by save().
     */
    private TutorialProcess mTutorialProcess;

    public static TutorialManager getInstance(Context appContext) {
        if (sInstance == null) {
            sInstance = new TutorialManager(appContext);
        }

        return sInstance;
    }

    private TutorialManager(Context appContext) {
        this.mAppContext = appContext;
        // Progress is read from preferences only here, so stored values written later by other
        // code are not picked up.
        mTutorialProcess = loadFromSharePref(appContext);
    }

    // get stored tutorial status from shared preference
    private TutorialProcess loadFromSharePref(Context appContext) {
        // Starts from a fresh TutorialProcess. It is returned unchanged when nothing is stored,
        // when the stored string is empty, or when reading or parsing throws.
        TutorialProcess previousTutorialProcess = new TutorialProcess();

        try {
            String previousTutorialProcessJSONString = SharePreferenceHandler.getInstance(appContext).getStringValue(TutorialManager.TAG);
            if (previousTutorialProcessJSONString != null && previousTutorialProcessJSONString.length() > 0)
                previousTutorialProcess = new Gson().fromJson(previousTutorialProcessJSONString, TutorialProcess.class);
            Logger.d("load tutorial process");
        } catch (Exception e) {
            Logger.e(e, "");
        }

        return previousTutorialProcess;
    }

    // save the tutorial status to shared preference
    private void save() {
        try {
            // Serialises the whole object and overwrites the value under TAG. Failures are only
            // logged, so memory and storage can then disagree.
            String currentTutorialProcessJSONString = new Gson().toJson(mTutorialProcess);
            SharePreferenceHandler.getInstance(mAppContext).putStringData(TAG, currentTutorialProcessJSONString);
            Logger.d("save current tutorial process");
        } catch (Exception e) {
            Logger.e(e, "");
        }
    }

    //reset all status to default
    public void resetStatus() {
        // Replaces the object instead of clearing flags, so every flag returns to
        // TutorialProcess's defaults, and saves at once.
        this.mTutorialProcess = new TutorialProcess();
        this.save();
    }

    //set all status to completed
    public void setAllFinished() {
        // Every flag, including the basic tutorial and hint page, is set so each isNeedToShow
        // check returns false; then one save covers them all.
        this.mTutorialProcess.setBasicTutorialCompleted(true);
        this.mTutorialProcess.setTapProfileImage(true);
        this.mTutorialProcess.setTapFriendRequestHeader(true);
        this.mTutorialProcess.setAcceptFriendRequest(true);
        this.mTutorialProcess.setTapContactItem(true);
        this.mTutorialProcess.setTapSlidingActionButton(true);
        this.mTutorialProcess.setLongPressContactItem(true);
        this.mTutorialProcess.setTapSortButton(true);
        this.mTutorialProcess.setHaveShowedScanvengerHuntHintPage(true);
        this.save();
    }

    public boolean isNeedToShowBasicTutorial() {
        Logger.v("isNeedToShowBasicTutorial: " + !this.mTutorialProcess.isBasicTutorialCompleted());
        return !this.mTutorialProcess.isBasicTutorialCompleted();
    }

    /**
     * First link of the tooltip chain: due whenever its own flag is unset, with no prerequisite.
     */
    private boolean isNeedToShowTapProfileImageTip() {
        Logger.v("isNeedToShowTapProfileImageTip: " + !this.mTutorialProcess.isTapProfileImage());
        return !this.mTutorialProcess.isTapProfileImage();
    }

    /**
     * Example: profile=true, header=false gives true; profile=false gives false whatever the
     * header flag is, so this tip cannot appear before the first one is finished.
     */
    private boolean isNeedToShowTapFriendRequestHeaderTip() {
        Logger.v("isNeedToShowTapFriendRequestHeaderTip: " + (this.mTutorialProcess.isTapProfileImage() && !this.mTutorialProcess.isTapFriendRequestHeader()));
        return this.mTutorialProcess.isTapProfileImage() && !this.mTutorialProcess.isTapFriendRequestHeader();
    }

    /**
     * Due after the header step is done and before the accept step is.
     */
    public boolean isNeedToShowAcceptFriendRequestTip() {
        Logger.v("isNeedToShowAcceptFriendRequestTip: " + (this.mTutorialProcess.isTapFriendRequestHeader() && !this.mTutorialProcess.isAcceptFriendRequest()));
        return this.mTutorialProcess.isTapFriendRequestHeader() && !this.mTutorialProcess.isAcceptFriendRequest();
    }

    /**
     * The remaining checks repeat the pattern (previous flag set, own flag unset), giving the
     * order accept, contact item, sliding action button, long press, sort button.
     */
    private boolean isNeedToShowTapContactItemTip() {
        Logger.v("isNeedToShowTapContactItemTip: " + (this.mTutorialProcess.isAcceptFriendRequest() && !this.mTutorialProcess.isTapContactItem()));
        return this.mTutorialProcess.isAcceptFriendRequest() && !this.mTutorialProcess.isTapContactItem();
    }

    private boolean isNeedToShowTapSlidingActionButtonTip() {
        Logger.v("isNeedToShowTapSlidingActionButtonTip: " + (this.mTutorialProcess.isTapContactItem() && !this.mTutorialProcess.isTapSlidingActionButton()));
        return this.mTutorialProcess.isTapContactItem() && !this.mTutorialProcess.isTapSlidingActionButton();
    }

    private boolean isNeedToShowLongPressContactItemTip() {
        Logger.v("isNeedToShowLongPressContactItemTip: " + (this.mTutorialProcess.isTapSlidingActionButton() && !this.mTutorialProcess.isLongPressContactItem()));
        return this.mTutorialProcess.isTapSlidingActionButton() && !this.mTutorialProcess.isLongPressContactItem();
    }

    private boolean isNeedToShowTapSortButtonTip() {
        Logger.v("isNeedToShowTapSortButtonTip: " + (this.mTutorialProcess.isLongPressContactItem() && !this.mTutorialProcess.isTapSortButton()));
        return this.mTutorialProcess.isLongPressContactItem() && !this.mTutorialProcess.isTapSortButton();
    }

    /**
     * Independent of the chain; reflects only whether the hint-page flag has been set.
     */
    public boolean isNeedToShowScanvengerHuntHintPage() {
        return !this.mTutorialProcess.isHaveShowedScanvengerHuntHintPage();
    }

    /**
     * Returns whether the tutorial was due, even when context is null and nothing was started. It
     * never marks the tutorial done; finishBasicTutorial does that.
     */
    public boolean showBasicTutorialIfNeeded(Context context, boolean isGuestMode) {
        boolean isNeedToShowBasicTutorial = this.isNeedToShowBasicTutorial();

        if (isNeedToShowBasicTutorial) {
            if (context == null)
                Logger.e("showBasicTutorialIfNeeded stop because activity is null");
            else {
                Intent intent = TutorialStartActivity.getCallingIntent(context, isGuestMode);
                // setFlags replaces any flags already on the intent. Outside guest mode, NEW_TASK
                // with CLEAR_TASK clears the activities of the target task before the tutorial
                // starts.
                if (!isGuestMode)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        }

        return isNeedToShowBasicTutorial;
    }

    // layout the tool tip show around the profile icon
    public ToolTipView showTapProfileImageTipIfNeeded(ToolTipRelativeLayout toolTipRelativeLayout, ToolTipView previousToolTipView, View anchorView) {
        // Returns null when the anchor is missing or the step is not due. Callers keep the
        // returned view to hand to the finish method or pass as previousToolTipView next time.
        ToolTipView toolTipView = null;
        if (anchorView == null) {
            Logger.w("showTapProfileImageTipIfNeeded anchorView get null");
        } else if (this.isNeedToShowTapProfileImageTip()) {
            // The earlier tooltip is removed only when a new one replaces it; if nothing new is
            // shown, it stays on screen.
            if (previousToolTipView != null) {
                previousToolTipView.remove();
            }
            // to customize the color, style of tooltip
            TextView tooltipContentView = (TextView) ((LayoutInflater) TelratixApplication.getAppContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tooltip_text, null);
            tooltipContentView.setText(mTapProfileImageHint);
            ToolTip toolTip = new ToolTip().withColor(Color.BLACK).withTextColor(Color.WHITE).withContentView(tooltipContentView).withAnimationType(ToolTip.AnimationType.FROM_TOP);
            toolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, anchorView);
        }

        return toolTipView;
    }

    // layout the tool tip around the friends request header
    public ToolTipView showTapFriendRequestHeaderTipIfNeeded(ToolTipRelativeLayout toolTipRelativeLayout, ToolTipView previousToolTipView, View anchorView) {
        ToolTipView toolTipView = null;

        if (anchorView == null) {
            Logger.w("showTapFriendRequestHeaderTipIfNeeded anchorView get null");
        } else if (this.isNeedToShowTapFriendRequestHeaderTip()) {
            if (previousToolTipView != null) {
                previousToolTipView.remove();
            }
            TextView tooltipContentView = (TextView) ((LayoutInflater) TelratixApplication.getAppContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tooltip_text, null);
            tooltipContentView.setText(mTapFriendRequestHeaderHint);
            ToolTip toolTip = new ToolTip().withColor(Color.BLACK).withTextColor(Color.WHITE).withContentView(tooltipContentView).withAnimationType(ToolTip.AnimationType.FROM_TOP);
            toolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, anchorView);
        }

        return toolTipView;
    }
    /**
     * Same flow as the tips above, gated on the header step being done and acceptance still
     * pending.
     */
    public ToolTipView showAcceptFriendRequestTipIfNeeded(ToolTipRelativeLayout toolTipRelativeLayout, ToolTipView previousToolTipView, View anchorView) {
        ToolTipView toolTipView = null;

        if (anchorView == null) {
            Logger.w("showAcceptFriendRequestTipIfNeeded anchorView get null");
        } else if (this.isNeedToShowAcceptFriendRequestTip()) {
            if (previousToolTipView != null) {
                previousToolTipView.remove();
            }
            TextView tooltipContentView = (TextView) ((LayoutInflater) TelratixApplication.getAppContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tooltip_text, null);
            tooltipContentView.setText(mAcceptFriendRequestHint);
            // Unlike the other tips, this one animates from the anchor view instead of from the
            // top.
            ToolTip toolTip = new ToolTip().withColor(Color.BLACK).withTextColor(Color.WHITE).withContentView(tooltipContentView).withAnimationType(ToolTip.AnimationType.FROM_MASTER_VIEW);
            toolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, anchorView);
        }

        return toolTipView;
    }
    /**
     * Same flow, shown only once the friend request step is done and the contact item step is not.
     */
    public ToolTipView showTapContactItemTipIfNeeded(ToolTipRelativeLayout toolTipRelativeLayout, ToolTipView previousToolTipView, View anchorView) {
        ToolTipView toolTipView = null;

        if (anchorView == null) {
            Logger.w("showTapContactItemTipIfNeeded anchorView get null");
        } else if (this.isNeedToShowTapContactItemTip()) {
            if (previousToolTipView != null) {
                previousToolTipView.remove();
            }
            TextView tooltipContentView = (TextView) ((LayoutInflater) TelratixApplication.getAppContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tooltip_text, null);
            tooltipContentView.setText(mTapContactItemHint);
            ToolTip toolTip = new ToolTip().withColor(Color.BLACK).withTextColor(Color.WHITE).withContentView(tooltipContentView).withAnimationType(ToolTip.AnimationType.FROM_TOP);
            toolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, anchorView);
        }

        return toolTipView;
    }
    // layout the tool tip around the sliding action button
    public ToolTipView showTapSlidingActionButtonTipIfNeeded(ToolTipRelativeLayout toolTipRelativeLayout, ToolTipView previousToolTipView, View anchorView) {
        ToolTipView toolTipView = null;

        if (anchorView == null) {
            Logger.w("showTapSlidingActionButtonTipIfNeeded anchorView get null");
        } else if (this.isNeedToShowTapSlidingActionButtonTip()) {
            if (previousToolTipView != null) {
                previousToolTipView.remove();
            }
            TextView tooltipContentView = (TextView) ((LayoutInflater) TelratixApplication.getAppContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tooltip_text, null);
            tooltipContentView.setText(mTapSlidingActionButtonHint);
            ToolTip toolTip = new ToolTip().withColor(Color.BLACK).withTextColor(Color.WHITE).withContentView(tooltipContentView).withAnimationType(ToolTip.AnimationType.FROM_TOP);
            toolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, anchorView);
        }

        return toolTipView;
    }
    /**
     * Same flow, due only after the sliding action button step is done.
     */
    public ToolTipView showLongPressContactItemTipIfNeeded(ToolTipRelativeLayout toolTipRelativeLayout, ToolTipView previousToolTipView, View anchorView) {
        ToolTipView toolTipView = null;

        if (anchorView == null) {
            Logger.w("showLongPressContactItemTipIfNeeded anchorView get null");
        } else if (this.isNeedToShowLongPressContactItemTip()) {
            if (previousToolTipView != null) {
                previousToolTipView.remove();
            }
            TextView tooltipContentView = (TextView) ((LayoutInflater) TelratixApplication.getAppContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tooltip_text, null);
            tooltipContentView.setText(mLongPressContactItemHint);
            ToolTip toolTip = new ToolTip().withColor(Color.BLACK).withTextColor(Color.WHITE).withContentView(tooltipContentView).withAnimationType(ToolTip.AnimationType.FROM_TOP);
            toolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, anchorView);
        }

        return toolTipView;
    }
    /**
     * Last tooltip of the chain, due only after the long-press step is done.
     */
    public ToolTipView showTapSortButtonTipIfNeeded(ToolTipRelativeLayout toolTipRelativeLayout, ToolTipView previousToolTipView, View anchorView) {
        ToolTipView toolTipView = null;

        if (anchorView == null) {
            Logger.w("showTapSortButtonTipIfNeeded anchorView get null");
        } else if (this.isNeedToShowTapSortButtonTip()) {
            if (previousToolTipView != null) {
                previousToolTipView.remove();
            }
            TextView tooltipContentView = (TextView) ((LayoutInflater) TelratixApplication.getAppContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tooltip_text, null);
            tooltipContentView.setText(mTapSortButtonHint);
            ToolTip toolTip = new ToolTip().withColor(Color.BLACK).withTextColor(Color.WHITE).withContentView(tooltipContentView).withAnimationType(ToolTip.AnimationType.FROM_TOP);
            toolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, anchorView);
        }

        return toolTipView;
    }

    public void finishBasicTutorial() {
        // Guarded so that a repeat call does not rewrite preferences.
        if (this.isNeedToShowBasicTutorial()) {
            this.mTutorialProcess.setBasicTutorialCompleted(true);
            this.save();
        }
    }

    /**
     * Sets the flag only if the step was due, then removes the given tooltip whether or not
     * anything changed.
     */
    public void finishTapProfileImage(ToolTipView toolTipView) {
        if (this.isNeedToShowTapProfileImageTip()) {
            this.mTutorialProcess.setTapProfileImage(true);
            this.save();
        }

        if (toolTipView != null) {
            toolTipView.remove();
        }
    }

    public void finishTipTapFriendRequestHeader(ToolTipView toolTipView) {
        // Uses the same check as the show method. Calling it before the profile-image step is done
        // leaves the header flag unset, and later steps stay blocked.
        if (this.isNeedToShowTapFriendRequestHeaderTip()) {
            this.mTutorialProcess.setTapFriendRequestHeader(true);
            this.save();
        }

        if (toolTipView != null) {
            toolTipView.remove();
        }
    }

    public void finishTipAcceptFriendRequest(ToolTipView toolTipView) {
        // Example: header=false and accept=false make the check false, so accept stays false and
        // only the tooltip is removed.
        if (this.isNeedToShowAcceptFriendRequestTip()) {
            this.mTutorialProcess.setAcceptFriendRequest(true);
            this.save();
        }

        if (toolTipView != null) {
            toolTipView.remove();
        }
    }
    public void finishTipFinishTapContactItem(ToolTipView toolTipView) {
        if (this.isNeedToShowTapContactItemTip()) {
            this.mTutorialProcess.setTapContactItem(true);
            this.save();
        }

        if (toolTipView != null) {
            toolTipView.remove();
        }
    }
    public void finishTipFinishTapSlidingActionButton(ToolTipView toolTipView) {
        if (this.isNeedToShowTapSlidingActionButtonTip()) {
            this.mTutorialProcess.setTapSlidingActionButton(true);
            this.save();
        }

        if (toolTipView != null) {
            toolTipView.remove();
        }
    }

    public void finishTipLongPressContactItem(ToolTipView toolTipView) {
        if (this.isNeedToShowLongPressContactItemTip()) {
            this.mTutorialProcess.setLongPressContactItem(true);
            this.save();
        }

        if (toolTipView != null) {
            toolTipView.remove();
        }
    }

    public void finishTipTapSortButton(ToolTipView toolTipView) {
        if (this.isNeedToShowTapSortButtonTip()) {
            this.mTutorialProcess.setTapSortButton(true);
            this.save();
        }

        if (toolTipView != null) {
            toolTipView.remove();
        }
    }

    /**
     * No tooltip is involved here; this only records that the page was shown, saving only on the
     * first call.
     */
    public void finishTipScanvengerHuntHintPage() {
        if (this.isNeedToShowScanvengerHuntHintPage()) {
            this.mTutorialProcess.setHaveShowedScanvengerHuntHintPage(true);
            this.save();
        }
    }
}
