/*
 * An Application subclass that sets up process-wide libraries at startup and serves as a static
 * hub for the rest of the app. onCreate stores the application context, starts Fabric with
 * Crashlytics and TwitterCore, initialises DbHandler, gets EventService and UserService injected,
 * registers itself on the default EventBus, and configures Logger, FlurryAgent and Calligraphy.
 * Activities report resume and pause through activityResumed and activityPaused. The visibility
 * flag and current activity those calls set gate the survey dialogs, announcement dialogs and
 * Croutons raised here from EventBus events. App configs, skipped survey ids and the installation
 * id are kept in SharePreferenceHandler.
 */
package com.telratix.loopdandroid;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telratix.loopdandroid.activity.ConversationActivity;
import com.telratix.loopdandroid.androidservice.ContactExchangeService;
import com.telratix.loopdandroid.androidservice.LocationService;
import com.telratix.loopdandroid.db.DbHandler;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.ContactExchangeEvent;
import com.telratix.loopdandroid.eventbus.FriendRequestAcceptedEvent;
import com.telratix.loopdandroid.eventbus.ReceivedAnnouncementEvent;
import com.telratix.loopdandroid.eventbus.ReceivedFriendRequestEvent;
import com.telratix.loopdandroid.eventbus.ReceivedMessageEvent;
import com.telratix.loopdandroid.fragment.dialogfragment.AnnouncementDialogFragment;
import com.telratix.loopdandroid.fragment.dialogfragment.SurveyDialogFragment;
import com.telratix.loopdandroid.general.listener.DebouncedOnClickListener;
import com.telratix.loopdandroid.general.util.GeneralUtil;
import com.telratix.loopdandroid.general.util.SharePreferenceHandler;
import com.telratix.loopdandroid.main.MainActivity;
import com.telratix.loopdandroid.model.AppConfigs;
import com.telratix.loopdandroid.model.AutoNavigation;
import com.telratix.loopdandroid.model.InstantMessage;
import com.telratix.loopdandroid.model.MenuItem;
import com.telratix.loopdandroid.model.Survey;
import com.telratix.loopdandroid.realm.RealmString;
import com.telratix.loopdandroid.realm.RealmStringDeserializer;
import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.util.DateTypeAdapter;
import com.telratix.loopdandroid.util.ImageAssetsHelper;
import com.telratix.loopdandroid.util.XorKeyCipher;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import io.fabric.sdk.android.Fabric;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class TelratixApplication extends MultiDexApplication {
    public static final String APP_CONFIG = "APP_CONFIG";
    public static final String USER_SURVEYS_SKIPED = "USER_SURVEYS_SKIPED";
    /**
     * Shared Gson that reads and writes Date through DateTypeAdapter, deserializes
     * RealmList<RealmString> with RealmStringDeserializer, and leaves out fields declared on
     * RealmObject itself.
     */
    public static final Gson GSON;

    private static final String SHARE_PREF_INSTALLATION_ID = "SHARE_PREF_INSTALLATION_ID";
    static final String TAG = TelratixApplication.class.getSimpleName();
    /**
     * In-memory copy of the configs; only saveAppConfigs fills it, because getAppConfigs parses
     * preferences without caching the result.
     */
    private static AppConfigs sAppConfigs;
    private static Context sContext;
    /**
     * Set true by activityResumed and false by activityPaused; each popup path checks it before
     * touching sCurrentActivity.
     */
    private static boolean sIsActivityVisible;
    /**
     * Holds the last resumed activity and is not cleared on pause, so it can refer to a paused or
     * finishing activity.
     */
    private static FragmentActivity sCurrentActivity;
    /**
     * Number of popup dialogs others report as showing; showSurveyDialog reads it to allow only
     * one dialog at a time.
     */
    private static int sShowingPopupDialogCount = 0;
    /**
     * Filled by the EventServiceComponent injection in onCreate; it is null until then.
     */
    @Inject
    EventService mEventService;
    /**
     * Used by checkSurveyDialog, so that method needs onCreate to have run first.
     */
    @Inject
    UserService mUserService;
    private static ImageAssetsHelper sImageAssetsHelper = new ImageAssetsHelper();

    static {
        // Runs once when this class is initialised, which is before any instance's onCreate.
        XorKeyCipher.resetStoredKeyCode();
        GSON = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(new TypeToken<RealmList<RealmString>>() {
                }.getType(), new RealmStringDeserializer())
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // Whole classes are never skipped; only the field rule below filters
                        // anything.
                        return false;
                    }

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Matches only fields whose declaring class is RealmObject itself. Fields
                        // declared in model subclasses are still serialized.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }
                })
                .create();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate, so classes outside the main dex resolve
        // during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static helper that uses sContext or getAppContext depends on this assignment.
        // Before it runs, they see null.
        sContext = getApplicationContext();

        // Reads Constant's Twitter key and secret here, which initialises Constant if nothing has
        // touched it yet.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(Constant.TWITTER_APP_KEY, Constant.TWITTER_APP_SECRET);
        Fabric.with(this, new Crashlytics(), new TwitterCore(authConfig));
        //Init DbHandler
        DbHandler.init(this);
        //Inject
        EventServiceComponent.Initializer.init().inject(this);
        // Register EventBus
        EventBus.getDefault().register(this);
        // Init Logger
        Logger.init(TAG).setLogLevel(Constant.ENABLE_FULL_LOG ? LogLevel.FULL : LogLevel.NONE);
        // Flurry's own logging is turned off. Logger above is set to NONE unless ENABLE_FULL_LOG
        // is true.
        FlurryAgent.setLogEnabled(false);
        // init Flurry Agent
        FlurryAgent.init(this, "FLURRY_API_KEY_PLACEHOLDER");
        // init Calligraphy default font
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Mark-Simonson-Proxima-Nova-Regular.otf").setFontAttrId(R.attr.fontPath).build());
    }

    /**
     * The cache is updated before serialisation, so even if serialising or storing fails (which is
     * only logged), the in-memory value is still current. A plain Gson is used, the same kind
     * getAppConfigs parses with, so the two formats match.
     */
    public static void saveAppConfigs(AppConfigs appConfigs) {
        sAppConfigs = appConfigs;
        String appConfigString = "";
        try {
            appConfigString = new Gson().toJson(appConfigs);
            SharePreferenceHandler.getInstance(getAppContext()).putStringData(APP_CONFIG, appConfigString);
        } catch (Exception e) {
            Logger.e(e, "appConfigString: " + appConfigString);
        }
        Logger.d("APP_CONFIG: " + appConfigString);
    }

    /**
     * Never returns null. A missing or unparsable preference yields a fresh AppConfigs instead,
     * and reading the preference or parsing it (using a plain Gson) only logs on failure.
     */
    public static AppConfigs getAppConfigs() {
        if (sAppConfigs != null) {
            return sAppConfigs;
        }

        AppConfigs appConfigs = null;
        String eventConfigString = "";
        try {
            eventConfigString = SharePreferenceHandler.getInstance(getAppContext()).getStringValue(APP_CONFIG);
            appConfigs = new Gson().fromJson(eventConfigString, AppConfigs.class);
        } catch (Exception e) {
            Logger.e(e, "eventConfigString: " + eventConfigString);
        }
        if (appConfigs == null) {
            appConfigs = new AppConfigs();
        }
        return appConfigs;
    }

    /**
     * Returns the event id from whatever getAppConfigs yields, including a default AppConfigs when
     * nothing is stored.
     */
    public static Long getEventId() {
        return getAppConfigs().getEventId();
    }

    /**
     * Starts an asynchronous survey fetch only when surveys are enabled and an activity is
     * visible. The synchronized lock covers only starting the request, not its delivery.
     */
    public synchronized void checkSurveyDialog(FragmentActivity activity) {

        if (getAppConfigs() != null &&
                getAppConfigs().getEnableSurvey() &&
                sIsActivityVisible) {

            // The network and database work runs on the io scheduler, and results come back on the
            // main thread because the dialog fragment transaction is made there.
            mUserService.getSurveysClearAndSave(getEventId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Survey>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("checkSurveyDialog onFailed: " + e.getMessage());
                        }

                        @Override
                        public void onNext(List<Survey> surveyIdList) {
                            // Shows at most one survey: the first that is unanswered, marked to
                            // show, and not in the skipped list. For example, with A answered, B
                            // skipped and C pending, C is shown. The skipped list is re-read from
                            // preferences on each iteration.
                            for (Survey survey : surveyIdList) {
                                if (!survey.isHasAnswered() &&
                                        survey.isNeedToShow() &&
                                        !getSkipedSurveys().contains(survey.getId())) {
                                    // Passing showSingleDialogOnly as true means the survey is
                                    // dropped if the popup count is above zero.
                                    showSurveyDialog(activity, survey, true, true);
                                    break;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Always returns a mutable list. Missing or unparsable stored JSON gives an empty list, and
     * errors are only printed.
     */
    private static List<Long> getSkipedSurveys() {
        List<Long> skipedSurveyIdList = null;
        try {
            String storeString = SharePreferenceHandler.getInstance(getAppContext()).getStringValue(USER_SURVEYS_SKIPED);
            skipedSurveyIdList = GSON.fromJson(storeString, new TypeToken<List<Long>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (skipedSurveyIdList == null) {
            skipedSurveyIdList = new ArrayList<>();
        }
        return skipedSurveyIdList;
    }

    /**
     * Read-modify-write of the stored JSON list with no duplicate check. A null id is ignored. For
     * example, stored [3] plus 5 is saved as [3,5].
     */
    public static void addSkipedSurveys(Long surveyId) {
        if (surveyId != null) {
            List<Long> skipedSurveyIdList = getSkipedSurveys();
            skipedSurveyIdList.add(surveyId);
            try {
                SharePreferenceHandler.getInstance(getAppContext()).putStringData(USER_SURVEYS_SKIPED, GSON.toJson(skipedSurveyIdList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows nothing if the activity is finishing or no activity is visible. When
     * showSingleDialogOnly is true, a popup count above zero also blocks it; when false, the count
     * is ignored. This method does not change the count itself.
     */
    public static void showSurveyDialog(FragmentActivity activity, Survey survey, boolean isShowSequent, boolean showSingleDialogOnly) {
        if (!(showSingleDialogOnly && getShowingPopupDialogCount() > 0) && !activity.isFinishing() && sIsActivityVisible) {
            showDialogFragmentAllowingStateLoss(activity, SurveyDialogFragment.newInstance(survey.getId(), isShowSequent), "SurveyDialogFragment");
        }
    }

    /**
     * Any fragment already holding the same tag is removed in the same transaction, so at most one
     * dialog per tag is added here. If the activity is finishing, nothing is committed, including
     * the removal.
     */
    public static void showDialogFragmentAllowingStateLoss(FragmentActivity activity, DialogFragment dialogFragment, String tag) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }

        if (!activity.isFinishing()) {
            ft.add(dialogFragment, tag);
            // Allows committing after the activity has saved its state, which avoids an
            // IllegalStateException. The cost is that the transaction can be lost if the activity
            // is later restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Stored as a long. Storage errors are logged and not rethrown.
     */
    public static void setInstallationId(long installationId) {
        try {
            SharePreferenceHandler.getInstance(sContext).putLongData(SHARE_PREF_INSTALLATION_ID, installationId);
        } catch (Exception e) {
            Logger.e(e, "setInstallationId error");
        }
    }

    /**
     * Returns the stored long as a decimal string. It returns null only when reading the
     * preference throws.
     */
    public static String getInstallationId() {
        String installationId = null;
        try {
            installationId = String.valueOf(SharePreferenceHandler.getInstance(sContext).getLongValue(SHARE_PREF_INSTALLATION_ID));
        } catch (Exception e) {
            Logger.e(e, "getInstallationId error");
        }
        return installationId;
    }

    public static Context getAppContext() {
        return sContext;
    }

    /**
     * Needs onCreate to have set sContext; otherwise it throws NullPointerException.
     */
    public static String getResString(int resId) {
        return sContext.getString(resId);
    }

    public static boolean isActivityVisible() {
        return sIsActivityVisible;
    }

    public static FragmentActivity getCurrentActivity() {
        return sCurrentActivity;
    }

    /**
     * Each activity is expected to call this from its resume and activityPaused from its pause, so
     * that the popup gates stay accurate.
     */
    public static void activityResumed(FragmentActivity activity) {
        sIsActivityVisible = true;
        sCurrentActivity = activity;
    }

    public static void activityPaused() {
        sIsActivityVisible = false;
    }

    /**
     * ********************************************************************************
     * ********** EVENT BUS LISTENERS *********************************************
     * ********************************************************************************
     */

    public void onEventMainThread(final ReceivedMessageEvent receivedMessageEvent) {
        // No Crouton appears while the last resumed activity is ConversationActivity, even if that
        // activity is paused.
        if (!(sCurrentActivity instanceof ConversationActivity)) {
            final InstantMessage instantMessage = receivedMessageEvent.getInstantMessage();
            if (sIsActivityVisible && sCurrentActivity != null) {
                String displayCroutonText = instantMessage.getSenderName() + ": " + instantMessage.getText();
                // Long previews are cut to 50 characters plus "...". For example, "Ann: " followed
                // by 60 characters of text becomes 53 characters.
                if (displayCroutonText.length() > 50) {
                    displayCroutonText = displayCroutonText.substring(0, 50) + "...";
                }
                Crouton crouton = Crouton.makeText(sCurrentActivity, displayCroutonText, Style.CONFIRM);
                // A tap opens MainActivity with an AutoNavigation pointing at MESSAGES that
                // carries the received message.
                crouton.setOnClickListener(new DebouncedOnClickListener(500) {
                    @Override
                    public void onDebouncedClick(View v) {
                        // go to conversation
                        AutoNavigation autoNavigation = new AutoNavigation();
                        autoNavigation.setMenuItemType(MenuItem.TYPE.MESSAGES);
                        autoNavigation.setInstantMessage(instantMessage);
                        Intent intent = MainActivity.Companion.getCallingIntent(getApplicationContext(), autoNavigation, true);
                        startActivity(intent);
                    }
                });
                crouton.show();
            }
        }
    }

    /**
     * Shows the announcement's title, text and object id in a dialog, replacing any earlier
     * announcement dialog. It does not touch the popup count.
     */
    public void onEventMainThread(final ReceivedAnnouncementEvent receivedAnnouncementEvent) {
        final InstantMessage instantMessage = receivedAnnouncementEvent.getInstantMessage();
        if (sIsActivityVisible && sCurrentActivity != null) {
            showDialogFragmentAllowingStateLoss(sCurrentActivity, AnnouncementDialogFragment.newInstance(instantMessage.getTitle(), instantMessage.getText(), instantMessage.getObjectId()), "AnnouncementDialogFragment");
        }
    }

    /**
     * Vibrates for 200 ms and shows the sender's name followed by the request string; a tap
     * navigates to CONTACTS.
     */
    public void onEventMainThread(final ReceivedFriendRequestEvent receivedFriendRequestEvent) {
        final InstantMessage instantMessage = receivedFriendRequestEvent.getInstantMessage();
        if (sIsActivityVisible && sCurrentActivity != null && instantMessage != null) {
            //vibrate
            Vibrator v = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(200);
            Crouton crouton = Crouton.makeText(sCurrentActivity, instantMessage.getSenderName() + getString(R.string.send_you_a_relationship_request_notification), Style.CONFIRM);
            crouton.setOnClickListener(new DebouncedOnClickListener(500) {
                @Override
                public void onDebouncedClick(View v) {
                    // go to contacts
                    AutoNavigation autoNavigation = new AutoNavigation();
                    autoNavigation.setMenuItemType(MenuItem.TYPE.CONTACTS);
                    autoNavigation.setInstantMessage(instantMessage);
                    Intent intent = MainActivity.Companion.getCallingIntent(getApplicationContext(), autoNavigation, true);
                    startActivity(intent);
                }
            });
            crouton.show();
        }
    }

    /**
     * Same vibration and CONTACTS navigation as a friend request, but the Crouton shows only the
     * message text.
     */
    public void onEventMainThread(final ContactExchangeEvent contactExchangeEvent) {
        final InstantMessage instantMessage = contactExchangeEvent.getInstantMessage();
        if (sIsActivityVisible && sCurrentActivity != null && instantMessage != null) {
            //vibrate
            Vibrator v = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(200);
            Crouton crouton = Crouton.makeText(sCurrentActivity, instantMessage.getText(), Style.CONFIRM);
            crouton.setOnClickListener(new DebouncedOnClickListener(500) {
                @Override
                public void onDebouncedClick(View v) {
                    // go to contacts
                    AutoNavigation autoNavigation = new AutoNavigation();
                    autoNavigation.setMenuItemType(MenuItem.TYPE.CONTACTS);
                    autoNavigation.setInstantMessage(instantMessage);
                    Intent intent = MainActivity.Companion.getCallingIntent(getApplicationContext(), autoNavigation, true);
                    startActivity(intent);
                }
            });
            crouton.show();
        }
    }

    /**
     * Shows the sender's name followed by the accepted-request string; a tap opens CONTACTS with
     * the message attached.
     */
    public void onEventMainThread(final FriendRequestAcceptedEvent friendRequestAcceptedEvent) {
        final InstantMessage instantMessage = friendRequestAcceptedEvent.getInstantMessage();
        if (sIsActivityVisible && sCurrentActivity != null && instantMessage != null) {
            //vibrate
            Vibrator v = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(200);
            Crouton crouton = Crouton.makeText(sCurrentActivity, instantMessage.getSenderName() + getString(R.string.accept_your_relationship_request_notification), Style.CONFIRM);
            crouton.setOnClickListener(new DebouncedOnClickListener(500) {
                @Override
                public void onDebouncedClick(View v) {
                    // go to contacts
                    AutoNavigation autoNavigation = new AutoNavigation();
                    autoNavigation.setMenuItemType(MenuItem.TYPE.CONTACTS);
                    autoNavigation.setInstantMessage(instantMessage);
                    Intent intent = MainActivity.Companion.getCallingIntent(getApplicationContext(), autoNavigation, true);
                    startActivity(intent);
                }
            });
            crouton.show();
        }
    }


    public static int getShowingPopupDialogCount() {
        Logger.v("ShowingPopupDialogCount: " + sShowingPopupDialogCount);
        return sShowingPopupDialogCount;
    }

    /**
     * Sets the count straight to zero, whatever increments and decrements came before.
     */
    public static void resetShowingPopupDialogCount() {
        Logger.v("resetShowingPopupDialogCount");
        sShowingPopupDialogCount = 0;
    }

    public static void increaseShowingPopupDialogCount() {
        ++sShowingPopupDialogCount;
        Logger.v("increaseShowingPopupDialogCount, ShowingPopupDialogCount: " + sShowingPopupDialogCount);
    }

    /**
     * Floors the count at zero, so a decrement at 0 leaves it at 0 instead of going negative.
     */
    public static void decreaseShowingPopupDialogCount() {
        if (sShowingPopupDialogCount > 0) {
            --sShowingPopupDialogCount;
        }
        Logger.v("decreaseShowingPopupDialogCount, ShowingPopupDialogCount: " + sShowingPopupDialogCount);
    }

    /**
     * A single shared instance, created when the class is initialised.
     */
    public static ImageAssetsHelper getImageAssetsHelper() {
        return sImageAssetsHelper;
    }

    /**
     * Only the menu item preview images are cleaned here; configs and survey preferences are left
     * as they are.
     */
    public static void clearUserState() {
        // cleanup menu item preview images
        MainActivity.Companion.cleanMenuItemPreviewImages(getAppContext());
    }

    /**
     * Checks first that the service is not running, so a repeated call does not send another start
     * intent.
     */
    public static void startLocationService() {
        if (!GeneralUtil.isServiceRunning(getAppContext(), LocationService.class)) {
            Intent serviceIntent = new Intent(getAppContext(), LocationService.class);
            getAppContext().startService(serviceIntent);
            Logger.d("startLocationService");
        }
    }

    /**
     * Sends a stop intent only if the service is currently reported as running.
     */
    public static void stopLocationService() {
        if (GeneralUtil.isServiceRunning(getAppContext(), LocationService.class)) {
            Intent serviceIntent = new Intent(getAppContext(), LocationService.class);
            getAppContext().stopService(serviceIntent);
            Logger.d("stopLocationService");
        }
    }

    /**
     * Uses the same running check as startLocationService, applied to ContactExchangeService.
     */
    public static void startContactExchangeService() {
        if (!GeneralUtil.isServiceRunning(getAppContext(), ContactExchangeService.class)) {
            Intent serviceIntent = new Intent(getAppContext(), ContactExchangeService.class);
            getAppContext().startService(serviceIntent);
            Logger.d("startContactExchangeService");
        }
    }

    public static void stopContactExchangeService() {
        if (GeneralUtil.isServiceRunning(getAppContext(), ContactExchangeService.class)) {
            Intent serviceIntent = new Intent(getAppContext(), ContactExchangeService.class);
            getAppContext().stopService(serviceIntent);
            Logger.d("stopContactExchangeService");
        }
    }
}
