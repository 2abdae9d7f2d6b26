/*
 * Shows an announcement list page as a menu-item fragment and passes its lifecycle events and user
 * actions to an AnnouncementsPresenter. onCreate builds the presenter and hands it the arguments.
 * onCreateView inflates the layout, applies the app theme and builds the list and pull-to-refresh,
 * and only then asks the presenter to load data, so the adapter exists before setItems is called.
 * A pull gesture asks the presenter to refresh the stored announcements, and the presenter calls
 * back to stop the spinner and replace the list contents.
 */
package com.telratix.loopdandroid.announcement

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ListView

import com.bumptech.glide.Glide
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.adapter.AnnouncementListAdapter
import com.telratix.loopdandroid.base.MenuItemFragment
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.Announcement
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.telratix.loopdandroid.viewhelper.LoadingHelper

class AnnouncementsFragment : MenuItemFragment(), AnnouncementsView {

    private lateinit var presenter: AnnouncementsPresenter
    private lateinit var announcementListAdapter: AnnouncementListAdapter

    // Lifecycle APIs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AnnouncementsPresenterImpl(this)
        presenter.init(arguments)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_announcements, container, false) as ViewGroup
        initTheme()
        initViews()
        // Loading comes last so the adapter and themed views exist when data arrives.
        presenter.loadData()
        return rootView
    }

    // Populate APIs

    private fun initTheme() {
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this)
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainTheme, rootView, R.id.pageTitle)
        setTopOverlayColor(TelratixApplication.getAppConfigs().theme.topOverlayColor.toInt())
        setBottomOverlayColor(TelratixApplication.getAppConfigs().theme.bottomOverlayColor.toInt())
    }

    private fun initViews() {
        setTitle(pageTitle)
        initListView()
        initSwipeRefreshLayout()
        presenter.initViews()
    }

    private fun initListView() {
        // Height in dp of the blank footer that leaves room below the last item.
        val marginBottom = 80f
        addEmptyFooterToListView(rootView.findViewById(R.id.listView) as ListView, marginBottom)
        announcementListAdapter = AnnouncementListAdapter(context, ArrayList())
        (rootView.findViewById(R.id.listView) as ListView).adapter = announcementListAdapter
    }

    private fun addEmptyFooterToListView(listView: ListView, heightInDp: Float) {
        // Add an empty footer as bottom spacing of the list
        val emptyItemDecoration = View(context)
        emptyItemDecoration.layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT ,GeneralUtil.convertDpToPixel(heightInDp, context).toInt())
        // Passing false makes the footer not selectable, so the list does not treat the spacer as
        // a clickable row.
        listView.addFooterView(emptyItemDecoration, null, false);
    }

    private fun initSwipeRefreshLayout() {
        (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = true
        (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setColorSchemeResources(
                R.color.request_sent_panel_color,
                R.color.in_contact_panel_color)

        (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener(
                SwipeRefreshLayout.OnRefreshListener {
                    // Passes false so no separate loading view appears, because the swipe spinner
                    // already shows progress; dismissPullRefreshLoadingView later stops that
                    // spinner.
                    presenter.updateAnnouncementsToDb(false)
                })
        setOnLoadingStatusChangeListener(object : LoadingHelper.OnLoadingStatusChangeListener {
            // Pull-to-refresh is turned off while the loading view is up, so a second refresh
            // cannot start over it, and it is turned back on when the loading view closes.
            override fun onLoadingViewShow() {
                (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = false
            }

            override fun onLoadingViewDismiss() {
                (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = true
            }
        })
    }

    override fun loadEventCoverImage(imageUrl: String?) {
        // Nothing loads when there is no URL, and the load is skipped once the activity is gone or
        // finishing, because Glide cannot start a request for a destroyed activity.
        if (imageUrl != null) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                Glide.with(activity)
                        .load(imageUrl)
                        .crossFade()
                        .into(rootView.findViewById(R.id.eventImageView) as ImageView)
            }
        }
    }

    // Update APIs

    override fun dismissPullRefreshLoadingView() {
        // Reads the fragment's view, so it must be called after onCreateView; the check leaves a
        // spinner that is not running untouched.
        if ((view.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing) {
            (view.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        }
    }

    override fun setItems(announcements: List<Announcement>) {
        // Clearing first makes the call replace the list contents instead of appending to them.
        announcementListAdapter.clear()
        announcementListAdapter.addAll(announcements)
    }

    // Presenter associative APIs

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onMenuActionButtonClick() {
        presenter.onMenuActionButtonClick()
    }

    companion object {
        const val PREVIEW_IMAGE_FILENAME = "AnnouncementsFragmentPreviewImage"
        const val TAG = "AnnouncementsFragment"

        /**
         * Stores the page id under the shared menu-item argument key, and presenter.init receives
         * it through arguments in onCreate.
         */
        fun newInstance(appPageId: Long): AnnouncementsFragment {
            val fragment = AnnouncementsFragment()
            val args = Bundle()
            args.putLong(MenuItemView.ARG_PARAM_APP_PAGE_ID, appPageId)
            fragment.arguments = args
            return fragment
        }
    }
}
