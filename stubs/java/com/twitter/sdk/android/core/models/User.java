// Stand-in for the Twitter SDK's com.twitter.sdk.android.core.models.User (the SDK isn't available).
package com.twitter.sdk.android.core.models;

/**
 * A Twitter account's profile as verifyCredentials answers it.
 */
public class User {
    public final long id;
    public final String name;
    public final String profileImageUrl;

    public User(long id, String name, String profileImageUrl) {
        this.id = id;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
    }
}
