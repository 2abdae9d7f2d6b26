/*
 * Drives the launch screen: it decides where a signed-in user lands, runs Twitter and LinkedIn
 * sign-in, and registers the device for push messages. The view calls the public methods, and
 * results go back through LaunchView calls: showLoadingView, dismissLoadingView, toast and the
 * navigate methods. Device registration is a chain of asynchronous steps. initGCMAndRegisterDevice
 * checks Play Services and the stored GCM id, registerDevice gets an installation id from the
 * server, and registerInBackground fetches a GCM id off the main thread.
 * sendRegistrationIdToBackend then syncs the pair and stores the GCM id. The fields gcm, regid and
 * registrationId carry state between these steps.
 */
package com.telratix.loopdandroid.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.app.FragmentActivity
import com.flurry.android.FlurryAgent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.gcm.GoogleCloudMessaging
import com.telratix.loopdandroid.Constant
import com.telratix.loopdandroid.TelratixApplication
import com.telratix.loopdandroid.R
import com.telratix.loopdandroid.api.RestCallback
import com.telratix.loopdandroid.api.model.RegisterInstallationResponse
import com.telratix.loopdandroid.api.model.RestError
import com.telratix.loopdandroid.api.model.SyncInstalltionIdResponse
import com.telratix.loopdandroid.api.model.TwitterUserParams
import com.telratix.loopdandroid.di.conponent.EventServiceComponent
import com.telratix.loopdandroid.fragment.dialogfragment.LinkedinLoginDialogFragment
import com.telratix.loopdandroid.general.util.GeneralUtil
import com.telratix.loopdandroid.main.MainActivity
import com.telratix.loopdandroid.model.AutoNavigation
import com.telratix.loopdandroid.model.InstantMessage
import com.telratix.loopdandroid.model.MenuItem
import com.telratix.loopdandroid.model.User
import com.telratix.loopdandroid.model.UserInfo
import com.telratix.loopdandroid.service.EventService
import com.telratix.loopdandroid.service.UserService
import com.telratix.loopdandroid.util.FlurryParamBuilder
import com.telratix.loopdandroid.util.PubNubHandler
import com.telratix.loopdandroid.util.TutorialManager
import com.orhanobut.logger.Logger
import com.pubnub.api.PubnubException
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import java.io.IOException
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import retrofit.client.Response
import android.content.pm.PackageManager

/**
 * The presenter keeps the view it reports to for its whole life; Twitter sign-in also relies on
 * onActivityResult being forwarded to the same instance, since the auth client lives in a field.
 */
