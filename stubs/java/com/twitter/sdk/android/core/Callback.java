// Stand-in for the Twitter SDK's com.twitter.sdk.android.core.Callback (the SDK isn't available).
package com.twitter.sdk.android.core;

/**
 * Receives the answer of a Twitter call: success with a result, or failure with an exception.
 */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
