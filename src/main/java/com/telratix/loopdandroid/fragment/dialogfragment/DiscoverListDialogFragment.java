/*
 * Shows nearby discovered users as a paged horizontal card list, with an avatar strip that scrolls
 * in step with it, plus a search mode and privacy buttons that set the user's discoverability.
 * onCreate unwraps the first page and the total count from the arguments and builds one
 * DiscoverItem list that both adapters share. Each nearby or search page is appended to its own
 * backing list, and updateListView then refills the shared list from whichever list the current
 * mode uses, refreshes the read flags and toggles the empty layout. Sent friend requests arrive
 * through EventBus, registered in onCreate and unregistered in onDestroy. Read user ids persist as
 * a JSON array in shared preferences.
 */
package com.telratix.loopdandroid.fragment.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.google.gson.reflect.TypeToken;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.DiscoveredUserProfileActivity;
import com.telratix.loopdandroid.activity.InviteFriendsActivity;
import com.telratix.loopdandroid.activity.UserProfileActivity;
import com.telratix.loopdandroid.adapter.DiscoverListAdapter;
import com.telratix.loopdandroid.adapter.DiscoverListAvatarListAdapter;
import com.telratix.loopdandroid.adapter.item.DiscoverItem;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.BlurDialogFragment;
import com.telratix.loopdandroid.di.conponent.UserServiceComponent;
import com.telratix.loopdandroid.eventbus.SendFriendRequestEvent;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.general.util.SharePreferenceHandler;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.view.PagingHListView;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.parceler.Parcels;

import retrofit.client.Response;

public class DiscoverListDialogFragment extends BlurDialogFragment {

    /**
     * Used as the close-button tag passed to setCloseButtonClickListener.
     */
    public static final String TAG = "DiscoverListDialogFragment";
    private static final String ARG_PARAM_DISCOVERED_USERS = "discoveredUsers";
    private static final String ARG_PARAM_DISCOVERED_USERS_COUNT = "discoveredUsersCount";

    /**
     * Page size for both nearby and search queries. A returned page smaller than this is taken as
     * the last one and switches paging off.
     */
    public static final int PAGINATION_LIMIT = 30;

    /**
     * ON makes the user not discoverable and OFF makes them discoverable. ANONYMOUS re-sends the
     * current value, as UpdateUserPrivacyAsync shows.
     */
    private enum PRIVACY {
        ON,
        OFF,
        ANONYMOUS
    }

    /**
     * Shown in the amount label and used once in onCreateView to decide paging. Loaded pages never
     * change it.
     */
    private int mTotalCount = 0;

    /**
     * Chooses which backing list updateListView copies from, which list a tapped position indexes
     * into, and which loader paging calls.
     */
    private boolean mIsSearchMode = false;
    private List<UserRelationship> mDiscoveredUserRelationshipList = new ArrayList<UserRelationship>();
    private List<UserRelationship> mSearchResults = new ArrayList<UserRelationship>();
    /**
     * The same instance is handed to both adapters in onCreate, so later updates clear and refill
     * it in place. Assigning a new list would leave the adapters showing the old one.
     */
    private List<DiscoverItem> mDiscoverItemList = new ArrayList<DiscoverItem>();
    /**
     * Keeps the nearby paging state separate, so closing search can restore it on the list view,
     * which search paging may have turned off.
     */
    private boolean mHasMoreUsers = true;

    private DiscoverListAdapter mDiscoverListAdapter;
    private DiscoverListAvatarListAdapter mAvatarAdapter;

    private PagingHListView mDiscoveredUserListView;
    private HListView mAvatarListView;

    private ViewGroup mRootLayout;
    private LinearLayout mNoDataLayout;
    private TextView mDiscoveredUsersAmountTextView;

    /**
     * The next query offset equals the number of users received so far in each mode. The second
     * offset is reset to 0 for each new search.
     */
    private int mCurrentQueryOffset = 0;
    private int mCurrentQuerySearchingOffset = 0;

    @Bind(R.id.search_btn)
    ImageView mSearchButton;

    @Bind(R.id.search_text_box)
    EditText mSearchEditText;

    @Bind(R.id.search_bar_close_btn)
    ImageView mSearchBarCloseButton;

    @Inject
    UserService mUserService;

