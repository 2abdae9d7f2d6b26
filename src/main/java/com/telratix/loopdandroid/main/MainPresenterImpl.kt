/*
 * Presenter for the main screen: it builds the menu pages from the app configs, tracks which page
 * is shown, and tells MainView when to swap content fragments, open the menu or ask for location
 * permission. init must run before the other calls, because it opens the Realm handles, registers
 * on EventBus, and builds menuFragment and menuItems. release undoes the registration, refreshes
 * the remote configs and closes the Realms. currentIndex and previousIndex point into menuItems
 * and are shared by the menu-selection handler, the content swap, the menu opening and the preview
 * capture.
 */
package com.telratix.loopdandroid.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Parcelable
import android.view.View
import com.telratix.loopdandroid.Constant
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.api.RestCallback
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.contacts.ContactsFragment
import com.telratix.loopdandroid.contacts.ContactsPresenterImpl
import com.telratix.loopdandroid.db.DbHandler
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.event.EventInfoFragment
import com.telratix.loopdandroid.eventbus.MenuItemSelectedEvent
import com.telratix.loopdandroid.fragment.MenuFragment
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.model.AppConfigs
import com.telratix.loopdandroid.model.AutoNavigation
import com.telratix.loopdandroid.model.Event
import com.telratix.loopdandroid.model.MenuItem
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.MenuItemPreviewGenerator
import com.telratix.loopdandroid.util.PubNubHandler
import com.telratix.loopdandroid.util.TutorialManager
import com.nineoldandroids.animation.Animator
import com.orhanobut.logger.Logger
import com.pubnub.api.PubnubException
import de.greenrobot.event.EventBus
import io.realm.Realm
import javax.inject.Inject
import org.parceler.Parcels
import retrofit.client.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * The init block below fills the injected services at construction, so eventService and
 * userService are usable from any later call.
 */
class MainPresenterImpl(val mainView: MainView) : MainPresenter {

    @Inject
    lateinit var eventService: EventService

    @Inject
    lateinit var userService: UserService

    private lateinit var menuFragment: MenuFragment
    /**
     * Pages in menu order; currentIndex and previousIndex index into this list, and indices
     * arriving in MenuItemSelectedEvent are read against it.
     */
    private val menuItems = ArrayList<MenuItem>()

    /**
     * Each handle stays null until initRealms runs, is handed out by the getters at the end of the
     * class, and is closed in release.
     */
    private var defaultRealm: Realm? = null
    private var userRealm: Realm? = null
    private var contactsRealm: Realm? = null
    private var messagesRealm: Realm? = null
    private var speakersRealm: Realm? = null

    /**
     * -1 means no previous page, so previousMenuItem is null and replaceContentFragment gets no
     * fragment to replace; currentIndex 0 shows the first page unless auto navigation picks
     * another.
     */
    private var previousIndex = -1
    private var currentIndex = 0


    init {
        EventServiceComponent.Initializer.init().inject(this)
    }

    /**
     * Order matters: menuItems must be built before auto navigation searches it by type. The
     * isRegistered check keeps a repeated init from registering this presenter twice.
     */
    override fun init(intent: Intent) {
        initRealms()

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        TelratixApplication.resetShowingPopupDialogCount()

        menuFragment = MenuFragment.newInstance()

        initMenuItems()

        menuFragment.setMenuItems(menuItems)

        // The first page whose type matches menuItemType becomes current; if none matches, both
        // indices stay as they are. Example: a match at index 3 on a fresh presenter gives
        // previousIndex 0 and currentIndex 3.
        val autoNavigation = parseAutoNavigationData(intent)
        autoNavigation?.run {
            for (i in menuItems.indices) {
                if (menuItems[i].type == menuItemType) {
                    previousIndex = currentIndex
                    currentIndex = i
                    break
                }
            }
        }

        // Only logged-in users get the message subscription, the location request and discover.
        if (userService.isLogin) {
            initMessageHandler()
            requestAccessFineLocationPermission()
            mainView.enableDiscover()
        } else {
            mainView.disableDiscover()
        }
    }

