/*
 * Runs the surveys page by showing surveys stored in the local Realm database and refreshing them
 * from the server into that database. init must run first: it reads the page id, injects the
 * services and registers on the EventBus. The view gets its list only through the database
 * subscription made in bindLayoutWithDb. The network observer ignores its values, and its
 * completion or error only ends the loading indicators. EventBus handlers refresh the avatar, mark
 * a finished survey as answered, or start a silent reload, and onDestroy unregisters and cancels
 * both subscriptions.
 */
package com.telratix.loopdandroid.survey

import android.os.Bundle

import com.flurry.android.FlurryAgent
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.base.MenuItemView
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.eventbus.SurveyFinishedEvent
import com.telratix.loopdandroid.eventbus.SurveysUpdatedEvent
import com.telratix.loopdandroid.eventbus.UserAvatarUpdatedEvent
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.Survey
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

class SurveysPresenterImpl(val surveysView: SurveysView) : SurveysPresenter {

    /**
     * Stays 0 when args is null or lacks the key, because getLong returns 0 for a missing key; it
     * is only used in the onResume analytics event.
     */
    private var appPageId: Long = 0
    /**
     * Hold the latest subscriptions so onDestroy can cancel them.
     */
    private var surveysSubscription: Subscription? = null
    private var updateSurveysSubscription: Subscription? = null

    /**
     * Set by the injection in init, so touching these before init throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var eventService: EventService
    @Inject lateinit var userService: UserService

    override fun init(args: Bundle?) {
        appPageId = args?.getLong(MenuItemView.ARG_PARAM_APP_PAGE_ID) ?: 0L
        // Injection has to happen before initViews, loadData or any event handler, since all of
        // them go through userService.
        EventServiceComponent.Initializer.init().inject(this)

        // The guard stops a repeated init from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initViews() {
        surveysView.initUserAvatar(
                userService.currentUser?.userInfo?.avatar,
                userService.isLogin())
        surveysView.loadEventCoverImage(TelratixApplication.getAppConfigs().theme.eventBanner)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        surveysSubscription?.unsubscribe()
        updateSurveysSubscription?.unsubscribe()
    }

    /**
     * Binds the database first, so cached surveys still show when offline, and then refreshes from
     * the network only when there is connectivity.
     */
    override fun loadData() {
        bindLayoutWithDb()
        val haveInternet = GeneralUtil.haveInternet(TelratixApplication.getAppContext())
        if (haveInternet) {
            val count: Long? = userService.countSurveysFromDB(DbHandler.getInstance().userRealm)
            // The full-screen loader shows only for an empty cache: a count of 0 gives true, 5
            // gives false, and a null count also gives false.
            val isShowLoadingView = (count == 0.toLong())
            updateSurveysToDb(isShowLoadingView)
        }
    }

    /**
     * Observed on the main thread because setItems touches views, and onError is empty, so a
     * database error leaves the list as it was.
     */
    private fun bindLayoutWithDb() {
        surveysSubscription = userService.getSurveysFromDB(DbHandler.getInstance().userRealm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RealmResults<Survey>> {
                    override fun onNext(speakers: RealmResults<Survey>) {
                        surveysView.setItems(speakers)
                    }
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {}
                })
    }

    /**
     * The fetch runs on the io scheduler and its callbacks run on the main thread. Completion and
     * error both go through dismissLoadingView, so neither outcome leaves a spinner behind.
     */
    override fun updateSurveysToDb(isShowLoadingView: Boolean) {
        if (isShowLoadingView) {
            surveysView.showLoadingView()
        }
        updateSurveysSubscription = userService.getSurveysClearAndSave(TelratixApplication.getEventId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Survey>> {
                    override fun onNext(speakers: List<Survey>) {}
                    override fun onCompleted() {
                        dismissLoadingView()
                    }
                    override fun onError(e: Throwable) {
                        Logger.e("getSurveys error: " + e.message)
                        surveysView.toast(e)
                        dismissLoadingView()
                    }

                    // Dismisses the full-screen loader only if this call showed it, but always
                    // dismisses the pull-refresh indicator.
                    fun dismissLoadingView() {
                        if (isShowLoadingView) {
                            surveysView.dismissLoadingView()
                        }
                        surveysView.dismissPullRefreshLoadingView() //always
                    }
                })
    }

    /**
     * Taps on surveys that are already answered are ignored, so a survey cannot be opened twice.
     */
    override fun onSurveyClick(survey: Survey) {
        if (!survey.isHasAnswered) {
            surveysView.openSurveyDialog(survey)
        }
    }

    override fun onMenuActionButtonClick() {
        if (userService.isLogin()) {
            surveysView.navigateToMySchedulePage()
        } else {
            surveysView.toast(R.string.need_to_login_to_create_my_schedule)
        }
    }

    /**
     * EventBus calls onEventMainThread methods by their name on the main thread, which is why they
     * are marked unused.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEventMainThread(userAvatarUpdatedEvent: UserAvatarUpdatedEvent) {
        surveysView.initUserAvatar(
                userService.currentUser?.userInfo?.avatar,
                userService.isLogin())
    }

    @Suppress("unused")
    fun onEventMainThread(surveyFinishedEvent: SurveyFinishedEvent) {
        val finishedSurvey: Survey? = surveyFinishedEvent.survey
        // A finished event without a survey is ignored.
        if (finishedSurvey != null) {
            // The stored copy is looked up by id and changed inside a Realm transaction, because
            // managed objects can only be modified within one.
            val survey = userService
                    .getSurveyFromDB(DbHandler.getInstance().userRealm, finishedSurvey.id)
            DbHandler.getInstance().userRealm.executeTransaction {
                survey.isHasAnswered = true
            }
        }
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEventMainThread(surveysUpdatedEvent: SurveysUpdatedEvent) {
        // Refreshes without the full-screen loader and ends only the pull-refresh indicator.
        updateSurveysToDb(false)
    }

    /**
     * Logs an analytics page event with the page id each time the page resumes.
     */
    override fun onResume() {
        FlurryAgent.logEvent("SurveysPage", FlurryParamBuilder()
                .put("appPageId", appPageId)
                .create())
    }
}
