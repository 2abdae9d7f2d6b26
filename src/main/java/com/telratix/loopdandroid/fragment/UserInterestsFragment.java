/*
 * Renders a profile card that lists a user's interests as tag views in a flow layout, either for
 * the user's own profile or for another user's. onCreate picks the mode: a UserRelationship
 * argument means another user's profile and supplies the UserInfo, while its absence means the own
 * profile, using the UserInfo argument. onCreateView wires the tap handlers and draws the initial
 * list. After that, InterestsUpdatedEvent replaces the list and InterestsAddedEvent appends to it,
 * both arriving through the event bus and both passing through updateInterestItems. mInterestList
 * holds the strings currently shown, so additions can be merged with them.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.ConversationActivity;
import com.telratix.loopdandroid.base.BaseFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.InterestsAddedEvent;
import com.telratix.loopdandroid.eventbus.InterestsUpdatedEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.InterestEditDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.UserInterestsDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.ViewUtil;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.parceler.Parcels;

public class UserInterestsFragment extends BaseFragment {

    private static final String ARG_PARAM_USER_RELATIONSHIP = "ARG_PARAM_USER_RELATIONSHIP";
    private static final String ARG_PARAM_USER_INFO = "ARG_PARAM_USER_INFO";

    public static final String TAG = "UserInterestsFragment";
    private UserRelationship mUserRelationship;
    private UserInfo mUserInfo;
    /**
     * True when no relationship argument was given; chooses the edit dialog over the read-only
     * dialog and decides the empty-state text and button visibility.
     */
    private boolean mIsSelfProfile;


    private FlowLayout mInterestsFlowLayout;

    /**
     * Set only by the UserInfo factory and held only in this field, not in the arguments, so a
     * fragment recreated by the framework has it null. It is turned into a bitmap with factor 0.5
     * for the edit dialog's background.
     */
    private View mParentRootView;

    private TextView mNoInterestsHintView;
    private Button mNoDataButton;

    /**
     * Copy of the interests currently shown; the added-event handler builds on it, so it has to
     * match the displayed tags.
     */
    private List<String> mInterestList = new ArrayList<>();

    /**
     * Other-profile factory: the relationship is wrapped with Parceler and stored in the
     * arguments.
     */
    public static UserInterestsFragment newInstance(UserRelationship userRelationship) {
        UserInterestsFragment fragment = new UserInterestsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PARAM_USER_RELATIONSHIP, Parcels.wrap(userRelationship));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Own-profile factory: the parent view is set directly on the instance, while the user info
     * goes into the arguments.
     */
    public static UserInterestsFragment newInstance(UserInfo userInfo, View parentRootView) {
        UserInterestsFragment fragment = new UserInterestsFragment();
        fragment.setParentRootView(parentRootView);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PARAM_USER_INFO, Parcels.wrap(userInfo));
        fragment.setArguments(bundle);
        return fragment;
    }

    public UserInterestsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts until onDestroy, so events are delivered for the whole fragment
        // lifetime, not only while the view exists.
        UserServiceComponent.Initializer.init().inject(this);
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            // Each factory sets only one of these two keys.
            mUserRelationship = Parcels.unwrap(getArguments().getParcelable(ARG_PARAM_USER_RELATIONSHIP));
            mUserInfo = Parcels.unwrap(getArguments().getParcelable(ARG_PARAM_USER_INFO));
        }

        // A relationship takes precedence: its UserInfo replaces any UserInfo argument and marks
        // the profile as another user's.
        if (mUserRelationship != null) {
            mUserInfo = mUserRelationship.getUserInfo();
            mIsSelfProfile = false;
        } else {
            mIsSelfProfile = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first so that unregister is skipped when this instance is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_interests, container, false);
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainSecondaryTheme(), rootView,
                R.id.title, R.id.line, R.id.no_interest_hint, R.id.no_data_button);
        ViewThemeHelper.changeViewBackgroundColor(rootView, (int)TelratixApplication.getAppConfigs().getTheme().getMainSecondaryColor(), R.id.card);

        // Tapping the card opens the interest editor over a snapshot of the parent view on the own
        // profile, or a read-only interest list for mUserInfo on another profile.
        rootView.setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                if (mIsSelfProfile) {
                    Bitmap cachedDialogBackgroundBitmap = ViewUtil.getBitmapFromViewWithCompression(mParentRootView, 0.5f);
                    showDialogFragment(InterestEditDialogFragment.newInstance(cachedDialogBackgroundBitmap),
                            "InterestEditDialogFragment");
                } else {
                    showDialogFragment(UserInterestsDialogFragment.newInstance(mUserInfo), "UserInterestsDialogFragment");
                }
            }
        });

        mInterestsFlowLayout = (FlowLayout)rootView.findViewById(R.id.interests_tag_layout);
        // The tag area gets the same dialog choice as the card, so taps on the tags open it too.
        mInterestsFlowLayout.setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                if (mIsSelfProfile) {
                    Bitmap cachedDialogBackgroundBitmap = ViewUtil.getBitmapFromViewWithCompression(mParentRootView, 0.5f);
                    showDialogFragment(InterestEditDialogFragment.newInstance(cachedDialogBackgroundBitmap),
                            "InterestEditDialogFragment");
                } else {
                    showDialogFragment(UserInterestsDialogFragment.newInstance(mUserInfo), "UserInterestsDialogFragment");
                }
            }
        });

        mNoInterestsHintView = (TextView)rootView.findViewById(R.id.no_interest_hint);

        mNoDataButton = (Button)rootView.findViewById(R.id.no_data_button);
        // Opens a conversation with the profile's user; goConversationPage reads
        // mUserRelationship, which is set only for another user's profile.
        mNoDataButton.setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                goConversationPage(mUserRelationship);
            }
        });

        // Draws the initial tags; mUserInfo must be non-null by now, coming from one argument or
        // the other.
        updateInterestItems(mUserInfo.getInterestList());
        return rootView;
    }

    /**
     * Rebuilds from scratch: sets the empty-state hint and button, replaces mInterestList with a
     * copy of the given list, clears the flow layout and adds one tag per entry. A null list is
     * handled like an empty one, so null shows the hint and leaves zero tags.
     */
    private void updateInterestItems(List<String> interestList) {
        // Skips the update while detached, because addInterestItem needs the activity as its
        // context.
        if (getActivity() == null) {
            return;
        }
        if (interestList == null || interestList.size() <= 0) {
            if (mIsSelfProfile) {
                mNoInterestsHintView.setText(R.string.interests_card_no_data_hint);
                mNoDataButton.setVisibility(View.GONE);
            } else {
                // For another user the hint is formatted with their first name, and the no-data
                // button keeps the visibility set in the layout, offering a conversation.
                mNoInterestsHintView.setText(String.format(TelratixApplication.getResString(R.string.ask_add_interests_hint), mUserInfo.getFirstname()));
            }
            mNoInterestsHintView.setVisibility(View.VISIBLE);
        } else {
            mNoInterestsHintView.setVisibility(View.GONE);
            mNoDataButton.setVisibility(View.GONE);
        }

        // The entries are copied rather than the list being kept by reference. Callers must not
        // pass mInterestList itself, since it is cleared before copying; the added-event handler
        // passes a separate list.
        mInterestList.clear();
        if (interestList != null) {
            mInterestList.addAll(interestList);
        }

        if (mInterestsFlowLayout != null) {
            mInterestsFlowLayout.removeAllViews();
        }

        for (String aInterest : mInterestList) {
            addInterestItem(aInterest);
        }
    }

    /**
     * Creates one tag styled with the secondary theme; it is added only when the flow layout
     * exists but is returned either way.
     */
    private TextView addInterestItem(String interest) {
        TextView newInterestItem = new TextView(getActivity());
        newInterestItem.setText(interest);
        newInterestItem.setTextColor(getContext().getResources().getColor(R.color.dark_text_color));
        newInterestItem.setBackgroundResource(R.drawable.bg_rounded_border_tags_thick);
        ViewThemeHelper.initViewTheme(TelratixApplication.getAppConfigs().getTheme().getMainSecondaryTheme(),
                newInterestItem);

        if (mInterestsFlowLayout != null) {
            mInterestsFlowLayout.addView(newInterestItem);
        }

        return newInterestItem;
    }

    /**
     * Needs a non-null relationship; the conversation is opened by the id from its UserInfo.
     */
    private void goConversationPage(UserRelationship conversationWith) {
        Intent launchIntent = ConversationActivity.getCallingIntent(getActivity(), conversationWith.getUserInfo().getId());
        startActivity(launchIntent);
    }

    private void setParentRootView(View parentRootView) {
        mParentRootView = parentRootView;
    }

    /**
     * Replaces every shown interest with the event's list.
     */
    public void onEventMainThread(InterestsUpdatedEvent interestsUpdatedEvent) {
        updateInterestItems(interestsUpdatedEvent.getInterestList());
    }

    /**
     * Appends the event's interests after the current ones, so shown [a, b] plus added [c] redraws
     * [a, b, c]; duplicates are not filtered out.
     */
    public void onEventMainThread(InterestsAddedEvent interestsAddedEvent) {
        List<String> updatedInterestList = new ArrayList<>();
        updatedInterestList.addAll(mInterestList);
        updatedInterestList.addAll(interestsAddedEvent.getInterestList());
        updateInterestItems(updatedInterestList);
    }
}
