// Stand-in for Google Cloud Messaging's com.google.android.gms.gcm.GoogleCloudMessaging (play-services-gcm isn't available): registers without a network.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Push-service client. The stand-in contacts no service: register answers with a registration id
 * made from the app's package name, the device's ANDROID_ID and the sender ids, so each device gets
 * its own id, the same each time.
 */
public class GoogleCloudMessaging {

    /**
     * Message type of a regular downstream message.
     */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    /**
     * The stand-in holds no state, so each call may give a new instance.
     */
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        return context.getPackageName() + ":" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + ":" + TextUtils.join(",", senderIds);
    }

    /**
     * The type of a message the push receiver got: null for an intent that is not a received push
     * message, else its "message_type" extra, MESSAGE_TYPE_MESSAGE when that is absent.
     */
    public String getMessageType(Intent intent) {
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
