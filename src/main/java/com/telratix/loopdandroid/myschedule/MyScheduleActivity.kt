/*
 * Shows the user's favorite sessions for one event day at a time. A row of date circles picks the
 * day, and a pager shows that day's favorites merged into one track. The view-interface overrides,
 * such as setItems, receive data, and the activity builds the views from it. A date click tells
 * the presenter, re-highlights the circles and rebuilds the pager adapter. dateItemViews is what
 * links the two: its order matches the eventDates list, so a clicked view's index in it is also
 * the date index.
 */
package com.telratix.loopdandroid.myschedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.activity.EventSessionActivity
import com.telratix.loopdandroid.adapter.EventTracksPagerAdapter
import com.telratix.loopdandroid.base.ActionBarActivity
import com.telratix.loopdandroid.base.BasePageView
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.EventDate
import com.telratix.loopdandroid.model.Session
import com.telratix.loopdandroid.model.Timezone
import com.telratix.loopdandroid.model.Track
import com.telratix.loopdandroid.util.ViewThemeHelper
import com.orhanobut.logger.Logger

import io.realm.RealmList

import kotlinx.android.synthetic.main.activity_my_schedule.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MyScheduleActivity : ActionBarActivity(), MyScheduleView {

    companion object {
        /**
         * Adds no extras, so presenter.init gets a null Bundle from intent.extras for intents
         * built here.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, MyScheduleActivity::class.java)
        }
    }

    private lateinit var presenter: MySchedulePresenter
    /**
     * Index of the highlighted date. setItems clamps it, and setSelectedDateIndex overwrites it on
     * each click.
     */
    private var currentDatePosition: Int = 0

    /**
     * Date item views in eventDates order. The spacer views are never added here, so indexes stay
     * aligned with the dates.
     */
    private val dateItemViews = ArrayList<View>()

    /**
     * setContentView must run before anything touches the synthetic view properties. The presenter
     * is created and initialised before initViews and loadData, because both call into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_schedule)
        presenter = MySchedulePresenterImpl(this as MyScheduleView)
        presenter.init(intent.extras)
        initTheme()
        initViews()
        presenter.loadData()
    }

    private fun initTheme() {
        // Theme colours come from the app config as numbers and are narrowed to Int color values.
        setBackgroundColor(TelratixApplication.getAppConfigs().theme.mainPrimaryColor.toInt())
        ViewThemeHelper.setUpImageAssets(ViewThemeHelper.THEME_MAIN_PAGES, TelratixApplication.getImageAssetsHelper(), this as BasePageView)
        ViewThemeHelper.initViewThemeById(TelratixApplication.getAppConfigs().theme.mainTheme, this as Activity, R.id.pageTitle, R.id.back_button)
        setTopOverlayColor(TelratixApplication.getAppConfigs().theme.topOverlayColor.toInt())
        setBottomOverlayColor(TelratixApplication.getAppConfigs().theme.bottomOverlayColor.toInt())

    }

    private fun initViews() {
        initBackButton()
        presenter.initViews()
    }

    override fun loadEventCoverImage(imageUrl: String?) {
        if (imageUrl != null) {
            // Skips the image load once the activity is finishing.
            if (!isFinishing) {
                Glide.with(this as FragmentActivity)
                        .load(imageUrl)
                        .crossFade()
                        .into(eventImageView as ImageView)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun setItems(timezone: Timezone, eventDates: List<EventDate>, selectedDateIndex: Int) {
        // Example of the clamp below: selectedDateIndex 5 with 3 dates becomes 0, and so does -1.
        currentDatePosition = selectedDateIndex
        // Boundary check
        if (currentDatePosition >= eventDates.size || currentDatePosition < 0) {
            currentDatePosition = 0
        }

        // With an empty list nothing is rebuilt, so any previous date row and pager stay on
        // screen.
        if (eventDates.size > 0) {
            setDateItems(timezone, eventDates, currentDatePosition)
            initLayoutTracks(eventDates, currentDatePosition, timezone)
            // The adapter holds a single merged track, so page 0 is its only page.
            trackPager.setCurrentItem(0, false)
        }
    }

    /**
     * Builds a new adapter on every call, so switching days replaces the pager contents instead of
     * updating them.
     */
    private fun initLayoutTracks(eventDates: List<EventDate>, currentDayIndex: Int, timezone: Timezone) {
        if (currentDayIndex >= eventDates.size) {

            Logger.e("day is out of bound")

        }
        // put all the favorite sessions into a single track first
        val myFavoriteSessionTrackList = ArrayList<Track>().apply {
            add(mergeFavoriteSessionsIntoOneTrack(eventDates[currentDayIndex].tracks))
        }

        var pagerAdapter = EventTracksPagerAdapter(this as Context, myFavoriteSessionTrackList, timezone, true)
        pagerAdapter.setOnItemClickListener(object : EventTracksPagerAdapter.OnItemClickListener {
            override fun onItemClick(sessionId: Long) {
                // Session clicks are dropped while the loading view is showing.
                if (isLoadingViewShowing()) {
                    Logger.d("Is loading... ignore action")
                } else {
                    navigateToSessionDetailPage(sessionId)
                }
            }
        })
        trackPager.adapter = pagerAdapter
    }

    // puts the favorite sessions of all tracks, sorted by start, into a single track
    fun mergeFavoriteSessionsIntoOneTrack(tracks: List<Track>): Track {
        return Track().apply {
            this.sessions = RealmList<Session>()
            this.sessions?.run {
                addAll(tracks.map {
                    it.sessions
                }.flatten()
                        .filter { it.isFavorite }
                        .sortedBy { it.start })
            }
        }
    }

    override fun navigateToSessionDetailPage(sessionId: Long) {
        if (!isFinishing) {
            startActivity(EventSessionActivity.getCallingIntent(this as Context, sessionId))
        }
    }

    private fun setDateItems(timezone: Timezone, eventDates: List<EventDate>, selectedDateIndex: Int) {
        if (!isFinishing) {
            // Clears the old row first, so repeated setItems calls don't stack date rows.
            dateSelectorContainer.removeAllViews()
            // Inflated without a parent, so the XML root's layout params are not applied.
            // resizeScrollViewWidth sets them explicitly before the view is added.
            val scrollView = layoutInflater.inflate(R.layout.event_date_scroll_view, null) as HorizontalScrollView
            val datesContainerLayout = scrollView.findViewById(R.id.dates_container_layout) as LinearLayout
            initDateItems(datesContainerLayout, timezone, eventDates, selectedDateIndex)
            resizeScrollViewWidth(scrollView, eventDates.map { it.start })
            dateSelectorContainer.addView(scrollView)
        }
    }

    private fun initDateItems(containerLayout: ViewGroup, timezone: Timezone, eventDates: List<EventDate>, selectedDateIndex: Int) {
        // Reset so that a rebuilt row doesn't keep views from the previous date list.
        dateItemViews.clear()

        for (i in 0..eventDates.size - 1) {
            val start = eventDates[i].start
            val dateItemView = inflateDateItem(timezone, start)

            if (i == selectedDateIndex) {
                DateItemHolder(dateItemView).setSelected()
            }

            dateItemViews.add(dateItemView)

            dateItemView.setOnClickListener(object : DebouncedOnClickListener(300) {
                override fun onDebouncedClick(view: View) {
                    if (isLoadingViewShowing()) {
                        Logger.d("Is loading... ignore action")
                    } else {
                        // The index comes from dateItemViews, not the loop variable. The steps run
                        // in order: notify the presenter, move the highlight, then rebuild the
                        // pager for that day.
                        presenter.onDateSelected(dateItemViews.indexOf(view))
                        setSelectedDateIndex(dateItemViews.indexOf(view))
                        initLayoutTracks(eventDates, dateItemViews.indexOf(view), timezone);
                    }
                }
            })

            containerLayout.addView(dateItemView);

            // Adds a 10dp spacer between items but not after the last. Three dates give item,
            // spacer, item, spacer, item.
            if (i < eventDates.size - 1) {
                containerLayout.addView(inflateBlankView(GeneralUtil.convertDpToPixel(10f, this as Context).toInt(),
                        0))
            }
        }
    }

    override fun setSelectedDateIndex(index: Int) {
        currentDatePosition = index
        // Every item is reset to selected or unselected. An index outside the list leaves all
        // items unselected.
        for (i in 0..dateItemViews.size - 1) {
            val dateItemView = dateItemViews[i];
            if (i == index) {
                DateItemHolder(dateItemView).setSelected()
            } else {
                DateItemHolder(dateItemView).setUnselected()
            }
        }
    }

    private fun inflateDateItem(timezone: Timezone, date: Date): View {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val eventDateItemView = layoutInflater.inflate(R.layout.event_date_item, null)
        val itemHolder = DateItemHolder(eventDateItemView)

        // Day ("dd") and month ("MMM") are formatted in the event's offset, not the device zone. A
        // time near midnight can therefore show a different day than the device clock would. If
        // the "GMT" plus utcOffset id is not recognised, TimeZone.getTimeZone falls back to GMT.
        val df = SimpleDateFormat("dd", Locale.getDefault())
        df.timeZone = TimeZone.getTimeZone("GMT" + timezone.utcOffset)
        (itemHolder.view.findViewById(R.id.dayView) as TextView).text = (df.format(calendar.time))

        val sdf = SimpleDateFormat("MMM", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("GMT" + timezone.utcOffset)
        (itemHolder.view.findViewById(R.id.monthView) as TextView).text = sdf.format(calendar.time).toUpperCase()

        // The "LIGHT" theme gets black text and any other value gets white.
        if(TelratixApplication.getAppConfigs().theme.mainTheme == "LIGHT"){
            ViewThemeHelper.changeViewColor(eventDateItemView, Color.BLACK, *intArrayOf(R.id.root_view, R.id.dayView, R.id.monthView))
        } else {
            ViewThemeHelper.changeViewColor(eventDateItemView, Color.WHITE, *intArrayOf(R.id.root_view, R.id.dayView, R.id.monthView))
        }
        return eventDateItemView
    }

    private fun inflateBlankView(width: Int, height: Int): View {
        val blankView = View(this as Context)
        blankView.layoutParams = ViewGroup.LayoutParams(width, height)
        return blankView
    }

    /**
     * Holds no state and is created per call. Selection is shown only by swapping the background
     * drawable, and the text colour is reapplied each time.
     */
    inner class DateItemHolder(val view: View) {
        fun setSelected() {
            view.setBackgroundResource(R.drawable.bg_circular_button_pressed_light)

            if(TelratixApplication.getAppConfigs().theme.mainTheme == "LIGHT"){
                ViewThemeHelper.changeViewColor(view, Color.BLACK, *intArrayOf(R.id.root_view, R.id.dayView, R.id.monthView))
            } else {
                ViewThemeHelper.changeViewColor(view, Color.WHITE, *intArrayOf(R.id.root_view, R.id.dayView, R.id.monthView))
            }
        }

        fun setUnselected() {
            view.setBackgroundResource(R.drawable.bg_circular_button_light)

            if(TelratixApplication.getAppConfigs().theme.mainTheme == "LIGHT"){
                ViewThemeHelper.changeViewColor(view, Color.BLACK, *intArrayOf(R.id.root_view, R.id.dayView, R.id.monthView))
            } else {
                ViewThemeHelper.changeViewColor(view, Color.WHITE, *intArrayOf(R.id.root_view, R.id.dayView, R.id.monthView))
            }
        }
    }

    private fun resizeScrollViewWidth(scrollView: HorizontalScrollView, dates: List<Date>) {
        // Assumes 47dp items with 10dp gaps, each converted and truncated separately. Three dates
        // at density 2.0 give 3 × 94 + 2 × 20 = 322px.
        var totalItemWitdh = dates.size * GeneralUtil.convertDpToPixel(47f, this as Context).toInt() + (dates.size - 1) * GeneralUtil.convertDpToPixel(10f, this as Context).toInt()
        val display = windowManager.defaultDisplay
        val `screen` = Point()
        display.getSize(screen)
        // When the row would reach the screen width or more, it fills the parent and scrolls
        // instead of being sized to its content.
        if (totalItemWitdh >= `screen`.x) {
            totalItemWitdh = LinearLayout.LayoutParams.MATCH_PARENT
        }
        val layoutParams = ViewGroup.LayoutParams(totalItemWitdh, ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollView.layoutParams = layoutParams
        scrollView.invalidate()
    }
}
