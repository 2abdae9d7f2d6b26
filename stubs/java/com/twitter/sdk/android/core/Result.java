// Stand-in for the Twitter SDK's com.twitter.sdk.android.core.Result (the SDK isn't available).
package com.twitter.sdk.android.core;

/**
 * The value a successful Twitter call answers with.
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
