/*
 * Drives the announcements screen by keeping it bound to announcements stored in the local Realm
 * database and refreshing them from the network. init must run first: it reads the page id,
 * injects eventService and userService, and registers on EventBus. loadData subscribes the view to
 * the database stream, then starts a network refresh if the device is online. The network
 * callbacks only end the loading indicators; list items reach the view solely through the database
 * subscription. onDestroy unregisters from EventBus and cancels both subscriptions.
 */
package com.telratix.loopdandroid.announcement

import android.os.Bundle

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.eventbus.ReceivedAnnouncementEvent
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.Announcement
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.orhanobut.logger.Logger

import de.greenrobot.event.EventBus

import io.realm.RealmResults

import javax.inject.Inject

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AnnouncementsPresenterImpl(val announcementsView: AnnouncementsView) : AnnouncementsPresenter {

    /**
     * Database stream subscription, kept so onDestroy can cancel it.
     */
    private var announcementsSubscription: Subscription? = null
    /**
     * Each call to updateAnnouncementsToDb overwrites this, so only the most recent refresh can be
     * cancelled in onDestroy.
     */
    private var updateAnnouncementsSubscription: Subscription? = null

    @Inject
    lateinit var eventService: EventService

    @Inject
    lateinit var userService: UserService

    /**
     * Used only for the analytics event in onResume.
     */
    private var appPageId: Long = 0

    override fun init(args: Bundle?) {
        // With no arguments the id falls back to 0.
        appPageId = if (args != null)
            args.getLong(MenuItemView.ARG_PARAM_APP_PAGE_ID)
        else
            0
        // Fills the lateinit services; touching them before this throws
        // UninitializedPropertyAccessException.
        EventServiceComponent.Initializer.init().inject(this)

        // The check prevents a second registration when init runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        // The avatar is null when there is no current user; the login flag is passed separately.
        announcementsView.initUserAvatar(userService.currentUser?.userInfo?.avatar, userService.isLogin)
        announcementsView.loadEventCoverImage(TelratixApplication.getAppConfigs().theme.eventBanner)

    }

    override fun onDestroy() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // Cancelling both streams stops their callbacks from reaching the view after destroy.
        if (announcementsSubscription != null) {
            announcementsSubscription!!.unsubscribe()
        }
        updateAnnouncementsSubscription?.unsubscribe()

    }

    override fun loadData() {
        // Binding first lets stored announcements show even when offline.
        bindLayoutWithDb()

        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            // A count of 0 shows the full loading view while fetching; a count of 5 refreshes
            // silently and only ends the pull-to-refresh spinner.
            val announcementsCount = eventService.countAnnouncementsFromDB(DbHandler.getInstance().defaultRealm)
            updateAnnouncementsToDb(announcementsCount == 0L)

        }
    }

    private fun bindLayoutWithDb() {
        // Emissions are moved to the main thread because onNext updates the view.
        announcementsSubscription = eventService.getAnnouncementsFromDB(DbHandler.getInstance().defaultRealm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RealmResults<Announcement>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                    }

                    // Each emission hands the full result set to the view.
                    override fun onNext(announcements: RealmResults<Announcement>) {
                        announcementsView.setItems(announcements)
                    }
                })
    }

    /**
     * The flag is also read by dismissLoadingView below, so the loading view is hidden only if
     * this call showed it.
     */
    override fun updateAnnouncementsToDb(isShowLoadingView: Boolean) {

        if (isShowLoadingView) {
            announcementsView.showLoadingView()
        }
        // The fetch runs on the io scheduler and callbacks return on the main thread.
        updateAnnouncementsSubscription = eventService
                .getAnnouncementsClearAndSave(TelratixApplication.getEventId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Announcement>> {
                    override fun onCompleted() {
                        dismissLoadingView()
                    }

                    // Errors are logged, shown as a toast, and still end the loading indicators.
                    override fun onError(e: Throwable) {
                        Logger.e("getAnnouncements error: " + e.message)
                        announcementsView.toast(e)
                        dismissLoadingView()
                    }

                    // The emitted list is not used here.
                    override fun onNext(currentMessages: List<Announcement>) {

                    }

                    // The pull-to-refresh spinner is always dismissed, whether or not the full
                    // loading view was shown.
                    private fun dismissLoadingView() {
                        if (isShowLoadingView) {
                            announcementsView.dismissLoadingView()
                        }
                        announcementsView.dismissPullRefreshLoadingView()
                    }
                })

    }


    /**
     * Only logged-in users are navigated to My Schedule; others get a toast.
     */
    override fun onMenuActionButtonClick() {
        if (userService.isLogin) {
            announcementsView.navigateToMySchedulePage()
        } else {
            announcementsView.toast(R.string.need_to_login_to_create_my_schedule)
        }
    }

    /**
     * EventBus delivers this on the main thread; a received announcement triggers a refresh
     * without the full loading view.
     */
    fun onEventMainThread(receivedAnnouncementEvent: ReceivedAnnouncementEvent) {
        updateAnnouncementsToDb(false)
    }

    /**
     * Re-reads the avatar after it changes.
     */
    fun onEventMainThread(userAvatarUpdatedEvent: UserAvatarUpdatedEvent) {
        announcementsView.initUserAvatar(userService.currentUser?.userInfo?.avatar, userService.isLogin)
    }

    override fun onResume() {
        // Logs the page view together with the page id taken from the arguments.
        FlurryAgent.logEvent("AnnouncementsPage", FlurryParamBuilder().put("appPageId", appPageId).create())
    }

}
