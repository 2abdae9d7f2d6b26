/*
 * Shows the objectives of the game that is active right now as a grid, with a completion progress
 * bar, a search filter and a reward dialog. Game lists come from two places: the local Realm store
 * (updateLayoutFromDb) and the network sync (syncGamesDataAndUpdateLayout). Both feed
 * consumeResponse, which picks the current game, rebuilds mGameObjectives and the filtered
 * mGameItemList, and refreshes the no-data and progress views. mGameItemList is handed to the
 * adapter in onCreate, so every path clears and refills that same list and then notifies the
 * adapter. Event bus registration in onCreate, removed in onDestroy, lets game-update events start
 * a fresh sync.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.GamesAdapter;
import com.telratix.loopdandroid.adapter.item.GameItem;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.base.MenuItemFragment;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.ReceivedGameUpdatedEvent;
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.GameDetailDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.GameRewardDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.listener.DebouncedOnItemClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.Game;
import com.telratix.loopdandroid.model.GameObjective;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.loopdandroid.viewhelper.LoadingHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

/**
 * rootView and the loading, title, overlay, avatar, dialog, toast and navigation helpers used
 * below are not declared here; they come from the MenuItemFragment hierarchy.
 */
public class GamesFragment extends MenuItemFragment {
    public static final String TAG = "ScavengerHuntFragment";
    public static final String PREVIEW_IMAGE_FILENAME = "ScavengerHuntFragmentPreviewImage";

    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private GamesAdapter mGamesAdapter;
    /**
     * Objectives of mCurrentGame, unfiltered and in the order the game supplies them, and emptied
     * whenever consumeResponse finds no current game. Search filtering, progress counting and the
     * grid's tap lookup all read from this list.
     */
    private List<GameObjective> mGameObjectives = new ArrayList<GameObjective>();
    /**
     * Rows shown by the grid: the objectives matching the search text, converted to GameItem and
     * ordered by the sort key. It is never reassigned, only cleared and refilled, because the
     * adapter was built on it.
     */
    private List<GameItem> mGameItemList = new ArrayList<GameItem>();
    /**
     * Game whose start and end times bracket the moment consumeResponse last ran, or null. It
     * supplies the instructions, finish text and reward texts.
     */
    private Game mCurrentGame;

    //+++++++++++++ layout helper ++++++++++++++++++
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SeekBar mProgressSeekBar;

    /**
     * TIME restores the order the items were listed in, using their original index; NAME sorts by
     * name.
     */
    public static enum GAMES_SORT_KEY {
        TIME, NAME
    }

    /**
     * Starts as TIME, the order items are listed in, so consumeResponse can skip re-sorting and
     * only notify the adapter.
     */
    private GAMES_SORT_KEY mGamesSortKey = GAMES_SORT_KEY.TIME;

    //++++++++++++ injection +++++++++++++++++++++++++

    @Inject UserService mUserService;

    /**
     * Boxed, so it stays null when the fragment has no arguments. It is only read for the
     * analytics event in onResume.
     */
    private Long mAppPageId;

    /**
     * The id goes into the argument bundle so that it survives re-creation by the fragment
     * manager, which uses the empty constructor below.
     */
    public static GamesFragment newInstance(long appPageId) {
        GamesFragment fragment = new GamesFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_PARAM_APP_PAGE_ID", appPageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GamesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle args = getArguments();
        if (args != null) {
            // If the bundle exists but lacks the key, getLong yields 0.
            mAppPageId = args.getLong("ARG_PARAM_APP_PAGE_ID");
        }

        //++++ initializing dagger injection +++++++
        EventServiceComponent.Initializer.init().inject(this);
        // The event bus throws on a second registration of the same subscriber, so the check keeps
        // repeated onCreate calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created once per instance and bound to mGameItemList. Each view built by onCreateView
        // reuses it.
        if (mGamesAdapter == null)
            mGamesAdapter = new GamesAdapter(getActivity(), mGameItemList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_scavenger_hunt, container, false);
        // Theme colors are cast down to int color values before use, here and for the overlays.
        rootView.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);

        setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
        setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());
        setTitle(getPageTitle());

        ViewThemeHelper.initViewThemeById(
                TelratixApplication.getAppConfigs().getTheme().getMainTheme(),
                rootView,
                R.id.pageTitle,
                R.id.searchButton,
                R.id.searchIcon,
                R.id.searchEditText,
                R.id.closeSearchBarButton,
                R.id.line1,
                R.id.noDataIcon,
                R.id.noDataHint,
                R.id.inviteText,
                R.id.progress_text,
                R.id.completed_text,
                R.id.get_gift_button,
                R.id.progress_header_line);
        // use the user's avatar if there is a current user, otherwise the default one
        initUserAvatar(mUserService.getCurrentUser() != null ? mUserService.getCurrentUser().getUserInfo().getAvatar() : null, mUserService.isLogin());

        // Opens a fixed web page in the browser. Like the other taps here, it is ignored while the
        // loading overlay is up.
        final TextView inviteButton = (TextView) rootView.findViewById(R.id.inviteText);
        inviteButton.setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override public void onDebouncedClick(View v) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/sxsw"));
                startActivity(browserIntent);
            }
        });
        //+++++++++ init progress seek bar. Make sure it is disabled ++++++++++++
        mProgressSeekBar = (SeekBar) rootView.findViewById(R.id.progress_seek_bar);
        // Consuming every touch makes the seek bar display-only, so the user cannot drag the
        // progress.
        mProgressSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // ++++++++++++++++++++++++ init reward ++++++++++++++++++++++++++
        rootView.findViewById(R.id.get_gift_button).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View view) {

                // the reward title and content should be in game object
                String congratsTitleText = null;
                String congratsDetailText = null;
                if (mCurrentGame != null) {
                    congratsTitleText = mCurrentGame.getFinishText();
                    congratsDetailText = mCurrentGame.getFinishDetails();
                }

                showDialogFragment(GameRewardDialogFragment.newInstance(congratsTitleText, congratsDetailText), "ScavengerHuntRewardDialogFragment");
            }
        });

        //++++++++++ Init grid view +++++++++++
        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.scavengerGridView);
        addFooterToGridView(grid);
        grid.setAdapter(mGamesAdapter);
        grid.setOnItemClickListener(new DebouncedOnItemClickListener(500L) {
            @Override
            public void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                // The grid shows mGameItemList, which search filters and sorting reorders: the
                // objective is the one whose id the tapped item carries.
                for (GameObjective gameObjective : mGameObjectives) {
                    if (gameObjective.getId() == mGameItemList.get(position).getGameId()) {
                        showDialogFragment(GameDetailDialogFragment.newInstance(gameObjective), "ScavengerDetailDialogFragment");
                    }
                }
            }
        });

        //++++++++ init swipe layout. +++++++++++
        initSwipeRefreshLayout();

        initSearchBar();

        // Runs only after the grid and search bar exist, because consumeResponse reads the search
        // text and toggles views under rootView.
        updateLayoutFromDb();

        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            // The loading overlay appears only when the cached data produced no objectives. With
            // cached data the sync runs silently and replaces the grid when it returns; without
            // internet only the cached games are shown.
            final boolean isShowLoadingView = mGameObjectives.isEmpty();
            syncGamesDataAndUpdateLayout(isShowLoadingView);
        }

        return rootView;
    }

    /**
     * Only a MainActivity supplies the user Realm. Under any other host the cached games are not
     * loaded and the lists stay as they were.
     */
    private void updateLayoutFromDb() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            Realm userRealm = mainActivity.getUserRealm();
            consumeResponse(mUserService.getGamesFromDB(userRealm));
        }
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.request_sent_panel_color,
                R.color.in_contact_panel_color);
        // Pull-to-refresh syncs without the loading overlay; setLoadCompleted stops the spinner
        // when the callback returns.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                syncGamesDataAndUpdateLayout(false);
            }
        });
        // Disables the swipe gesture while the loading overlay shows, so a pull cannot start a
        // second sync on top of the first.
        setOnLoadingStatusChangeListener(new LoadingHelper.OnLoadingStatusChangeListener() {
            @Override public void onLoadingViewShow() {
                mSwipeRefreshLayout.setEnabled(false);
            }

            @Override public void onLoadingViewDismiss() {
                mSwipeRefreshLayout.setEnabled(true);
            }
        });
    }

    private void initSearchBar() {
        final View actionBar = rootView.findViewById(R.id.actionBar);
        final View searchBar = rootView.findViewById(R.id.searchBar);
        final EditText searchEditText = (EditText) rootView.findViewById(R.id.searchEditText);

        rootView.findViewById(R.id.searchButton).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View view) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                // Search cannot be opened while the host MainActivity reports that it is
                // discovering.
                if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isDiscovering()) {
                    Logger.d("Search button is inactive during discovering");
                    return;
                }
                actionBar.setVisibility(View.INVISIBLE);
                searchBar.setVisibility(View.VISIBLE);

                // Posted, so the focus and keyboard requests run on a later pass of the message
                // queue, after the visibility switch above.
                searchEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        searchEditText.requestFocusFromTouch();
                        InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        lManager.showSoftInput(searchEditText, 0);
                    }
                });
            }
        });

        rootView.findViewById(R.id.closeSearchBarButton).setOnClickListener(new DebouncedOnClickListener(300L) {
            @Override
            public void onDebouncedClick(View view) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return;
                }
                actionBar.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.INVISIBLE);
                // Clearing the text fires onTextChanged with an empty string, which restores the
                // full list.
                searchEditText.setText("");

                InputMethodManager softKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                softKeyboard.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    // Rebuilds only when the grid does not already show every objective. Example:
                    // 8 objectives, and the filter "ba" left 3 rows; deleting back to empty gives
                    // 3 != 8, so all 8 are restored and re-sorted.
                    if (mGamesAdapter.getCount() != mGameObjectives.size()) {
                        mGameItemList.clear();
                        mGameItemList.addAll(GameItem.convertFromGameObjectives(mGameObjectives));
                        // Indices are recorded before sorting, so TIME can restore the listing
                        // order after a NAME sort.
                        GameItem.assignOriginalIndex(mGameItemList);
                        sortByGamesSortKey();
                    }
                } else {
                    String searchText = s.toString();
                    mGameItemList.clear();
                    for (GameObjective aGameObjective : mGameObjectives) {
                        // Case-insensitive substring match: "Ba" matches both "Bar Crawl" and
                        // "Kebab".
                        if (aGameObjective.getName().toLowerCase().contains(searchText.toLowerCase())) {
                            mGameItemList.add(GameItem.convertFromGameObjective(aGameObjective));
                        }
                    }
                    GameItem.assignOriginalIndex(mGameItemList);
                    sortByGamesSortKey();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * showLoadingView decides both whether the overlay is shown here and whether setLoadCompleted
     * dismisses it, so show and dismiss always pair up.
     */
    private void syncGamesDataAndUpdateLayout(final boolean showLoadingView) {
        Logger.d("start syncGamesDataAndUpdateLayout");
        if (showLoadingView) {
            showLoadingView();
        }
        // The fetch takes the current event id. Success and failure both pass through
        // consumeResponse and setLoadCompleted.
        mUserService.getGamesClearAndSave(TelratixApplication.getEventId(), true, new RestCallback<List<Game>>() {

            @Override
            public void success(List<Game> games, Response response) {

                consumeResponse(games);
                setLoadCompleted(showLoadingView);
            }

            @Override
            public void failure(RestError error) {
                Logger.e("syncGamesDataAndUpdateLayout error" + error);

                // A failure is handled like an empty response. The objective list and
                // mCurrentGame are cleared.
                consumeResponse(null);
                setLoadCompleted(showLoadingView);
            }
        });


    }

    /**
     * Rebuilds all list state from a game list. Null is treated as an empty list, which leaves no
     * current game and shows the no-data layout.
     */
    private void consumeResponse(List<Game> games) {

        if (games == null) {
            games = new ArrayList<>();
        }

        // A game counts as current only strictly between its start and end times. If several
        // qualify, the last one in list order wins. If none qualify, mCurrentGame is null.
        mCurrentGame = null;
        for (Game game : games) {
            Date now = new Date();
            if (now.after(game.getStartTime()) &&
                    now.before(game.getEndTime())) {
                mCurrentGame = game;
            }
        }

        // Both lists are cleared before refilling, so a response without a current game empties
        // the grid.
        mGameObjectives.clear();
        mGameItemList.clear();
        if (mCurrentGame == null || mCurrentGame.getGameObjectives() == null || mCurrentGame.getGameObjectives().size() == 0) {
            rootView.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);

        } else {
            mGameObjectives.addAll(mCurrentGame.getGameObjectives());
            // Re-applies the current search text, so a sync that arrives while the user is
            // searching keeps the grid filtered.
            String searchText = ((EditText) rootView.findViewById(R.id.searchEditText)).getText().toString();
            if (searchText.length() == 0) {
                mGameItemList.addAll(GameItem.convertFromGameObjectives(mGameObjectives));
            } else {
                for (GameObjective aGameObjective : mGameObjectives) {
                    if (aGameObjective.getName().toLowerCase().contains(searchText.toLowerCase())) {
                        mGameItemList.add(GameItem.convertFromGameObjective(aGameObjective));
                    }
                }
            }
            GameItem.assignOriginalIndex(mGameItemList);
        }

        // Decided from the filtered rows, so a search with no matches also shows the no-data
        // layout.
        checkAndUpdateNoDataLayout();
        int checkedCount = 0;

        // Counts completed objectives across the whole game, not the filtered rows. With 10
        // objectives of which 4 are done, the bar reads 4 of 10 whatever is typed in search.
        for (GameObjective gameObjective : mGameObjectives) {
            if (gameObjective.isCompleted()) {
                ++checkedCount;
            }
        }
        updateProgressBarLayout(mGameObjectives.size(), checkedCount);

        Logger.d("Update scavenger list");
        // Fresh items are already in listing order, which is TIME order, so only NAME needs a
        // sort.
        if (mGamesSortKey == GAMES_SORT_KEY.TIME) {
            if (mGamesAdapter != null)
                mGamesAdapter.notifyDataSetChanged();
        } else {
            sortByGamesSortKey();
        }
    }

    private void setLoadCompleted(boolean showLoadingView) {
        if (showLoadingView) {
            dismissLoadingView();
        }
        // The spinner is stopped regardless of the flag, since a pull-to-refresh sync passes
        // false.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void checkAndUpdateNoDataLayout() {
        if (mGameItemList.size() == 0) {
            rootView.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.noDataLayout).setVisibility(View.GONE);
        }
    }

    private void loadCurrentUserBadgeId(final boolean showLoadingView) {

    }

    private void loadCheckedGameListAsync(final String badgeId, final boolean showLoadingView) {

    }

    private void updateProgressBarLayout(int totalSize, int checkedSize) {

        // Stops once the view or activity is gone, because a sync callback can land after
        // detachment, and getString below needs an attached fragment.
        if (rootView == null || getActivity() == null) {
            return;
        }

        Logger.d("Update progress bar");

        // Clamps so the bar never passes its max: 7 completed of 5 shows 5 of 5 and takes the
        // completed branch.
        if (checkedSize > totalSize) {
            checkedSize = totalSize;
        }

        mProgressSeekBar.setMax(totalSize);
        // Progress text choice: the game's instructions when nothing is done and instructions
        // exist, the singular string for exactly 1, and the plural string otherwise. For example,
        // 0 of 6 with no instructions falls through to the plural string.
        mProgressSeekBar.setProgress(checkedSize);

        // init progress text if is 0
        if (mCurrentGame != null && mCurrentGame.getInstructions() != null && checkedSize == 0) {
            //init the progress text
            ((TextView) rootView.findViewById(R.id.progress_text)).setText(mCurrentGame.getInstructions());
        } else if (checkedSize == 1) {
            ((TextView) rootView.findViewById(R.id.progress_text)).setText(
                    String.format(
                            getString(R.string.scavenger_hunt_progress_text_singular),
                            checkedSize,
                            totalSize));
        } else {
            ((TextView) rootView.findViewById(R.id.progress_text)).setText(
                    String.format(
                            getString(R.string.scavenger_hunt_progress_text),
                            checkedSize,
                            totalSize));
        }

        // Three layouts: no objectives hides the whole progress block; all done swaps the bar for
        // the finish text and reward button; anything else shows the bar and the progress text. 0
        // of 0 takes the first branch, not the completed one.
        if (totalSize == 0) {
            //disable all
            rootView.findViewById(R.id.completed_text).setVisibility(View.GONE);
            rootView.findViewById(R.id.progress_text).setVisibility(View.GONE);
            rootView.findViewById(R.id.get_gift_button).setVisibility(View.GONE);
            rootView.findViewById(R.id.progress_seek_bar).setVisibility(View.GONE);
            rootView.findViewById(R.id.progress_header_line).setVisibility(View.GONE);
        } else if (checkedSize == totalSize) {
            //completed
            //set the completed text
            if (mCurrentGame != null && mCurrentGame.getFinishText() != null) {
                ((TextView) rootView.findViewById(R.id.completed_text)).setText(mCurrentGame.getFinishText());
            }

            // Shown even when the game has no finish text, in which case the view keeps whatever
            // text it already had.
            rootView.findViewById(R.id.completed_text).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.progress_text).setVisibility(View.GONE);
            rootView.findViewById(R.id.get_gift_button).setVisibility(View.VISIBLE);
            // INVISIBLE keeps the bar's space in the layout, unlike GONE.
            rootView.findViewById(R.id.progress_seek_bar).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.progress_header_line).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.completed_text).setVisibility(View.GONE);
            rootView.findViewById(R.id.progress_text).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.get_gift_button).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.progress_seek_bar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.progress_header_line).setVisibility(View.VISIBLE);
        }

        //always show the progress container

        rootView.findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    private void addFooterToGridView(GridViewWithHeaderAndFooter grid) {
        // A blank 80dp footer that swallows touches, adding empty space below the last row of the
        // grid.
        View footerView = new View(getActivity());
        footerView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        footerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) GeneralUtil.convertDpToPixel(80, getActivity())));
        grid.addFooterView(footerView);
    }

    /**
     * Only stores the key; call sortByGamesSortKey to reorder the grid.
     */
    public void setGamesSortKey(GAMES_SORT_KEY mGamesSortKey) {
        this.mGamesSortKey = mGamesSortKey;
    }

    /**
     * TIME restores the order recorded by assignOriginalIndex. The adapter is notified afterwards
     * for either key.
     */
    public void sortByGamesSortKey() {
        switch (mGamesSortKey) {
            case TIME:
                GameItem.sortByOriginalIndex(mGameItemList);
                break;
            case NAME:
                GameItem.sortByName(mGameItemList);
                break;
            default:
                break;
        }
        if (mGamesAdapter != null)
            mGamesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMenuActionButtonClick() {
        // The menu action opens the schedule page only for a logged-in user; everyone else gets a
        // toast.
        if (mUserService.isLogin()) {
            navigateToMySchedulePage();
        } else {
            toast(R.string.need_to_login_to_create_my_schedule);
        }
    }

    /**
     * With this method name the event bus delivers on the posting thread. It starts a silent sync,
     * whose callback then updates the views.
     */
    public void onEvent(ReceivedGameUpdatedEvent event) {
        syncGamesDataAndUpdateLayout(false);
    }

    /**
     * Delivered on the main thread, which updating the avatar view requires.
     */
    public void onEventMainThread(UserAvatarUpdatedEvent event) {
        initUserAvatar(mUserService.getCurrentUser().getUserInfo().getAvatar(), mUserService.isLogin());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view analytics event on every resume, tagged with the app page id.
        FlurryAgent.logEvent("GamesPage", new FlurryParamBuilder()
                .put("appPageId", mAppPageId)
                .create());
    }

}