    /**
     * Falls back to the default AppConfigs pages when no configs are saved. Login-only pages are
     * kept only while logged in, so the same index can name a different page in a guest session.
     */
    private fun initMenuItems() {
        val menuItemPreviewGenerator = MenuItemPreviewGenerator(TelratixApplication.getAppContext(), TelratixApplication.getImageAssetsHelper().mainBackgroundImageBitmap)

        menuItems.clear()
        val pages = TelratixApplication.getAppConfigs()?.pages ?: AppConfigs().pages

        for (page in pages) {
            val menuItem = MenuItem(menuItemPreviewGenerator, page)
            // A page of a type this app doesn't know is left out.
            if (menuItem.type == null) continue
            // only show menu item if login condition is matched
            if (menuItem.isLoginOnly) {
                if (menuItem.isLoginOnly && userService.isLogin) {
                    menuItems.add(menuItem)
                }
            } else {
                menuItems.add(menuItem)
            }
        }
    }

    /**
     * With permission already held, the location service starts at once; otherwise the answer
     * returns through onRequestPermissionsResult under ACCESS_FINE_LOCATION.
     */
    private fun requestAccessFineLocationPermission() {
        if (mainView.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            TelratixApplication.startLocationService()
        } else {
            mainView.showPermissionRequestDialog(Manifest.permission.ACCESS_FINE_LOCATION, ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Returns null when the intent has no extras or no "autoNavigation" key; the stored value is a
     * Parceler-wrapped AutoNavigation.
     */
    private fun parseAutoNavigationData(intent: Intent): AutoNavigation? {
        val bundle = intent.extras
        if (bundle != null && bundle.containsKey("autoNavigation")) {
            return Parcels.unwrap<AutoNavigation>(bundle.getParcelable<Parcelable>("autoNavigation"))
        }
        return null
    }

    /**
     * A PubnubException is only logged, so the screen still opens without the user channel
     * subscription.
     */
    private fun initMessageHandler() {
        try {
            PubNubHandler.getInstance().subscribeCurrentUserChannel()
        } catch (e: PubnubException) {
            Logger.e("initMessageHandler error" + e)
        }

    }

    /**
     * The elvis operator keeps a handle already held, so a repeated init does not open a second
     * instance of the same Realm.
     */
    private fun initRealms() {
        defaultRealm = defaultRealm ?: DbHandler.getInstance().defaultRealm
        userRealm = userRealm ?: DbHandler.getInstance().userRealm
        contactsRealm = contactsRealm ?: DbHandler.getInstance().contactsRealm
        messagesRealm = messagesRealm ?: DbHandler.getInstance().messagesRealm
        speakersRealm = speakersRealm ?: DbHandler.getInstance().speakersRealm
    }

    /**
     * Unregistering comes first so no menu selection is handled during teardown. The config
     * request is asynchronous and its callback may run after the Realms are closed; it only uses
     * TelratixApplication.
     */
    override fun release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        updateEventConfigAndCheckIfNeedToStopOrStartService()

        closeRealms()
    }

    private fun closeRealms() {
        defaultRealm?.close()
        userRealm?.close()
        contactsRealm?.close()
        messagesRealm?.close()
        speakersRealm?.close()
    }

    /**
     * On success the fresh configs are saved and the contact exchange service is started or
     * stopped to follow localContactExchangeScanningMode; on failure the error is only logged and
     * the service keeps its current state.
     */
    private fun updateEventConfigAndCheckIfNeedToStopOrStartService() {
        eventService.getConfigs(Constant.APP_CONFIG_ID, object : RestCallback<AppConfigs>() {
            override fun success(appConfigs: AppConfigs, response: Response) {
                Logger.d("updateTelratixConfigsAsync succeed")
                TelratixApplication.saveAppConfigs(appConfigs)
                if (appConfigs.localContactExchangeScanningMode) {
                    TelratixApplication.startContactExchangeService()
                } else {
                    TelratixApplication.stopContactExchangeService()
                }
            }

            override fun failure(restError: RestError) {
                Logger.e("updateTelratixConfigsAsync error: " + restError)
            }
        })
    }

    /**
     * An empty grantResults array, as from a cancelled request, counts as denied. Code 2 and the
     * contacts code are forwarded to the fragment with the matching tag, if it is attached; any
     * other code is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            ACCESS_FINE_LOCATION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TelratixApplication.startLocationService()
            }

            2 -> {
                val discoverFragment = mainView.findFragmentByTag("DiscoverFragment")
                discoverFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }

            ContactsPresenterImpl.WRITE_EXTERNAL_STORAGE_FROM_CONTACTS_PAGE -> {
                val contactsFragment = mainView.findFragmentByTag(ContactsFragment.TAG)
                contactsFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
            else -> {
            }
        }
    }

    override fun checkSurveyDialog() {
        if (userService.isLogin) {
            mainView.checkSurveyDialog()
        }
    }

    /**
     * Captures the current page as its menu preview. Skipped when there is no view, the menu is
     * showing or the user is logged out, and also when currentIndex is past the end of menuItems,
     * which would otherwise throw in currentMenuItem.
     */
    override fun saveCurrentFragmentPreviewImage(currentView: View?) {
        Logger.v("saveCurrentFragmentPreviewImage, current index = $currentIndex")
        if (currentView == null || mainView.isMenuPageShowing() || !userService.isLogin) {
            Logger.v("ignore saveCurrentFragmentPreviewImage because condition ture: currentView == null || mainView.isMenuPageShowing() || !userService.isLogin")
            return
        }

        if (currentIndex >= menuItems.size) {
            Logger.v("ignore saveCurrentFragmentPreviewImage because condition ture: currentIndex >= menuItems.size")
            return
        }

        val currentMenuItem = currentMenuItem
        if (currentMenuItem.type == MenuItem.TYPE.EVENT_INFO) {
            val eventInfoFragment = currentMenuItem.menuItemFragment as? EventInfoFragment
            eventInfoFragment?.hideMapTemporary()
        }
        // For the event info page, hideMapTemporary is called before getCurrentViewBitmap, so the
        // bitmap is taken after that call.
        currentMenuItem.setContentPreviewBitmap(TelratixApplication.getAppContext(), mainView.getCurrentViewBitmap())
    }

    /**
     * Returns true after navigating to the basic tutorial, passing whether the user is logged in;
     * returns false and does nothing when the tutorial is not needed.
     */
    override fun checkIfNeedToGoToBasicTutorialPage(): Boolean {
        if (TutorialManager.getInstance(TelratixApplication.getAppContext()).isNeedToShowBasicTutorial) {
            if (userService.isLogin) {
                mainView.navigateBasicTutorialPage(true)
            } else {
                mainView.navigateBasicTutorialPage(false)
            }
            return true
        }

        return false
    }

    /**
     * Fetches the event whenever online or when no Event is stored; only offline with a stored
     * event does the page open straight from the database. Offline with an empty database still
     * fetches and ends in onError.
     */
    override fun confirmEventIsLoadedThenReplaceContentFragment() {
        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext()) || !isEventDataExistsInDb) {
            updateEventToDbThenReplaceContentFragment()
        } else {
            val previousFragment = previousMenuItem?.menuItemFragment
            mainView.replaceContentFragment(previousFragment, currentMenuItem.menuItemFragment, currentMenuItem.tag)
            mainView.setMenuActionButtonText(currentMenuItem.menuActionButtonText)
            mainView.showDiscoverButtonAndMenuButtons()
        }
    }

