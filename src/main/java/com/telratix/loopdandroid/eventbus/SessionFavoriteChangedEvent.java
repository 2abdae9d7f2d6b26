package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.model.Session;

/**
 * Posted after a session's favourite flag has been toggled.
 */
public class SessionFavoriteChangedEvent {

    static final String TAG = "SessionFavoriteChangedEvent";

    private Session mSession;

    public SessionFavoriteChangedEvent(Session session) {
        mSession = session;
    }
}
