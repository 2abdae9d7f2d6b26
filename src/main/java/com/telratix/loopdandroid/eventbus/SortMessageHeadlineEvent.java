/*
 * Pairs an app page id with a MESSAGES_SORT_KEY. Only the sort key has a setter, so the page id
 * stays fixed while the key can be changed before receivers read it.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.messages.MessagesFragment.MESSAGES_SORT_KEY;

public class SortMessageHeadlineEvent {

    private long appPageId;
    private MESSAGES_SORT_KEY sortKey;

    public SortMessageHeadlineEvent(long appPageId, MESSAGES_SORT_KEY sortKey) {
        this.appPageId = appPageId;
        this.sortKey = sortKey;
    }

    public MESSAGES_SORT_KEY getSortKey() {
        return sortKey;
    }

    public void setSortKey(MESSAGES_SORT_KEY sortKey) {
        this.sortKey = sortKey;
    }

    public long getAppPageId() {
        return appPageId;
    }
}
