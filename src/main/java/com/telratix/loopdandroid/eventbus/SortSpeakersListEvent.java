/*
 * Pairs an app page id with a SPEAKERS_SORT_KEY. The page id is fixed at construction and only the
 * key has a setter. No check stops a null key.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.speakers.SpeakersFragment.SPEAKERS_SORT_KEY;

public class SortSpeakersListEvent {

    private long appPageId;
    private SPEAKERS_SORT_KEY sortKey;

    public SortSpeakersListEvent(long appPageId, SPEAKERS_SORT_KEY sortKey) {
        this.appPageId = appPageId;
        this.sortKey = sortKey;
    }

    public SPEAKERS_SORT_KEY getSortKey() {
        return sortKey;
    }

    public void setSortKey(SPEAKERS_SORT_KEY sortKey) {
        this.sortKey = sortKey;
    }

    public long getAppPageId() {
        return appPageId;
    }
}
