// Stand-in for the Twitter SDK's com.twitter.sdk.android.core.TwitterException (the SDK isn't available).
package com.twitter.sdk.android.core;

/**
 * Why a Twitter call failed.
 */
public class TwitterException extends RuntimeException {

    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
