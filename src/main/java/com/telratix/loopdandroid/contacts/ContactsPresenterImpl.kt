/*
 * Drives the contacts screen: it shows locally stored relationships and relationship requests, and
 * refreshes that store from the network. init must run first, because it injects eventService and
 * userService and registers with EventBus; onDestroy undoes the registration and cancels the
 * stored subscriptions. loadData binds two database streams and, when online, starts a zipped
 * network refresh. On each emission the contact list is converted, filtered by searchText and
 * sorted by sortKey before it reaches the view. Search changes and sort events for this page
 * rebind those streams, while friend-related EventBus events rerun the network refresh.
 */
package com.telratix.loopdandroid.contacts

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.adapter.item.ContactItem
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.eventbus.ContactExchangeEvent
import com.telratix.loopdandroid.eventbus.FriendDeletedEvent
import com.telratix.loopdandroid.eventbus.FriendRequestAcceptedEvent
import com.telratix.loopdandroid.eventbus.ReceivedFriendRequestEvent
import com.telratix.loopdandroid.eventbus.SortContactListEvent
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent
import com.telratix.loopdandroid.fragment.dialogfragment.ContactsSortingDialogFragment
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.RelationshipRequest
import com.telratix.loopdandroid.model.UserRelationship
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.orhanobut.logger.Logger

import de.greenrobot.event.EventBus

import javax.inject.Inject

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * View calls made from subscribers run on the Android main thread because each chain applies
 * observeOn(AndroidSchedulers.mainThread()).
 */
class ContactsPresenterImpl(val contactsView: ContactsView) : ContactsPresenter {
    companion object {
        /**
         * Request code sent with the permission dialog and checked again in
         * onRequestPermissionsResult, so results for other request codes never open the export
         * dialog.
         */
        const val WRITE_EXTERNAL_STORAGE_FROM_CONTACTS_PAGE = 3
    }
    /**
     * Keys the sorting dialog, filters SortContactListEvent so only this page reacts, and tags the
     * analytics event.
     */
    private var appPageId: Long = 0
    /**
     * Held so onDestroy can cancel them; refreshDataListLocally replaces the first two on every
     * rebind.
     */
    private var userRelationshipsSubscription: Subscription? = null
    private var relationshipRequestsSubscription: Subscription? = null
    private var updateContactsSubscription: Subscription? = null
    /**
     * Read by the sort step on each emission; changing it has no visible effect until
     * refreshDataListLocally rebinds the streams.
     */
    private var sortKey = ContactsFragment.CONTACTS_SORT_KEY.DATE
    private var searchText: String = ""

