/*
 * Drives the agenda search page: it reads the page id, timezone and login flag from the arguments
 * and injects its services. It then subscribes to the stored sessions and passes to the view only
 * those whose topic or a speaker's name contains the search text. Each text change drops the live
 * subscription and opens a new one filtered by the new text, and onDestroy releases whichever
 * subscription is current. init must run before initViews and loadData, because those use the
 * timezone and the injected services.
 */
package com.telratix.loopdandroid.agenda

import android.os.Bundle
import android.os.Parcelable

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.model.Session
import com.telratix.loopdandroid.model.Timezone
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.FlurryParamBuilder

import io.realm.RealmResults

import javax.inject.Inject

import org.parceler.Parcels

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Presenter implementation for agenda search page
 */
class AgendaSearchPresenterImpl(val agendaSearchView: AgendaSearchView) : AgendaSearchPresenter {

    /**
     * Stays empty until the first text change, and an empty text matches no session, so the list
     * starts empty.
     */
    private var searchText: String = ""
    private var timezone: Timezone? = null
    private var isLogin: Boolean = false
    private var sessionsSubscription: Subscription? = null
    private var appPageId:Long = 0

    @Inject
    lateinit var eventService: EventService
    @Inject
    lateinit var userService: UserService

    override fun init(args: Bundle?) {
        appPageId = args?.getLong(MenuItemView.ARG_PARAM_APP_PAGE_ID) ?: 0
        timezone = Parcels.unwrap<Timezone>(args?.getParcelable<Parcelable>(AgendaSearchFragment.PARAM_TIMEZONE))
        isLogin = args?.getBoolean(AgendaSearchFragment.PARAM_IS_LOGIN) ?: false
        // Fills eventService and userService, and the lateinit fields throw on any access made
        // before this call.
        EventServiceComponent.Initializer.init().inject(this)
    }

    override fun initViews() {
        // Starts the adapter with an empty list; the timezone must have been passed to init, or
        // the !! assertion throws.
        agendaSearchView.initListAdapter(ArrayList<Session>(), timezone!!, isLogin, false)
    }

    override fun loadData() {
        bindLayoutWithDb()
    }

    private fun bindLayoutWithDb() {
        // Picks the Realm by the current login state from userService, not by the isLogin
        // argument.
        val realmSessionResults: Observable<RealmResults<Session>> = if (userService.isLogin()) {
            userService.getSessionsFromDB(DbHandler.getInstance().getUserRealm())
        } else {
            userService.getSessionsFromDB(DbHandler.getInstance().getDefaultRealm())
        }
        sessionsSubscription = realmSessionResults
                .map { sessions -> filterListBySearchText(sessions, searchText) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { sessions ->
                    refreshNoDataLayout(sessions.size)
                    agendaSearchView.setItems(sessions)
                }
    }

    private fun refreshNoDataLayout(listItemSize: Int) {
        if (listItemSize > 0) {
            agendaSearchView.hideNoDataLayout()
        } else {
            agendaSearchView.showNoDataLayout()
        }
    }

    private fun filterListBySearchText(sessions: List<Session>, text: String): List<Session> {
        return sessions.filter { session -> isFitSearchText(session, text) }
    }

    private fun isFitSearchText(session: Session, text: String): Boolean {
        // An empty text returns false, so clearing the search shows the no-data layout; for
        // example, text "ana" matches the topic "Banana talk" or a speaker named "Anak Lee", with
        // case ignored.
        if (text.length > 0) {
            val topicLowerCase: String = session.getTopic().toLowerCase()
            if (topicLowerCase.contains(text.toLowerCase())) {
                return true
            } else {
                for (speaker in session.getSpeakers()) {
                    if (speaker.getFullName().toLowerCase().contains(text.toLowerCase())) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onDestroy() {
        if (sessionsSubscription != null) sessionsSubscription!!.unsubscribe()
    }

    override fun onSearchTextChanged(text: CharSequence) {
        searchText = text.toString()
        refreshDataListLocally()
    }

    private fun refreshDataListLocally() {
        // Unsubscribing first keeps a single live subscription, so results filtered by an older
        // text cannot overwrite the new ones.
        if (sessionsSubscription != null) sessionsSubscription!!.unsubscribe()
        bindLayoutWithDb()
    }

    override fun onSessionItemClick(session: Session, position: Int) {
        agendaSearchView.navigateToSessionDetailPage(session.getId())
    }

    override fun onResume() {
        FlurryAgent.logEvent("AgendaSearchPage",
                FlurryParamBuilder().put("appPageId",appPageId).create())
    }
}
