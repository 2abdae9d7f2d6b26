/*
 * Wraps a list of interest strings. The list is stored by reference, not copied, so changes the
 * sender makes to it afterwards are visible to every receiver.
 */
package com.telratix.loopdandroid.eventbus;

import java.util.List;

/**
 * Sends message after Interests have been added
 */
public class InterestsAddedEvent {

    static final String TAG = "InterestsAddedEvent";

    private List<String> mInterestList;

    public InterestsAddedEvent(List<String> interestList) {
        mInterestList = interestList;
    }

    public List<String> getInterestList() {
        return mInterestList;
    }

    public void setInterestList(List<String> interestList) {
        mInterestList = interestList;
    }
    
}
