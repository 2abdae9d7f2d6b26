// Stand-in for the Twitter SDK's com.twitter.sdk.android.core.identity.TwitterAuthClient (the SDK isn't available): signs in the account that JVM system properties name.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Signs a user in to Twitter. The stand-in opens no login page: the account that signs in is the
 * one the system properties twitter.userId (a number), twitter.token and twitter.secret name. The
 * answer comes through the callback on the main looper, after authorize has returned; it fails
 * when any of the three is unset.
 */
public class TwitterAuthClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final String userId = System.getProperty("twitter.userId");
        final String token = System.getProperty("twitter.token");
        final String secret = System.getProperty("twitter.secret");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null || token == null || secret == null) {
                    callback.failure(new TwitterException(
                            "No Twitter account to sign in: twitter.userId, twitter.token and twitter.secret must all be set"));
                    return;
                }
                long id;
                try {
                    id = Long.parseLong(userId.trim());
                } catch (NumberFormatException e) {
                    callback.failure(new TwitterException("twitter.userId is not a number: " + userId));
                    return;
                }
                callback.success(new Result<>(new TwitterSession(new TwitterAuthToken(token, secret), id)));
            }
        });
    }

    /**
     * The stand-in's authorize starts no activity, so no result of it comes back here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
