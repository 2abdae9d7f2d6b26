/*
 * Shows a user's status text on a themed card, either for the signed-in user's own profile or for
 * another user reached through a relationship. The factory used decides the mode: arguments
 * holding a relationship mark the fragment as another user's profile, and anything else is treated
 * as the self profile. onCreate unwraps the model from the Parcels-wrapped arguments, and
 * onCreateView finds the views and fills them through initLayout. For the fragment's whole
 * lifetime it listens on the default EventBus for status updates, which rewrite the text in place.
 * In self mode a tap on the card or text opens an edit dialog over a half-scale snapshot of the
 * parent view; in the other mode the empty-state button opens a conversation.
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
import com.telratix.loopdandroid.eventbus.UserStatusUpdatedEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.UserStatusEditDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.general.util.ViewUtil;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.util.ViewThemeHelper;

import de.greenrobot.event.EventBus;

import org.parceler.Parcels;

public class UserStatusFragment extends BaseFragment {
    public static final String TAG = "UserStatusFragment";

    /**
     * Each factory writes only one of these two keys, so in onCreate one of the two lookups always
     * finds nothing.
     */
    private static final String ARG_PARAM_USER_INFO = "ARG_PARAM_USER_INFO";
    private static final String ARG_PARAM_USER_RELATIONSHIP = "ARG_PARAM_USER_RELATIONSHIP";

    /**
     * Set only by the self-profile factory through setParentRootView, and held as a plain field
     * rather than in the arguments bundle.
     */
    private View mParentRootView;
    private UserInfo mUserInfo;
    private UserRelationship mUserRelationship;
    /**
     * True unless a relationship was passed in; it gates the edit dialog on tap and picks which
     * empty-state hint is shown.
     */
    private boolean mIsSelfProfile;

    private TextView mStatusTextView;
    private Button mNoDataButton;
    private TextView mNoStatusHintView;

    /**
     * Self-profile factory: the given parent root view is what gets snapshotted as the edit
     * dialog's transition image.
     */
    public static UserStatusFragment newInstance(UserInfo userInfo, View parentRootView){
        UserStatusFragment fragment = new UserStatusFragment();
        fragment.setParentRootView(parentRootView);
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_USER_INFO, Parcels.wrap(userInfo));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Other-user factory: the user shown is taken from the relationship, and no parent view is
     * set.
     */
    public static UserStatusFragment newInstance(UserRelationship userRelationship){
        UserStatusFragment fragment = new UserStatusFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_USER_RELATIONSHIP, Parcels.wrap(userRelationship));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here rather than in onCreateView ties the event subscription to the fragment
        // instance, not to its view; onDestroy undoes it.
        UserServiceComponent.Initializer.init().inject(this);
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            mUserRelationship = Parcels.unwrap(getArguments().getParcelable(ARG_PARAM_USER_RELATIONSHIP));
            mUserInfo = Parcels.unwrap(getArguments().getParcelable(ARG_PARAM_USER_INFO));
        }
        // A relationship wins over directly passed user info: newInstance(relationship) gives
        // mUserInfo = relationship.getUserInfo() and mIsSelfProfile = false.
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
        // The isRegistered check keeps unregister from being called on an instance that is not
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_status, container, false);

        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainSecondaryTheme(), rootView,
                R.id.title, R.id.line, R.id.status_text, R.id.no_status_hint, R.id.no_data_button);
        // The configured colour value is cast to an int before it is used as the card's background
        // colour.
        ViewThemeHelper.changeViewBackgroundColor(rootView, (int)TelratixApplication.getAppConfigs().getTheme().getMainSecondaryColor(), R.id.card);

        // A tap on the whole card opens the editor only in self mode and does nothing for another
        // user; the 500 ms debounce keeps quick repeated taps from opening several dialogs.
        rootView.setOnClickListener(new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                if(mIsSelfProfile) {
                    // The parent view is captured at 0.5 compression and handed to the dialog as
                    // its transition background.
                    Bitmap transitionBitmap = ViewUtil.getBitmapFromViewWithCompression(mParentRootView, 0.5f);
                    showDialogFragment(UserStatusEditDialogFragment.newInstance(transitionBitmap),
                            UserStatusEditDialogFragment.class.getSimpleName());
                }
            }
        });

        mStatusTextView = (TextView) rootView.findViewById(R.id.status_text);
        // The status text gets its own listener with the same behaviour, so a tap landing on the
        // text also opens the editor.
        mStatusTextView.setOnClickListener(new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                if(mIsSelfProfile) {
                    Bitmap transitionBitmap = ViewUtil.getBitmapFromViewWithCompression(mParentRootView, 0.5f);
                    showDialogFragment(UserStatusEditDialogFragment.newInstance(transitionBitmap),
                            UserStatusEditDialogFragment.class.getSimpleName());
                }
            }
        });

        mNoStatusHintView = (TextView) rootView.findViewById(R.id.no_status_hint);

        mNoDataButton = (Button) rootView.findViewById(R.id.no_data_button);
        // Opens a chat with the relationship's user, read from mUserRelationship, which only the
        // other-user factory sets.
        mNoDataButton.setOnClickListener(new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                goConversationPage(mUserRelationship);
            }
        });

        initLayout();

        return rootView;
    }

    /**
     * Chooses between the filled and empty states. A non-empty status is shown with its
     * non-breaking spaces replaced, and both empty-state views are hidden. A null or empty status
     * clears the text and shows the hint. The self profile gets a fixed prompt and the button is
     * hidden. For another user the hint is the ask-to-add string formatted with their first name,
     * and the button keeps its layout visibility.
     */
    private void initLayout() {
        if(mUserInfo.getStatus() != null && mUserInfo.getStatus().length() > 0){
            if(mStatusTextView != null) {
                mStatusTextView.setText(GeneralUtil.replaceNonBreakingSpace(mUserInfo.getStatus()));
            }
            mNoStatusHintView.setVisibility(View.GONE);
            mNoDataButton.setVisibility(View.GONE);
        }else{
            if(mStatusTextView != null) {
                mStatusTextView.setText("");
            }
            if (mIsSelfProfile) {
                mNoStatusHintView.setText(R.string.status_card_no_data_hint);
                mNoDataButton.setVisibility(View.GONE);
            } else {
                mNoStatusHintView.setText(String.format(TelratixApplication.getResString(R.string.ask_add_status_hint), mUserInfo.getFirstname()));
            }
            mNoStatusHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the conversation intent from the hosting activity and the target user's id.
     */
    private void goConversationPage(UserRelationship conversationWith) {
        Intent launchIntent = ConversationActivity.getCallingIntent(getActivity(), conversationWith.getUserInfo().getId());
        startActivity(launchIntent);
    }

    private void setParentRootView(View parentRootView){
        mParentRootView = parentRootView;
    }

    /**
     * Called on the main thread for each UserStatusUpdatedEvent; the null check skips events that
     * arrive before the view is built. A non-empty status hides the hint, and a null or empty one
     * clears the text and shows the hint. Unlike initLayout, this path leaves the button alone and
     * shows the text without replacing non-breaking spaces.
     */
    public void onEventMainThread(UserStatusUpdatedEvent userStatusUpdatedEvent) {
        if(mStatusTextView != null) {
            String newStatus = userStatusUpdatedEvent.getNewStatus();
            if(newStatus != null && newStatus.length() > 0){
                mStatusTextView.setText(newStatus);
                mNoStatusHintView.setVisibility(View.GONE);
            }else{
                mStatusTextView.setText("");
                mNoStatusHintView.setVisibility(View.VISIBLE);

            }
        }
    }

}
