/*
 * Shows the speakers as a grid filled by a presenter through the SpeakersView callbacks, with
 * pull-to-refresh, a search bar that takes the action bar's place, and an empty-state layout.
 * onCreate builds the presenter and gives it the fragment arguments. onCreateView inflates
 * rootView, applies the theme and wires the grid, refresh and search listeners, then lets the
 * presenter set up views before calling loadData. Taps on items and on the search buttons are
 * ignored while the loading view shows, and the refresh gesture is disabled for that period. Item
 * taps go to the presenter, which can call back to open a speaker's detail page.
 */
package com.telratix.loopdandroid.speakers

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

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.activity.SpeakerActivity
import com.telratix.loopdandroid.adapter.ContactsAdapter
import com.telratix.loopdandroid.adapter.item.ContactItem
import com.telratix.loopdandroid.base.MenuItemFragment
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.general.listener.DebouncedOnItemClickListener
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.main.MainActivity
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.telratix.loopdandroid.viewhelper.LoadingHelper
import com.orhanobut.logger.Logger

import `in`.srain.cube.views.GridViewWithHeaderAndFooter

import kotlinx.android.synthetic.main.fragment_speakers.view.*

/**
 * 嘉宾 Fragment
 */
class SpeakersFragment : MenuItemFragment(), SpeakersView {

    // Starts with an empty list; setItems replaces its whole contents.
    private lateinit var speakersAdapter: ContactsAdapter