    /**
     * The list is wrapped with Parceler so it fits in the arguments Bundle. onCreate unwraps it
     * under the same key.
     */
    public static DiscoverListDialogFragment newInstance(int discoveredUsersCount, List<UserRelationship> discoveredUserList) {
        DiscoverListDialogFragment dialog = new DiscoverListDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_DISCOVERED_USERS_COUNT, discoveredUsersCount);
        args.putParcelable(ARG_PARAM_DISCOVERED_USERS, Parcels.wrap(discoveredUserList));
        dialog.setArguments(args);
        return dialog;
    }

    public DiscoverListDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which reads the current user from mUserService.
        UserServiceComponent.Initializer.init().inject(this);

        // The check avoids registering a second time if onCreate runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getArguments() != null) {
            mTotalCount = getArguments().getInt(ARG_PARAM_DISCOVERED_USERS_COUNT);
            mDiscoveredUserRelationshipList = Parcels.unwrap(getArguments().getParcelable(ARG_PARAM_DISCOVERED_USERS));
            // Paging continues after the users already passed in. For example, 30 initial users
            // make the first page request use offset 30.
            mCurrentQueryOffset = mDiscoveredUserRelationshipList.size();
        }

        // Runs even with no arguments, in which case both adapters start on an empty list.
        mDiscoverItemList = DiscoverItem.convertFromUserRelationshipList(mDiscoveredUserRelationshipList);
        mDiscoverListAdapter = new DiscoverListAdapter(getActivity(), mDiscoverItemList);
        mAvatarAdapter = new DiscoverListAvatarListAdapter(getActivity(), mDiscoverItemList);
    }

    /**
     * The list view the user last touched. Only its scroll is copied to the other list, so the
     * programmatic scroll of the follower does not echo back.
     */
    private View touchSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootLayout = (ViewGroup) inflater.inflate(R.layout.dialog_fragment_discover_list, container, false);
        ButterKnife.bind(DiscoverListDialogFragment.this, mRootLayout);
        setCloseButtonClickListener(mRootLayout, TAG);

        mDiscoveredUserListView = (PagingHListView) mRootLayout.findViewById(R.id.discoverd_user_list);

        if (mDiscoveredUserRelationshipList.size() < PAGINATION_LIMIT) {
            mDiscoveredUserListView.setHasMoreItems(false);
        }

        // The empty header takes adapter position 0, which is why the click handler shifts
        // positions by one.
        mDiscoveredUserListView.addHeaderView(new View(getActivity()));
        mDiscoveredUserListView.addFooterView(new View(getActivity()));

        // Click listener for user list item
        mDiscoveredUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                // Item rows start at position 1 because of the header, so subtracting one gives
                // the item index; tapping position 3 opens index 2. The header itself (position 0)
                // maps to index 0.
                if (position != 0) position = position - 1;
                DiscoverItem item = mDiscoverItemList.get(position);

                // The index is valid in the backing list because mDiscoverItemList is rebuilt from
                // that same list in the same order by updateListView.
                if (mIsSearchMode) {
                    Intent intent = DiscoveredUserProfileActivity.getCallingIntent(
                            getActivity(), mSearchResults, position);
                    startActivity(intent);
                } else {
                    Intent intent = DiscoveredUserProfileActivity.getCallingIntent(
                            getActivity(), mDiscoveredUserRelationshipList, position);
                    startActivity(intent);
                }
            }
        });

        mDiscoveredUserListView.setHasMoreItems(true);
        mDiscoveredUserListView.setAdapter(mDiscoverListAdapter);
        mDiscoveredUserListView.setPagingableListener(new PagingHListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                // Posting defers the load to a later main-thread message instead of running it
                // inside the list's paging callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsSearchMode) {
                            loadSearchResults();
                        } else {
                            loadContactsForCurrentUserAsync();
                        }
                    }
                });
            }
        });

        // Avatar List
        mAvatarListView = (HListView) mRootLayout.findViewById(R.id.avatar_list);
        // Setting header & footer width of avatar list,
        // so the avatar highlighted at middle when scrolling to beginning or end of the list
        int screenWidth = GeneralUtil.getScreenSize(TelratixApplication.getAppContext()).getWidth();
        float contactItemWidth = (screenWidth - GeneralUtil.convertDpToPixel(32, TelratixApplication.getAppContext())) / 3.0f
                + GeneralUtil.convertDpToPixel(8, getActivity());
        float avatarItemWidth = GeneralUtil.convertDpToPixel(42, getActivity());
        // Pads both ends of the strip with half the screen minus one and a half avatars. For
        // example, a 1080 px screen with 126 px avatars gives 540 - 189 = 351 px.
        int avatarHaederWidth = (int) (screenWidth / 2.0 - 1.5 * avatarItemWidth);

        View avatarHeaderView = new View(getActivity());
        avatarHeaderView.setLayoutParams(new AbsHListView.LayoutParams(avatarHaederWidth, 0));
        View avatarFooterView = new View(getActivity());
        avatarFooterView.setLayoutParams(new AbsHListView.LayoutParams(avatarHaederWidth, 0));

        mAvatarListView.addHeaderView(avatarHeaderView);
        mAvatarListView.addFooterView(avatarFooterView);

        mAvatarListView.setAdapter(mAvatarAdapter);

        makeTwoListViewScrollTogether();

        // Set privacy button state
        if (mUserService.getCurrentUser().getUserInfo().isDiscoverable()) {
            setPrivacyButtonState(PRIVACY.OFF);
        } else {
            setPrivacyButtonState(PRIVACY.ON);
        }

        // Privacy Buttons
        Button privacyOnButton = (Button) mRootLayout.findViewById(R.id.privacy_on_btn);
        Button privacyOffButton = (Button) mRootLayout.findViewById(R.id.privacy_off_btn);
        Button privacyAnonymousButton = (Button) mRootLayout.findViewById(R.id.privacy_anonymous_btn);

        privacyOnButton.setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                // The highlight changes at once, without waiting for the server. A failed update
                // is only logged, so the buttons can then disagree with the stored setting.
                UpdateUserPrivacyAsync(PRIVACY.ON);
                setPrivacyButtonState(PRIVACY.ON);
            }
        });

        privacyOffButton.setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                UpdateUserPrivacyAsync(PRIVACY.OFF);
                setPrivacyButtonState(PRIVACY.OFF);
            }
        });

        privacyAnonymousButton.setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                UpdateUserPrivacyAsync(PRIVACY.ANONYMOUS);
                setPrivacyButtonState(PRIVACY.ANONYMOUS);
            }
        });

        // Labels
        mDiscoveredUsersAmountTextView = (TextView) mRootLayout.findViewById(R.id.discovered_users_amount);

        mNoDataLayout = (LinearLayout) mRootLayout.findViewById(R.id.noDataLayoutContent);

        TextView inviteLately = (TextView) mRootLayout.findViewById(R.id.invite_lately);

        // Only visibility depends on the config flag. The click listener is attached either way.
        if (TelratixApplication.getAppConfigs().getEnableFriendInvite()) {
            inviteLately.setVisibility(View.VISIBLE);
        } else {
            inviteLately.setVisibility(View.GONE);
        }

        inviteLately.setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                Intent intent = new Intent(getActivity(), InviteFriendsActivity.class);
                startActivity(intent);
            }
        });

        initSearchBar();

        // Final paging decision, which overrides the earlier setHasMoreItems calls. For example, a
        // total of 12 (below 30) disables paging, and closing search later restores this false
        // value.
        if (mTotalCount < PAGINATION_LIMIT) {
            mHasMoreUsers = false;
            mDiscoveredUserListView.setHasMoreItems(false);
        }

        // Sets the first empty-state and count display from the initial list.
        updateResultsLayout();

        return mRootLayout;
    }

    /**
     * Requests the next nearby page at mCurrentQueryOffset and marks the list as loading until
     * either callback clears it. On success the page is appended and the offset advanced: 30 plus
     * a 12-user page gives 42, and since 12 < 30 paging stops. On failure the offset and list are
     * unchanged, so the next paging call asks for the same offset again.
     */
    private void loadContactsForCurrentUserAsync() {
        showLoadingView();
        mDiscoveredUserListView.setIsLoading(true);

        Logger.d("start loadContactsForCurrentUserAsync");
        mUserService.discoverNearbyUsers(PAGINATION_LIMIT, mCurrentQueryOffset, new RestCallback<List<UserRelationship>>() {
            @Override
            public void success(List<UserRelationship> userRelationships, Response response) {
                Logger.d("loadContactsForCurrentUserAsync success, size: " + userRelationships.size());
                if (userRelationships.size() < PAGINATION_LIMIT) {
                    mHasMoreUsers = false;
                    mDiscoveredUserListView.setHasMoreItems(false);
                }
                mCurrentQueryOffset = mCurrentQueryOffset + userRelationships.size();
                mDiscoveredUserRelationshipList.addAll(userRelationships);

                updateListView();
                mDiscoveredUserListView.setIsLoading(false);
                dismissLoadingView();
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("loadContactsForCurrentUserAsync error" + restError);
                toast(restError);
                mDiscoveredUserListView.setIsLoading(false);
                dismissLoadingView();
            }
        });
    }

    /**
     * Rebuilds the shared item list for the current mode, then recomputes read dots, because new
     * items start unread, and shows or hides the empty layout.
     */
    private void updateListView() {
        mDiscoverItemList.clear();
        if (mIsSearchMode)
            mDiscoverItemList.addAll(DiscoverItem.convertFromUserRelationshipList(mSearchResults));
        else
            mDiscoverItemList.addAll(DiscoverItem.convertFromUserRelationshipList(mDiscoveredUserRelationshipList));
        refreshReadDot();
        updateResultsLayout();
    }

    // Make two ListView scroll together
    private void makeTwoListViewScrollTogether() {
        // Get the touch source to decide which listener to use
        mDiscoveredUserListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchSource = v;
                return false;
            }
        });
        mAvatarListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchSource = v;
                return false;
            }
        });

        // Get static parameters
        int screenWidth = GeneralUtil.getScreenSize(TelratixApplication.getAppContext()).getWidth();
        final float contactItemWidth = (screenWidth - GeneralUtil.convertDpToPixel(32, TelratixApplication.getAppContext())) / 3.0f
                + GeneralUtil.convertDpToPixel(8, getActivity());
        final float avatarItemWidth = GeneralUtil.convertDpToPixel(42, getActivity());
        final int avatarHaederWidth = (int) (screenWidth / 2.0 - 1.5 * avatarItemWidth); // Avatar list header width

        // Converts a scroll distance from one list into the other. For example, 350 px cards over
        // 126 px avatars give about 2.78, so 700 px of card scroll becomes about 251 px of avatar
        // scroll.
        final float itemWidthRatio = contactItemWidth / avatarItemWidth;    // For calculate ratio of two adapter view

        // Set scroll listener for ListViews
        //Contacts
        mDiscoveredUserListView.setOnScrollListener(new AbsHListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsHListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Needs a laid-out first child, because the offset is measured from it, and an
                // attached activity for the dp conversion.
                if (null != view && null != view.getChildAt(0) && getActivity() != null) {
                    // Copies only when this list is the one being touched. Otherwise
                    // setSelectionFromLeft on the avatar strip would fire its onScroll and feed
                    // the position back.
                    if (view == touchSource) {
                        // Calculate scroll X value of contact list
                        int scrollX = getHListViewScrollX(view, firstVisibleItem, 0, contactItemWidth, (int) GeneralUtil.convertDpToPixel(8, getActivity()));
                        // Set scroll X value to avater list
                        setHListViewScrollX(mAvatarListView, avatarHaederWidth, 0, avatarItemWidth, (int)(scrollX / itemWidthRatio));
                    }
                }
            }
        });
        //Avatars
        mAvatarListView.setOnScrollListener(new AbsHListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsHListView absHListView, int i) {

            }

            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (null != view && null != view.getChildAt(0)) {
                    if (view == touchSource) {
                        // Calculate scroll X value of avater list
                        int scrollX = getHListViewScrollX(view, firstVisibleItem, avatarHaederWidth, avatarItemWidth, 0);
                        // Set scroll X value to contact list
                        setHListViewScrollX(mDiscoveredUserListView, 0, (int) GeneralUtil.convertDpToPixel(8, getActivity()), contactItemWidth, (int) (scrollX * itemWidthRatio));
                    }
                }
            }
        });
    }

    /**
     * Gives the list's scroll as a distance, which is zero or negative, from the left of its first
     * visible child minus the widths before it. The header and first item just use the child's
     * left edge. For example, position 3 with left -40, item width 350, header 0 and gap 24 gives
     * -40 - 2*350 - 0 - 24 = -764.
     */
    private int getHListViewScrollX(AbsHListView view, int firstVisibleItem, int headerWidth, float contactItemWidth, int widthBetweenHeader) {
        int x = 0;
        if (firstVisibleItem <= 0) {    // header or first item
            x = view.getChildAt(0).getLeft();
        } else {                        // after first item
            x = view.getChildAt(0).getLeft() - (int)((firstVisibleItem - 1) * contactItemWidth) - headerWidth - widthBetweenHeader;
        }
        return x;
    }

    /**
     * Moves the list to match a scroll distance. Any value below header plus gap, which includes
     * every negative value, keeps position 0 and places it scrollX from the left edge. Otherwise
     * whole item widths are stepped off: header 351, gap 0, item 126 and scrollX 700 leave 349,
     * then 223, then 97, giving setSelectionFromLeft(3, 97). The loop stops after the current
     * child count.
     */
    private void setHListViewScrollX(HListView listView, int headerWidth, int widthBetweenHeader, float itemWidth, int scrollX) {
        int firstVisibleItem = 0;
        float leftOffset = 0;
        // After header width
        if (scrollX >= headerWidth + widthBetweenHeader) {
            int x = scrollX - (headerWidth + widthBetweenHeader);
            firstVisibleItem++;
            for (int i = 0; i < listView.getChildCount() && x > 0; i++) {
                if (x < itemWidth) {
                    leftOffset = x;
                    break;
                } else {
                    x -= itemWidth;
                    firstVisibleItem++;
                }
            }
        } else {  // header or first item
            leftOffset = scrollX;
        }
        listView.setSelectionFromLeft(firstVisibleItem, (int)leftOffset);
    }

    /**
     * Marks only the first item with a matching id and redraws the card list. An id that is not
     * shown changes nothing.
     */
    private void notifyRequestSent(long userId) {
        for (int i = 0; i < mDiscoverItemList.size(); i++) {
            if (mDiscoverItemList.get(i).getUserId() == userId) {
                mDiscoverItemList.get(i).setRequestSent(true);
                mDiscoverListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The search button swaps the action bar for the search bar. The close button leaves search
     * mode and rebuilds from the nearby list, while search results and their offset stay until the
     * next search resets them.
     */
    private void initSearchBar() {

        final View actionBar = mRootLayout.findViewById(R.id.action_bar);
        final View searchBar = mRootLayout.findViewById(R.id.search_bar);

        mSearchButton.setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                actionBar.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                // Posted so focus and the keyboard are requested after the search bar has become
                // visible.
                mSearchEditText.post(new Runnable() {
                    public void run() {
                        mSearchEditText.requestFocusFromTouch();
                        InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        lManager.showSoftInput(mSearchEditText, 0);
                    }
                });
            }
        });

        mSearchBarCloseButton.setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                mIsSearchMode = false;

                // Restores nearby paging, which search paging may have switched off in the list
                // view.
                mDiscoveredUserListView.setHasMoreItems(mHasMoreUsers);

                updateListView();
                // Hide keyboard
                InputMethodManager softKeyboard = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the fragment's root view only for its window token to close the keyboard.
                softKeyboard.hideSoftInputFromWindow(getView()
                        .getWindowToken(), 0);
                actionBar.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.GONE);
                mSearchEditText.setText("");
            }
        });

        mRootLayout.findViewById(R.id.search_confirm_btn).setOnClickListener(new DebouncedOnClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }

                mIsSearchMode = true;

                // A new search starts from offset 0 with no results and paging on; the same reset
                // happens for the keyboard search action.
                mCurrentQuerySearchingOffset = 0;
                mSearchResults.clear();
                mDiscoveredUserListView.setHasMoreItems(true);
                loadSearchResults();
            }
        });

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mIsSearchMode = true;

                    mCurrentQuerySearchingOffset = 0;
                    mSearchResults.clear();
                    mDiscoveredUserListView.setHasMoreItems(true);
                    loadSearchResults();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Reads the query from the edit text on every call, so each later page uses whatever the box
     * holds at that moment. Success appends the page and advances the search offset; only the list
     * view's paging flag is turned off on a short page, never mHasMoreUsers. Failure leaves the
     * results and offset unchanged.
     */
    private void loadSearchResults() {
        showLoadingView();
        mUserService.searchEventUsers(mSearchEditText.getText().toString(), PAGINATION_LIMIT, mCurrentQuerySearchingOffset, new RestCallback<List<UserRelationship>>() {
            @Override
            public void success(List<UserRelationship> userRelationships, Response response) {
                Logger.d("searchEventUsers success, size: " + userRelationships.size());
                if (userRelationships.size() < PAGINATION_LIMIT) {
                    mDiscoveredUserListView.setHasMoreItems(false);
                }
                mCurrentQuerySearchingOffset = mCurrentQuerySearchingOffset + userRelationships.size();
                mSearchResults.addAll(userRelationships);

                updateListView();
                mDiscoveredUserListView.setIsLoading(false);
                dismissLoadingView();
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("searchEventUsers error" + restError);
                toast(restError);
                mDiscoveredUserListView.setIsLoading(false);
                dismissLoadingView();
            }
        });
    }

    /**
     * Run after every rebuild and once at creation. It fades in the empty layout when the shared
     * list is empty and otherwise hides it. Both adapters are then notified because they display
     * the same list.
     */
    private void updateResultsLayout() {
        if (mDiscoverItemList.size() == 0) {
            Logger.d("show no data layout");
            showNoDataLayout();
        } else {
            mNoDataLayout.setVisibility(View.INVISIBLE);
        }
        // The label is looked up in onCreateView, so it stays null if this runs before then.
        if (mDiscoveredUsersAmountTextView != null)
            mDiscoveredUsersAmountTextView.setText(String.valueOf(mTotalCount));
        mDiscoverListAdapter.notifyDataSetChanged();
        mAvatarAdapter.notifyDataSetChanged();
    }

    /**
     * A visible position returns its existing child. Any other position has the adapter build a
     * fresh view that is not attached to the list.
     */
    public View getViewByPosition(int pos, HListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Works out the value to send from the current user's flag. ANONYMOUS sends that flag
     * unchanged, so it never alters discoverability.
     */
    private void UpdateUserPrivacyAsync(PRIVACY privacy) {
        UserInfo userInfo = mUserService.getCurrentUser().getUserInfo();
        boolean isDiscoverable = userInfo.isDiscoverable();

        if (privacy == PRIVACY.ON) {
            isDiscoverable = false;
        } else if (privacy == PRIVACY.OFF) {
            isDiscoverable = true;
        } else if (privacy == PRIVACY.ANONYMOUS) {
            isDiscoverable = isDiscoverable; // Anonymous keeps the current discoverable setting
        }

        mUserService.updateDiscoverable(isDiscoverable, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("UpdateUserPrivacyAsync succeed");
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("UpdateUserPrivacyAsync error" + restError);
            }
        });
    }

    /**
     * Gives exactly one of the three buttons the pressed background, found again from the root
     * layout on each call.
     */
    private void setPrivacyButtonState(PRIVACY privacy) {
        Button privacyOnButton = (Button) mRootLayout.findViewById(R.id.privacy_on_btn);
        Button privacyOffButton = (Button) mRootLayout.findViewById(R.id.privacy_off_btn);
        Button privacyAnonymousButton = (Button) mRootLayout.findViewById(R.id.privacy_anonymous_btn);

        if (privacy == PRIVACY.ON) {
            privacyOnButton.setBackgroundResource(R.drawable.bg_rounded_privacy_pressed);
            privacyOffButton.setBackgroundResource(R.drawable.bg_rounded_privacy_unpressed);
            privacyAnonymousButton.setBackgroundResource(R.drawable.bg_rounded_privacy_unpressed);
        } else if (privacy == PRIVACY.OFF) {
            privacyOnButton.setBackgroundResource(R.drawable.bg_rounded_privacy_unpressed);
            privacyOffButton.setBackgroundResource(R.drawable.bg_rounded_privacy_pressed);
            privacyAnonymousButton.setBackgroundResource(R.drawable.bg_rounded_privacy_unpressed);
        } else if (privacy == PRIVACY.ANONYMOUS) {
            privacyOnButton.setBackgroundResource(R.drawable.bg_rounded_privacy_unpressed);
            privacyOffButton.setBackgroundResource(R.drawable.bg_rounded_privacy_unpressed);
            privacyAnonymousButton.setBackgroundResource(R.drawable.bg_rounded_privacy_pressed);
        }
    }

    private void goContactProfilePage(UserRelationship userRelationship) {
        // The third argument is true here and false in goStrangerProfilePage, which is the only
        // difference between the two.
        Intent launchIntent = UserProfileActivity.getCallingIntent(getActivity(), userRelationship, true);
        startActivity(launchIntent);
    }

    private void goStrangerProfilePage(UserRelationship userRelationship) {
        Intent launchIntent = UserProfileActivity.getCallingIntent(getActivity(), userRelationship, false);
        startActivity(launchIntent);
    }

    /**
     * Starts the fade only when the layout is not already visible, so repeated empty rebuilds do
     * not restart it. With no activity attached the layout stays hidden.
     */
    private void showNoDataLayout() {
        if (mNoDataLayout.getVisibility() != View.VISIBLE) {
            final Activity activity = getActivity();
            if (activity != null) {
                Animation don_schedule_in = AnimationUtils.loadAnimation(activity, R.anim.fade_in_200);
                don_schedule_in.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                    }
                });
                mNoDataLayout.startAnimation(don_schedule_in);
            }
        }
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the main thread, so the adapter can be
     * notified directly.
     */
    public void onEventMainThread(SendFriendRequestEvent event) {
        notifyRequestSent(event.getUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
        FlurryAgent.logEvent("DiscoveryPage", new FlurryParamBuilder().create());
        // Recomputes read flags on return, so ids stored by addReadUserIdList while the dialog was
        // covered show up. An empty list is skipped.
        if (!mDiscoverItemList.isEmpty()) {
            refreshReadDot();
            mDiscoverListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static final String READED_DISCOVERED_USER_ID_LIST = "READED_DISCOVERED_USER_ID_LIST";

    /**
     * Parses the stored JSON array of ids and sets read only on items whose id is in it, after
     * first clearing every flag. A missing or unparsable value is logged or gives null, and all
     * items are then unread.
     */
    private void refreshReadDot() {
        String readedDiscoverUserIdListString = "";
        List<Long> readUserIdList = null;
        try {
            readedDiscoverUserIdListString = SharePreferenceHandler
                    .getInstance(TelratixApplication.getAppContext())
                    .getStringValue(READED_DISCOVERED_USER_ID_LIST);
            readUserIdList = TelratixApplication.GSON.fromJson(
                    readedDiscoverUserIdListString, new TypeToken<List<Long>>() {
                    }.getType());
        } catch (Exception ex) {
            Logger.e(ex, "readedDiscoverUsersString: " + readedDiscoverUserIdListString);
        }

        //init,set all to false
        for(DiscoverItem di : mDiscoverItemList){
            di.setRead(false);
        }

        if (readUserIdList != null) {
            for (Long userId : readUserIdList) {
                //loop all master data, if found rebinding value(id) with model
                for(DiscoverItem di : mDiscoverItemList){
                    if( di.getUserId() == userId){
                        di.setRead( true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Static, so it can record a read user without a fragment instance. It loads the stored ids,
     * adds this one and removes duplicates through a HashSet before saving. For example, [5, 7]
     * plus 5 saves 5 and 7, possibly in a different order. If any step throws, the error is logged
     * and nothing is written.
     */
    public static void addReadUserIdList(Long userId) {
        String readedDiscoverUserIdListString = "";
        try {
            readedDiscoverUserIdListString = SharePreferenceHandler
                    .getInstance(TelratixApplication.getAppContext())
                    .getStringValue(READED_DISCOVERED_USER_ID_LIST);
            List<Long> readUserIdList = TelratixApplication.GSON.fromJson(
                    readedDiscoverUserIdListString, new TypeToken<List<Long>>() {
                    }.getType());
            if (readUserIdList == null) readUserIdList = new ArrayList<>();

            readUserIdList.add(userId);

            Set<Long> hs = new HashSet<>();
            hs.addAll(readUserIdList);
            readUserIdList.clear();
            readUserIdList.addAll(hs);
            SharePreferenceHandler
                    .getInstance(TelratixApplication.getAppContext())
                    .putStringData(READED_DISCOVERED_USER_ID_LIST
                            , TelratixApplication.GSON.toJson(readUserIdList));
        } catch (Exception ex) {
            Logger.e(ex, "readedDiscoverUsersString: " + readedDiscoverUserIdListString);
        }
    }

}