    /**
     * Filled by the inject call in init; reading them before init throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var eventService: EventService
    @Inject lateinit var userService: UserService

    override fun init(args: Bundle?) {
        // A null bundle gives 0, and Bundle.getLong also returns 0 when the key is absent.
        appPageId = args?.getLong(MenuItemView.ARG_PARAM_APP_PAGE_ID) ?: 0L

        EventServiceComponent.Initializer.init().inject(this)

        // The check keeps a repeated init from registering the same subscriber twice with
        // EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        val userAvatar = userService.currentUser?.userInfo?.avatar
        contactsView.initUserAvatar(userAvatar, userService.isLogin())
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // Cancelling stops database and network callbacks from touching a destroyed view.
        userRelationshipsSubscription?.unsubscribe()
        relationshipRequestsSubscription?.unsubscribe()
        updateContactsSubscription?.unsubscribe()
    }

    override fun loadData() {
        // Local data is bound first, so cached contacts appear even when offline.
        bindLayoutWithDb()

        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            // the full loading view is only shown while no contacts are stored locally yet
            val numberUserRelationships = userService.countUserRelationshipsFromDB(DbHandler.getInstance().contactsRealm)
            updateContactsAndRequestsToDb(numberUserRelationships == 0L)
        }
    }

    private fun bindLayoutWithDb() {
        // observeOn comes before the maps, so conversion, filtering and sorting also run on the
        // main thread and read the current searchText and sortKey fields.
        userRelationshipsSubscription = userService.getUserRelationshipsFromDB(DbHandler.getInstance().contactsRealm)
                .observeOn(AndroidSchedulers.mainThread())
                .map { ContactItem.convertFromUserList(it) }
                .map { filterListBySearchText(it, searchText) }
                .map { sortDataList(it, sortKey) }
                .subscribe { contactItems ->
                    refreshNoDataLayout(contactItems.size)
                    // The count is taken after filtering, so with 5 stored contacts and a search
                    // that matches none, the size is 0 and the no-data layout appears.
                    contactsView.setItems(contactItems)
                }

        relationshipRequestsSubscription = userService.getRelationshipRequestsFromDB(DbHandler.getInstance().contactsRealm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { requests -> refreshRelationshipRequestLayout(requests.size) }
    }

    private fun refreshRelationshipRequestLayout(requestCount: Int) {
        // For example, 3 pending requests show a banner with 3, and 0 hides it.
        if (requestCount > 0) {
            contactsView.showRelationshipRequestBanner(requestCount)
        }
        else {
            contactsView.hideRelationshipRequestBanner()
        }
    }

    private fun refreshNoDataLayout(dataCount: Int) {
        if (dataCount > 0) {
            contactsView.hideNoDataLayout()
        }
        else {
            contactsView.showNoDataLayout()
        }
    }

    private fun setSortKey(contactsSortKey: ContactsFragment.CONTACTS_SORT_KEY) {
        sortKey = contactsSortKey
    }

    /**
     * The lists are sorted in ascending order. Text keys are lower-cased first so that letter case
     * does not affect the order. Because the sorts are stable, items with equal keys keep their
     * database order. Contacts without a title or company (null in ContactItem) come last.
     */
    private fun sortDataList(contactItems: List<ContactItem>, sortKey: ContactsFragment.CONTACTS_SORT_KEY): List<ContactItem> {
        // The when covers all four keys, and every branch returns a new list, leaving the input
        // untouched.
        return when (sortKey) {
            ContactsFragment.CONTACTS_SORT_KEY.DATE -> contactItems.sortedBy { it.timeMet }
            ContactsFragment.CONTACTS_SORT_KEY.NAME -> contactItems.sortedBy { it.fullName.toLowerCase() }
            // The helper receives a mutable copy, and apply returns that copy, not whatever the
            // helper returns.
            ContactsFragment.CONTACTS_SORT_KEY.TITLE -> contactItems.toMutableList().apply { ContactItem.sortByTitle(this) }
            ContactsFragment.CONTACTS_SORT_KEY.COMPANY -> contactItems.toMutableList().apply { ContactItem.sortByCompany(this) }
        }
    }

