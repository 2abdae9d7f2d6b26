/*
 * Shows the signed-in user's contact notes in a grid and lets the user search, sort, open, compose
 * and delete them. Notes come from UserService.getNotes into mNotes, and mNoteItemList is rebuilt
 * from them as the display copy that NotesAdapter renders and that search and sort rearrange in
 * place. Any action is ignored while the loading view is showing, and pull-to-refresh is disabled
 * for that time. EventBus events from the register call in onCreate to onDestroy trigger a reload,
 * an avatar refresh or a re-sort.
 */
package com.telratix.loopdandroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.adapter.NotesAdapter;
import com.telratix.loopdandroid.adapter.item.ContactNoteItem;
import com.telratix.loopdandroid.api.RestCallback;
import com.telratix.loopdandroid.api.model.RestError;
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse;
import com.telratix.loopdandroid.base.MenuItemFragment;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.NoteUpdatedEvent;
import com.telratix.loopdandroid.eventbus.SortNoteListEvent;
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.ContactNoteEditDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.NotesSortingDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.SelectingContactDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.listener.DebouncedOnItemClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.ContactNote;
import com.telratix.loopdandroid.model.UserInfo;
import com.telratix.loopdandroid.model.UserRelationship;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.FlurryParamBuilder;
import com.telratix.loopdandroid.util.ViewThemeHelper;
import com.telratix.loopdandroid.viewhelper.LoadingHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

public class NotesFragment extends MenuItemFragment {
    public static final String TAG = "NotesFragment";
    public static final String PREVIEW_IMAGE_FILENAME = "NotesFragmentPreviewImage";

    /**
     * Page id read from the arguments in onCreate. It is passed to the sorting dialog and compared
     * against SortNoteListEvent, so only events for this page re-sort the list.
     */
    private Long mAppPageId;

    /**
     * Full note list from the last successful getNotes call. Search filters from it, the no-data
     * layout checks it, and click and delete look up notes in it by id.
     */
    private List<ContactNote> mNotes = new ArrayList<ContactNote>();
    /**
     * Items the adapter renders: a converted, possibly filtered and re-sorted copy of mNotes. The
     * adapter is built with this same list instance, so it is always cleared and refilled in
     * place, never reassigned.
     */
    private List<ContactNoteItem> mNoteItemList = new ArrayList<ContactNoteItem>();
    private NotesAdapter mNotesAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public enum NOTES_SORT_KEY {
        DATE,
        NAME,
    }

    /**
     * DATE restores the order set by assignOriginalIndex, which is the order of mNotes. NAME sorts
     * by name. The key changes only through setSortKey.
     */
    private NOTES_SORT_KEY mNotesSortKey = NOTES_SORT_KEY.DATE;

    @Inject
    UserService mUserService;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NotesFragment.
     */
    public static NotesFragment newInstance(long appPageId) {
        NotesFragment fragment = new NotesFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_PARAM_APP_PAGE_ID", appPageId);
        fragment.setArguments(args);
        return fragment;
    }

