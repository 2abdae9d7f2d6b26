/*
 * Shows an event agenda: a cover image, a horizontal row of date circles and a pager of track tabs
 * for the selected date. The presenter is created in onCreate, and onCreateView inflates rootView,
 * applies the theme, then asks the presenter to load data. The presenter answers through setItems,
 * which builds the date row and the track pager. Tapping a date notifies the presenter, restyles
 * the circles and rebuilds the pager adapter. dateItemViews and currentDatePosition are the state
 * those steps share.
 */
package com.telratix.loopdandroid.agenda

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.activity.EventSessionActivity
import com.telratix.loopdandroid.adapter.EventTracksPagerAdapter
import com.telratix.loopdandroid.base.MenuItemFragment
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.main.MainActivity
import com.telratix.loopdandroid.model.EventDate
import com.telratix.loopdandroid.model.Timezone
import com.telratix.loopdandroid.util.FontHelper
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.event_date_item.view.*
import kotlinx.android.synthetic.main.fragment_agenda.view.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AgendaFragment() : MenuItemFragment(), AgendaView {
    // Presenter
    private lateinit var presenter: AgendaPresenter

    /**
     * Date circle views in the same order as the event dates, so a view's index here is its
     * event-date index; initDateItems clears and refills it on each call.
     */
    private val dateItemViews = ArrayList<View>()

    /**
     * Index of the selected date; setItems resets it to 0 when the given index is out of range.
     */
    private var currentDatePosition: Int = 0

    ////////////////////////////////////////////////////////
    // Override Methods
    ////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here because onCreateView calls initViews and loadData through the lateinit
        // presenter, which would throw if they ran first.
        presenter = AgendaPresenterImpl(this)
        presenter.init(arguments)
    }

    override fun onDestroy() {
        presenter.onDestroy()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated before initTheme and initViews because both find their child views through
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_agenda, container, false) as ViewGroup

        initTheme()
        initViews()
        // Called last because the results come back through setItems, which writes into views that
        // must already exist.
        presenter.loadData()

        return rootView
    }

    override fun onMenuActionButtonClick() {
        presenter.onMenuActionButtonClick()
    }

    override fun loadEventCoverImage(imageUrl: String?) {
        imageUrl?.let {
            // With a null activity, null == false is false, so the image load is skipped as well
            // as when finishing.
            if (activity?.isFinishing == false) {
                Glide.with(activity)
                        .load(imageUrl)
                        .crossFade()
                        .into(rootView.eventImageView)
            }
        }
    }

    override fun setItems(timezone: Timezone, eventDates: List<EventDate>, selectedDateIndex: Int) {
        currentDatePosition = selectedDateIndex
        // Out-of-range indexes fall back to the first date: 5 with three dates becomes 0, and so
        // does -1.
        if (currentDatePosition >= eventDates.size || currentDatePosition < 0) {
            currentDatePosition = 0
        }

        if (eventDates.isNotEmpty()) {
            setDateItems(timezone, eventDates, currentDatePosition)
            initLayoutTracks(eventDates, currentDatePosition, timezone)

            // Jumps to the first track without animating whenever a new list arrives.
            rootView.trackPager.setCurrentItem(0, false)
        }
    }

    override fun setSelectedDateIndex(index: Int) {
        currentDatePosition = index

        // Only the matching index gets the selected background; an index outside the list leaves
        // every circle unselected, and an empty list skips the loop.
        for (i in 0..dateItemViews.size - 1) {
            if (i == index) {
                DateItemHolder(dateItemViews[i]).setSelected()
            } else {
                DateItemHolder(dateItemViews[i]).setUnselected()
            }
        }
    }

    override fun navigateToSessionDetailPage(sessionId: Long) {
        // Skipped while the fragment is not attached, since context is then not available to build
        // the intent.
        if (isAdded) {
            startActivity(EventSessionActivity.getCallingIntent(context, sessionId))
        }
    }

    override fun openSearchPage(appPageId: Long,
                                timezone: Timezone,
                                isLogin: Boolean) {
        showDialogFragment(AgendaSearchFragment.newInstance(appPageId, timezone, isLogin),
                AgendaSearchFragment.TAG)
    }

    ////////////////////////////////////////////////////////
    // Private Methods
    ////////////////////////////////////////////////////////

    private fun initTheme() {
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this)
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainTheme, rootView, R.id.pageTitle, R.id.search_btn)
        setTopOverlayColor(TelratixApplication.getAppConfigs().theme.topOverlayColor.toInt())
        setBottomOverlayColor(TelratixApplication.getAppConfigs().theme.bottomOverlayColor.toInt())
    }

    private fun initViews() {
        presenter.initViews()

        setTitle(pageTitle)

        initSearchBar()
    }

    private fun initSearchBar() {
        rootView.searchButton.setOnClickListener(object : DebouncedOnClickListener(300L) {
            override fun onDebouncedClick(v: View) {
                // Clicks within 300 ms are dropped by the debounce, and the search is also ignored
                // while the loading view shows or while MainActivity reports discovering.
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                } else {
                    if (activity is MainActivity && (activity as MainActivity).isDiscovering()) {
                        Logger.d("Search button is inactive during discovering")
                    } else {
                        presenter.onSearchButtonClick()
                    }
                }
            }
        })
    }

    private fun setDateItems(timezone: Timezone, eventDates: List<EventDate>, selectedDateIndex: Int) {
        if (isAdded) {
            // Cleared first so repeated setItems calls replace the date row instead of stacking
            // new ones.
            rootView.dateSelectorContainer.removeAllViews()

            // Inflated without a parent, so resizeScrollViewWidth sets its layout params
            // explicitly before it is added.
            val scrollView = activity.layoutInflater.inflate(R.layout.event_date_scroll_view, null) as HorizontalScrollView

            // Init date item container
            val containerLayout = scrollView.findViewById(R.id.dates_container_layout) as LinearLayout
            initDateItems(containerLayout, timezone, eventDates, selectedDateIndex)

            // Update ScrollView Width
            resizeScrollViewWidth(scrollView, eventDates.map { it.start })

            rootView.dateSelectorContainer.addView(scrollView)
        }
    }

    private fun initDateItems(containerLayout: ViewGroup,
                              timezone: Timezone,
                              eventDates: List<EventDate>,
                              selectedDateIndex: Int) {

        // Emptied so indexes in dateItemViews line up with the new eventDates list.
        dateItemViews.clear()

        for (i in 0..eventDates.size - 1) {
            // Add date item
            val date = eventDates[i].start
            val dateItemView = inflateDateItem(timezone, date)

            // Only the selected date is styled here; the others keep the background from their
            // inflated layout.
            if (i == selectedDateIndex) {
                DateItemHolder(dateItemView).setSelected()
            }

            dateItemViews.add(dateItemView)

            dateItemView.setOnClickListener(object : DebouncedOnClickListener(300L) {
                override fun onDebouncedClick(v: View) {
                    if (isLoadingViewShowing()) {
                        Logger.d("Is loading... ignore action")
                    } else {
                        // The tapped view's index in dateItemViews equals its index in eventDates.
                        // The presenter is told first, then the circles are restyled, then the
                        // pager is rebuilt for that date.
                        val position = dateItemViews.indexOf(v)
                        presenter.onDateSelected(position)
                        setSelectedDateIndex(position)
                        initLayoutTracks(eventDates, dateItemViews.indexOf(v), timezone)
                    }
                }
            })

            containerLayout.addView(dateItemView)

            // Add blank view between date item
            if (i < eventDates.size - 1) {
                // A 10 dp spacer goes only between items, so n dates get n - 1 gaps, matching the
                // width sum in resizeScrollViewWidth.
                containerLayout.addView(inflateBlankView(GeneralUtil.convertDpToPixel(10.0f, activity).toInt(), 0))
            }
        }
    }

    private fun inflateDateItem(timezone: Timezone, date: Date): View {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date

        val view = activity.layoutInflater.inflate(R.layout.event_date_item, null)
        val itemHolder = DateItemHolder(view)

        //Setting date
        val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
        // Day and month use the event's zone, built as a "GMT" ID plus utcOffset, not the device
        // zone. Java's TimeZone falls back to GMT for an ID it cannot parse.
        dayFormat.timeZone = TimeZone.getTimeZone("GMT" + timezone.utcOffset)
        itemHolder.view.dayView.text = dayFormat.format(calendar.time)

        //Setting month
        val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
        monthFormat.timeZone = TimeZone.getTimeZone("GMT" + timezone.utcOffset)
        itemHolder.view.monthView.text = monthFormat.format(calendar.time).toUpperCase()

        // Text is black on the LIGHT main theme and white on any other value.
        if (TelratixApplication.getAppConfigs().theme.mainTheme == "LIGHT") {
            ViewThemeHelper.changeViewColor(view, Color.BLACK, R.id.root_view, R.id.dayView, R.id.monthView)
        } else {
            ViewThemeHelper.changeViewColor(view, Color.WHITE, R.id.root_view, R.id.dayView, R.id.monthView)
        }

        return view
    }

    private fun inflateBlankView(width: Int, height: Int): View {
        val view = View(activity)
        view.layoutParams = ViewGroup.LayoutParams(width, height)
        return view
    }

    private fun resizeScrollViewWidth(scrollView: HorizontalScrollView, dates: List<Date>) {
        // Width is 47 dp per date plus 10 dp per gap. At 2 px per dp, four dates give 4 × 94 + 3 ×
        // 20 = 436 px. If that reaches the screen width, MATCH_PARENT is used so the row scrolls;
        // otherwise the exact width keeps the row compact.
        val itemTotalWidth = dates.size * GeneralUtil.convertDpToPixel(47f, activity).toInt()
        val itemMarginBetween = (dates.size - 1) * GeneralUtil.convertDpToPixel(10.0f, activity).toInt()
        var scrollViewWidth = itemTotalWidth + itemMarginBetween

        val deviceWidth = Point()
        activity.windowManager.defaultDisplay.getSize(deviceWidth)
        if (scrollViewWidth >= deviceWidth.x) {
            scrollViewWidth = ViewGroup.LayoutParams.MATCH_PARENT
        }

        scrollView.layoutParams = ViewGroup.LayoutParams(scrollViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollView.invalidate()
    }

    private fun initLayoutTracks(eventDates: List<EventDate>, currentDayIndex: Int, timezone: Timezone) {
        // A new adapter is built from the tracks of currentDayIndex on every call, so the index
        // must be valid for eventDates.
        val adapter = EventTracksPagerAdapter(activity,
                eventDates[currentDayIndex].tracks,
                timezone,
                false)
        adapter.setOnItemClickListener(object : EventTracksPagerAdapter.OnItemClickListener {
            override fun onItemClick(sessionId: Long) {
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                } else {
                    navigateToSessionDetailPage(sessionId)
                }
            }
        })
        adapter.setOnRefreshListener(object : EventTracksPagerAdapter.OnRefreshListener {
            override fun onRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
                // The swipe spinner is stopped at once. The reload goes through
                // updateEventDatesToDb with true for isShowLoadingView, and is skipped while the
                // loading view is already up.
                swipeRefreshLayout.isRefreshing = false

                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                } else {
                    presenter.updateEventDatesToDb(true)
                }
            }
        })

        rootView.trackPager.adapter = adapter

        FontHelper.applyFontType(rootView.tabs, FontHelper.FONT_TYPE.PROXIMA_NOVA_SEMIBOLD)

        // Styling needs resources, which require an attached fragment, so nothing in this block
        // runs once the fragment is detached.
        if (isAdded) {
            if (eventDates[currentDayIndex].tracks.size > 0) {
                rootView.tabs.setTextSize(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, resources.displayMetrics).toInt())

                // With two or fewer tracks the tabs expand to share the strip's width; with more
                // they keep their own widths.
                if (eventDates[currentDayIndex].tracks.size <= 2) {
                    rootView.tabs.setShouldExpand(true)
                } else {
                    rootView.tabs.setShouldExpand(false)
                }

                if (TelratixApplication.getAppConfigs().theme.mainSecondaryTheme == "LIGHT") {
                    rootView.tabs.setTextColor(Color.BLACK)
                } else {
                    rootView.tabs.setTextColor(Color.WHITE)
                }

                rootView.tabs.setIndicatorColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())
                rootView.tabs.setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainSecondaryColor.toInt())
                rootView.tabs.setDividerColor(Color.TRANSPARENT)
                rootView.tabs.setUnderlineColor(Color.TRANSPARENT)
                rootView.tabs.setAllCaps(false)
                rootView.tabs.setIndicatorHeight(GeneralUtil.convertDpToPixel(4.0f, TelratixApplication.getAppContext()).toInt())
                // Binds the tabs to the pager after its new adapter was set above, so the tabs
                // reflect the current date's tracks.
                rootView.tabs.setViewPager(rootView.trackPager)
                rootView.tabs.setVisibility(View.VISIBLE)
            } else {
                // INVISIBLE rather than GONE, so the tab strip keeps its space when a date has no
                // tracks.
                rootView.tabs.setVisibility(View.INVISIBLE)
            }
        }

        // Runs even when the fragment is detached, so the loading view is dismissed after every
        // rebuild.
        dismissLoadingView()
    }

    ////////////////////////////////////////////////////////
    // Companion Object
    ////////////////////////////////////////////////////////
    companion object {
        const val TAG = "AgendaFragment"
        const val PREVIEW_IMAGE_FILENAME = "AgendaFragmentPreviewImage"

        /**
         * The app page id is stored in the arguments Bundle that presenter.init reads in onCreate.
         */
        fun newInstance(appPageId: Long): AgendaFragment {
            val fragment = AgendaFragment()

            val args = Bundle()
            args.putLong(MenuItemView.ARG_PARAM_APP_PAGE_ID, appPageId)
            fragment.arguments = args

            return fragment
        }
    }

    ////////////////////////////////////////////////////////
    // Inner Class
    ////////////////////////////////////////////////////////
    inner class DateItemHolder(val view: View) {
        /**
         * A holder is made on each use and keeps no state. Selected and unselected differ only in
         * their background drawable, and both reapply black text for the LIGHT main theme and
         * white otherwise.
         */
        fun setSelected() {
            view.setBackgroundResource(R.drawable.bg_circular_button_pressed_light)

            if (TelratixApplication.getAppConfigs().theme.mainTheme == "LIGHT") {
                ViewThemeHelper.changeViewColor(view, Color.BLACK, R.id.root_view, R.id.dayView, R.id.monthView)
            } else {
                ViewThemeHelper.changeViewColor(view, Color.WHITE, R.id.root_view, R.id.dayView, R.id.monthView)
            }
        }

        fun setUnselected() {
            view.setBackgroundResource(R.drawable.bg_circular_button_light)

            if (TelratixApplication.getAppConfigs().theme.mainTheme == "LIGHT") {
                ViewThemeHelper.changeViewColor(view, Color.BLACK, R.id.root_view, R.id.dayView, R.id.monthView)
            } else {
                ViewThemeHelper.changeViewColor(view, Color.WHITE, R.id.root_view, R.id.dayView, R.id.monthView)
            }
        }
    }
}
