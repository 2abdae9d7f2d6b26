/*
 * Shows the user's contacts in a grid, with a banner header for pending relationship requests, a
 * search bar, an export button, pull-to-refresh and an empty-state button. The fragment is the
 * view half of a presenter pair: onCreate builds ContactsPresenterImpl and passes it the
 * arguments, then onCreateView themes the page, wires every view and asks the presenter to load
 * data. User actions are forwarded to the presenter, which answers through the ContactsView
 * methods such as setItems, the banner methods and the navigation methods. Most handlers first
 * check isLoadingViewShowing and drop the action while the loading view is up, and the same
 * loading state switches pull-to-refresh off and on.
 */
package com.telratix.loopdandroid.contacts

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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.activity.FriendRequestsActivity
import com.telratix.loopdandroid.activity.UserProfileActivity
import com.telratix.loopdandroid.adapter.ContactsAdapter
import com.telratix.loopdandroid.adapter.item.ContactItem
import com.telratix.loopdandroid.base.BasePageView
import com.telratix.loopdandroid.base.MenuItemFragment
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.fragment.dialogfragment.ExportContactsDialogFragment
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.general.listener.DebouncedOnItemClickListener
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.main.MainActivity
import com.telratix.loopdandroid.model.UserRelationship
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.telratix.loopdandroid.viewhelper.LoadingHelper
import com.orhanobut.logger.Logger

import `in`.srain.cube.views.GridViewWithHeaderAndFooter

import java.util.ArrayList

/**
 * Implements ContactsView so the presenter can drive the screen, and relies on members inherited
 * from MenuItemFragment such as rootView, the loading view, setTitle and the overlay colour
 * setters.
 */
class ContactsFragment : MenuItemFragment(), ContactsView {

    companion object {
        @JvmField
        val TAG = "ContactsFragment"
        const val PREVIEW_IMAGE_FILENAME = "ContactsFragmentPreviewImage"

        /**
         * The page id goes into the arguments Bundle rather than a field, because the framework
         * keeps arguments when it recreates the fragment, and onCreate hands them to
         * presenter.init.
         */
        fun newInstance(appPageId: Long): ContactsFragment {
            val fragment = ContactsFragment()
            val args = Bundle()
            args.putLong(MenuItemView.ARG_PARAM_APP_PAGE_ID, appPageId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreate, so any presenter call made before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ContactsPresenter
    /**
     * Set in initGridView during onCreateView. setItems and the banner methods use it, so the
     * presenter must not call them before the view has been built.
     */
    private lateinit var contactsAdapter: ContactsAdapter

    /**
     * Holds the banner header that is currently in the grid. addRequestHeaderToGridView uses it to
     * remove the old header before adding a new one, and the banner methods use it to update the
     * count and visibility.
     */
    private var requestHeader: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is created here and not in onCreateView, so it lives as long as the
        // fragment rather than its view. onDestroy releases it.
        presenter = ContactsPresenterImpl(this)
        presenter.init(arguments)
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy, while the fragment is still in a valid
        // state.
        presenter.onDestroy()

        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_contacts, container, false) as ViewGroup
        // rootView has to be assigned before initTheme and initViews, because both look up every
        // view through it.
        this.rootView = rootView

        initTheme()
        initViews()
        // Loading starts last, so any items or banner state the presenter pushes back arrive in an
        // adapter and header that are already wired.
        presenter.loadData()

        return this.rootView
    }

    private fun initTheme() {
        //region setup app page theme
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())

        // add images
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this as BasePageView?)

