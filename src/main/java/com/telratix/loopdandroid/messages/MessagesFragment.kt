/*
 * Shows message headlines in a grid and passes every decision to a MessagesPresenterImpl, which
 * calls back through the MessagesView methods here. The presenter is created and initialised in
 * onCreate. onCreateView inflates the layout, stores it in rootView, applies the theme, wires the
 * grid, pull-to-refresh, search bar and compose buttons, and then asks the presenter to load data.
 * Most user actions are ignored while the loading view is showing. The rest are forwarded to the
 * presenter, whose results come back through setItems, the no-data layout calls and navigation.
 */
package com.telratix.loopdandroid.messages

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.activity.AnnouncementsActivity
import com.telratix.loopdandroid.activity.ConversationActivity
import com.telratix.loopdandroid.adapter.MessagesAdapter
import com.telratix.loopdandroid.adapter.item.MessageHeadlineItem
import com.telratix.loopdandroid.base.MenuItemFragment
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.fragment.dialogfragment.SelectingContactDialogFragment
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.general.listener.DebouncedOnItemClickListener
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.main.MainActivity
import com.telratix.loopdandroid.model.MessageHeadline
import com.telratix.loopdandroid.model.UserRelationship
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.telratix.loopdandroid.viewhelper.LoadingHelper
import com.orhanobut.logger.Logger

import `in`.srain.cube.views.GridViewWithHeaderAndFooter

/**
 * Every view lookup goes through rootView!!, so each method that touches widgets must run after
 * onCreateView has set rootView.
 */
class MessagesFragment: MenuItemFragment(), MessagesView {

    /**
     * Assigned in onCreate, so any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MessagesPresenter
    /**
     * Assigned in initGridView during onCreateView; a setItems call arriving earlier would throw
     * because this is still uninitialised.
     */
    private lateinit var messagesAdapter: MessagesAdapter

    //============================================================
    //enum classes, interfaces & their implementations
    //============================================================
    enum class MESSAGES_SORT_KEY {
        DATE, NAME
    }

    //============================================================
    //constants & variables
    //============================================================
    companion object {
        const val TAG = "MessagesFragment"
        const val PREVIEW_IMAGE_FILENAME = "MessagesFragmentPreviewImage"

        /**
         * Stores appPageId in the arguments under MenuItemView.ARG_PARAM_APP_PAGE_ID, which
         * onCreate passes on to presenter.init.
         */
        fun newInstance(appPageId: Long): MessagesFragment {
            val fragment = MessagesFragment()
            val args = Bundle()
            args.putLong(MenuItemView.ARG_PARAM_APP_PAGE_ID, appPageId)
            fragment.arguments = args
            return fragment
        }
    }

