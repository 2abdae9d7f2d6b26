package com.telratix.loopdandroid.event

import android.os.Bundle
import android.view.View

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.CustomInfo
import com.telratix.loopdandroid.model.Event
import com.telratix.loopdandroid.model.EventInfo
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.CustomInfoLayoutGenerator
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.orhanobut.logger.Logger

import de.greenrobot.event.EventBus

import javax.inject.Inject

import kotlin.Pair

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func2
import rx.schedulers.Schedulers

/**
 * Presenter for the event-info page. The page shows what the default store holds; a refresh
 * replaces the stored event and event info, and the store's change brings the new data to the
 * view.
 */
class EventInfoPresenterImpl(val eventInfoView: EventInfoView) : EventInfoPresenter {

    @Inject
    lateinit var eventService: EventService

    @Inject
    lateinit var userService: UserService

    private var eventDBSubscription: Subscription? = null
    private var eventSubscription: Subscription? = null

    private var appPageId: Long = 0

    override fun init(args: Bundle?) {
        // A missing bundle or key gives 0.
        appPageId = args?.getLong(MenuItemView.ARG_PARAM_APP_PAGE_ID) ?: 0
        EventServiceComponent.Initializer.init().inject(this)
        // The isRegistered check keeps a repeated init from registering this instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        val user = userService.getCurrentUser()
        eventInfoView.initUserAvatar(user?.userInfo?.avatar, userService.isLogin())

        eventInfoView.setCustomInfoOnItemClickListener(object : CustomInfoLayoutGenerator.CustomInfoItemViewClickListener {
            override fun onCustomInfoItemViewClick(itemView: View, customInfo: CustomInfo) {
                handleCustomInfoItemClickEvent(customInfo)
            }
        })
        // The download button always hands the file's URL to the system, whatever its type.
        eventInfoView.setCustomInfoOnItemDownloadButtonClickListener(object : CustomInfoLayoutGenerator.CustomInfoItemDownloadButtonClickListener {
            override fun onCustomInfoItemDownloadButtonClick(buttonView: View, customInfo: CustomInfo) {
                eventInfoView.openUrlWithIntent(customInfo.content)
            }
        })
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        eventDBSubscription?.unsubscribe()
        eventSubscription?.unsubscribe()
    }

    override fun loadData() {
        // Bind the stored event first so it shows even when offline.
        bindLayoutWithDb()

        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            updateEventAndEventInfoToDb(true)
        }
    }

    /**
     * Emits once both an Event and an EventInfo are stored, and again whenever either changes.
     */
    private fun bindLayoutWithDb() {
        val realm = DbHandler.getInstance().defaultRealm
        eventDBSubscription = Observable.combineLatest(eventService.getEventFromDB(realm),
                eventService.getEventInfoFromDB(realm), Func2<Event, EventInfo, Pair<Event, EventInfo>> { event, eventInfo -> Pair(event, eventInfo) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Pair<Event, EventInfo>> {
                    override fun call(data: Pair<Event, EventInfo>) {
                        eventInfoView.loadEventCoverImage(data.first.coverPicture)
                        eventInfoView.initLayout(data.first, data.second)
                    }
                })
    }

    /**
     * Both answers come from GET /events/{eventId}/info. The results reach the view through the
     * database subscription in bindLayoutWithDb, not here.
     */
    override fun updateEventAndEventInfoToDb(isShowLoadingView: Boolean) {
        if (isShowLoadingView) {
            eventInfoView.showLoadingView()
        }
        val eventId = TelratixApplication.getEventId()
        eventSubscription?.unsubscribe()
        eventSubscription = Observable.zip(eventService.getEventClearAndSave(eventId),
                eventService.getEventInfoClearAndSave(eventId), Func2<Event, EventInfo, Pair<Event, EventInfo>> { event, eventInfo -> Pair(event, eventInfo) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Pair<Event, EventInfo>> {
                    override fun onNext(data: Pair<Event, EventInfo>?) {
                    }

                    override fun onCompleted() {
                        dismissLoadingView()
                    }

                    override fun onError(e: Throwable) {
                        Logger.e("getEventInfoClearAndSave error: " + e.message)
                        eventInfoView.toast(e)
                        dismissLoadingView()
                    }

                    // The pull-refresh indicator is always dismissed; the full-screen loading view
                    // only when this call showed it.
                    private fun dismissLoadingView() {
                        if (isShowLoadingView) {
                            eventInfoView.dismissLoadingView()
                        }
                        eventInfoView.dismissPullRefreshLoadingView()
                    }
                })
    }

    /**
     * Routing goes by type, ignoring case. Unknown types, and "file" items with no metadata or
     * file type, do nothing more.
     */
    private fun handleCustomInfoItemClickEvent(customInfo: CustomInfo) {
        FlurryAgent.logEvent("EventCustomInfoClick", FlurryParamBuilder().put("customInfoId", customInfo.id).create())

        val title = customInfo.title ?: ""
        val content = customInfo.content ?: ""
        when (customInfo.type?.toLowerCase()) {
            "text" -> eventInfoView.navigateToSimpleTextPageActivity(title, content)

            "webview" -> eventInfoView.navigateToWebViewActivity(title, content, true, false, content)

            "file" -> when (customInfo.metadata?.fileType?.toLowerCase()) {
                null -> {
                }
                // A PDF is shown through a Google Docs viewer URL, while sharing uses the file URL.
                "pdf" -> eventInfoView.navigateToWebViewActivity(title, GeneralUtil.generateGoogleDocUrl(content), false, true, content)
                "mp4" -> eventInfoView.navigateToWebViewActivity(title, content, false, true, content)
                "png", "jpg" -> eventInfoView.navigateToImageViewerActivity(content)
                // Any other file type goes to whichever app handles ACTION_VIEW for the URL.
                else -> eventInfoView.openUrlWithIntent(customInfo.content)
            }
        }
    }

    override fun onMenuActionButtonClick() {
        if (userService.isLogin()) {
            eventInfoView.navigateToMySchedulePage()
        } else {
            eventInfoView.toast(R.string.need_to_login_to_create_my_schedule)
        }
    }

    fun onEventMainThread(userAvatarUpdatedEvent: UserAvatarUpdatedEvent) {
        val user = userService.getCurrentUser()
        eventInfoView.initUserAvatar(user?.userInfo?.avatar, userService.isLogin())
    }
}
