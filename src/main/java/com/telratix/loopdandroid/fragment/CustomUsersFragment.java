/*
 * Shows a grid of event attendees for one role, loading them first from the local Realm database
 * and then from the server when the device is online, with text search and a selectable sort
 * order. Data goes from UserService into mUserRelationships and is converted into
 * mContactItemList, which is the list given to the ContactsAdapter. Search and sorting rewrite
 * only mContactItemList in place and then call notifyDataSetChanged. The sort key arrives through
 * a SortContactListEvent on EventBus and is applied only when the event's page id matches this
 * fragment's. UserService is injected in onCreate, before onCreateView first uses it.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.activity.DiscoveredUserProfileActivity;
import com.telratix.loopdandroid.activity.UserProfileActivity;
import com.telratix.loopdandroid.adapter.ContactsAdapter;
import com.telratix.loopdandroid.adapter.item.ContactItem;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.base.MenuItemFragment;
import com.telratix.loopdandroid.contacts.ContactsFragment;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.SortContactListEvent;
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.CustomUsersSortingDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.listener.DebouncedOnItemClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.loopdandroid.viewhelper.LoadingHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

public class CustomUsersFragment extends MenuItemFragment {
    /**
     * Bundle key for the role. The page id uses the literal key "ARG_PARAM_APP_PAGE_ID" in both
     * newInstance and onCreate, so those two strings must stay identical.
     */
    private static final String ARG_ROLE = "ARG_ROLE";
    public final static String TAG = CustomUsersFragment.class.getSimpleName();
    public final static String PREVIEW_IMAGE_FILENAME = "CustomUsersFragmentPreviewImage";
    /**
     * Filled by CustomUsersFragment_MembersInjector during the injection in onCreate, so it is
     * null until then.
     */
    @Inject
    UserService mUserService;
    /**
     * View Param
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Data Param
     */
    private List<UserRelationship> mUserRelationships = new ArrayList<>();

    /**
     * Other Param
     */
    private List<ContactItem> mContactItemList = new ArrayList<>();
    /**
     * Created only once and given mContactItemList. Every later update mutates that same list in
     * place and then notifies the adapter, rather than handing the adapter a new list.
     */
    private ContactsAdapter mContactsAdapter;
    /**
     * DATE means the original load order, restored through each item's original index. It is also
     * the default until a SortContactListEvent changes it.
     */
    private ContactsFragment.CONTACTS_SORT_KEY mContactsSortKey = ContactsFragment.CONTACTS_SORT_KEY.DATE;
    /**
     * Stays null when the fragment has no arguments. The same value filters both the database
     * query and the server request.
     */
    private String mRole;
    /**
     * Boxed, and stays null when there are no arguments. onEventMainThread unboxes it with
     * longValue().
     */
    private Long mAppPageId;

    /**
     * The only place that sets the page id and role, which onCreate reads back from the arguments.
     */
    public static CustomUsersFragment newInstance(long appPageId, String role) {
        CustomUsersFragment fragment = new CustomUsersFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_PARAM_APP_PAGE_ID", appPageId);
        args.putString(ARG_ROLE, role);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If the key is absent from a non-null bundle, getLong returns 0.
            mAppPageId = args.getLong("ARG_PARAM_APP_PAGE_ID");
        }
        // Injection must happen here, before onCreateView calls mUserService.
        EventServiceComponent.Initializer.init().inject(this);

        // The isRegistered check stops a second register call on the same instance. onDestroy
        // mirrors it when unregistering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRole = bundle.getString(ARG_ROLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_custom_users, container, false);
        rootView.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme()
                .getMainPrimaryColor());

        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES,
                TelratixApplication.getImageAssetsHelper(), this);
        setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme()
                .getTopOverlayColor());
        setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme()
                .getBottomOverlayColor());

        setTitle(getPageTitle());
        ButterKnife.bind(this, rootView);
        ViewThemeHelper
                .initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(),
                        rootView,
                        R.id.pageTitle, R.id.rightFancyFont, R.id.searchIcon, R.id.searchEditText,
                        R.id.cancelSearch, R.id.line1, R.id.noDataIcon, R.id.noDataHint);
        // The adapter lives on the fragment, so when the view is recreated the existing adapter
        // and its rows are reused.
        if (mContactsAdapter == null) {
            mContactsAdapter = new ContactsAdapter(getActivity(), mContactItemList);
        }

        String avatarUrl = null;
        // With no current user the avatar URL stays null, while the login state is still passed
        // through.
        if (mUserService.getCurrentUser() != null) {
            avatarUrl = mUserService.getCurrentUser().getUserInfo().getAvatar();
        }
        initUserAvatar(avatarUrl, mUserService
                .isLogin());
        /**
         * init page views
         */
        final GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gridview);

        // add empty footer to the gridview
        addEmptyFooterToGridView(grid, 80);
        // The footer is attached before the adapter is set.
        grid.setAdapter(mContactsAdapter);
        // Taps within 500 ms of the previous one are dropped by the debounced listener.
        grid.setOnItemClickListener(new DebouncedOnItemClickListener(500) {
            @Override
            public void onDebouncedItemClick(AdapterView<?> parent, View view, int position,
                                             long id) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                // When a header exists it fills the whole first row, so positions below
                // getNumColumns() are header cells. Example: with 3 columns, grid position 5 maps
                // to list index 2.
                if (grid.getHeaderViewCount() > 0) {
                    if (position < grid.getNumColumns()) {
                        Logger.d("Header clicked");
                        return;
                    }
                    position = position - grid.getNumColumns();
                }
                // findUserRelationship throws when no relationship matches the item's user id.
                UserRelationship userRelationship = findUserRelationship(mContactItemList
                        .get(position));
                if (userRelationship != null) {
                    // Confirmed contacts open the contact profile. Everyone else opens the
                    // discovered-profile screen with a one-element list, starting at index 0.
                    if (userRelationship.getRelationshipStatus() == UserRelationship.RELATIONSHIP_STATUS_IN_CONTACTS) {
                        // go to contact detail page
                        goContactProfilePage(userRelationship);
                    } else {
                        // go to discovered profile page
                        List<UserRelationship> userRelationships = new
                                ArrayList<>();
                        userRelationships.add(userRelationship);
                        Intent intent = DiscoveredUserProfileActivity.getCallingIntent(
                                getActivity(), userRelationships,
                                0);
                        startActivity(intent);
                    }
                }
            }
        });

        initSwipeRefreshLayout();
        initSearchBar();
        // Cached rows are shown first. The full-screen loading view is used only when the cache
        // produced no rows; otherwise the network result replaces the rows silently.
        updateLayoutFromDb();
        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            boolean isShowLoadingView = false;
            if (mContactItemList.size() == 0) {
                isShowLoadingView = true;
            }
            syncContactsDataAndUpdateLayout(isShowLoadingView);
        }

        return rootView;
    }

    private void updateLayoutFromDb() {
        // The Realm comes from MainActivity, so under any other host nothing is loaded from the
        // database.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            Realm defaultRealm = mainActivity.getDefaultRealm();

            updateListLayout(mUserService
                    .getEventAttendeesByRoleFromDB(defaultRealm, mRole));
        }
    }

    /**
     * Order matters here: the data is replaced, then sorted or redrawn, then the active search is
     * reapplied to the new rows.
     */
    private void updateListLayout(List<UserRelationship> userRelationships) {
        prepareListData(userRelationships);
        refreshListLayout();
        EditText searchEditText = (EditText) rootView.findViewById(R.id.searchEditText);
        if (searchEditText != null && searchEditText.length() > 0) {
            // Re-running the text listener applies the current search text to the new rows.
            searchEditText.setText(searchEditText.getText().toString());
            searchEditText.setSelection(searchEditText.length());
        }
    }

    /**
     * Both lists are replaced. mContactItemList gets the full, unfiltered conversion, which
     * updateListLayout then filters again if search text is present.
     */
    private void prepareListData(List<UserRelationship> userRelationships) {
        mUserRelationships.clear();
        mUserRelationships.addAll(userRelationships);

        mContactItemList.clear();
        mContactItemList.addAll(ContactItem.convertFromUserList(userRelationships));
    }

    private void refreshListLayout() {
        // The original index must be reassigned before any sort, so that the DATE sort can restore
        // load order later. Under DATE the list is already in that order, so only a redraw is
        // needed.
        refreshNoDataLayout();
        //re-assign original index
        ContactItem.assignOriginalIndex(mContactItemList);

        //check current sort key
        if (mContactsSortKey == ContactsFragment.CONTACTS_SORT_KEY.DATE) {
            if (mContactsAdapter != null) {
                mContactsAdapter.notifyDataSetChanged();
            }
        } else {
            //refresh list view and refresh the layout
            sortBySortKey();
        }

    }

    private void refreshNoDataLayout() {
        // Based on the full data and not the filtered rows, so a search with no matches does not
        // show the no-data layout.
        if (mUserRelationships.size() == 0) {
            rootView.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.noDataLayout).setVisibility(View.GONE);
        }
    }

    /**
     * ********************************* Sync Data Method *********************************
     */

    private void syncContactsDataAndUpdateLayout(boolean showLoadingView) {
        Logger.d("start syncContactsDataAndUpdateLayout");
        if (showLoadingView) {
            showLoadingView();
        }
        // On success the rows are rebuilt and the search is reapplied. On failure an error toast
        // is shown and the existing rows stay. Both paths clear the overlay and the swipe spinner.
        mUserService.getEventAttendeesByRoleClearAndSave(mRole, new
                RestCallback<List<UserRelationship>>() {
                    @Override
                    public void success(List<UserRelationship> userRelationships, Response
                            response) {
                        updateListLayout(userRelationships);
                        dismissAllLoadingView();
                    }

                    @Override
                    public void failure(RestError restError) {
                        toast(restError);
                        dismissAllLoadingView();
                    }
                });
    }

    /**
     * ********************************* Util Method *********************************
     */

    /**
     * Find UserRelationship by given ContactItem
     */
    private UserRelationship findUserRelationship(ContactItem contactItem) {
        // Linear scan returning the first relationship whose user id matches. The exception is
        // avoided only because mContactItemList is always built from mUserRelationships.
        for (UserRelationship userRelationship : mUserRelationships) {
            if (userRelationship.getUserInfo().getUserId() == contactItem.getUserId()) {
                return userRelationship;
            }
        }

        throw new RuntimeException("findUserRelationship null");
    }

    /**
     * Dismiss all loading view
     */
    private void dismissAllLoadingView() {
        // Clears both kinds of progress indicator, so callers don't need to know which one started
        // the sync.
        dismissLoadingView();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /***
     * init swipe refresh layout
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.request_sent_panel_color,
                R.color.in_contact_panel_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh never shows the overlay, because the swipe spinner already
                // shows progress.
                syncContactsDataAndUpdateLayout(false);
            }
        });

        //add listener for prevent swipe refresh action if loading view exist
        setOnLoadingStatusChangeListener(new LoadingHelper.OnLoadingStatusChangeListener() {
            @Override
            public void onLoadingViewShow() {
                mSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onLoadingViewDismiss() {
                mSwipeRefreshLayout.setEnabled(true);
            }
        });
    }

    private void initSearchBar() {
        final View actionBar = rootView.findViewById(R.id.actionBarLayout);
        final View searchBar = rootView.findViewById(R.id.searchBarLayout);
        final EditText searchEditText = (EditText) rootView
                .findViewById(R.id.searchEditText);
        rootView.findViewById(R.id.rightFancyFont).setOnClickListener(new
                DebouncedOnClickListener(300) {

                    @Override
                    public void onDebouncedClick(View v) {
                        if (isLoadingViewShowing()) {
                            Logger.d("Is loading... ignore action");
                            return;
                        }
                        // Opening search is blocked while loading and while MainActivity reports
                        // discovering.
                        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity())
                                .isDiscovering()) {
                            Logger.d("Search button is inactive during discovering");
                            return;
                        }
                        actionBar.setVisibility(View.INVISIBLE);
                        searchBar.setVisibility(View.VISIBLE);
                        // Posting defers focus and the keyboard until after the current message,
                        // once the search bar has been made visible.
                        searchEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                searchEditText.requestFocusFromTouch();
                                InputMethodManager lManager = (InputMethodManager)
                                        getActivity()
                                                .getSystemService(
                                                        Context.INPUT_METHOD_SERVICE);
                                lManager.showSoftInput(searchEditText, 0);
                            }
                        });
                    }

                });
        rootView.findViewById(R.id.cancelSearch).setOnClickListener(new
                DebouncedOnClickListener(300) {

                    @Override
                    public void onDebouncedClick(View v) {
                        if (isLoadingViewShowing()) {
                            Logger.d("Is loading... ignore action");
                            return;
                        }
                        actionBar.setVisibility(View.VISIBLE);
                        searchBar.setVisibility(View.INVISIBLE);
                        // Clearing the text fires onTextChanged with an empty string, which
                        // restores the full list.
                        searchEditText.setText("");
                        InputMethodManager softKeyboard = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        softKeyboard.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }
                });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    // Empty text with the adapter already showing every relationship means nothing
                    // is filtered. Example: 10 relationships and 10 rows, so there is nothing to
                    // rebuild.
                    if (mContactsAdapter.getCount() == mUserRelationships.size()) {
                        return;
                    }
                    mContactItemList.clear();
                    mContactItemList.addAll(ContactItem.convertFromUserList(mUserRelationships));
                    ContactItem.assignOriginalIndex(mContactItemList);
                    sortBySortKey();

                } else {
                    // Case-insensitive substring match on full name, email or telephone, with null
                    // fields skipped. Example: "ann" matches the full name "Joanna".
                    String searchText = s.toString();
                    mContactItemList.clear();
                    for (UserRelationship userRelationship : mUserRelationships) {

                        if ((userRelationship.getUserInfo().getFullName() != null &&
                                userRelationship.getUserInfo().getFullName
                                        ().toLowerCase().contains(searchText.toLowerCase())) ||
                                (userRelationship.getUserInfo().getEmail() != null &&
                                        userRelationship.getUserInfo().getEmail().toLowerCase()
                                                .contains(searchText.toLowerCase())) ||
                                (userRelationship.getUserInfo().getTelephone() != null &&
                                        userRelationship.getUserInfo().getTelephone
                                                ().toLowerCase().contains(searchText
                                                .toLowerCase()))) {
                            mContactItemList.add(ContactItem.convertFromUser
                                    (userRelationship));
                        }

                    }
                    // Indices are reassigned over the filtered subset, so the DATE sort keeps the
                    // matches in their load order.
                    ContactItem.assignOriginalIndex(mContactItemList);
                    sortBySortKey();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Enter contact profile page
     */
    private void goContactProfilePage(UserRelationship contact) {

        Intent launchIntent = UserProfileActivity.getCallingIntent(getActivity(), contact,
                true);
        startActivity(launchIntent);
    }

    /**
     * add empty footer view to the gridview
     */
    private void addEmptyFooterToGridView(GridViewWithHeaderAndFooter gridview, int
            footerHeightInDp) {
        View footerView = new View(getActivity());
        // The blank footer consumes every touch, so taps below the last row do nothing.
        footerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, (int) GeneralUtil.convertDpToPixel
                (footerHeightInDp, getActivity())));
        gridview.addFooterView(footerView);
    }

    /**
     * ********************************* Sort Method *********************************
     */

    /**
     * Set sort key
     *
     * @param contactsSortKey CONTACTS_SORT_KEY
     */
    public void setSortKey(ContactsFragment.CONTACTS_SORT_KEY contactsSortKey) {
        // Only stores the key. Callers must call sortBySortKey to reorder the list.
        mContactsSortKey = contactsSortKey;
    }

    /**
     * Sort the mContactItemList by the current sort key
     */
    public void sortBySortKey() {
        // Any other key leaves the order as it is, but the adapter is still notified.
        switch (mContactsSortKey) {
            case DATE:
                ContactItem.sortByOriginalIndex(mContactItemList);
                break;

            case NAME:
                ContactItem.sortByName(mContactItemList);
                break;

            case COMPANY:
                ContactItem.sortByCompany(mContactItemList);
                break;

            case TITLE:
                ContactItem.sortByTitle(mContactItemList);
                break;

            default:
                break;
        }
        if (mContactsAdapter != null) {
            mContactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMenuActionButtonClick() {
        // The dialog receives this page's id, the same id that onEventMainThread compares against
        // incoming sort events.
        showDialogFragment(CustomUsersSortingDialogFragment.newInstance(mAppPageId),
                "CustomUsersSortingDialogFragment");
    }

    /**
     * ********************************* EventBus *********************************
     */
    public void onEventMainThread(UserAvatarUpdatedEvent userAvatarUpdatedEvent) {
        // Unlike onCreateView, this assumes a current user exists when the avatar event arrives.
        initUserAvatar(mUserService.getCurrentUser().getUserInfo().getAvatar(), mUserService
                .isLogin());
    }

    public void onEventMainThread(SortContactListEvent sortContactListEvent) {
        // Returns only when the fragment has no activity and is also not added.
        if (getActivity() == null && !isAdded()) {
            return;
        }
        // Several instances can be subscribed at once, so a sort event is applied only by the
        // fragment whose page id it carries.
        if (sortContactListEvent.getAppPageId() == mAppPageId.longValue()) {
            setSortKey(sortContactListEvent.getSortKey());
            sortBySortKey();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page view with its page id each time the fragment resumes.
        FlurryAgent.logEvent("CustomUsersPage", new FlurryParamBuilder()
                .put("appPageId", mAppPageId).create());
    }
}
