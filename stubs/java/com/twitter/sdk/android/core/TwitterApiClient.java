// Stand-in for the Twitter SDK's com.twitter.sdk.android.core.TwitterApiClient (the SDK isn't available): answers from JVM system properties.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

/**
 * Twitter API calls made with a session. The stand-in calls no server: the account is the one the
 * system properties describe (twitter.userId, twitter.token, twitter.name,
 * twitter.profileImageUrl). Answers come through the callbacks on the main looper.
 */
public class TwitterApiClient {

    private final TwitterSession session;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService() {
            @Override
            public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, final Callback<User> cb) {
                // The session is valid while the properties still name its account and token.
                final boolean valid = String.valueOf(session.getUserId()).equals(trimmed(System.getProperty("twitter.userId")))
                        && session.getAuthToken().token.equals(System.getProperty("twitter.token"));
                final String name = System.getProperty("twitter.name");
                final String profileImageUrl = System.getProperty("twitter.profileImageUrl");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (valid) {
                            cb.success(new Result<>(new User(session.getUserId(), name, profileImageUrl)));
                        } else {
                            cb.failure(new TwitterException("Invalid or expired token"));
                        }
                    }
                });
            }
        };
    }

    private static String trimmed(String value) {
        return value == null ? null : value.trim();
    }
}
