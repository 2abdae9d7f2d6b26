/*
 * Drives the speakers screen by turning a local database stream of speakers into ContactItems,
 * filtering them by search text and sorting them before SpeakersView shows them on the main
 * thread. A separate refresh fetches speakers from the server through getSpeakersClearAndSave on
 * an IO thread, and its stream only controls the loading indicators. Login state picks userService
 * or eventService for both the database read and the server refresh. Search text changes and
 * matching sort events rebuild the database stream, while friend events start a quiet server
 * refresh. init must run first because it injects the services and registers on EventBus, and
 * onDestroy undoes both the registration and the subscriptions.
 */
package com.telratix.loopdandroid.speakers

import android.os.Bundle

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.adapter.item.ContactItem
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.eventbus.FriendDeletedEvent
import com.telratix.loopdandroid.eventbus.FriendRequestAcceptedEvent
import com.telratix.loopdandroid.eventbus.SortSpeakersListEvent
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent
import com.telratix.loopdandroid.fragment.dialogfragment.SpeakersSortingDialogFragment
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.Speaker
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.speakers.SpeakersFragment.SPEAKERS_SORT_KEY
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.orhanobut.logger.Logger

import de.greenrobot.event.EventBus

import javax.inject.Inject

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SpeakersPresenterImpl(val speakersView: SpeakersView) : SpeakersPresenter {
    override fun init(args: Bundle?) {
        // With no arguments the page id falls back to 0, which is also the value the sort-event
        // handler compares against.
        appPageId = if (args != null) args.getLong(MenuItemView.ARG_PARAM_APP_PAGE_ID) else 0
        // Injection must happen here, before any other method, because userService and
        // eventService are lateinit and reading them earlier throws.
        EventServiceComponent.Initializer.init().inject(this)
        // The isRegistered check keeps a repeated init from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        // init user avatar image view
        val user = userService.currentUser
        val userAvatar = user?.getUserInfo()?.getAvatar();
        speakersView.initUserAvatar(userAvatar, userService.isLogin())
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Both subscriptions are cancelled so neither stream calls into the view after the screen
        // is gone.
        if (speakersSubscription != null) {
            speakersSubscription!!.unsubscribe()
        }
        updateSpeakersSubscription?.unsubscribe()
    }

    override fun loadData() {
        // Cached rows are bound first, so the list shows stored speakers before any network
        // refresh finishes.
        bindLayoutWithDb()

        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            // Logged-in and anonymous users each count through their own service, but both use the
            // same database handle.
            var countResult = if (userService.isLogin()) 
                    userService.countSpeakersFromDB(DbHandler.getInstance().speakersRealm)
                    else eventService.countSpeakersFromDB(DbHandler.getInstance().speakersRealm);

            // Only an empty cache shows the full loading view: a count of 0 passes true, while a
            // count of 12 passes false and the refresh runs quietly.
            updateSpeakersToDb(countResult == 0.toLong())
        }
    }

    private var speakersSubscription: Subscription? = null
    private var updateSpeakersSubscription: Subscription? = null
    private fun bindLayoutWithDb() {
        var dbSource = if (userService.isLogin()) 
                userService.getSpeakersFromDB(DbHandler.getInstance().speakersRealm)
            else eventService.getSpeakersFromDB(DbHandler.getInstance().speakersRealm);

        // Each emission goes through convert, filter and sort in that order, so filtering works on
        // ContactItems and sorting sees only matching rows, and delivery to the view is moved to
        // the main thread.
        speakersSubscription = dbSource
                .map { ContactItem.convertFromSpeakerList(it) }
                .map { filterListBySearchText(it, searchText) }
                .map { sortDataList(it, sortKey) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ContactItem>> {
                    override fun onCompleted() {
                    }
                    
                    override fun onError(e: Throwable?) {
                    }
                    
                    override fun onNext(speakers: List<ContactItem>) {
                        // The empty-state layout follows the filtered count, so a search with no
                        // matches also shows it.
                        refreshNoDataLayout(speakers.size);

                        speakersView.setItems(speakers);
                    }
                })
    }

    private fun refreshNoDataLayout(count: Int) {
        if (count > 0) {
            speakersView.hideNoDataLayout();
        } else {
            speakersView.showNoDataLayout();
        }
    }

    private fun setSortKey(messagesSortKey: SPEAKERS_SORT_KEY) {
        sortKey = messagesSortKey
    }

    private var searchText: String = ""
    private var sortKey: SPEAKERS_SORT_KEY = SPEAKERS_SORT_KEY.NAME

    private fun sortDataList(contactItems: List<ContactItem>, sortKey: SPEAKERS_SORT_KEY): List<ContactItem> {
        return when (sortKey) {
            // Names are lowercased before comparing, so "adam" and "Adam" sort together, and
            // sortedBy returns a new list.
            SPEAKERS_SORT_KEY.NAME -> contactItems.sortedBy { it.fullName.toLowerCase() }
            // A speaker without a title or company sorts last.
            SPEAKERS_SORT_KEY.TITLE -> contactItems.toMutableList().apply { ContactItem.sortByTitle(this) }
            // As with TITLE, a mutable copy is sorted in place by ContactItem, so the list
            // received from the filter step is left unchanged.
            SPEAKERS_SORT_KEY.COMPANY -> contactItems.toMutableList().apply { ContactItem.sortByCompany(this) }
        }
    }

    override fun updateSpeakersToDb(isShowLoadingView: Boolean) {
        if (isShowLoadingView) {
            speakersView.showLoadingView()
        }

        var dbSource = if (userService.isLogin()) userService.getSpeakersClearAndSave(TelratixApplication.getEventId())
            else eventService.getSpeakersClearAndSave(TelratixApplication.getEventId());

        // The request runs on an IO thread, and the response is unwrapped to its results and
        // handed back on the main thread.
        updateSpeakersSubscription = dbSource.subscribeOn(Schedulers.io())
                .map { it.results }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<List<Speaker>> {
                    // The fetched speakers are not used here; this observer only ends the loading
                    // indicators.
                    override fun onNext(t: List<Speaker>?) {
                    }

                    override fun onCompleted() {
                        dismissLoadingView()
                    }

                    override fun onError(e: Throwable) {
                        Logger.e("getSurveys error: " + e.message)
                        speakersView.toast(e)
                        dismissLoadingView()
                    }

                    // The pull-to-refresh indicator is always dismissed, while the full loading
                    // view is dismissed only when this call showed it.
                    private fun dismissLoadingView() {
                        if (isShowLoadingView) {
                            speakersView.dismissLoadingView();
                        }
                        speakersView.dismissPullRefreshLoadingView();
                    }
                    
                })
    }

    override fun onSpeakerItemClick(contactItem: ContactItem) {
        speakersView.navigateToSpeakerDetailPage(contactItem.userId);
    }

    override fun onSearchTextChanged(text: CharSequence) {
        searchText = text.toString()
        refreshDataListLocally();
    }

    private fun refreshDataListLocally() {
        // Unsubscribing first keeps the old stream, with its earlier filter or sort, from pushing
        // items to the view alongside the new one.
        if (speakersSubscription != null) {
            speakersSubscription!!.unsubscribe()
        }

        bindLayoutWithDb()
    }

    private fun filterListBySearchText(contactItems: List<ContactItem>, searchText: String): List<ContactItem> {
        return contactItems.filter { isFitSearchText(it, searchText) }
    }

    private fun isFitSearchText(messageHeadlineItem: ContactItem, searchText: String): Boolean {
        // Matching is a case-insensitive substring test on the full name, so "ann" matches
        // "Joanna" and an empty search text matches every item.
        return messageHeadlineItem.fullName.toLowerCase().contains(searchText.toLowerCase())
    }

    override fun onMenuActionButtonClick() {
        // The dialog gets this page's appPageId, the same value the SortSpeakersListEvent handler
        // checks.
        val fragment = SpeakersSortingDialogFragment.newInstance(appPageId);
        speakersView.showDialogFragment(fragment, "SpeakersSortingDialogFragment");
    }


    /**
     * EventBus delivers onEventMainThread handlers on the main thread, so the view can be touched
     * directly; this repeats the avatar setup from initViews.
     */
    fun onEventMainThread(userAvatarUpdatedEvent: UserAvatarUpdatedEvent) {
        val user = userService.currentUser
        val userAvatar = user?.getUserInfo()?.getAvatar();
        speakersView.initUserAvatar(userAvatar, userService.isLogin())
    }

    fun onEventMainThread(sortSpeakersEvent: SortSpeakersListEvent) {
        // Only the page whose id matches reacts, so other speaker pages keep their own sort order.
        if (sortSpeakersEvent.appPageId == appPageId) {
            val sortKey = sortSpeakersEvent.sortKey;
            setSortKey(sortKey);

            refreshDataListLocally();
        }
    }

    fun onEventMainThread(friendRequestAcceptedEvent: FriendRequestAcceptedEvent) {
        // Friend changes refetch from the server without showing the full loading view.
        updateSpeakersToDb(false);
    }

    fun onEventMainThread(friendDeletedEvent: FriendDeletedEvent) {
        updateSpeakersToDb(false);
    }

    override fun onResume() {
        //speakersPage Flurry event
        FlurryAgent.logEvent("SpeakersPage", 
                FlurryParamBuilder().put("appPageId", appPageId).create());
    }

    private var appPageId: Long = 0;

    /**
     * Both services are filled by the inject call in init and stay unset until then.
     */
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var eventService: EventService
}