    public NotesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // Bundle.getLong returns 0 for a missing key, so a bundle without this entry yields
            // page id 0.
            mAppPageId = args.getLong("ARG_PARAM_APP_PAGE_ID");
        }

        // Inject services
        EventServiceComponent.Initializer.init().inject(this);

        // The check avoids registering twice, which EventBus rejects. The subscription lasts from
        // onCreate to onDestroy, so events also arrive while the view is torn down.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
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
        rootView = inflater.inflate(R.layout.fragment_notes, container, false);
        rootView.setBackgroundColor((int) TelratixApplication.getAppConfigs().getTheme().getMainPrimaryColor());

        // Setup main image asset
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this);

        setTopOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getTopOverlayColor());
        setBottomOverlayColor((int) TelratixApplication.getAppConfigs().getTheme().getBottomOverlayColor());

        setTitle(getPageTitle());

        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().getTheme().getMainTheme(), rootView,
                R.id.pageTitle,
                R.id.searchButton,
                R.id.searchIcon,
                R.id.searchEditText,
                R.id.closeSearchButton,
                R.id.line1,
                R.id.noDataIcon,
                R.id.noDataHint,
                R.id.composeButton);

        // The adapter outlives the view, so notes are fetched with the loading view only on the
        // first onCreateView. Later views reuse mNoteItemList as it stands.
        if (mNotesAdapter == null) {
            mNotesAdapter = new NotesAdapter(getActivity(), mNoteItemList);
            loadNoteListAsync(true);
        }

        initUserAvatar(mUserService.getCurrentUser().getUserInfo().getAvatar(), mUserService.isLogin());

        TextView composeNoteButton = (TextView) rootView.findViewById(R.id.composeButton);
        composeNoteButton.setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (NotesFragment.this.isLoadingViewShowing()){
                    Logger.d("Is loading... ignore action");
                } else {
                    // Picking a contact opens the editor for a new note on that relationship
                    // through goNoteEditPage(UserRelationship).
                    SelectingContactDialogFragment selectingContactDialogFragment = SelectingContactDialogFragment.newInstance(new SelectingContactDialogFragment.OnContactSelectListener() {
                        @Override
                        public void onContactSelect(UserRelationship userRelationship) {
                            NotesFragment.this.goNoteEditPage(userRelationship);
                        }
                    });
                    NotesFragment.this.showDialogFragment(selectingContactDialogFragment, "SelectingContactDialogFragment");
                }
            }
        });

        final GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gridView);
        addFooterToGridView(grid);
        // The favourite callback only logs. Only delete acts on a note.
        mNotesAdapter.setItemEventListener(new NotesAdapter.ItemEventListener() {
            @Override
            public void onItemFavoriteButtonClick(int index) {
                Logger.d("onItemRequestSentPanelClick index: " + index);
                if (NotesFragment.this.isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                }
            }

            @Override
            public void onItemDeleteButtonClick(int index) {
                Logger.d("onItemDeleteButtonClick index: " + index);
                if (NotesFragment.this.isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    // Do delete note
                    for (int i = 0; i < mNotes.size(); i++) {
                        if (mNoteItemList.get(index).getNoteId() == mNotes.get(i).getId()) {
                            NotesFragment.this.deleteNoteAndUpdateLayout(mNotes.get(i));
                            return;
                        }
                    }
                }
            }
        });

        grid.setAdapter(mNotesAdapter);
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (NotesFragment.this.isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                    return false;
                }

                int index = position;

                // With a header, the first getNumColumns() positions belong to it. With 3 columns,
                // positions 0 to 2 are consumed as header clicks and position 5 maps to item 2.
                if (grid.getHeaderViewCount() > 0) {
                    if (position < grid.getNumColumns()) {
                        Logger.d("Header clicked");
                        return true;
                    }

                    index = position - grid.getNumColumns();
                }

                // The edit panel flag lives on the item, and notifyDataSetChanged redraws the grid
                // to show it.
                mNoteItemList.get(index).setEditPanelVisible(true);
                mNotesAdapter.notifyDataSetChanged();
                return true;
            }
        });

        grid.setOnItemClickListener(new DebouncedOnItemClickListener(500) {
            @Override
            public void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NotesFragment.this.isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    // The grid shows the filtered and sorted item list, so look up the note by its id
                    ContactNoteItem clickedItem = mNoteItemList.get(position);
                    // The clicked item is matched to its note by id. If no id matches, the click
                    // does nothing.
                    for (ContactNote note : mNotes) {
                        if (clickedItem.getNoteId() == note.getId()) {
                            NotesFragment.this.goNoteEditPage(note);
                            return;
                        }
                    }
                }
            }
        });

        rootView.findViewById(R.id.sortButton).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (NotesFragment.this.isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    // onEventMainThread(SortNoteListEvent) compares the event's page id against
                    // mAppPageId.
                    NotesFragment.this.showDialogFragment(NotesSortingDialogFragment.newInstance(mAppPageId), "NotesFilterDialogFragment");
                }
            }
        });

        rootView.findViewById(R.id.composeButton).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (NotesFragment.this.isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    SelectingContactDialogFragment selectingContactDialogFragment = SelectingContactDialogFragment.newInstance(new SelectingContactDialogFragment.OnContactSelectListener() {
                        @Override
                        public void onContactSelect(UserRelationship userRelationship) {
                            NotesFragment.this.goNoteEditPage(userRelationship);
                        }
                    });
                    NotesFragment.this.showDialogFragment(selectingContactDialogFragment, "SelectingContactDialogFragment");
                }
            }
        });

        initSwipeRefreshLayout();
        initSearchBar();
        return rootView;
    }

    /**
     * Pull-to-refresh reloads without the full-screen loading view. The loading-status listener
     * below turns the gesture off whenever that view is shown and back on when it is dismissed.
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // Stays off while the loading view is showing.
        mSwipeRefreshLayout.setEnabled(!isLoadingViewShowing()); // Enabled once the loading view is dismissed
        mSwipeRefreshLayout.setColorSchemeResources(R.color.request_sent_panel_color, R.color.in_contact_panel_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No loading view here, so the success and failure callbacks stop the refresh
                // spinner themselves.
                loadNoteListAsync(false);
            }
        });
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

    /**
     * The search button swaps the action bar for the search bar, and the close button swaps them
     * back. The text watcher rebuilds mNoteItemList on every change, so results follow each
     * keystroke.
     */
    private void initSearchBar() {
        final View actionBar = rootView.findViewById(R.id.actionBar);
        final View searchBar = rootView.findViewById(R.id.searchBar);

        final EditText searchEditText = (EditText) rootView.findViewById(R.id.searchEditText);
        rootView.findViewById(R.id.searchButton).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (NotesFragment.this.isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    if (getActivity() instanceof MainActivity
                            && ((MainActivity) getActivity()).isDiscovering()) { // do not perform search during discovering
                        Logger.d("Search button is inactive during discovering");
                        return;
                    }

                    actionBar.setVisibility(View.INVISIBLE);
                    searchBar.setVisibility(View.VISIBLE);
                    // Posting delays focus and the soft keyboard until after the search bar has
                    // become visible and been laid out.
                    searchEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            searchEditText.requestFocusFromTouch();
                            InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            lManager.showSoftInput(searchEditText, 0);
                        }
                    });
                }
            }
        });

        rootView.findViewById(R.id.closeSearchButton).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                if (NotesFragment.this.isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action");
                } else {
                    actionBar.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.INVISIBLE);
                    // Clearing the text fires onTextChanged with empty text, which restores the
                    // full list.
                    searchEditText.setText("");

                    InputMethodManager softKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    softKeyboard.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Empty text rebuilds the full list only when the adapter count differs from
                // mNotes, as it does after a filter. Otherwise the list is left as it is.
                if (s.length() == 0) {
                    if (mNotesAdapter.getCount() != mNotes.size()) {
                        mNoteItemList.clear();
                        mNoteItemList.addAll(ContactNoteItem.convertFromNoteList(mNotes));
                        ContactNoteItem.assignOriginalIndex(mNoteItemList);
                        sortBySortKey();
                    }
                } else {
                    String searchText = s.toString();

                    mNoteItemList.clear();
                    for (ContactNote aNote : mNotes) {
                        UserInfo contactUserInfo = aNote.getRelatedUser();
                        // Case-insensitive substring match on the related user's full name. For
                        // example, "ann" matches "Joanna Smith". The matches get fresh original
                        // indexes, so DATE order is their order in mNotes.
                        if (contactUserInfo.getFullName().toLowerCase().contains(searchText.toLowerCase())) {
                            mNoteItemList.add(ContactNoteItem.convertFromNote(aNote));
                        }
                    }

                    ContactNoteItem.assignOriginalIndex(mNoteItemList);
                    sortBySortKey();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Fetches all notes, replaces mNotes, rebuilds mNoteItemList from scratch, then applies the
     * sort and the search text again. showLoadingView decides whether the blocking loading view is
     * shown and later dismissed. The swipe spinner is stopped on both success and failure.
     */
    public void loadNoteListAsync(final boolean showLoadingView) {
        Logger.d("start loadEventListAsync");

        if (showLoadingView) {
            showLoadingView();
        }

        mUserService.getNotes(new RestCallback<List<ContactNote>>() {
            @Override
            public void success(List<ContactNote> notes, Response response) {
                Logger.d("loadNoteListAsync succeeded, size: " + notes.size());
                Logger.d("Update note list");

                // Update notes
                mNotes.clear();
                mNotes.addAll(notes);
                // The no-data layout depends on mNotes, not the filtered list, so an empty search
                // result does not show it.
                checkAndUpdateNoDataLayout();

                // A reload refills the list with all notes; any search text in the box is applied
                // again below.
                mNoteItemList.clear();
                mNoteItemList.addAll(ContactNoteItem.convertFromNoteList(mNotes));
                ContactNoteItem.assignOriginalIndex(mNoteItemList);

                // A freshly built list is already in original-index order, so DATE needs only a
                // redraw while NAME needs sorting.
                if (mNotesSortKey == NOTES_SORT_KEY.DATE) {
                    if (mNotesAdapter != null) {
                        mNotesAdapter.notifyDataSetChanged();
                    }
                } else {
                    sortBySortKey();
                }
                EditText searchEditText = (EditText) rootView.findViewById(R.id.searchEditText);
                // Setting the same text again fires onTextChanged, which filters the just-rebuilt
                // list by it. With empty text the full list stays.
                if (searchEditText.length() > 0) {
                    searchEditText.setText(searchEditText.getText().toString());
                }

                if (showLoadingView) {
                    dismissLoadingView();
                }

                // The response can arrive before initSwipeRefreshLayout has run, for example for
                // the first load started from onCreateView, so the field may still be null.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("loadNoteListAsync error" + restError);
                toast(restError);
                if (showLoadingView) {
                    dismissLoadingView();
                }

                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * VISIBLE when mNotes is empty and GONE otherwise, whatever the search box holds.
     */
    private void checkAndUpdateNoDataLayout() {
        if (mNotes.size() == 0) {
            rootView.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.noDataLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Opens the editor on an existing note.
     */
    private void goNoteEditPage(ContactNote note) {
        showDialogFragment(ContactNoteEditDialogFragment.newInstance(note), "UserStatusEditDialogFragment");
    }

    /**
     * Opens the editor for a new note 100 ms after the contact is picked, on a Handler bound to
     * the calling thread's looper.
     */
    private void goNoteEditPage(final UserRelationship userRelationship) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotesFragment.this.showDialogFragment(ContactNoteEditDialogFragment.newInstance(userRelationship), "UserStatusEditDialogFragment");
            }
        }, 100);

    }

    /**
     * The loading view shown here covers the delete call. On success, loadNoteListAsync(true)
     * shows it again and dismisses it when the reload ends. On failure it is dismissed directly.
     */
    private void deleteNoteAndUpdateLayout(final ContactNote note) {
        Logger.d("start deleteNoteAndUpdateLayout");

        showLoadingView();

        mUserService.deleteNote(note, new RestCallback<SimpleStringResultResponse>() {
            @Override
            public void success(SimpleStringResultResponse simpleStringResultResponse, Response response) {
                Logger.d("deleteNoteAndUpdateLayout succeeded");

                // The fragment may be detached by the time the response arrives. Then neither the
                // reload nor the toast runs.
                if (getActivity() == null) {
                    Logger.e("getActivity null after deleteNoteAndUpdateLayout");
                    return;
                }

                loadNoteListAsync(true);
                toast(R.string.delete_succeeded);
            }

            @Override
            public void failure(RestError restError) {
                Logger.e("deleteNoteAndUpdateLayout error" + restError);
                toast(restError);
                dismissLoadingView();
            }
        });
    }

    /**
     * Adds 80 dp of blank space after the last row. Its touch listener returns true, so touches on
     * it are consumed and never reach the grid.
     */
    private void addFooterToGridView(GridViewWithHeaderAndFooter grid) {
        View footerView = new View(getActivity());
        footerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) GeneralUtil.convertDpToPixel(80, getActivity())));
        grid.addFooterView(footerView);
    }

    /**
     * Only records the key. sortBySortKey must be called afterwards to reorder the list.
     */
    public void setSortKey(NOTES_SORT_KEY notesSortKey) {
        mNotesSortKey = notesSortKey;
    }

    /**
     * Sorts mNoteItemList in place by the current key, then redraws. The null check covers calls
     * made before onCreateView has built the adapter.
     */
    public void sortBySortKey() {
        switch (mNotesSortKey) {
            case DATE:
                ContactNoteItem.sortByOriginalIndex(mNoteItemList);
                break;

            case NAME:
                ContactNoteItem.sortByName(mNoteItemList);
                break;
        }

        if (mNotesAdapter != null) {
            mNotesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same sorting dialog as the sort button, with this page's id.
     */
    @Override
    public void onMenuActionButtonClick() {
        showDialogFragment(NotesSortingDialogFragment.newInstance(mAppPageId), "NotesFilterDialogFragment");
    }

    /**
     * A note was changed elsewhere, so the list is reloaded quietly, without the loading view.
     */
    public void onEventMainThread(NoteUpdatedEvent noteUpdatedEvent) {
        loadNoteListAsync(false);
    }

    /**
     * Refreshes the avatar only while attached, because the EventBus subscription outlives the
     * view.
     */
    public void onEventMainThread(UserAvatarUpdatedEvent userAvatarUpdatedEvent) {
        if (getActivity() != null) {
            initUserAvatar(mUserService.getCurrentUser().getUserInfo().getAvatar(), mUserService.isLogin());
        }
    }

    public void onEventMainThread(SortNoteListEvent sortNoteListEvent) {
        if (getActivity() != null || isAdded()) {
            // Events meant for another notes page are ignored.
            if (sortNoteListEvent.getAppPageId() != mAppPageId) {
                return;
            }
            setSortKey(sortNoteListEvent.getSortKey());
            sortBySortKey();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a "NotesPage" analytics event with the page id on every resume.
        FlurryAgent.logEvent("NotesPage", new FlurryParamBuilder().put("appPageId", mAppPageId).create());
    }
}
