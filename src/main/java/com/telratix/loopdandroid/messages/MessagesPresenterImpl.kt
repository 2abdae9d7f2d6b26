/*
 * Shows the signed-in user's message headlines, or a guest's event headlines, as a list that is
 * read from the local Realm store, filtered by search text and sorted by date or name. init
 * injects the services and registers for EventBus events, and onDestroy undoes both. loadData
 * first binds the list to the store, then, when online, asks the service to replace the stored
 * headlines from the network. Later refreshes come from EventBus callbacks, search-text changes
 * and sort events. The sortKey, searchText and both subscriptions are shared by these paths.
 */
package com.telratix.loopdandroid.messages

import android.os.Bundle
import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.adapter.item.MessageHeadlineItem
import com.telratix.loopdandroid.api.model.SimpleStringResultResponse
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.eventbus.FriendDeletedEvent
import com.telratix.loopdandroid.eventbus.FriendRequestAcceptedEvent
import com.telratix.loopdandroid.eventbus.MessageHeadlineReadedEvent
import com.telratix.loopdandroid.eventbus.MessageUpdatedEvent
import com.telratix.loopdandroid.eventbus.ReceivedAnnouncementEvent
import com.telratix.loopdandroid.eventbus.ReceivedMessageEvent
import com.telratix.loopdandroid.eventbus.SortMessageHeadlineEvent
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent
import com.telratix.loopdandroid.fragment.dialogfragment.MessagesSortingDialogFragment
import com.telratix.loopdandroid.fragment.dialogfragment.SelectingContactDialogFragment
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.messages.MessagesFragment.MESSAGES_SORT_KEY
import com.telratix.loopdandroid.model.MessageHeadline
import com.telratix.loopdandroid.model.UserRelationship
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.orhanobut.logger.Logger
import de.greenrobot.event.EventBus
import javax.inject.Inject
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class MessagesPresenterImpl(val messagesView: MessagesView) : MessagesPresenter {
    /**
     * Page id taken from the arguments; it is passed to the sorting dialog and compared with the
     * page id of incoming sort events, so only the matching presenter re-sorts.
     */
    private var appPageId: Long = 0
    /**
     * Read by the store pipeline each time it maps a result; it starts as DATE in the init block.
     */
    private var sortKey: MESSAGES_SORT_KEY
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var eventService: EventService
    /**
     * Subscription to the store query that feeds the list; it is replaced on every rebind and
     * cancelled in onDestroy.
     */
    private var messageHeadlinesSubscription: Subscription? = null
    /**
     * Subscription to the network refresh that rewrites stored headlines; it is cancelled in
     * onDestroy.
     */
    private var updateMessageHeadlinesSubscription: Subscription? = null
    /**
     * Current search filter, read by the store pipeline on each result.
     */
    private var searchText: String

    init {
        this.sortKey = MESSAGES_SORT_KEY.DATE
        this.searchText = ""
    }

    override fun init(args: Bundle?) {
        // Without arguments the page id stays 0.
        appPageId = if (args != null) args!!.getLong(MenuItemView.ARG_PARAM_APP_PAGE_ID) else 0
        // Injection must run before anything touches userService or eventService, so init has to
        // be called before initViews or loadData.
        EventServiceComponent.Initializer.init().inject(this)
        // The guard keeps a second init call from registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        messagesView.initUserAvatar(userService.currentUser?.userInfo?.avatar, userService.isLogin())
    }

    /**
     * Cancels both subscriptions so no callback reaches the view after it is gone.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (messageHeadlinesSubscription != null) {
            messageHeadlinesSubscription!!.unsubscribe()
        }
        updateMessageHeadlinesSubscription?.unsubscribe()
    }

    override fun loadData() {
        // Binding comes first so stored headlines appear while the network refresh runs.
        bindLayoutWithDb()
        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            val realm = if (userService.isLogin()) DbHandler.getInstance().messagesRealm else DbHandler.getInstance().defaultRealm
            // The full loading view is used only when the store holds no headlines: a count of 0
            // shows it, a count of 12 relies on the pull-to-refresh indicator alone.
            val isShowLoadingView = userService.countMessageHeadlinesFromDB(realm) == 0L
            updateMessageHeadlinesToDb(isShowLoadingView)
        }
    }

    private fun bindLayoutWithDb() {
        if (userService.isLogin()) {
            // Each emission is converted to items, filtered by the current searchText and sorted
            // by the current sortKey, then sets the no-data layout and the list on the main
            // thread.
            messageHeadlinesSubscription = userService
                    .getMessageHeadlinesFromDB(DbHandler.getInstance().messagesRealm)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { messageHeadlines -> MessageHeadlineItem.convertFromMessageHeadlineList(messageHeadlines) }
                    .map { messageHeadlineItems -> filterListBySearchText(messageHeadlineItems, searchText) }
                    .map { messageHeadlineItems -> sortDataList(messageHeadlineItems, sortKey) }
                    .subscribe(Action1<List<MessageHeadlineItem>> { messageHeadlineItems ->
                        refreshNoDataLayout(messageHeadlineItems.size)
                        messagesView.setItems(messageHeadlineItems)
                    })
        } else {
            // A guest's headlines are the event's, which EventService saves in the default store.
            messageHeadlinesSubscription = eventService
                    .getMessageHeadlinesFromDB(DbHandler.getInstance().defaultRealm)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { messageHeadlines ->
                        val newMessageHeadlines = MessageHeadlineItem.convertFromMessageHeadlineList(messageHeadlines)
                        // Guest headlines are all marked read, so a guest never sees unread
                        // entries.
                        for (messageHeadlineItem in newMessageHeadlines) {
                            messageHeadlineItem.isRead = true
                        }
                        newMessageHeadlines
                    }
                    .map { messageHeadlineItems -> filterListBySearchText(messageHeadlineItems, searchText) }
                    .map { messageHeadlineItems -> sortDataList(messageHeadlineItems, sortKey) }
                    .subscribe(Action1<List<MessageHeadlineItem>> { messageHeadlineItems ->
                        refreshNoDataLayout(messageHeadlineItems.size)
                        messagesView.setItems(messageHeadlineItems)
                    })
        }
    }

    private fun refreshNoDataLayout(count: Int) {
        if (count > 0) {
            messagesView.hideNoDataLayout()
        } else {
            messagesView.showNoDataLayout()
        }
    }

    private fun setSortKey(sortKey: MESSAGES_SORT_KEY) {
        this.sortKey = sortKey
    }

    /**
     * DATE puts the newest updatedAt first: items updated at 5 and 9 come out 9, 5. NAME sorts by
     * lowercased full name, so "bob" and "Alice" come out Alice, bob; a null full name throws at
     * `!!`.
     */
    private fun sortDataList(messageHeadlineItems: List<MessageHeadlineItem>, sortKey: MESSAGES_SORT_KEY): List<MessageHeadlineItem> {
        val sortList = when (sortKey) {
            MESSAGES_SORT_KEY.DATE -> messageHeadlineItems.sortedByDescending { it.updatedAt }
            MESSAGES_SORT_KEY.NAME -> messageHeadlineItems.sortedBy { it.getFullName()!!.toLowerCase() }
        }
        return sortList
    }

    override fun updateMessageHeadlinesToDb(isShowLoadingView: Boolean) {
        // The pull-to-refresh indicator is always dismissed; the full loading view only if this
        // call showed it.
        fun dismissLoadingView() {
            if (isShowLoadingView) {
                messagesView.dismissLoadingView()
            }
            messagesView.dismissPullRefreshLoadingView()
        }

        if (isShowLoadingView) {
            messagesView.showLoadingView()
        }
        if (userService.isLogin()) {
            // onNext ignores the returned list; this call only rewrites the store, and the screen
            // takes its headlines from the store binding.
            updateMessageHeadlinesSubscription = userService.getMessageHeadlinesClearAndSave()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<List<MessageHeadline>> {
                        override fun onCompleted() {
                            dismissLoadingView()
                        }

                        override fun onError(e: Throwable) {
                            Logger.e("getMessageHeadlines error: " + e.message)
                            // On failure the error is shown and the loaders are dismissed, and the
                            // stored headlines stay as they were.
                            messagesView.toast(e)
                            dismissLoadingView()
                        }

                        override fun onNext(messageHeadlines: List<MessageHeadline>) {

                        }
                    })
        } else {
            // Guests refresh the current event's headlines; a null event id throws at `!!`.
            updateMessageHeadlinesSubscription = eventService.getMessageHeadlinesClearAndSave(TelratixApplication.getEventId()!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<List<MessageHeadline>> {
                        override fun onCompleted() {
                            dismissLoadingView()
                        }

                        override fun onError(e: Throwable) {
                            Logger.e("getMessageHeadlines error: " + e.message)
                            messagesView.toast(e)
                            dismissLoadingView()
                        }

                        override fun onNext(messageHeadlines: List<MessageHeadline>) {

                        }
                    })
        }
    }

    override fun composeMessage() {
        // Only signed-in users can pick a contact and open a conversation; guests get a sign-in
        // prompt.
        if (userService.isLogin()) {
            messagesView.showSelectContactsDialog(object : SelectingContactDialogFragment.OnContactSelectListener {
                override fun onContactSelect(userRelationship: UserRelationship) {
                    messagesView.navigateToConversationPage(userRelationship)
                }
            })
        } else {
            messagesView.toast(R.string.need_to_login)
        }
    }

    override fun onMessageHeadlineItemClick(messageHeadlineItem: MessageHeadlineItem) {
        // Looked up in the store the list is read from: the messages store, or a guest's default
        // store.
        val realm = if (userService.isLogin()) DbHandler.getInstance().messagesRealm else DbHandler.getInstance().defaultRealm
        val messageHeadline = userService.findMessageHeadlineByIdFromDB(realm, messageHeadlineItem.getMessageHeadlineId())
        // The clicked item must still exist in the DB, or `!!` throws. The announcements headline
        // opens the announcements conversation, any other the conversation with its user.
        if (messageHeadline!!.type == "announcement") {
            messagesView.navigateToAnnouncementPage(messageHeadline)
        } else {
            messagesView.navigateToConversationPage(messageHeadline.relatedUser)
        }
    }

    override fun deleteMessageHeadlineItem(messageHeadlineItem: MessageHeadlineItem) {
        val realm = if (userService.isLogin()) DbHandler.getInstance().messagesRealm else DbHandler.getInstance().defaultRealm
        val messageHeadline = userService.findMessageHeadlineByIdFromDB(realm, messageHeadlineItem.getMessageHeadlineId())
        // The headline must still be in the store, or `!!` throws.
        deleteMessageHeadlineItem(messageHeadline!!)
    }

    private fun deleteMessageHeadlineItem(messageHeadline: MessageHeadline) {
        // Guests cannot delete; the request is only logged.
        if (!userService.isLogin()) {
            Logger.d("is not login, ignore deleteMessageHeadlineItem action")
            return
        }

        Logger.d("start deleteMessageHeadlineItem")
        messagesView.showLoadingView()
        // The headline is removed on the server first; the local copy is removed only in
        // onCompleted, so after an error it stays in the list.
        userService.deleteMessageHeadline(messageHeadline)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SimpleStringResultResponse> {
                    override fun onCompleted() {
                        // Deletion uses the messages store, which is the signed-in store this path
                        // is limited to.
                        userService.deleteMessageHeadlineByIdFromDB(
                                DbHandler.getInstance().messagesRealm, messageHeadline.id)
                        messagesView.toast(R.string.delete_succeeded)
                        messagesView.dismissLoadingView()
                    }

                    override fun onError(e: Throwable) {
                        messagesView.toast(e)
                        messagesView.dismissLoadingView()
                    }

                    override fun onNext(simpleStringResultResponse: SimpleStringResultResponse?) {

                    }
                })
    }

    override fun onSearchTextChanged(text: CharSequence) {
        searchText = text.toString()
        refreshDataListLocally()
    }

    /**
     * The old store subscription is cancelled before binding again, so two pipelines never both
     * write items to the view.
     */
    private fun refreshDataListLocally() {
        if (messageHeadlinesSubscription != null) {
            messageHeadlinesSubscription!!.unsubscribe()
        }
        bindLayoutWithDb()
    }

    override fun onMenuActionButtonClick() {
        messagesView.showDialogFragment(MessagesSortingDialogFragment.newInstance(appPageId), "MessagesFilterDialogFragment")
    }

    private fun filterListBySearchText(messageHeadlineItems: List<MessageHeadlineItem>, searchText: String): List<MessageHeadlineItem> {
        // Keeps items whose lowercased full name contains the lowercased search text: "al" matches
        // both "Alice" and "Sal".
        return messageHeadlineItems.filterTo(ArrayList<MessageHeadlineItem>(), { isFitSearchText(it, searchText) })
    }

    private fun isFitSearchText(messageHeadlineItem: MessageHeadlineItem, searchText: String): Boolean {
        return messageHeadlineItem.getFullName()!!.toLowerCase().contains(searchText.toLowerCase())
    }

    /* Event bus callbacks */
    fun onEventMainThread(receivedMessageEvent: ReceivedMessageEvent) {
        // Direct messages refresh only the signed-in list, while announcements below refresh only
        // the guest list.
        if (userService.isLogin()) {
            updateMessageHeadlinesToDb(false)
        }
    }

    fun onEventMainThread(receivedAnnouncementEvent: ReceivedAnnouncementEvent) {
        if (!userService.isLogin()) {
            updateMessageHeadlinesToDb(false)
        }
    }

    /**
     * Re-reads the current avatar; a signed-out user has no user info, so null is passed.
     */
    fun onEventMainThread(userAvatarUpdatedEvent: UserAvatarUpdatedEvent) {
        messagesView.initUserAvatar(userService.currentUser?.userInfo?.avatar, userService.isLogin())
    }

    fun onEventMainThread(messageUpdatedEvent: MessageUpdatedEvent) {
        // Message updates and friend changes refresh the stored headlines from the network whether
        // or not the user is signed in.
        updateMessageHeadlinesToDb(false)
    }

    fun onEventMainThread(messageHeadlineReadedEvent: MessageHeadlineReadedEvent) {
        // Marks read every stored headline whose related user id equals the event's id; the event
        // itself carries no headline id.
        val messageHeadlines = userService.findMessageHeadlinesFromDB(DbHandler.getInstance().messagesRealm)
        for (item in messageHeadlines) {
            if (item.relatedUser.userInfo.userId == messageHeadlineReadedEvent.relatedUserId) {
                setMessageListIsReaded(item)
            }
        }
    }

    fun onEventMainThread(sortMessageHeadlineEvent: SortMessageHeadlineEvent) {
        // Sort events from another page's dialog are ignored; a matching one needs a non-null key
        // and rebinds the list with it.
        if (sortMessageHeadlineEvent.appPageId == appPageId) {
            val sortKey = sortMessageHeadlineEvent.sortKey
            setSortKey(sortKey!!)
            refreshDataListLocally()
        }
    }

    fun onEventMainThread(friendDeletedEvent: FriendDeletedEvent) {
        updateMessageHeadlinesToDb(false)
    }

    fun onEventMainThread(friendRequestAcceptedEvent: FriendRequestAcceptedEvent) {
        updateMessageHeadlinesToDb(false)
    }
    /* End: Event bus callbacks */

    private fun setMessageListIsReaded(messageHeadline: MessageHeadline) {
        // Realm objects can only be changed inside a write transaction on their own store.
        DbHandler.getInstance().getMessagesRealm().executeTransaction({ messageHeadline.setIsRead(true) })
    }

    override fun onResume() {
        // Each resume logs a page view to Flurry tagged with this page's id.
        FlurryAgent.logEvent("MessageHeadlinesPage", FlurryParamBuilder()
                .put("appPageId", appPageId).create())
    }
}
