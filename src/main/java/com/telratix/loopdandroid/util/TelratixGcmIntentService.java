/*
 * Handles GCM intents handed over by TelratixGcmBroadcastReceiver, on the IntentService worker
 * thread. Each regular message with extras has its JSON payload parsed into an InstantMessage. The
 * message type decides whether to post a system notification, post EventBus events, open the
 * survey dialog on the visible activity, or do nothing while the app is in front. The receiver's
 * wake lock is released after every intent, whether or not it was handled. Dependencies are
 * injected in onCreate, before any intent is handled.
 */
package com.telratix.loopdandroid.util;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.telratix.loopdandroid.TelratixApplication;
import com.telratix.loopdandroid.R;
import com.telratix.loopdandroid.di.conponent.EventServiceComponent;
import com.telratix.loopdandroid.eventbus.ReceivedGameUpdatedEvent;
import com.telratix.loopdandroid.eventbus.SurveysUpdatedEvent;
import com.telratix.loopdandroid.model.InstantMessage;
import com.telratix.loopdandroid.service.EventService;
import com.telratix.loopdandroid.service.UserService;
import com.telratix.loopdandroid.splash.SplashActivity;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * This {@code IntentService} performs the Google Cloud Messaging operations in the
 * background. It is launched by the {@link com.telratix.loopdandroid.util.TelratixGcmBroadcastReceiver} and runs
 * while the BroadcastReceiver is holding the wakelock. It calls
 * {@link com.telratix.loopdandroid.util.TelratixGcmBroadcastReceiver#completeWakefulIntent(android.content.Intent)}
 * when its operations are complete to release the wakelock.
 */

public class TelratixGcmIntentService extends IntentService {
    public static final String TAG = "TelratixGcmIntentService";
    /**
     * Static, so ids stay unique across service instances within a process; the first notification
     * gets id 1.
     */
    private static AtomicInteger sAtomicInteger = new AtomicInteger(0);
    private NotificationManager mNotificationManager;

    @Inject
    EventService mEventService;
    @Inject
    UserService mUserService;

    public TelratixGcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills mEventService and mUserService before onHandleIntent can run, since survey
        // handling calls mUserService.isLogin().
        EventServiceComponent.Initializer.init().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // only regular GCM messages are handled
        if (!extras.isEmpty() && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            Logger.v("Received: " + extras.toString());
            handleNotification(intent);
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        TelratixGcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void handleNotification(Intent intent) {
        Bundle bundle = intent.getExtras();
        // The payload is JSON under the "com.telratix.Data" extra. Gson returns null when that
        // extra is missing, and the null check below turns that into an early return.
        String data = bundle.getString("com.telratix.Data");
        InstantMessage msg = new Gson().fromJson(data, InstantMessage.class);
        if (msg == null) {
            Logger.e("parse push notification data failed, null");
            return;
        }
        Logger.d("onPushReceive, type: " + msg.getType());
        // Game updates always post a notification and a ReceivedGameUpdatedEvent, whether or not
        // an activity is visible.
        if ("game".equals(msg.getType())) {
            sendNotification(intent, msg.getText());
            EventBus.getDefault().post(new ReceivedGameUpdatedEvent());
        } else if ("survey".equals(msg.getType())) {
            // only if enable surveys set to true, it can show survey alert
            if ((TelratixApplication.getAppConfigs() != null) && TelratixApplication.getAppConfigs().getEnableSurvey()) {
                EventBus.getDefault().post(new SurveysUpdatedEvent());
                // check if there is a running activity
                if (TelratixApplication.isActivityVisible() && mUserService.isLogin()) {
                    final FragmentActivity currentAcitivity = TelratixApplication.getCurrentActivity();
                    if (!currentAcitivity.isFinishing()) {
                        currentAcitivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((TelratixApplication) getApplication()).checkSurveyDialog(currentAcitivity);
                            }
                        });
                    }
                } else {
                    sendNotification(intent, msg.getText());
                }
            }
        } else if ("privateMessage".equals(msg.getType()) || "relationshipRequest".equals(msg.getType()) || "relationshipRequestAccepted".equals(msg.getType())
                || "contactExchange".equals(msg.getType()) || "announcement".equals(msg.getType())) {
            // check if there is a running activity
            if (TelratixApplication.isActivityVisible()) {
                // While an activity is visible these types are only logged. The else branch posts
                // a notification and also sets PubNubHandler's background-notification flag.
                Logger.d("onPushReceive, abort push notification, TelratixApplication.isActivityVisible()");
            } else {
                Logger.d("onPushReceive, show up push notification");
                sendNotification(intent, msg.getText());
                PubNubHandler.getInstance().setReceiveNotificationOnBackground(true);
            }
        } else {
            // Any other type, including a null type, is shown as a notification.
            sendNotification(intent, msg.getText());
        }
    }

    // Put the message into a notification and post it.
    private void sendNotification(Intent intent, String msg) {
        mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent(this, SplashActivity.class);
        // Copying the push extras onto the launch intent lets SplashActivity see the original
        // payload when the notification is tapped.
        i.putExtras(intent.getExtras());

        // NEW_TASK is required to start an activity from a service context. CLEAR_TASK drops the
        // existing task, so the app starts over from SplashActivity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int notificationId = getNotificationId();
        // Using the notification id as the request code gives each notification its own
        // PendingIntent. With a shared request code, FLAG_UPDATE_CURRENT would replace the extras
        // of earlier notifications with this one's.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // AutoCancel removes the notification once it is tapped. The message text is used as the
        // ticker, the expanded body and the collapsed text, with the app name as the title.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_launcher)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setVibrate(new long[]{})
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(getString(R.string.app_name))
                .setTicker(msg)
                .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    private int getNotificationId() {
        return sAtomicInteger.incrementAndGet();
    }
}
