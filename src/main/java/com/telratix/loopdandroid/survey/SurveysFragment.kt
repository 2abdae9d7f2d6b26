/*
 * Shows the surveys of one app page as a menu item screen, leaving decisions to a
 * SurveysPresenterImpl that is created in onCreate and given the fragment arguments. onCreateView
 * inflates the layout, applies theme colours and images from the stored app configs, wires the
 * list adapter and pull-to-refresh, lets the presenter set up views, and then asks it to load
 * data. The presenter calls back through SurveysView to fill the list, load the cover image, stop
 * the refresh spinner or open a survey dialog. Survey taps and pull-to-refresh are blocked while
 * the loading view shows.
 */
package com.telratix.loopdandroid.survey

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.adapter.SurveysAdapter
import com.telratix.loopdandroid.base.MenuItemFragment
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.model.Survey
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.telratix.loopdandroid.viewhelper.LoadingHelper
import com.orhanobut.logger.Logger

class SurveysFragment : MenuItemFragment(), SurveysView {
    private lateinit var presenter: SurveysPresenter
    private lateinit var surveysAdapter: SurveysAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before onCreateView uses it. init receives the bundle built by
        // newInstance, which carries the app page id.
        presenter = SurveysPresenterImpl(this)
        presenter.init(arguments)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // rootView is assigned first because initTheme, initViews and every SurveysView callback
        // look up views through it.
        rootView = inflater.inflate(R.layout.fragment_survey, container, false) as ViewGroup
        initTheme()
        initViews()
        presenter.loadData()
        return rootView
    }

    private fun initTheme() {
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES,
                TelratixApplication.getImageAssetsHelper(), this)
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainTheme, rootView,
                R.id.pageTitle)
        setTopOverlayColor(TelratixApplication.getAppConfigs().theme.topOverlayColor.toInt())
        setBottomOverlayColor(TelratixApplication.getAppConfigs().theme.bottomOverlayColor.toInt())
    }

    private fun initViews() {
        setTitle(pageTitle)
        initListView()
        initSwipeRefreshLayout()
        // presenter.initViews runs only after the adapter and refresh layout exist, and loadData
        // runs after that. setItems touches the lateinit surveysAdapter, which would throw if
        // called earlier.
        presenter.initViews()
    }

    private fun initListView() {
        // The adapter starts with an empty list, and setItems replaces its contents later.
        surveysAdapter = SurveysAdapter(context, ArrayList<Survey>(), object : SurveysFragment.OnSurveyItemClickListener {
            override fun onSurveyClick(survey: Survey) {
                // Taps are dropped while the loading view is up, so onSurveyClick does not reach
                // the presenter during a load.
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                    return
                }
                presenter.onSurveyClick(survey)
            }
        })
        val listView = rootView.findViewById(R.id.list) as RecyclerView
        listView.adapter = surveysAdapter
    }

    /**
     * A pull calls updateSurveysToDb(false), so the swipe spinner stands in for the full loading
     * view.
     */
    private fun initSwipeRefreshLayout() {
        (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = true
        (rootView
                .findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setColorSchemeResources(R.color.request_sent_panel_color, R.color.in_contact_panel_color)
        (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout)
                .setOnRefreshListener { presenter.updateSurveysToDb(false) }

        // Pull-to-refresh is turned off while the full loading view shows and turned on again when
        // it is dismissed, so a refresh can't be started during a load.
        setOnLoadingStatusChangeListener(object : LoadingHelper.OnLoadingStatusChangeListener {
            override fun onLoadingViewShow() {
                (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = false
            }

            override fun onLoadingViewDismiss() {
                (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = true
            }
        })
    }

    override fun loadEventCoverImage(imageUrl: String?) {
        // A null URL leaves the image view as it is. Glide is not started for a detached or
        // finishing activity, where Glide.with(activity) can throw.
        if (imageUrl != null) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                Glide.with(activity).load(imageUrl).crossFade().into(rootView.findViewById(R.id.eventImageView) as ImageView)
            }
        }
    }

    override fun dismissPullRefreshLoadingView() {
        // isRefreshing is cleared only when it is set, so calling this is harmless when no pull is
        // in progress.
        if ((rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing) {
            (rootView.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        }
    }

    override fun setItems(surveys: List<Survey>) {
        // The list is cleared before adding, so each call replaces the shown surveys instead of
        // appending to them.
        surveysAdapter.clear()
        surveysAdapter.addAll(surveys)
    }

    override fun openSurveyDialog(survey: Survey) {
        TelratixApplication.showSurveyDialog(activity, survey, false, false)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onMenuActionButtonClick() {
        presenter.onMenuActionButtonClick()
    }

    interface OnSurveyItemClickListener {
        fun onSurveyClick(survey: Survey)
    }

    companion object {
        const val TAG = "SurveysFragment"
        const val PREVIEW_IMAGE_FILENAME = "SurveysFragmentPreviewImage"

        /**
         * The page id goes into the arguments so it survives fragment recreation and reaches
         * presenter.init in onCreate.
         */
        fun newInstance(appPageId: Long): SurveysFragment {
            val fragment = SurveysFragment()
            val args = Bundle()
            args.putLong(MenuItemView.ARG_PARAM_APP_PAGE_ID, appPageId)
            fragment.arguments = args
            return fragment
        }
    }
}
