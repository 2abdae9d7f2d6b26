/*
 * Shows a grid of partners that a presenter fills, and passes user actions back to that presenter:
 * item taps, pull-to-refresh, search typing, opening and closing search, the menu action and
 * resume. onCreate builds the presenter and hands it the fragment arguments. onCreateView then
 * themes the layout, wires the grid, refresh layout and search bar, and only after that asks for
 * data. The presenter answers through the PartnersView methods, which fill the adapter, toggle the
 * no-data layout, stop the refresh spinner, move between action bar and search bar, and open the
 * detail page. While the loading view shows, taps are ignored and pull-to-refresh is disabled.
 */
package com.telratix.loopdandroid.partners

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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.activity.PartnerDetailActivity
import com.telratix.loopdandroid.adapter.PartnersAdapter
import com.telratix.loopdandroid.base.BasePageView
import com.telratix.loopdandroid.base.MenuItemFragment
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.general.listener.DebouncedOnItemClickListener
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.main.MainActivity
import com.telratix.loopdandroid.model.AppPage
import com.telratix.loopdandroid.model.Partner
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.telratix.loopdandroid.viewhelper.LoadingHelper
import com.orhanobut.logger.Logger

import `in`.srain.cube.views.GridViewWithHeaderAndFooter

import org.parceler.Parcels

class PartnersFragment : MenuItemFragment(), PartnersView {

    /**
     * Set in onCreate; every other use runs later in the lifecycle, so touching it before onCreate
     * would throw as uninitialized.
     */
    private lateinit var presenter: PartnersPresenter
    /**
     * Created empty in initGridView; setItems later replaces all of its contents.
     */
    private lateinit var partnersAdapter: PartnersAdapter

    enum class PARTNERS_SORT_KEY {
        NAME, LEVEL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before init so it can read the arguments that newInstance put
        // in the bundle.
        presenter = PartnersPresenterImpl(this)
        presenter.init(arguments)
    }

    override fun onDestroy() {
        // The presenter is released before the superclass tears the fragment down.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is assigned first because initTheme, initViews and every callback below find
        // their child views through it.
        rootView = inflater.inflate(R.layout.fragment_partners, container, false) as ViewGroup
        initTheme()
        initViews()
        // Data is requested only after initViews, so the adapter and search bar already exist when
        // the presenter pushes results.
        presenter.loadData()
        return rootView
    }

