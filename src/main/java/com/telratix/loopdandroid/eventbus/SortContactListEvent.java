/*
 * Pairs an app page id with a CONTACTS_SORT_KEY. Both are set only in the constructor and there
 * are no setters, so the event cannot change after creation.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.contacts.ContactsFragment.CONTACTS_SORT_KEY;

public class SortContactListEvent {

    private long appPageId;
    private CONTACTS_SORT_KEY sortKey;

    public SortContactListEvent(long appPageId, CONTACTS_SORT_KEY sortKey) {
        this.appPageId = appPageId;
        this.sortKey = sortKey;
    }

    public CONTACTS_SORT_KEY getSortKey() {
        return sortKey;
    }

    public long getAppPageId() {
        return appPageId;
    }
}
