package com.telratix.loopdandroid.model;

/**
 * One entry of GET /users/{userId}/favoriteSessions: a session the user marked as favorite.
 */
public class FavoriteSessionResponse {

    private long sessionId;

    public long getSessionId() {
        return sessionId;
    }
}
