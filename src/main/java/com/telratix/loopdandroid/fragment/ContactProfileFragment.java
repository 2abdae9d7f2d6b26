/*
 * Shows one contact's profile page, built from a UserRelationship passed in through fragment
 * arguments with Parceler. onCreateView inflates and themes the layout and wires debounced buttons
 * for going back, messaging, email and calling. It then calls updateLayout to fill in the name,
 * title, company and avatar and to attach four child card fragments. Every action handler first
 * checks isLoadingViewShowing and returns without acting while the loading view is shown. The
 * mIsSlidingMenuExpanded flag is shared by the swipe listener and the two sliding menu methods,
 * and it is flipped before each animation starts.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.easing.Skill;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.ConversationActivity;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.listener.OnSwipeTouchListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.nhaarman.supertooltips.ToolTipView;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import org.parceler.Parcels;

public class ContactProfileFragment extends BaseFragment {

    public static final String TAG = "ContactProfileFragment";
    private static final String ARG_USER_RELATIONSHIP = "userRelationship";
    /**
     * Length given to every sliding menu animator set, in milliseconds as AnimatorSet.setDuration
     * expects; expand and collapse share it, so their three parallel animations finish together.
     */
    private static final int SLIDING_MENU_SLIDING_DURATION = 500;
    /**
     * Set only in onCreate, from the arguments that newInstance stores. onCreateView, updateLayout
     * and the click handlers read it without a null check.
     */
    private UserRelationship mUserRelationship;
    /**
     * True between slidingMenuExpand and slidingMenuCollapse; the left swipe consults it so that
     * it only collapses a menu that is expanded.
     */
    private boolean mIsSlidingMenuExpanded = false;
    private ToolTipView mTapSlidingActionButtonTip;


    /**
     * Wraps the relationship with Parceler so it can be stored in the Bundle and rebuilt whenever
     * the fragment is recreated from its arguments.
     */
    public static ContactProfileFragment newInstance(UserRelationship userRelationship) {
        ContactProfileFragment fragment = new ContactProfileFragment();
        Bundle args = new Bundle();

        args.putParcelable(ARG_USER_RELATIONSHIP, Parcels.wrap(userRelationship));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Parcels.unwrap reverses the wrap done in newInstance and rebuilds the
            // UserRelationship from the stored parcelable.
            mUserRelationship = (UserRelationship) Parcels.unwrap(getArguments().getParcelable(ARG_USER_RELATIONSHIP));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard skips unregistering when the fragment is not registered with the default
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the inherited field that updateLayout and the helpers below search with
        // findViewById, so it must be assigned before they run.
        rootView = inflater.inflate(R.layout.fragment_contact_profile, container, false);
        rootView.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);
        // Applies the main theme to the listed view ids, including the email and call buttons and
        // their icons and labels.
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), rootView
                , R.id.magicLayout, R.id.pageTitle, R.id.profile_settings_button, R.id.firstname, R.id.lastname, R.id.title, R.id.at, R.id.company
                , R.id.email_button, R.id.mail_icon,R.id.email_text,R.id.call_button, R.id.call_icon,R.id.call_text);

        // Only a null first name is skipped here. An empty string still replaces the title text,
        // unlike the non-empty checks in updateLayout.
        if (mUserRelationship.getUserInfo().getFirstname() != null) {
            ((TextView) rootView.findViewById(R.id.pageTitle)).setText(mUserRelationship.getUserInfo().getFirstname());
        }

        // Tapping this area acts as the back button and hands control to the activity's back
        // handling.
        rootView.findViewById(R.id.magicLayout).setOnClickListener(new DebouncedOnClickListener(300) {

            @Override
            public void onDebouncedClick(View v) {
                getActivity().onBackPressed();
            }
        });
        RelativeLayout slidingMenu = (RelativeLayout) rootView.findViewById(R.id.sliding_menu);
        slidingMenu.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            // Only a left swipe is handled, and only while the menu is expanded. A swipe during
            // loading, or on a collapsed menu, does nothing.
            public void onSwipeLeft() {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                if (mIsSlidingMenuExpanded) {
                    slidingMenuCollapse();
                }
            }
        });

        // Any theme name other than exactly LIGHT gets a white icon, including LIGHT written in a
        // different case.
        int messageButtonColor = TelratixApplication.getAppConfigs().getTheme().getMainTheme().equals("LIGHT")?Color.BLACK:Color.WHITE;

        // The unpressed state uses the recolored icon, while the pressed state keeps its
        // drawable's own colors.
        Drawable messageButtonColorReplacedDrawable = GeneralUtil.createStateListDrawable(
                  GeneralUtil.changeImageColor(TelratixApplication.getAppContext(), ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.btn_message_unpressed), messageButtonColor) ,
                  ContextCompat.getDrawable(TelratixApplication.getAppContext(), R.drawable.btn_message_pressed));
        ImageView messageButton = (ImageView) rootView.findViewById(R.id.message_button);
        messageButton.setImageDrawable(messageButtonColorReplacedDrawable);

        rootView.findViewById(R.id.message_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                // Each button handler starts with this loading check, so taps during loading are
                // logged and dropped.
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                goConversationPage(mUserRelationship);
            }
        });

        rootView.findViewById(R.id.email_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                String email = mUserRelationship.getUserInfo().getEmail();
                // The toast also appears when the user has an email but the app config disables
                // user email, so the message does not always mean the address is missing.
                if (email == null || email.isEmpty() || !TelratixApplication.getAppConfigs().getEnableUserEmail()) {
                    Logger.d("This user didn't provide email information");
                    toast("This user didn't provide email information");
                    return;
                }
                GeneralUtil.composeEmail(getActivity(), email, "", "");
            }
        });

        rootView.findViewById(R.id.call_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                String telephone = mUserRelationship.getUserInfo().getTelephone();
                // Same rule as for email: a number that exists but is disabled by config still
                // shows the missing-information toast.
                if (telephone == null || telephone.isEmpty() || !TelratixApplication.getAppConfigs().getEnableUserPhone()) {
                    Logger.d("This user didn't provide telephone information");
                    toast("This user didn't provide telephone information");
                    return;
                }
                GeneralUtil.composePhoneCall(getActivity(), telephone);
            }
        });
        // Fills in the user details and cards on the rootView that was just inflated.
        updateLayout();

        return rootView;
    }

    /**
     * Each call adds four card fragments, replacing any left from an earlier view.
     */
    private void updateLayout() {
        CircleImageView avatar_image = (CircleImageView) rootView.findViewById(R.id.avatar_image);
        UserInfo userInfo = mUserRelationship.getUserInfo();


        // Name, title and organization are written only when non-empty; otherwise the layout's own
        // text stays in place.
        if (userInfo.getFirstname() != null && !userInfo.getFirstname().isEmpty()) {
            ((TextView) rootView.findViewById(R.id.firstname)).setText(userInfo.getFirstname());
        }
        if (userInfo.getLastname() != null && !userInfo.getLastname().isEmpty()) {
            ((TextView) rootView.findViewById(R.id.lastname)).setText(userInfo.getLastname());
        }
        if (userInfo.getTitle() != null && !userInfo.getTitle().isEmpty()) {
            ((TextView) rootView.findViewById(R.id.title)).setText(userInfo.getTitle());
        }
        // The at label sits between title and company, so it is hidden and the company text is
        // cleared when there is no organization.
        if (userInfo.getOrganization() != null && !userInfo.getOrganization().isEmpty()) {
            ((TextView) rootView.findViewById(R.id.company)).setText(userInfo.getOrganization());
            rootView.findViewById(R.id.at).setVisibility(View.VISIBLE);
        } else {
            ((TextView) rootView.findViewById(R.id.company)).setText("");
            rootView.findViewById(R.id.at).setVisibility(View.GONE);
        }
        // Buttons are raised to full opacity only when the data exists and the config allows it.
        // Otherwise they keep the alpha the layout gives them, and their click handlers show a
        // toast.
        if (userInfo.getEmail() != null && !userInfo.getEmail().isEmpty() && TelratixApplication.getAppConfigs().getEnableUserEmail()) {
            rootView.findViewById(R.id.email_button).setAlpha(1.0f);
        }
        if (userInfo.getTelephone() != null && !userInfo.getTelephone().isEmpty() && TelratixApplication.getAppConfigs().getEnableUserPhone()) {
            rootView.findViewById(R.id.call_button).setAlpha(1.0f);
        }
        if (userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty()) {
            // The Glide load is skipped once the activity is null or finishing; in that case the
            // avatar view is left as it is rather than given the default image.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Glide.with(ContactProfileFragment.this)
                        .load(userInfo.getAvatar())
                        .crossFade()
                        .into(avatar_image);
            }
        } else {
            avatar_image.setImageResource(R.drawable.default_profile_image);
        }

        // Cards are appended to cards_container in this order. Each is tagged with its class
        // simple name, so a repeat call swaps out the earlier fragment of that class.
        addCardWithFragment((ViewGroup) rootView, UserMetRecordFragment.newInstance(mUserRelationship), UserMetRecordFragment.class.getSimpleName());
        addCardWithFragment((ViewGroup) rootView, UserInterestsFragment.newInstance(mUserRelationship), UserInterestsFragment.class.getSimpleName());
        addCardWithFragment((ViewGroup) rootView, UserStatusFragment.newInstance(mUserRelationship), UserStatusFragment.class.getSimpleName());
        // The note card also receives rootView, which gives it access to this page's views.
        addCardWithFragment((ViewGroup) rootView, UserNoteCardFragment.newInstance(mUserRelationship, rootView), UserNoteCardFragment.class.getSimpleName());

        // The profile content is revealed only after the details and cards are in place.
        rootView.findViewById(R.id.contact_profile_layout).setVisibility(View.VISIBLE);
    }



    private void goConversationPage(UserRelationship userRelationship) {
        // The conversation is opened by the contact's user id rather than by the whole
        // relationship.
        Intent launchIntent = ConversationActivity.getCallingIntent(getActivity(), userRelationship.getUserInfo().getId());
        startActivity(launchIntent);
    }


    private void slidingMenuExpand() {
        // The flag flips before the animations start, so a swipe during the animation already sees
        // the expanded state.
        mIsSlidingMenuExpanded = true;
        RelativeLayout slidingMenu = (RelativeLayout) rootView.findViewById(R.id.sliding_menu);
        LinearLayout slidingMenuMainItems = (LinearLayout) rootView.findViewById(R.id.sliding_menu_main_items);
        final LinearLayout slidingMenuSubItems = (LinearLayout) rootView.findViewById(R.id.sliding_menu_sub_items);

        com.nineoldandroids.animation.AnimatorSet slideAnimationSet = new com.nineoldandroids.animation.AnimatorSet();
        // Slides the menu right from zero translation by 134, run through convertDpToPixel;
        // collapse slides back over the same distance.
        slideAnimationSet.playTogether(
                com.daimajia.easing.Glider.glide(Skill.CubicEaseOut, SLIDING_MENU_SLIDING_DURATION, com.nineoldandroids.animation.ObjectAnimator.ofFloat(slidingMenu, "translationX", 0,
                        GeneralUtil.convertDpToPixel(134, getActivity())
                )));
        slideAnimationSet.setDuration(SLIDING_MENU_SLIDING_DURATION);


        com.nineoldandroids.animation.AnimatorSet halfFadeoutAnimationSet = new com.nineoldandroids.animation.AnimatorSet();
        // Main items dim to half opacity rather than disappearing, so they stay visible behind the
        // sub items.
        halfFadeoutAnimationSet.playTogether(
                com.daimajia.easing.Glider.glide(Skill.Linear, SLIDING_MENU_SLIDING_DURATION
                        , com.nineoldandroids.animation.ObjectAnimator.ofFloat(slidingMenuMainItems, "alpha", 1f, 0.50f)));
        halfFadeoutAnimationSet.setDuration(SLIDING_MENU_SLIDING_DURATION);

        com.nineoldandroids.animation.AnimatorSet fadeinAnimationSet = new com.nineoldandroids.animation.AnimatorSet();
        fadeinAnimationSet.playTogether(
                com.daimajia.easing.Glider.glide(Skill.Linear, SLIDING_MENU_SLIDING_DURATION
                        , com.nineoldandroids.animation.ObjectAnimator.ofFloat(slidingMenuSubItems, "alpha", 0, 1f)));
        fadeinAnimationSet.setDuration(SLIDING_MENU_SLIDING_DURATION);


        // Sub items become visible when their fade-in starts, so they appear from alpha 0 upward
        // instead of popping in.
        fadeinAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                slidingMenuSubItems.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The three sets are started back to back with equal durations, so the slide and both
        // fades run in parallel.
        slideAnimationSet.start();
        halfFadeoutAnimationSet.start();
        fadeinAnimationSet.start();


    }

    private void slidingMenuCollapse() {
        // Cleared first, as in slidingMenuExpand, so the swipe listener does not trigger another
        // collapse mid-animation.
        mIsSlidingMenuExpanded = false;
        RelativeLayout slidingMenu = (RelativeLayout) rootView.findViewById(R.id.sliding_menu);
        LinearLayout slidingMenuMainItems = (LinearLayout) rootView.findViewById(R.id.sliding_menu_main_items);
        final LinearLayout slidingMenuSubItems = (LinearLayout) rootView.findViewById(R.id.sliding_menu_sub_items);


        com.nineoldandroids.animation.AnimatorSet slideAnimationSet = new com.nineoldandroids.animation.AnimatorSet();
        slideAnimationSet.playTogether(
                com.daimajia.easing.Glider.glide(Skill.CubicEaseOut, SLIDING_MENU_SLIDING_DURATION, com.nineoldandroids.animation.ObjectAnimator.ofFloat(slidingMenu, "translationX",
                        GeneralUtil.convertDpToPixel(134, getActivity()), 0)));
        slideAnimationSet.setDuration(SLIDING_MENU_SLIDING_DURATION);


        com.nineoldandroids.animation.AnimatorSet halfFadeinAnimationSet = new com.nineoldandroids.animation.AnimatorSet();
        halfFadeinAnimationSet.playTogether(
                com.daimajia.easing.Glider.glide(Skill.Linear, SLIDING_MENU_SLIDING_DURATION
                        , com.nineoldandroids.animation.ObjectAnimator.ofFloat(slidingMenuMainItems, "alpha", 0.50f, 1f)));
        halfFadeinAnimationSet.setDuration(SLIDING_MENU_SLIDING_DURATION);

        com.nineoldandroids.animation.AnimatorSet fadeoutAnimationSet = new com.nineoldandroids.animation.AnimatorSet();
        fadeoutAnimationSet.playTogether(
                com.daimajia.easing.Glider.glide(Skill.Linear, SLIDING_MENU_SLIDING_DURATION
                        , com.nineoldandroids.animation.ObjectAnimator.ofFloat(slidingMenuSubItems, "alpha", 1f, 0)));
        fadeoutAnimationSet.setDuration(SLIDING_MENU_SLIDING_DURATION);

        // Sub items are hidden only after the fade-out ends; hiding them at the start would cut
        // the fade short.
        fadeoutAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                slidingMenuSubItems.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        slideAnimationSet.start();
        halfFadeinAnimationSet.start();
        fadeoutAnimationSet.start();


    }

    /**
     * Creates a new child container in cards_container and places the fragment in it through the
     * child FragmentManager, removing any fragment that already holds the same tag.
     */
    private void addCardWithFragment(ViewGroup rootLayout, Fragment fragment, String tag){

        LinearLayout cardsContainer = (LinearLayout)rootLayout.findViewById(R.id.cards_container);

        //  Generate a unique id for the card container
        final int generatedId = GeneralUtil.generateViewIdDependOnSDKVersion();

        //  Create a container
        LinearLayout aCardContainer = new LinearLayout(getActivity());
        // transaction.add finds this container by the generated id, so the id must be set before
        // the transaction is committed.
        aCardContainer.setId(generatedId);
        // Each card is 250 wide after convertDpToPixel and fills the container's height, with a
        // right margin of 16 separating it from the next card.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) GeneralUtil.convertDpToPixel(250, getActivity()),
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, (int)GeneralUtil.convertDpToPixel(16, getActivity()), 0);
        aCardContainer.setLayoutParams(layoutParams);
        // The container joins the view hierarchy before the transaction, so the fragment manager
        // can find it by id.
        cardsContainer.addView(aCardContainer);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Remove and add run in one transaction, so the tag never maps to two fragments; the old
        // fragment's empty container stays in cards_container.
        Fragment existing = fragmentManager.findFragmentByTag(tag);
        if (existing != null) {
            transaction.remove(existing);
        }
        // commitAllowingStateLoss lets this run after the activity's state has been saved without
        // throwing, at the risk of the change being lost on restore.
        transaction.add(generatedId, fragment, tag)
                .commitAllowingStateLoss();
        // Runs the transaction immediately rather than later on the main thread, so the card
        // fragment is added before updateLayout continues.
        fragmentManager.executePendingTransactions();

    }
}
