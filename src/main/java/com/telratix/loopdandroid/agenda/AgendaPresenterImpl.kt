/*
 * Drives the agenda screen: it reads the stored timezone and event dates, pairs them with
 * combineLatest, and passes a pair to the view together with a chosen day index. A network refresh
 * clears and saves the event dates and sets isNeedToReloadPager, so the next pair from the
 * database stream reaches the view. Later pairs only update the timezone. currentDateIndex keeps
 * the selected day across these reloads. init must run first because it injects both services and
 * registers on the event bus; onDestroy undoes the registration and drops both subscriptions.
 */
package com.telratix.loopdandroid.agenda

import android.os.Bundle

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.EventDate
import com.telratix.loopdandroid.model.Timezone
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.orhanobut.logger.Logger

import de.greenrobot.event.EventBus

import io.realm.RealmResults

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import kotlin.Pair

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func2
import rx.schedulers.Schedulers

class AgendaPresenterImpl(val agendaView: AgendaView) : AgendaPresenter {

    @Inject
    lateinit var eventService: EventService

    @Inject
    lateinit var userService: UserService

    /**
     * Network refresh in progress; while it is still subscribed, updateEventDatesToDb returns
     * without starting another.
     */
    private var eventDatesSubscription: Subscription? = null
    /**
     * Binding to the combined database stream; it is replaced when onError rebinds after a failed
     * refresh.
     */
    private var eventDatesDBSubscription: Subscription? = null

    private var appPageId: Long = 0
    /**
     * Set from every combined emission and null until the first one arrives; checkIsSameDay and
     * the search button read it.
     */
    private var timezone: Timezone? = null
    /**
     * When true and the device is online, bindLayoutWithDb drops the first combined pair. onError
     * clears it briefly to rebind without that skip.
     */
    private var skipCachedDbEmission = true

    /**
     * True means the next database pair is handed to the view; it is cleared on use and set again
     * by each refresh.
     */
    private var isNeedToReloadPager = true
    /**
     * -1 means no day has been picked yet, so checkAndInitDefaultDate chooses one on the next
     * reload.
     */
    private var currentDateIndex = -1

    override fun init(args: Bundle?) {
        // A missing bundle or a missing key both give 0.
        appPageId = args?.getLong(MenuItemView.ARG_PARAM_APP_PAGE_ID) ?: 0
        EventServiceComponent.Initializer.init().inject(this)
        // Guard so that calling init twice does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        val user = userService.getCurrentUser()
        agendaView.initUserAvatar(user?.userInfo?.avatar, userService.isLogin())
        agendaView.loadEventCoverImage(TelratixApplication.getAppConfigs().theme.eventBanner)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        eventDatesDBSubscription?.unsubscribe()
        eventDatesSubscription?.unsubscribe()
    }

