/*
 * Pairs an app page id with a PARTNERS_SORT_KEY. The page id can be set only through the
 * constructor, while the sort key can be replaced later; null keys are not rejected.
 */
package com.telratix.loopdandroid.eventbus;

import com.telratix.loopdandroid.partners.PartnersFragment.PARTNERS_SORT_KEY;

public class SortPartnerListEvent {

    private long appPageId;
    private PARTNERS_SORT_KEY sortKey;

    public SortPartnerListEvent(long appPageId, PARTNERS_SORT_KEY sortKey) {
        this.appPageId = appPageId;
        this.sortKey = sortKey;
    }

    public PARTNERS_SORT_KEY getSortKey() {
        return sortKey;
    }

    public void setSortKey(PARTNERS_SORT_KEY sortKey) {
        this.sortKey = sortKey;
    }

    public long getAppPageId() {
        return appPageId;
    }
}
