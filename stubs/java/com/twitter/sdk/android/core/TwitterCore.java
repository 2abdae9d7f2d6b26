// Stand-in for the Twitter SDK's com.twitter.sdk.android.core.TwitterCore kit (the SDK isn't available).
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

/**
 * The Twitter kit handed to Fabric.with. The stand-in's sign-in needs nothing from it.
 */
public class TwitterCore extends Kit {
    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }
}
