// Stand-in for the Twitter SDK's com.twitter.sdk.android.core.services.AccountService (the SDK isn't available).
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.User;

/**
 * Calls about the signed-in account.
 */
public interface AccountService {

    /**
     * Answers with the profile of the session's account, or fails when its credentials are not
     * valid.
     */
    void verifyCredentials(Boolean includeEntities, Boolean skipStatus, Callback<User> cb);
}