class LaunchPresenterImpl(
        var launchView: LaunchView) : LaunchPresenter {

    /**
     * gcm instance

     */
    private lateinit var gcm: GoogleCloudMessaging
    /**
     * registration id

     */
    private lateinit var regid: String
    /**
     * installation id

     */
    private var registrationId: Long? = null
    /**
     * user service
     */
    @Inject
    lateinit var userService: UserService
    /**
     * eventService
     */
    @Inject
    lateinit var eventService: EventService

    /**
     * twitter login
     */
    private val twitterAuthClient = TwitterAuthClient()

    /**
     * Fills userService and eventService by field injection; any method that touched them before
     * this ran would fail with Kotlin's uninitialized lateinit error.
     */
    init {
        // inject
        EventServiceComponent.Initializer.init().inject(this)
    }

    /**
     * Besides logging the page view, the Play Services check here is run for its side effect of
     * showing a resolution dialog; its boolean result is not used on resume.
     */
    override fun onResume(activity: Activity) {
        //LogEvent
        FlurryAgent.logEvent("LaunchPage", FlurryParamBuilder().create())

        checkPlayServices(activity)
    }

    override fun subscribePubnub() {
        try {
            // A PubnubException is only logged, so the caller is never told that the subscription
            // failed.
            PubNubHandler.getInstance().subscribeEventChannel()
        } catch (e: PubnubException) {
            Logger.e("subscribePubnubEventChennal error" + e)
        }

    }

    override fun checkAutoNavigation(intent: Intent, activity: FragmentActivity) {

        // The notification target is worked out first, but it is used only when the user is
        // already logged in; otherwise nothing is navigated and the launch screen stays.
        val autoNavigation = checkAutoNavigation(intent)

        if (userService.isLogin()) {
            Logger.i("Auto sign in")
            launchView.navigateToMainPage(autoNavigation)
        }
    }

    /**
     * create AutoNavigation object if open app from notification.

     * @param intent intent
     * *
     * @return AutoNavigation
     */
    private fun checkAutoNavigation(intent: Intent?): AutoNavigation? {
        var instantMessage: InstantMessage? = null
        try {
            // The payload comes from the "com.telratix.Data" extra. If that extra is missing or its
            // JSON is malformed, instantMessage stays null and no navigation is built.
            if (intent != null && intent.extras != null && intent.extras.getString("com.telratix.Data") != null) {
                // The extra is parsed into a JSONObject and serialized again before Gson maps it;
                // malformed JSON is caught below as a JSONException.
                val json = JSONObject(intent.extras.getString("com.telratix.Data"))
                //object mapping
                instantMessage = TelratixApplication.GSON.fromJson(json.toString(), InstantMessage::class.java)
            }
        } catch (e: JSONException) {
            Logger.d("checkAutoNavigation JSONException" + e)
        }

        var autoNavigation: AutoNavigation? = null

        // The type checks run in this order and the first match returns. For example,
        // "privateMessage" with a logged-in user gives MESSAGES, and with a logged-out user it
        // falls through to null. Types not listed here also give null.
        if (instantMessage != null
                && (instantMessage.type == "relationshipRequest"
                || instantMessage.type == "relationshipRequestAccepted")) {
            // navigate to contact screen
            if (userService.isLogin()) {
                autoNavigation = AutoNavigation()
                autoNavigation.menuItemType = MenuItem.TYPE.CONTACTS
                autoNavigation.instantMessage = instantMessage
                return autoNavigation
            }
        }

        if (instantMessage != null && instantMessage.type == "privateMessage") {
            // messages screen
            if (userService.isLogin()) {
                autoNavigation = AutoNavigation()
                autoNavigation.menuItemType = MenuItem.TYPE.MESSAGES
                autoNavigation.instantMessage = instantMessage
                return autoNavigation
            }
        }

        // "announcement" is the only type that builds a navigation without checking login, though
        // the public caller still navigates only for logged-in users.
        if (instantMessage != null && instantMessage.type == "announcement") {
            // announcements screen
            autoNavigation = AutoNavigation()
            autoNavigation.menuItemType = MenuItem.TYPE.ANNOUNCEMENTS
            autoNavigation.instantMessage = instantMessage
            return autoNavigation
        }

        if (instantMessage != null && instantMessage.type == "game") {
            // games screen
            if (userService.isLogin()) {
                autoNavigation = AutoNavigation()
                autoNavigation.menuItemType = MenuItem.TYPE.GAMES
                autoNavigation.instantMessage = instantMessage
                return autoNavigation
            }
        }

        // "contactExchange" leads to the same CONTACTS screen as the two relationship types.
        if (instantMessage != null && instantMessage.type == "contactExchange") {
            if (userService.isLogin()) {
                autoNavigation = AutoNavigation()
                autoNavigation.menuItemType = MenuItem.TYPE.CONTACTS
                autoNavigation.instantMessage = instantMessage
                return autoNavigation
            }
        }

        // When this line is reached, autoNavigation is still null, because every branch that
        // assigns it returns at once.
        return autoNavigation
    }

    override fun onLinkedinLoginButtonClick(context: Context) {
        // check internet connection
        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            openLinkedinLoginDialogFragment(context)
        } else {
            launchView.toast(R.string.no_internet)
        }
    }

    /**
     * use twitter sdk to do twitter login
     */
    override fun onTwitterLoginButtonClick(activity: Activity) {
        // check internet connection
        if (GeneralUtil.haveInternet(TelratixApplication.getAppContext())) {
            // The flow has four asynchronous steps: authorize, verifyCredentials to read the
            // profile, checkThirdPartyAccountExists, and then either twitterLogin or sign-up step
            // 2. The authorize result arrives only through onActivityResult.
            twitterAuthClient.authorize(activity, object : Callback<TwitterSession>() {
                override fun success(twitterSessionResult: Result<TwitterSession>) {
                    Logger.d("twitterLogin sccuess")
                    // login/signup using api
                    launchView.showLoadingView()
                    val twitterUserParams = TwitterUserParams()
                    // The numeric Twitter user id is sent as a string, together with the session's
                    // OAuth token and secret.
                    twitterUserParams.twitterId = twitterSessionResult.data.userId.toString()
                    twitterUserParams.oauthToken = twitterSessionResult.data.authToken.token
                    twitterUserParams.oauthTokenSecret = twitterSessionResult.data.authToken.secret
                    val twitterApiClient = TwitterApiClient(twitterSessionResult.data)
                    twitterApiClient.accountService.verifyCredentials(true, false, object : Callback<com.twitter.sdk.android.core.models.User>() {
                        override fun success(result: Result<com.twitter.sdk.android.core.models.User>) {
                            val userInfo = UserInfo()
                            val twitterUser = result.data
                            if (twitterUser.profileImageUrl != null) {
                                // This asks for a larger avatar by rewriting the size suffix, e.g.
                                // "…/pic_normal.jpg" becomes "…/pic_reasonably_small.jpg"; a URL
                                // without "_normal." is kept unchanged.
                                val avatar = twitterUser.profileImageUrl.replace("_normal.", "_reasonably_small.")
                                userInfo.avatar = avatar
                            }
                            if (twitterUser.name != null) {
                                userInfo.fullName = twitterUser.name
                            }

                            // userInfo is attached before the existence check, so both the login
                            // and the sign-up branch receive the avatar and name.
                            twitterUserParams.userInfo = userInfo
                            // The existence check uses the id from the verified profile, not the
                            // session's userId read above.
                            userService.checkThirdPartyAccountExists("twitter", twitterUser.id.toString(), object : RestCallback<Boolean>() {
                                override fun success(isExists: Boolean?, response: Response) {
                                    if (isExists == null) {
                                        throw NullPointerException()
                                    }
                                    if (isExists) {
                                        // An existing account logs in directly, sending along the
                                        // installation id the application holds from device
                                        // registration.
                                        userService.twitterLogin(twitterUserParams, TelratixApplication.getInstallationId(), object : RestCallback<User>() {
                                            override fun success(user: User, response: Response) {
                                                Logger.d("twitterLogin success")
                                                // Returning users have every tutorial marked
                                                // finished, and user state is cleared before the
                                                // main page opens. Loading is not dismissed here
                                                // because the screen navigates away.
                                                TutorialManager.getInstance(TelratixApplication.getAppContext()).setAllFinished()
                                                TelratixApplication.clearUserState()
                                                launchView.navigateToMainPage(null)
                                            }

                                            override fun failure(restError: RestError) {
                                                Logger.e("twitterLogin error: " + restError)
                                                launchView.toast(restError)
                                                launchView.dismissLoadingView()
                                            }
                                        })
                                    } else {
                                        Logger.d("twitter account is not exists")
                                        // A new Twitter account goes to sign-up step 2 with the
                                        // params built above instead of being logged in.
                                        launchView.navigateToSignUpStep2PageForTwitterLogin(twitterUserParams)
                                        launchView.dismissLoadingView()
                                    }
                                }

                                override fun failure(restError: RestError) {
                                    Logger.e("checkThirdPartyAccountExists error: " + restError)
                                    launchView.toast(restError)
                                    launchView.dismissLoadingView()
                                }
                            })

                        }

                        // A TwitterException cannot be shown as a RestError, so a generic
                        // unknown-error message is shown instead.
                        override fun failure(e: TwitterException) {
                            Logger.e(e, "twitterLogin verifyCredentials error")
                            launchView.toast(R.string.error_unknown)
                            launchView.dismissLoadingView()
                        }
                    })

                }

                override fun failure(e: TwitterException) {
                    Logger.w("twitterLogin authorize failure: " + e.message)
                    // A failed or cancelled authorization only dismisses loading, with no toast.
                    launchView.dismissLoadingView()
                }
            })
        } else {
            launchView.toast(R.string.no_internet)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The activity's onActivityResult must forward here, or the authorize callback above never
        // fires.
        twitterAuthClient.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * open linkedin login webview fragment
     */
    private fun openLinkedinLoginDialogFragment(context: Context) {
        // Loading is shown before the dialog opens; the listener below is what dismisses it.
        launchView.showLoadingView()
        val listener = object : LinkedinLoginDialogFragment.LinkedinLoginListener {
            override fun onLoginSuccess(isNewUser: Boolean, user: User) {
                Logger.d("linkedin login success")
                try {
                    // If saving locally fails, the login is abandoned. An error is shown and the
                    // method returns before tutorials are marked or navigation happens.
                    userService.saveUserLocally(user)
                } catch (e: Exception) {
                    Logger.e(e, "saveUserLocally error: " + e.message)
                    Handler(Looper.getMainLooper()).post {
                        launchView.toast(R.string.error_unknown)
                        launchView.dismissLoadingView()
                    }
                    return
                }
                // Unlike the Twitter flow, a new LinkedIn user still goes straight to the main
                // page; only returning users have tutorials marked finished.
                if (!isNewUser) {
                    TutorialManager.getInstance(TelratixApplication.getAppContext()).setAllFinished()
                } else {
                    Logger.d("linkedin account is not exists")
                }
                TelratixApplication.clearUserState()
                // The dialog calls back on its web view's script thread, so what the screen does
                // is posted to the main thread.
                Handler(Looper.getMainLooper()).post {
                    launchView.dismissLoadingView()
                    launchView.navigateToMainPage(null)
                }
            }

            override fun onLoginFailure(restError: RestError) {
                Logger.e("linkedin login error: " + restError)
                // A failure also touches the view, so it is posted to the main thread just like
                // success.
                Handler(Looper.getMainLooper()).post {
                    launchView.toast(restError)
                    launchView.dismissLoadingView()
                }
            }
        }
        launchView.showLinkedinLoginDialog(listener)
    }

    /**
     * ============= GCM registration start =============
     */
    override fun initGCMAndRegisterDevice(activity: Activity) {
        // Loading stays up for the whole registration chain, and whichever step ends the chain
        // dismisses it.
        launchView.showLoadingView()
        // Check device for Play Services APK
        if (checkPlayServices(activity)) {
            gcm = GoogleCloudMessaging.getInstance(activity)
            regid = getRegistrationId(TelratixApplication.getAppContext())

            // An empty stored id means no earlier registration reached the final sync. The whole
            // chain then runs again from registerDevice, which asks for a new installation id on
            // each such launch.
            if (regid.isEmpty()) {
                //***** Register GCM and installation to our server ********
                registerDevice()
            } else {
                launchView.dismissLoadingView()
            }
        } else {
            Logger.i("No valid Google Play Services APK found.")
            launchView.dismissLoadingView()
        }
    }

    /**
     * Register device to the server, and get the installation ID. (installationID is not GCM ID)
     */
    private fun registerDevice() {
        // The installation is registered for the current event id, with the device's secure
        // Android id and the app's device type.
        eventService.registerDevice(TelratixApplication.getEventId().toLong(), Settings.Secure.getString(TelratixApplication.getAppContext().contentResolver, Settings.Secure.ANDROID_ID), Constant.DEVICE_TYPE, object : RestCallback<RegisterInstallationResponse>() {
            override fun success(registerInstallationResponse: RegisterInstallationResponse, response: Response) {
                Logger.d("registerDevice success:, installationId: " + registerInstallationResponse.id)
                // The installation id is kept in the field for the later GCM sync and is also
                // handed to the application, which is where the Twitter login reads it.
                registrationId = registerInstallationResponse.id.toLong()
                //*********** sent GCM ID to our server **************
                TelratixApplication.setInstallationId(registrationId!!)
                registerInBackground()
            }

            override fun failure(restError: RestError) {
                Logger.e("registerDevice failure: " + restError)
                launchView.toast(restError)
                launchView.dismissLoadingView()
            }
        })
    }

    override fun checkPlayServices(activity: Activity): Boolean {
        // Returns true only for SUCCESS. A user-recoverable error shows the Play Services dialog
        // with PLAY_SERVICES_RESOLUTION_REQUEST, and any other error is only logged; both cases
        // return false.
        val resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show()
            } else {
                Logger.i("This device is not support google play service.")
            }
            return false
        }
        return true
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.

     * @return registration ID, or empty string if there is no existing registration ID.
     */
    private fun getRegistrationId(context: Context): String {
        val prefs = getGCMPreferences(context)
        // A missing key and a stored empty string both come back as "", which the caller treats as
        // not registered.
        val registrationId = prefs.getString(PROPERTY_REG_ID, "")
        if (registrationId.isEmpty()) {
            Logger.i("Registration not found.")
            return ""
        }
        return registrationId
    }

    private fun getGCMPreferences(context: Context): SharedPreferences {
        // The preferences file is named after MainActivity's simple name, so renaming that class
        // would lose the stored id and start registration again.
        return context.getSharedPreferences(MainActivity::class.java.simpleName, Context.MODE_PRIVATE)
    }

    /**
     * Sends the GCM registration ID of this installation to the server.
     */
    private fun sendRegistrationIdToBackend(registrationId: Long, regid: String) {
        // This is called from the AsyncTask's doInBackground, right after gcm.register returns.
        Logger.d("GCM RegistrationId: " + regid)
        eventService.syncGCMRegistrationId(registrationId, regid, object : RestCallback<SyncInstalltionIdResponse>() {
            override fun success(syncInstalltionIdResponse: SyncInstalltionIdResponse, response: Response) {
                Logger.d("syncGCMRegistrationId success")
                // The id is saved only after the server accepted it, which ends the retry-on-launch loop.
                storeRegistrationId(TelratixApplication.getAppContext(), regid)
                launchView.dismissLoadingView()
            }

            override fun failure(restError: RestError) {
                Logger.e("syncGCMRegistrationId failure: " + restError)
                launchView.toast(restError)
                launchView.dismissLoadingView()
            }
        })
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.

     * @param context  application's context.
     * *
     * @param regId registration ID
     */
    private fun storeRegistrationId(context: Context, regId: String) {
        val prefs = getGCMPreferences(context)
        // The app version code is saved next to the id under PROPERTY_APP_VERSION.
        val appVersion = getAppVersion(context)
        Logger.i("Saving regId on app version " + appVersion)
        val editor = prefs.edit()
        editor.putString(PROPERTY_REG_ID, regId)
        editor.putInt(PROPERTY_APP_VERSION, appVersion)
        // commit writes synchronously; the outcome is not checked.
        editor.commit()
    }

    /**
     * Gets the current app version.

     * @return int current app version
     */
    private fun getAppVersion(context: Context): Int {
        // Reading the app's own package should not fail, so NameNotFoundException is rethrown
        // unchecked instead of being returned as a value.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // should never happen
            throw RuntimeException("Could not get package name: " + e)
        }

    }

    /**
     * call GoogleCloudMessaging register() method, it can be done in the background
     */
    private fun registerInBackground() {
        // gcm.register blocks on the network, so it runs in doInBackground. The returned status
        // text is only logged in onPostExecute on the main thread.
        object : AsyncTask<Void, Void, String>() {
            override fun doInBackground(vararg params: Void): String {
                var msg: String
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(TelratixApplication.getAppContext())
                    }
                    // On success the new GCM id replaces regid and goes straight to the backend
                    // sync, paired with the installation id from registerDevice.
                    regid = gcm.register("YOUR_GCM_SENDER_ID")
                    msg = "Device registered, registration ID=" + regid

                    // Send regid to third-party server which will forward it to GCM Recipient.
                    sendRegistrationIdToBackend(registrationId!!, regid)
                } catch (ex: IOException) {
                    msg = "Error :" + ex.message
                    // doInBackground is off the main thread, so dismissing loading is posted to
                    // it. Nothing is stored, so the next initGCMAndRegisterDevice call starts
                    // over.
                    Handler(Looper.getMainLooper()).post { launchView.dismissLoadingView() }
                }

                return msg
            }

            override fun onPostExecute(msg: String) {
                Logger.i("registerInBackground onPostExecute: " + msg)
            }

        }.execute(null, null, null)
    }

    companion object {
        /**
         * new play service module , resolution request
         */
        private val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
        /**
         * properties of gcm registration id
         */
        private val PROPERTY_REG_ID = "registration_id"
        /**
         * properties of app version
         */
        private val PROPERTY_APP_VERSION = "appVersion"
    }
    /**
     * ============= GCM registration end  end =============
     */
}