    //============================================================
    //override functions
    //============================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter exists before onCreateView runs, so the listeners and loadData there can
        // call into it.
        presenter = MessagesPresenterImpl(this)
        presenter.init(arguments)
    }

    override fun onDestroy() {
        // The presenter is torn down before the fragment's own onDestroy runs.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_messages, container, false) as ViewGroup
        // This must be set before initTheme and initViews, since both find their widgets through
        // rootView.
        rootView = root

        initTheme()
        initViews()

        // Runs after initViews, so the adapter already exists if loading calls setItems straight
        // away.
        presenter.loadData()

        return rootView
    }

    //============================================================
    //interface functions
    //============================================================
    override fun dismissPullRefreshLoadingView() {
        // The spinner is cleared only if it is showing; calling this when no refresh is in
        // progress changes nothing.
        if (rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
    }

    override fun showNoDataLayout() {
        rootView!!.findViewById<RelativeLayout>(R.id.noDataLayout).visibility = View.VISIBLE
    }

    override fun hideNoDataLayout() {
        rootView!!.findViewById<RelativeLayout>(R.id.noDataLayout).visibility = View.GONE
    }

    override fun setItems(messageHeadlineItems: List<MessageHeadlineItem>) {
        // Clearing and then adding makes the grid show exactly the given list; an empty list
        // leaves the grid empty.
        messagesAdapter.clear()
        messagesAdapter.addAll(messageHeadlineItems)
    }

    override fun navigateToConversationPage(userRelationship: UserRelationship) {
        // With no attached activity there is no context for the Intent, so the navigation is
        // skipped silently.
        if (activity != null) {
            // Get the recipient of the conversation from the given UserRelationship object
            val recipientId = userRelationship.getUserInfo().id
            val launchIntent = ConversationActivity.getCallingIntent(activity, recipientId)
            startActivity(launchIntent)
        }
    }

    override fun navigateToAnnouncementPage(messageHeadline: MessageHeadline) {
        if (activity != null) {
            // Opens the announcements page for the headline's author.
            val launchIntent = AnnouncementsActivity.getCallingIntent(activity, messageHeadline!!.author)
            startActivity(launchIntent)
        }
    }

    override fun showSelectContactsDialog(onSelectListener: SelectingContactDialogFragment.OnContactSelectListener) {
        val dialogFragment = SelectingContactDialogFragment.newInstance(onSelectListener)
        showDialogFragment(dialogFragment, "SelectingContactDialogFragment")
    }

    override fun openSearchBar() {
        // The action bar is made INVISIBLE rather than GONE, so it keeps its space while the
        // search bar takes its place.
        rootView!!.findViewById<RelativeLayout>(R.id.actionBar).visibility = View.INVISIBLE
        rootView!!.findViewById<LinearLayout>(R.id.searchBar).visibility = View.VISIBLE
        // Posting the focus and keyboard request defers it until the queued view work runs, after
        // the search bar has become visible.
        rootView!!.findViewById<EditText>(R.id.searchText).post(Runnable {
            rootView!!.findViewById<EditText>(R.id.searchText).requestFocusFromTouch()
            val lManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            lManager.showSoftInput(rootView!!.findViewById<EditText>(R.id.searchText), 0)
        })
    }

    override fun collapseSearchBar() {
        rootView!!.findViewById<RelativeLayout>(R.id.actionBar).visibility = View.VISIBLE
        rootView!!.findViewById<LinearLayout>(R.id.searchBar).visibility = View.INVISIBLE
        // Clearing the text fires the TextWatcher set in initSearchBar, so the presenter receives
        // an empty search string when the bar collapses.
        rootView!!.findViewById<EditText>(R.id.searchText).setText("")

        //Hide keyboard
        val softKeyboard: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the fragment's own view to dismiss the keyboard.
        softKeyboard.hideSoftInputFromWindow(view!!.getWindowToken(), 0)
    }

    //============================================================
    //event handlers
    //============================================================
    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }
    //============================================================
    //other events
    //============================================================
    override fun onMenuActionButtonClick() {
        presenter.onMenuActionButtonClick()
    }

    //============================================================
    //private functions
    //============================================================
    private fun initTheme() {
        // The theme colours come from the app config and are converted with toInt() before they
        // are applied.
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.getMainPrimaryColor().toInt())
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this)
        // Applies the main theme to each of the listed view ids in the inflated layout.
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.getMainTheme(), rootView!!, R.id.pageTitle, R.id.messageButton, R.id.searchIcon,
                R.id.composeIcon, R.id.line2, R.id.line1, R.id.noDataIcon, R.id.noDataHint, R.id.no_data_button)
        setTopOverlayColor(TelratixApplication.getAppConfigs().theme.getTopOverlayColor().toInt())
        setBottomOverlayColor(TelratixApplication.getAppConfigs().theme.getBottomOverlayColor().toInt())
    }

    private fun initViews() {
        setTitle(pageTitle)

        initGridView()
        initSwipeRefreshLayout()
        initSearchBar()
        initNoDataButton()
        // The presenter's view setup runs last, after the grid, refresh, search and compose
        // widgets are wired.
        presenter.initViews()
    }

    private fun initGridView() {
        //add a empty footer view to gridview
        addEmptyFooterToGridView(rootView!!.findViewById<GridViewWithHeaderAndFooter>(R.id.grid), 80f)

        // Starts empty; contents arrive only through setItems.
        messagesAdapter = MessagesAdapter(context, ArrayList())
        rootView!!.findViewById<GridViewWithHeaderAndFooter>(R.id.grid).adapter = messagesAdapter
        messagesAdapter.setItemEventListener(object : MessagesAdapter.ItemEventListener {
            override fun onItemFavoriteButtonClick(index: Int) {
                Logger.d("onItemFavoriteButtonClick index: $index")
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

            }

            override fun onItemDeleteButtonClick(index: Int) {
                Logger.d("onItemDeleteButtonClick index: $index")
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                // The adapter index is used as given to select the headline to delete.
                presenter.deleteMessageHeadlineItem(messagesAdapter.getItem(index) as MessageHeadlineItem)
            }
        })
        rootView!!.findViewById<GridViewWithHeaderAndFooter>(R.id.grid).setOnItemLongClickListener(object : AdapterView.OnItemLongClickListener {
            override fun onItemLongClick(parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    // Returning false leaves the long press unconsumed while loading.
                    return false
                }
                var position = position

                //if gridview has header view, the header row's column count has to be deducted from the position in order
                //to select the correct item position
                if (rootView!!.findViewById<GridViewWithHeaderAndFooter>(R.id.grid).headerViewCount > 0) {
                    // Example: with a header and numColumns = 3, positions 0 to 2 belong to the
                    // header row and are consumed with no change, while position 7 becomes item 4.
                    if (position < rootView!!.findViewById<GridViewWithHeaderAndFooter>(R.id.grid).numColumns) {//header clicked
                        Logger.d("Header clicked")
                        return true
                    } else {
                        position = position - rootView!!.findViewById<GridViewWithHeaderAndFooter>(R.id.grid).numColumns
                    }
                }
                (messagesAdapter.getItem(position) as MessageHeadlineItem).setEditPanelVisible(true)

                messagesAdapter.notifyDataSetChanged()

                return true
            }
        })
        // Item clicks pass through DebouncedOnItemClickListener with an argument of 500 and are
        // ignored while loading.
        rootView!!.findViewById<GridViewWithHeaderAndFooter>(R.id.grid).onItemClickListener = object : DebouncedOnItemClickListener(500) {
            override fun onDebouncedItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                // The clicked position is used as the adapter index.
                presenter.onMessageHeadlineItemClick(messagesAdapter.getItem(position) as MessageHeadlineItem)
            }
        }
    }

    private fun addEmptyFooterToGridView(gridView: GridViewWithHeaderAndFooter, heightInDp: Float) {
        val emptyFooter = View(context)
        // The footer height is converted from dp to pixels with GeneralUtil.convertDpToPixel for
        // the current context.
        emptyFooter.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, GeneralUtil.convertDpToPixel(heightInDp, context).toInt())
        // The third argument, false, makes the footer row unselectable, and no data object is
        // attached.
        gridView.addFooterView(emptyFooter, null, false)
    }

    private fun initSwipeRefreshLayout() {
        rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
        rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.request_sent_panel_color,
                R.color.in_contact_panel_color)
        rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull-to-refresh asks the presenter to update the stored headlines with a false
                // argument. The spinner stays until dismissPullRefreshLoadingView is called.
                presenter.updateMessageHeadlinesToDb(false)
            }
        })
        // Pull-to-refresh is disabled while the loading view is shown and enabled again when it is
        // dismissed, so a refresh cannot start during a load.
        setOnLoadingStatusChangeListener(object : LoadingHelper.OnLoadingStatusChangeListener {
            override fun onLoadingViewShow() {
                rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
            }

            override fun onLoadingViewDismiss() {
                rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
            }
        })
    }

    private fun initSearchBar() {
        rootView!!.findViewById<ImageView>(R.id.searchButton).setOnClickListener(object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                // The discovery check applies only when the host is a MainActivity; under any
                // other host only the loading check blocks the search bar.
                if (activity is MainActivity && (activity as MainActivity).isDiscovering()) {
                    Logger.d("Search button is inactive during discovering")
                    return
                }

                openSearchBar()
            }
        })

        rootView!!.findViewById<ImageView>(R.id.searchBarCloseButton).setOnClickListener(object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                collapseSearchBar()
            }
        })

        rootView!!.findViewById<EditText>(R.id.searchText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every edit to the search field is forwarded, including typed text and the
                // clearing done by collapseSearchBar.
                presenter.onSearchTextChanged(s)
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    private fun initNoDataButton() {
        // The action bar's compose button and the no-data button both compose.
        val composeListener = object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }
                presenter.composeMessage()
            }
        }
        rootView!!.findViewById<Button>(R.id.noDataButton).setOnClickListener(composeListener)
        rootView!!.findViewById<View>(R.id.messageButton).setOnClickListener(composeListener)
    }
}
