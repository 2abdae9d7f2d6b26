// Stand-in for the Twitter SDK's com.twitter.sdk.android.core.TwitterSession (the SDK isn't available).
package com.twitter.sdk.android.core;

/**
 * A signed-in account: its user id and OAuth token.
 */
public class TwitterSession {
    private final TwitterAuthToken authToken;
    private final long userId;

    public TwitterSession(TwitterAuthToken authToken, long userId) {
        this.authToken = authToken;
        this.userId = userId;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }
}
