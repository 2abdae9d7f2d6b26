/*
 * Declares only a log tag constant; the class has no behavior.
 */
package com.telratix.loopdandroid.util;

public class PushNotificationReceiver {

    public static final String TAG = "PushNotificationReceiver";

}