    private fun initTheme() {
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.getMainPrimaryColor().toInt())

        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this as BasePageView)
        // Applies the main theme from the app configs to each listed view id in the inflated
        // layout.
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.getMainTheme(), rootView, R.id.pageTitle, R.id.search_btn,
                R.id.searchIcon,
                R.id.search_text_box, R.id.search_bar_close_btn, R.id.line1, R.id.noDataIcon, R.id.noDataHint, R.id.no_data_button)

        setTopOverlayColor(TelratixApplication.getAppConfigs().theme.getTopOverlayColor().toInt())
        setBottomOverlayColor(TelratixApplication.getAppConfigs().theme.getBottomOverlayColor().toInt())
    }

    private fun initViews() {
        setTitle(pageTitle)
        initGridView()
        initSwipeRefreshLayout()
        initSearchBar()
        // The presenter's own view setup runs last, after this fragment's widgets are wired.
        presenter.initViews()
    }

    private fun initGridView() {
        // Blank space below the last row of the grid
        addEmptyFooterToGridView(rootView.findViewById(R.id.grid), 80f)

        partnersAdapter = PartnersAdapter(context, ArrayList())
        rootView.findViewById<GridViewWithHeaderAndFooter>(R.id.grid).adapter = partnersAdapter


        // Clicks pass through a debounced listener, and a tap that arrives while the loading view
        // is up is dropped.
        rootView.findViewById<GridViewWithHeaderAndFooter>(R.id.grid).onItemClickListener = object : DebouncedOnItemClickListener(500) {
            override fun onDebouncedItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                // The footer is added with isSelectable false, so only partner cells reach here
                // and position indexes straight into the adapter.
                presenter.onPartnerItemClick(partnersAdapter.getItem(position))
            }
        }
    }

    private fun addEmptyFooterToGridView(gridView: GridViewWithHeaderAndFooter, heightInDp: Float) {
        val footerView = View(context)
        // The footer sits inside the grid, so it needs AbsListView layout params; its width fills
        // the parent and its height is the dp value converted to pixels.
        footerView.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GeneralUtil.convertDpToPixel(heightInDp, context).toInt())
        gridView.addFooterView(footerView, null, false)
    }

    private fun initSwipeRefreshLayout() {
        // Starts enabled; the loading listener below switches it off and on again.
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true

        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.request_sent_panel_color, R.color.in_contact_panel_color)
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Passing false keeps the full loading view hidden, because the swipe spinner
                // already shows progress; dismissPullRefreshLoadingView stops that spinner.
                presenter.updatePartnersToDb(false)
            }
        })

        // Swipe is disabled while the loading view is shown, so a pull-to-refresh cannot start on
        // top of a running load.
        setOnLoadingStatusChangeListener(object : LoadingHelper.OnLoadingStatusChangeListener {
            override fun onLoadingViewShow() {
                rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
            }

            override fun onLoadingViewDismiss() {
                rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
            }
        })
    }

    private fun initSearchBar() {
        rootView.findViewById<ImageView>(R.id.searchButton).setOnClickListener(object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                // Search stays closed while the host MainActivity reports discovering; under any
                // other host activity this check is skipped.
                if (activity is MainActivity && (activity as MainActivity).isDiscovering()) {
                    Logger.d("Search button is inactive during discovering")
                    return
                }

                openSearchBar()
            }
        })

        rootView.findViewById<ImageView>(R.id.searchBarCloseButton).setOnClickListener(object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }

                collapseSearchBar()
            }
        })

        rootView.findViewById<EditText>(R.id.searchText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every edit goes to the presenter, including the text cleared by
                // collapseSearchBar.
                presenter.onSearchTextChanged(s)
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    override fun dismissPullRefreshLoadingView() {
        // The spinner is reset only when it is running, so calling this with no refresh in
        // progress does nothing.
        if (rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
    }

    override fun showNoDataLayout() {
        rootView.findViewById<RelativeLayout>(R.id.noDataLayout).visibility = View.VISIBLE
    }

    override fun hideNoDataLayout() {
        rootView.findViewById<RelativeLayout>(R.id.noDataLayout).visibility = View.GONE
    }

    override fun setItems(partners: List<Partner>) {
        // Clearing before adding replaces the whole list; an empty list leaves the grid blank, and
        // showing the no-data layout is a separate call.
        partnersAdapter.clear()
        partnersAdapter.addAll(partners)
    }

    override fun navigateToPartnerDetailPage(partner: Partner) {
        // activity is null once the fragment is detached, so a late callback from the presenter
        // does nothing instead of starting an activity.
        if (activity == null)
            return

        val intent = PartnerDetailActivity.getCallingIntent(activity, partner)
        startActivity(intent)
    }

    override fun openSearchBar() {
        rootView.findViewById<RelativeLayout>(R.id.actionBar).visibility = View.INVISIBLE
        rootView.findViewById<LinearLayout>(R.id.searchBar).visibility = View.VISIBLE

        // Posting defers focus and the keyboard until the now-visible search bar has been laid
        // out, because showSoftInput acts on a view that holds focus.
        rootView.findViewById<EditText>(R.id.searchText).post(object : Runnable {
            override fun run() {
                rootView.findViewById<EditText>(R.id.searchText).requestFocusFromTouch()
                val lManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                lManager.showSoftInput(rootView.findViewById<EditText>(R.id.searchText), 0)
            }
        })
    }

    override fun collapseSearchBar() {
        rootView.findViewById<RelativeLayout>(R.id.actionBar).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.searchBar).visibility = View.INVISIBLE
        // Setting empty text fires onTextChanged, so the presenter is handed an empty search
        // string.
        rootView.findViewById<EditText>(R.id.searchText).setText("")

        val softKeyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // view!! throws if this runs after the fragment's view is destroyed.
        softKeyboard.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onMenuActionButtonClick() {
        presenter.onMenuActionButtonClick()
    }

    companion object {

        const val PREVIEW_IMAGE_FILENAME = "PartnersFragmentPreviewImage"

        const val TAG = "PartnersFragment"

        /**
         * Builds the fragment with its arguments. Null role, function button type or filter key
         * are stored as null entries, while a null filterList is left out of the bundle entirely.
         * The list is wrapped with Parcels so that a List of FilterItem can travel as one
         * Parcelable.
         */
        fun newInstance(appPageId: Long, role: String? = null, functionButtonType: String? = null, filterKey: String? = null, filterList: List<AppPage.FilterItem>? = null): PartnersFragment {
            val fragment = PartnersFragment()
            val args = Bundle()
            args.putLong(MenuItemView.ARG_PARAM_APP_PAGE_ID, appPageId)
            args.putString(PartnersPresenterImpl.ARG_ROLE, role)
            args.putString(PartnersPresenterImpl.ARG_FUNCTION_BUTTON_TYPE, functionButtonType)
            args.putString(PartnersPresenterImpl.ARG_FILTER_KEY, filterKey)
            if (filterList != null) {
                args.putParcelable(PartnersPresenterImpl.ARG_FILTER_LIST, Parcels.wrap(filterList))
            }
            fragment.arguments = args

            return fragment
        }
    }
}