    override fun loadData() {
        bindLayoutWithDb()

        // Offline there is no refresh, and bindLayoutWithDb's matching check keeps the first
        // cached pair, so stored data still shows.
        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            updateEventDatesToDb(true)
        }
    }

    private fun bindLayoutWithDb() {
        val timezoneObservable: Observable<Timezone> = eventService.getTimezoneFromDB(DbHandler.getInstance().defaultRealm)
        val eventDatesObservable: Observable<RealmResults<EventDate>> =
                if (userService.isLogin())
                    userService.getEventDatesFromDB(DbHandler.getInstance().userRealm)
                else
                    userService.getEventDatesFromDB(DbHandler.getInstance().defaultRealm)


        // combineLatest emits only after both sources have emitted once. Online, the first pair is
        // skipped and the second pair is the one that reaches the view.
        var observable: Observable<Pair<Timezone, RealmResults<EventDate>>> =
                Observable.combineLatest(timezoneObservable, eventDatesObservable, Func2 { event, eventDates -> Pair(event, eventDates) })
        if (skipCachedDbEmission && GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            // skip first result because both two data from DB
            observable = observable.skip(1)
        }
        eventDatesDBSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Pair<Timezone, RealmResults<EventDate>>> {
                    override fun call(data: Pair<Timezone, RealmResults<EventDate>>) {
                        timezone = data.first
                        // Only the first pair after a refresh rebuilds the pager; later pairs
                        // change nothing else.
                        if (isNeedToReloadPager) {
                            isNeedToReloadPager = false
                            // The index must be settled before setItems, which receives it.
                            checkAndInitDefaultDate(data.second)
                            agendaView.setItems(data.first, data.second, currentDateIndex)
                        }
                    }
                })
    }

    private fun checkAndInitDefaultDate(eventDate: List<EventDate>) {
        // A day chosen earlier, by the user or by a previous load, is kept.
        if (currentDateIndex < 0) {
            val dates = eventDate.map { it.start }
            var defaultDayIndex = findCurrentDayIndex(dates)
            // With no date on today, or an empty list, the first day (index 0) is shown.
            if (defaultDayIndex < 0) {
                defaultDayIndex = 0
            }
            currentDateIndex = defaultDayIndex
        }
    }

    /**
     * Returns the first date on the current day in the event's zone, or -1 when none matches or
     * the list is empty.
     */
    private fun findCurrentDayIndex(dates: List<Date>): Int {
        for (i in 0..dates.size - 1) {
            if (checkIsSameDay(Date(), dates[i])) {
                return i
            }
        }
        return -1
    }

    /**
     * Compares calendar year and day of year in the event's time zone, as the day chips show them.
     * So 23:30 and 00:10 the next morning count as different days.
     */
    private fun checkIsSameDay(date1: Date, date2: Date): Boolean {
        val cal1 = Calendar.getInstance(TimeZone.getTimeZone("GMT" + timezone?.utcOffset))
        val cal2 = Calendar.getInstance(cal1.timeZone)
        cal1.time = date1
        cal2.time = date2
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Stored only; the next pager reload passes it back to the view.
     */
    override fun onDateSelected(index: Int) {
        currentDateIndex = index
    }

    override fun updateEventDatesToDb(isShowLoadingView: Boolean) {
        // A null or finished subscription lets a new refresh start.
        if (eventDatesSubscription?.isUnsubscribed == false) return
        // Set before the request so the database pair that follows this refresh reloads the pager.
        isNeedToReloadPager = true
        if (isShowLoadingView) {
            agendaView.showLoadingView()
        }
        val eventId = TelratixApplication.getEventId()
        eventDatesSubscription = userService.getEventDatesClearAndSave(eventId, userService.isLogin())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<EventDate>> {
                    // Results are ignored here; the view is updated through the database stream
                    // instead.
                    override fun onNext(t: List<EventDate>?) {
                    }

                    override fun onError(e: Throwable) {
                        Logger.e("getEventDatesClearAndSave error: ${e.message}")
                        agendaView.toast(e)
                        dismissLoadingView()
                        // A null timezone means no pair has reached the view, for example because
                        // the first one was skipped. Unsubscribing before rebinding leaves a
                        // single binding, and rebinding with the skip off shows the cached data.
                        // The flag is restored afterwards for later binds.
                        if (timezone == null) {
                            skipCachedDbEmission = false
                            eventDatesDBSubscription?.unsubscribe()
                            bindLayoutWithDb()
                            skipCachedDbEmission = true
                        }
                    }

                    override fun onCompleted() {
                        dismissLoadingView()
                    }

                    // Only dismisses the loading view if this call showed it.
                    fun dismissLoadingView() {
                        if (isShowLoadingView) {
                            agendaView.dismissLoadingView()
                        }
                    }
                })
    }

    override fun onMenuActionButtonClick() {
        if (userService.isLogin()) {
            agendaView.navigateToMySchedulePage()
        } else {
            agendaView.toast(R.string.need_to_login_to_create_my_schedule)
        }
    }

    override fun onSearchButtonClick() {
        // timezone is set only by a combined database emission. Before one arrives, the tap is
        // ignored.
        timezone?.let { agendaView.openSearchPage(appPageId, it, userService.isLogin()) }
    }

    /**
     * EventBus delivers this on the main thread when a UserAvatarUpdatedEvent is posted; it
     * redraws the avatar from the current user.
     */
    fun onEventMainThread(userAvatarUpdatedEvent: UserAvatarUpdatedEvent) {
        val user = userService.getCurrentUser()
        agendaView.initUserAvatar(user?.userInfo?.avatar, userService.isLogin())
    }

    override fun onResume() {
        // Logs a page view, tagged with the page id, on every resume.
        FlurryAgent.logEvent("AgendaPage", FlurryParamBuilder().put("appPageId", appPageId).create())
    }
}