    override fun updateContactsAndRequestsToDb(isShowLoadingView: Boolean) {
        // Callers decide whether to show the full loading view; event-driven refreshes pass false.
        if (isShowLoadingView) {
            contactsView.showLoadingView()
        }

        val userRelationshipsObservable = userService.userRelationshipsClearAndSave
        val receivedRelationshipRequestsObservable = userService.relationshipRequestsClearAndSave
        // zip pairs one item from each observable; if either fails, onError runs once and the pair
        // is never delivered.
        updateContactsSubscription = Observable.zip(userRelationshipsObservable,
                receivedRelationshipRequestsObservable,
                { userRelationships, receivedRelationshipRequests -> Pair(userRelationships, receivedRelationshipRequests) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Pair<List<UserRelationship>, List<RelationshipRequest>>> {
                    override fun onCompleted() {
                        dismissLoadingView()
                    }

                    override fun onError(e: Throwable) {
                        Logger.e("getContacts error: ${e.message}")
                        contactsView.toast(e)
                        dismissLoadingView()
                    }

                    // The pair is ignored, so the list on screen changes only through what the
                    // database streams emit.
                    override fun onNext(t: Pair<List<UserRelationship>, List<RelationshipRequest>>) {
                        // do nothing
                    }

                    // The full loading view is dismissed only if this call showed it, but the
                    // pull-to-refresh indicator is dismissed every time.
                    private fun dismissLoadingView() {
                        if (isShowLoadingView) {
                            contactsView.dismissLoadingView()
                        }
                        contactsView.dismissPullRefreshLoadingView()
                    }
                })
    }

    override fun onContactItemClick(contactItem: ContactItem) {
        val userRelationshipId = contactItem.userRelationshipId
        val userRelationship = userService.findUserRelationshipByIdFromDB(DbHandler.getInstance().contactsRealm, userRelationshipId)
        contactsView.navigateToContactProfilePage(userRelationship)
    }

    override fun deleteContactItem(contactItem: ContactItem) {
        contactsView.showLoadingView()

        val userRelationshipId = contactItem.userRelationshipId
        val userRelationship = userService.findUserRelationshipByIdFromDB(DbHandler.getInstance().contactsRealm, userRelationshipId)
        // The server call uses the related user's userId, not the relationship id. The local row
        // is removed only after the server call completes, so on error the stored contact stays.
        userService.deleteUserRelationship(userRelationship.userInfo.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SimpleStringResultResponse?> {
                    override fun onNext(t: SimpleStringResultResponse?) {
                        // do nothing
                    }

                    override fun onCompleted() {
                        userService.deleteUserRelationshipByIdFromDB(DbHandler.getInstance().contactsRealm, contactItem.userRelationshipId)

                        // Posted after the local delete so other subscribers see the updated
                        // store.
                        EventBus.getDefault().post(FriendDeletedEvent())
                        contactsView.toast(R.string.delete_succeeded)
                        contactsView.dismissLoadingView()
                    }

                    override fun onError(e: Throwable) {
                        contactsView.toast(e)
                        contactsView.dismissLoadingView()
                    }

                })
    }

    override fun onRequestBannerClick() {
        contactsView.navigateToFriendRequestsPage()
    }


    /**
     * Each text change rebinds the database streams, which re-runs the filter with the new text.
     */
    override fun onSearchTextChanged(text: CharSequence) {
        searchText = text.toString()
        refreshDataListLocally()
    }

    private fun refreshDataListLocally() {
        // The old streams are cancelled before rebinding, so only one pair of streams feeds the
        // view at a time.
        userRelationshipsSubscription?.unsubscribe()
        relationshipRequestsSubscription?.unsubscribe()

        bindLayoutWithDb()
    }

    override fun onExportButtonClick() {
        if (contactsView.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            contactsView.showExportDialog()
        } else {
            contactsView.showPermissionRequestDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE_FROM_CONTACTS_PAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // grantResults can be empty when the request is interrupted; only the first entry is
        // checked because a single permission is requested.
        if(requestCode == WRITE_EXTERNAL_STORAGE_FROM_CONTACTS_PAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            contactsView.showExportDialog()
        }
    }

    override fun onMenuActionButtonClick() {
        // The dialog gets appPageId so that the SortContactListEvent it produces can be matched
        // against this page.
        val contactsSortingDialogFragment = ContactsSortingDialogFragment.newInstance(appPageId)
        contactsView.showDialogFragment(contactsSortingDialogFragment, "ContactsFilterDialogFragment")
    }

    private fun filterListBySearchText(contactItems: List<ContactItem>, searchText: String) : List<ContactItem> {
        return contactItems.filter { isFitSearchText(it, searchText) }
    }

    private fun isFitSearchText(contactItem: ContactItem, searchText: String) : Boolean {
        // This is a case-insensitive substring match on the full name only; for example, "ann"
        // matches "Joanna Smith".
        return (contactItem.fullName.toLowerCase().contains(searchText.toLowerCase()))
    }

    /**
     * Friend-related events refresh from the network without the full loading view.
     */
    fun onEventMainThread(receivedFriendRequestEvent: ReceivedFriendRequestEvent) {
        updateContactsAndRequestsToDb(false)
    }

    fun onEventMainThread(contactExchangeEvent: ContactExchangeEvent) {
        updateContactsAndRequestsToDb(false)
    }

    fun onEventMainThread(friendRequestAcceptedEvent: FriendRequestAcceptedEvent) {
        updateContactsAndRequestsToDb(false)
    }

    /**
     * Re-reads the avatar from the current user, the same way initViews does.
     */
    fun onEventMainThread(userAvatarUpdatedEvent: UserAvatarUpdatedEvent) {
        val userAvatar = userService.currentUser?.userInfo?.avatar
        contactsView.initUserAvatar(userAvatar, userService.isLogin())
    }

    fun onEventMainThread(sortContactListEvent: SortContactListEvent) {
        // With two pages, ids 1 and 2, an event carrying 2 is ignored by page 1.
        if (sortContactListEvent.appPageId == appPageId) {
            setSortKey(sortContactListEvent.sortKey)
            refreshDataListLocally()
        }
    }

    override fun onResume() {
        // Logged on every resume, tagged with this page's id.
        FlurryAgent.logEvent("ContactsPage", FlurryParamBuilder().put("appPageId", appPageId).create())
    }
}