    private lateinit var presenter: SpeakersPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = SpeakersPresenterImpl(this)
        // The arguments carry the app page id stored by newInstance.
        presenter.init(arguments)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView must be assigned first, because initTheme and initViews look up every view
        // through it.
        rootView = inflater.inflate(R.layout.fragment_speakers, container, false) as ViewGroup
        initTheme()
        initViews()
        // Any setItems callback needs speakersAdapter, which initGridView assigns, so loadData has
        // to follow initViews.
        presenter.loadData()
        return rootView
    }

    private fun initTheme() {
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this)
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainTheme, rootView, R.id.pageTitle, R.id.search_btn,
                R.id.searchIcon, R.id.search_text_box, R.id.search_bar_close_btn, R.id.line1, R.id.noDataIcon,
                R.id.noDataHint, R.id.no_data_button)
        setTopOverlayColor(TelratixApplication.getAppConfigs().theme.topOverlayColor.toInt())
        setBottomOverlayColor(TelratixApplication.getAppConfigs().theme.bottomOverlayColor.toInt())
    }

    private fun initViews() {
        setTitle(pageTitle)
        initGridView()
        initSwipeRefreshLayout()
        initSearchBar()
        presenter.initViews()
    }

    private fun initGridView() {
        // Appends 80 dp of blank, non-clickable space below the last row of the grid.
        addEmptyFooterToGridView(rootView.grid, 80f)
        speakersAdapter = ContactsAdapter(context, ArrayList())
        rootView.grid.adapter = speakersAdapter
        // The debounced listener receives a 500 ms window. Taps that arrive while loading are
        // dropped rather than queued.
        rootView.grid.setOnItemClickListener(object : DebouncedOnItemClickListener(500L) {
            override fun onDebouncedItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }
                // No header view is added, so the clicked position is used directly as the adapter
                // index.
                val item = speakersAdapter.getItem(position) as ContactItem
                presenter.onSpeakerItemClick(item)
            }
        })
    }

    /**
     * Add fake footer view
     */
    private fun addEmptyFooterToGridView(gridView: GridViewWithHeaderAndFooter, heightInDp: Float) {
        val footerView = View(context)
        val widthLp = AbsListView.LayoutParams.MATCH_PARENT
        // The converted pixel value is truncated by toInt; for example, 120.75 becomes 120.
        val heightLp = GeneralUtil.convertDpToPixel(heightInDp, context).toInt()
        footerView.layoutParams = AbsListView.LayoutParams(widthLp, heightLp)
        // A null data object and isSelectable false keep the footer from acting as a clickable
        // item.
        gridView.addFooterView(footerView, null, false)
    }

    private fun initSwipeRefreshLayout() {
        rootView.swipeRefreshLayout.isEnabled = true
        rootView.swipeRefreshLayout.setColorSchemeResources(R.color.request_sent_panel_color, R.color.in_contact_panel_color)
        rootView.swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner stays visible until the presenter calls
                // dismissPullRefreshLoadingView.
                presenter.updateSpeakersToDb(false)
            }
        })
        // Turning the refresh gesture off while the loading view shows keeps a pull-to-refresh
        // from starting during a load; it is turned back on when the loading view is dismissed.
        setOnLoadingStatusChangeListener(object : LoadingHelper.OnLoadingStatusChangeListener {
            override fun onLoadingViewShow() {
                rootView.swipeRefreshLayout.isEnabled = false
            }

            override fun onLoadingViewDismiss() {
                rootView.swipeRefreshLayout.isEnabled = true
            }
        })
    }

    private fun initSearchBar() {
        rootView.searchButton.setOnClickListener(object : DebouncedOnClickListener(300L) {
            override fun onDebouncedClick(v: View) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }
                val activity = activity
                // The discovering check applies only when the host is MainActivity; under any
                // other host the search bar opens directly.
                if (activity is MainActivity) {
                    if (activity.isDiscovering()) {
                        Logger.d("Search button is inactive during discovering")
                        return
                    }
                }
                openSearchBar()
            }
        })
        rootView.searchBarCloseButton.setOnClickListener(object : DebouncedOnClickListener(300L) {
            override fun onDebouncedClick(v: View) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }
                collapseSearchBar()
            }
        })
        rootView.searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Fires on every edit, including the clearing done by collapseSearchBar, so the
            // presenter also sees the empty query.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onSearchTextChanged(s)
            }
        })
    }

    override fun dismissPullRefreshLoadingView() {
        // Only resets the refresh state when a refresh is in progress; otherwise it does nothing.
        if (rootView.swipeRefreshLayout.isRefreshing) {
            rootView.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun showNoDataLayout() {
        rootView.noDataLayout.visibility = View.VISIBLE
    }

    override fun hideNoDataLayout() {
        rootView.noDataLayout.visibility = View.GONE
    }

    override fun setItems(contactItems: List<ContactItem>) {
        // An empty list leaves the grid blank; the no-data layout is shown or hidden only through
        // its own callbacks.
        speakersAdapter.clear()
        speakersAdapter.addAll(contactItems)
    }

    override fun openSearchBar() {
        // INVISIBLE rather than GONE keeps the action bar's space, so the search bar swaps in
        // without shifting the layout.
        rootView.actionBar.visibility = View.INVISIBLE
        rootView.searchBar.visibility = View.VISIBLE
        // Posting delays the focus request and keyboard until the newly visible search field has
        // been laid out.
        rootView.searchText.post {
            rootView.searchText.requestFocusFromTouch()
            val lManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            lManager.showSoftInput(rootView.searchText, 0)
        }
    }

    override fun collapseSearchBar() {
        rootView.actionBar.visibility = View.VISIBLE
        rootView.searchBar.visibility = View.INVISIBLE
        rootView.searchText.setText("")
        val softKeyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Requires the fragment's view; view!! throws if it has already been destroyed.
        softKeyboard.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    override fun navigateToSpeakerDetailPage(speakerId: Long) {
        val intent = SpeakerActivity.getCallingIntent(activity as Context, speakerId, false)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is notified only after the superclass has resumed.
        presenter.onResume()
    }

    override fun onMenuActionButtonClick() {
        presenter.onMenuActionButtonClick()
    }

    enum class SPEAKERS_SORT_KEY { NAME, TITLE, COMPANY }

    companion object {
        const val PREVIEW_IMAGE_FILENAME = "MessagesFragmentPreviewImage"

        const val TAG = "SpeakersFragment"
        /**
         * The id is stored under MenuItemView.ARG_PARAM_APP_PAGE_ID, and onCreate passes these
         * arguments to presenter.init.
         */
        fun newInstance(appPageId: Long): SpeakersFragment {
            val fragment = SpeakersFragment()
            val args = Bundle()
            args.putLong(MenuItemView.ARG_PARAM_APP_PAGE_ID, appPageId)
            fragment.arguments = args
            return fragment
        }
    }
}
