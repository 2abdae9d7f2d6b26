// Stand-in for Flurry analytics' com.flurry.android.FlurryAgent (the served AARs lack init and setLogEnabled): records nothing and sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

/**
 * Analytics agent. The stand-in keeps no sessions and sends no events.
 */
public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void setLogEnabled(boolean isEnabled) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }
}
