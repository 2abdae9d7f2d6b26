/*
 * Pairs an app page id with a NOTES_SORT_KEY. Unlike the other sort events, both fields have
 * setters, so one instance can be retargeted to another page and key before it is read.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.fragment.NotesFragment.NOTES_SORT_KEY;

public class SortNoteListEvent {

    private long appPageId;
    private NOTES_SORT_KEY sortKey;

    public SortNoteListEvent(long appPageId, NOTES_SORT_KEY sortKey) {
        this.appPageId = appPageId;
        this.sortKey = sortKey;
    }

    public NOTES_SORT_KEY getSortKey() {
        return sortKey;
    }

    public void setSortKey(NOTES_SORT_KEY sortKey) {
        this.sortKey = sortKey;
    }

    public long getAppPageId() {
        return appPageId;
    }

    public void setAppPageId(long appPageId) {
        this.appPageId = appPageId;
    }
}
