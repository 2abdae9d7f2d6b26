/*
 * Wraps a list of updated interest strings by reference. Null or an empty list passes through
 * unchanged, and later changes to the caller's list show through the getter.
 */
package com.telratix.loopdandroid.eventbus;

import java.util.List;

/**
 * Sends message after Interests have been updated
 */
public class InterestsUpdatedEvent {

    static final String TAG = "InterestsUpdatedEvent";

    private List<String> mInterestList;

    public InterestsUpdatedEvent(List<String> interestList) {
        mInterestList = interestList;
    }

    public List<String> getInterestList() {
        return mInterestList;
    }

    public void setInterestList(List<String> interestList) {
        mInterestList = interestList;
    }
}
