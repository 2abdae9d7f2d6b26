/*
 * Drives the schedule screen by joining the event's time zone and the user's event dates from two
 * Realm stores, then handing them to the view with a selected day index. Once `init` has injected
 * the services, `loadData` subscribes to both streams. Each emission updates the stored time zone,
 * chooses a default day on the first pass only, and pushes everything to the view.
 * `onDateSelected` overwrites the index, so later database emissions keep the user's choice.
 * `onDestroy` ends the subscription.
 */
package com.telratix.loopdandroid.myschedule

import android.os.Bundle

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.model.EventDate
import com.telratix.loopdandroid.model.Timezone
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.FlurryParamBuilder

import io.realm.RealmResults

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class MySchedulePresenterImpl(val myscheduleView: MyScheduleView) : MySchedulePresenter {

    @Inject lateinit var userService: UserService
    @Inject lateinit var eventService: EventService

    private var eventDatesDBSubscription: Subscription? = null
    /**
     * -1 means no day is chosen yet; `checkAndInitDefaultDate` fills it only while it is negative.
     */
    private var currentDateIndex = -1
    /**
     * Read by `checkIsSameDay`, so it must be set before the default day is computed.
     */
    private var timezone: Timezone? = null

    override fun init(args: Bundle?) {
        EventServiceComponent.Initializer.init().inject(this)
    }

    override fun initViews() {
        myscheduleView.loadEventCoverImage(TelratixApplication.getAppConfigs().theme.getEventBanner())
    }

    override fun loadData() {
        bindLayoutWithDb()
    }

    private fun bindLayoutWithDb() {
        val realm = DbHandler.getInstance().getDefaultRealm()
        // `combineLatest` emits only once both sources have emitted, then again whenever either
        // changes, pairing the new value with the other's latest.
        eventDatesDBSubscription = Observable.combineLatest(
                eventService.getTimezoneFromDB(realm),
                userService.getEventDatesFromDB(DbHandler.getInstance().getUserRealm()),
                { timezone, eventDates ->
                    return@combineLatest Pair<Timezone, RealmResults<EventDate>>(timezone, eventDates)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    timezone = it.first
                    checkAndInitDefaultDate(it.second)
                    myscheduleView.setItems(it.first, it.second, currentDateIndex)
                })
    }

    // Selects today's date if present, otherwise the first date; only once.
    private fun checkAndInitDefaultDate(eventDate: List<EventDate>) {
        if (currentDateIndex < 0) {
            val dates = eventDate.map { it.start }
            val now = findCurrentDayIndex(dates)
            // For dates [Mon, Tue, Wed] with today being Tue, the index is 1; if today is absent,
            // or the list is empty, it is 0.
            currentDateIndex = if (now < 0) 0 else now
        }
    }

    private fun findCurrentDayIndex(dates: List<Date>): Int {
        for (i in dates.indices) {
            val day = dates[i]
            // "Today" is counted in the event's time zone, as the day chips show the days.
            if (checkIsSameDay(Date(), day)) {
                return i
            }
        }

        return -1
    }

    private fun checkIsSameDay(date1: Date, date2: Date): Boolean {
        // Both calendars use the zone named by "GMT" plus the event's `utcOffset`, so the device's
        // own zone plays no part.
        val cal1 = Calendar.getInstance(TimeZone.getTimeZone("GMT" + timezone?.utcOffset))
        val cal2 = Calendar.getInstance(cal1.timeZone)
        cal1.time = date1
        cal2.time = date2
        // The year is compared too, since day-of-year alone would match the same date in different
        // years.
        val sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
        val sameDay = cal1.get(Calendar.DAY_OF_YEAR) === cal2.get(
                Calendar.DAY_OF_YEAR
        )

        return sameYear && sameDay
    }

    override fun onDateSelected(index: Int) {
        // Stored so the next database emission passes this index to the view instead of
        // recomputing a default.
        currentDateIndex = index
    }

    override fun updateEventDatesToDb(isShowLoadingView: Boolean) {
        throw UnsupportedOperationException("not implemented")
    }

    override fun onResume() {
        FlurryAgent.logEvent("MySchedulePage", FlurryParamBuilder().create())
    }

    override fun onDestroy() {
        eventDatesDBSubscription?.unsubscribe()
        // Cleared so a repeated call does nothing.
        eventDatesDBSubscription = null
    }
}