        // Applies the main theme from the app configs to each listed view id inside rootView.
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainTheme,
                this.rootView,
                R.id.pageTitle,
                R.id.actionBarTitle,
                R.id.searchIcon,
                R.id.searchText,
                R.id.searchButton,
                R.id.line1,
                R.id.noDataIcon,
                R.id.noDataHint,
                R.id.noDataButton,
                R.id.exportButton)


        // The overlay colours come from the same theme config. Like the background colour, the
        // stored values are converted with toInt.
        setTopOverlayColor(TelratixApplication.getAppConfigs().theme.topOverlayColor.toInt())
        setBottomOverlayColor(TelratixApplication.getAppConfigs().theme.bottomOverlayColor.toInt())
        //endregion
    }

    /**
     * Order matters here: the grid runs first so contactsAdapter exists, and presenter.initViews
     * runs last so the presenter sees fully wired views.
     */
    private fun initViews() {
        //region initActionBar
        val title = pageTitle

        setTitle(title)
        //endregion

        //region init gridView
        initGridView()
        //endregion

        //region init swipe refresh
        initSwipeRefreshLayout()
        //endregion

        //region init search button
        initSearchBar()
        //endregion

        //region init export button
        initExportButton()
        //endregion

        //region init no data button
        initNoDataButton()
        //endregion

        //region init presenter views
        presenter.initViews()
        //endregion
    }

    /**
     * Adds the banner header and the footer first, then sets the adapter, and finally attaches the
     * item, long-press and tap listeners.
     */
    private fun initGridView() {
        addRequestHeaderToGridView(rootView.findViewById(R.id.grid) as GridViewWithHeaderAndFooter)
        // An 80 dp blank footer leaves room under the last row.
        addEmptyFooterToGridView(rootView.findViewById(R.id.grid) as GridViewWithHeaderAndFooter, 80f)

        // Starts empty. Contents arrive only through setItems.
        contactsAdapter = ContactsAdapter(context, ArrayList<ContactItem>())
        (rootView.findViewById(R.id.grid) as GridViewWithHeaderAndFooter).adapter = contactsAdapter

        (contactsAdapter).setItemEventListener(object : ContactsAdapter.ItemEventListener {
            override fun onItemInterestsClick(index: Int) {
                Logger.d("onItemInterestsClick index: " + index)
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }
            }

            override fun onItemFavoriteButtonClick(index: Int) {
                Logger.d("onItemFavoriteButtonClick index: " + index)
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }
            }

            // Only this callback acts. It looks the item up by index and asks the presenter to
            // delete it, without removing the item from the adapter itself.
            override fun onItemDeleteButtonClick(index: Int) {
                Logger.d("onItemDeleteButtonClick index: " + index)
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                val contactItem = contactsAdapter.getItem(index) as ContactItem
                presenter.deleteContactItem(contactItem)
            }
        })

        // set long click show edit items
        (rootView.findViewById(R.id.grid) as GridViewWithHeaderAndFooter).onItemLongClickListener = object : AdapterView.OnItemLongClickListener {
            // While loading, this returns false so the long press is not consumed.
            override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return false
                }

                // The grid hands on adapter positions: it takes the header row off itself and
                // never passes a press on the banner.
                val clickedItem = contactsAdapter.getItem(position) as ContactItem
                // Turning on the edit panel changes only the item's state, so notifyDataSetChanged
                // is needed to make the grid redraw the row with the panel shown.
                clickedItem.setEditPanelVisible(true)
                contactsAdapter.notifyDataSetChanged()

                return true
            }
        }

        (rootView.findViewById(R.id.grid) as GridViewWithHeaderAndFooter)
                .setOnItemClickListener(object : DebouncedOnItemClickListener(500) {
                    // Debounced, so repeated taps close together open the contact only once.
                    override fun onDebouncedItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        if (isLoadingViewShowing()) {
                            Logger.d("Is loading... ignore action")
                            return
                        }

                        // An adapter position, as in the long-click handler.
                        val clickedItem = contactsAdapter.getItem(position) as ContactItem
                        presenter.onContactItemClick(clickedItem)
                    }
                })
    }

    /**
     * If a header already exists it is removed first, so calling this again replaces the banner
     * instead of stacking a second one.
     */
    private fun addRequestHeaderToGridView(gridView: GridViewWithHeaderAndFooter) {
        if (requestHeader != null) {
            gridView.removeHeaderView(requestHeader)
        }

        // Inflated with a null parent, so the grid gives the header its own layout params when the
        // header is added.
        requestHeader = getActivity().layoutInflater.inflate(R.layout.relationship_request_header, null) as FrameLayout

        // The banner background takes the secondary colour, and its count and label take the
        // secondary theme.
        ViewThemeHelper.changeViewColor(requestHeader,
                TelratixApplication.getAppConfigs().theme.mainSecondaryColor.toInt(),
                R.id.bannerLayout)

        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainSecondaryTheme,
                requestHeader,
                R.id.requestAmount,
                R.id.requestAmountLabel)

        // A banner tap only notifies the presenter. The presenter decides whether to call
        // navigateToFriendRequestsPage.
        requestHeader!!.setOnClickListener(object : DebouncedOnClickListener(300){
            override fun onDebouncedClick(v: View) {
                presenter.onRequestBannerClick()
            }
        })

        gridView.addHeaderView(requestHeader)
    }

    /**
     * Called by the presenter, for example after onRequestBannerClick, to open the friend requests
     * screen.
     */
    override fun navigateToFriendRequestsPage() {
        val intent = FriendRequestsActivity.getCallingIntent(getActivity())
        startActivity(intent)
    }

    /**
     * The footer uses AbsListView.LayoutParams because it lives inside the grid. Its height is
     * converted from dp to pixels for the current context.
     */
    private fun addEmptyFooterToGridView(gridView: GridViewWithHeaderAndFooter, footerHeightInDp: Float) {
        val footer = View(context)
        footer.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, GeneralUtil.convertDpToPixel(footerHeightInDp, context).toInt())
        // Passing null data and false for isSelectable makes the blank footer ignore taps.
        gridView.addFooterView(footer, null, false)
    }

    private fun initSwipeRefreshLayout() {
        (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = true // Enable pull to refresh
        (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setColorSchemeResources(
                R.color.request_sent_panel_color,
                R.color.in_contact_panel_color)
        (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull asks the presenter to sync contacts and requests. The spinner stops when
                // the presenter calls dismissPullRefreshLoadingView.
                presenter.updateContactsAndRequestsToDb(false)
            }
        })

        // bind with loading view
        setOnLoadingStatusChangeListener(object : LoadingHelper.OnLoadingStatusChangeListener {
            // Pull-to-refresh is disabled while the loading view shows, so a pull cannot start a
            // second load on top of the current one.
            override fun onLoadingViewShow() {
                (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = false
            }

            override fun onLoadingViewDismiss() {
                (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = true
            }
        })
    }

    /**
     * The search button is ignored while loading, and also while a MainActivity host is
     * discovering.
     */
    private fun initSearchBar() {
        (rootView.findViewById(R.id.searchButton) as ImageView).setOnClickListener(object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                val currentActivity = getActivity()
                // Only a MainActivity host is asked about discovery. Under any other host the bar
                // opens directly.
                if (currentActivity is MainActivity) {
                    val mainActivity = currentActivity
                    if (mainActivity.isDiscovering()) {
                        Logger.d("Search button is inactive during discovering")
                        return
                    }
                }

                openSearchBar()
            }
        })

        (rootView.findViewById(R.id.searchBarCloseButton) as ImageView).setOnClickListener(object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                collapseSearchBar()
            }
        })

        (rootView.findViewById(R.id.searchText) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Every edit reaches the presenter, including the clear done in collapseSearchBar, so
            // closing the bar also resets the search.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onSearchTextChanged(s)
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    private fun initExportButton() {
        (rootView.findViewById(R.id.exportButton) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // Forwards to the presenter, which can answer with showExportDialog.
                presenter.onExportButtonClick()
            }
        })
    }

    private fun initNoDataButton() {
        (rootView.findViewById(R.id.noDataButton) as Button).setOnClickListener(object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                val currentActivity = getActivity()
                if (currentActivity is MainActivity) {
                    val mainActivity = currentActivity
                    // Starts discovery only when the host is MainActivity. Under any other host
                    // the tap does nothing beyond the loading check.
                    mainActivity.startDiscover()
                }
            }
        })
    }

    override fun dismissPullRefreshLoadingView() {
        // Clears the spinner only if a refresh is actually showing.
        if ((rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing) {
            (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        }
    }

    override fun showNoDataLayout() {
        (rootView.findViewById(R.id.noDataLayout) as RelativeLayout).visibility = View.VISIBLE
    }

    override fun hideNoDataLayout() {
        (rootView.findViewById(R.id.noDataLayout) as RelativeLayout).visibility = View.GONE
    }

    /**
     * Replaces the whole list: clear drops the old items and addAll adds the presenter's new list.
     * An empty list leaves the grid empty.
     */
    override fun setItems(contactItems: List<ContactItem>) {
        contactsAdapter.clear()
        contactsAdapter.addAll(contactItems)
    }

    /**
     * The action bar is made INVISIBLE rather than GONE, so it keeps its space and the search bar
     * takes its place without shifting the layout.
     */
    override fun openSearchBar() {
        (rootView.findViewById(R.id.actionBar) as RelativeLayout).visibility = View.INVISIBLE
        (rootView.findViewById(R.id.searchBar) as LinearLayout).visibility = View.VISIBLE

        // Set focus to the search bar text field and open KeyBoard
        (rootView.findViewById(R.id.searchText) as EditText).post(object : Runnable {
            // Posted so that focus and the keyboard are requested after the visibility change has
            // been processed, when the field can take focus.
            override fun run() {
                (rootView.findViewById(R.id.searchText) as EditText).requestFocusFromTouch()
                val lManager = getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                lManager.showSoftInput((rootView.findViewById(R.id.searchText) as EditText), 0)
            }
        })
    }

    /**
     * Reverses openSearchBar. It restores the action bar, hides the search bar, clears the text
     * and closes the keyboard using the fragment view's window token.
     */
    override fun collapseSearchBar() {
        (rootView.findViewById(R.id.actionBar) as RelativeLayout).visibility = View.VISIBLE
        (rootView.findViewById<View>(R.id.searchBar) as LinearLayout).visibility = View.INVISIBLE
        (rootView.findViewById(R.id.searchText) as EditText).setText("")

        // hide keyboard
        val softKeyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        softKeyboard.hideSoftInputFromWindow(this.view!!.windowToken, 0)
    }

    override fun showRelationshipRequestBanner(count: Int) {
        // The count is shown as plain decimal text. For example, 3 pending requests shows "3".
        requestHeader?.findViewById<TextView>(R.id.requestAmount)!!.text = count.toString()

        // set header visible
        requestHeader?.visibility = View.VISIBLE

        // Notifies the adapter so the grid lays out the header row again at its new size.
        contactsAdapter.notifyDataSetChanged()
    }

    /**
     * GONE, unlike INVISIBLE, removes the banner's space from the grid, so the contacts move up.
     */
    override fun hideRelationshipRequestBanner() {
        // set header gone
        requestHeader?.visibility = View.GONE

        contactsAdapter.notifyDataSetChanged()
    }

    /**
     * Called by the presenter after onContactItemClick to open the chosen contact's profile.
     */
    override fun navigateToContactProfilePage(userRelationship: UserRelationship) {
        val launchIntent = UserProfileActivity.getCallingIntent(getActivity(), userRelationship, true)
        startActivity(launchIntent)
    }

    /**
     * Permission results can arrive after the fragment is detached. The isAdded check keeps the
     * presenter from acting on a page that is no longer attached.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // check is page ready
        if (!isAdded) {
            return
        }

        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun showExportDialog() {
        val exportDialogFragment = ExportContactsDialogFragment.newInstance()
        // The tag passed with the dialog is the dialog class's simple name.
        showDialogFragment(exportDialogFragment, "ExportContactsDialogFragment")
    }

    override fun onResume() {
        super.onResume()

        // The presenter resumes after the fragment's own onResume has completed.
        presenter.onResume()
    }

    /**
     * The host's menu action button is handled entirely by the presenter.
     */
    override fun onMenuActionButtonClick() {
        presenter.onMenuActionButtonClick()
    }

    /**
     * Four sort keys, and their ordinals follow the declared order: DATE is 0 and TITLE is 3.
     */
    enum class CONTACTS_SORT_KEY {
        DATE,
        NAME,
        COMPANY,
        TITLE
    }
}