    /**
     * Needs defaultRealm, which initRealms opens; before init the !! throws a
     * NullPointerException.
     */
    private val isEventDataExistsInDb: Boolean
        get() = defaultRealm!!.where(Event::class.java).count() > 0

    /**
     * onNext ignores the emitted event; the page swap waits for onCompleted on the main thread. On
     * error the loading view is dismissed and the current content stays in place.
     */
    fun updateEventToDbThenReplaceContentFragment() {
        mainView.showLoadingView()
        eventService.getEventClearAndSave(TelratixApplication.getEventId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Event>() {
                    override fun onNext(event: Event) {

                    }

                    override fun onCompleted() {
                        mainView.dismissLoadingView()
                        val previousFragment = previousMenuItem?.menuItemFragment
                        mainView.replaceContentFragment(previousFragment, currentMenuItem.menuItemFragment, currentMenuItem.tag)
                        mainView.setMenuActionButtonText(currentMenuItem.menuActionButtonText)
                        mainView.showDiscoverButtonAndMenuButtons()
                    }

                    override fun onError(e: Throwable) {
                        Logger.e("getEvents error: " + e.toString())
                        mainView.toast(e)
                        mainView.dismissLoadingView()
                    }
                })
    }

    /**
     * When discovery is running, it is stopped and the menu opens 400 ms later; otherwise the post
     * has zero delay but still runs on a later turn of this thread's Looper. A null bitmap is
     * logged and then passed on to menuFragment anyway.
     */
    override fun showMenuPage() {
        // wait for the discover panel to close before opening the menu
        val timeForWaitingDicoverPanelToClose: Long = 400
        var openMenuDelayTime: Long = 0
        if (mainView.isDiscovering()) {
            mainView.stopDiscover()
            openMenuDelayTime = timeForWaitingDicoverPanelToClose
        }

        Handler().postDelayed({
            mainView.hideDiscoverButtonAndMenuButtons()
            if (currentMenuItem.type == MenuItem.TYPE.EVENT_INFO) {
                val eventInfoFragment = currentMenuItem.menuItemFragment as? EventInfoFragment
                eventInfoFragment?.hideMapTemporary()
            }
            val bitmapOfCurrentFragment = mainView.getCurrentViewBitmap()
            if (bitmapOfCurrentFragment == null) {
                Logger.e("bitmapOfCurrentFragment == null")
            }
            menuFragment.setState(TelratixApplication.getAppContext(), currentIndex, bitmapOfCurrentFragment)

            mainView.replaceMenuFragment(menuFragment, "MenuFragment")
        }, openMenuDelayTime)
    }

