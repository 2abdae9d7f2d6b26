// Stand-in for the Crashlytics crash-report kit (com.crashlytics.android.Crashlytics, not available): reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Crash-report kit. The stand-in installs no handler and sends no report.
 */
public class Crashlytics extends Kit {
}
