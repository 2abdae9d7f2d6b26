// Stand-in for the Twitter SDK's com.twitter.sdk.android.core.TwitterAuthToken (the SDK isn't available).
package com.twitter.sdk.android.core;

/**
 * The OAuth token and secret of a signed-in account.
 */
public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