    override fun onMenuTabActionButtonClick() {
        currentMenuItem.menuItemFragment.onMenuActionButtonClick()
    }

    /**
     * Throws IndexOutOfBoundsException when currentIndex is outside menuItems, for example when
     * the list is empty.
     */
    private val currentMenuItem: MenuItem
        get() = menuItems[currentIndex]

    /**
     * Returns null for the initial -1 and for any index past the end, so a stale previousIndex is
     * not read.
     */
    private val previousMenuItem: MenuItem?
        get() = if (previousIndex < 0 || previousIndex >= menuItems.size) null else menuItems[previousIndex]

    /**
     * The indices switch at once, but the fragment swap waits until the menu's closing animation
     * ends. Selecting the page already shown only closes the menu, since isContentChanged stays
     * false.
     */
    fun onEventMainThread(menuItemSelectedEvent: MenuItemSelectedEvent) {
        val selectedIndex = menuItemSelectedEvent.selectedIndex
        var isContentChanged = false
        if (currentIndex != selectedIndex) {
            isContentChanged = true
            previousIndex = currentIndex
            currentIndex = selectedIndex
            Logger.d("Switch page, index: $selectedIndex")
        }
        menuFragment.startEndingAnimationAndRemoveFragment(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mainView.exitMenuPage()

                mainView.showDiscoverButtonAndMenuButtons()
                if (isContentChanged) {
                    val previousFragment = previousMenuItem?.menuItemFragment
                    mainView.replaceContentFragment(previousFragment, currentMenuItem.menuItemFragment, currentMenuItem.tag)
                    mainView.setMenuActionButtonText(currentMenuItem.menuActionButtonText)
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * Each getter returns null before init; after release it returns the closed handle, because
     * closeRealms does not null the fields.
     */
    override fun getDefaultRealm(): Realm? {
        return defaultRealm
    }

    override fun getUserRealm(): Realm? {
        return userRealm
    }

    override fun getContactsRealm(): Realm? {
        return contactsRealm
    }

    override fun getMessagesRealm(): Realm? {
        return messagesRealm
    }

    override fun getSpeakersRealm(): Realm? {
        return speakersRealm
    }

    /**
     * Request code for the location permission; it must differ from the other codes matched in
     * onRequestPermissionsResult, or those results would be routed here.
     */
    companion object {
        private val ACCESS_FINE_LOCATION = 1
    }
}
