package com.telratix.loopdandroid.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * This {@code BroadcastReceiver} receives Google Cloud Messaging notifications and starts {@code TelratixGcmIntentService}
 */

public class TelratixGcmBroadcastReceiver extends WakefulBroadcastReceiver {
    public static final String TAG = "MonsterStrikeGcmBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that TelratixGcmIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(), com.telratix.loopdandroid.util.TelratixGcmIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
