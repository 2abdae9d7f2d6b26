package com.telratix.loopdandroid.adapter.item;

import java.util.Date;

/**
 * One event incident row: name, place, start and end time, and whether it is the first incident
 * of its day (that row carries the date banner).
 */
public class EventIncidentItem {
    public static final String TAG = "EventIncidentItem";

    private String mName;
    private String mPlace;
    private Date mTimeStart;
    private Date mTimeEnd;
    private boolean mIsFirstOfDay;

    public String getName() {
        return mName;
    }

    public String getPlace() {
        return mPlace;
    }

    public Date getTimeStart() {
        return mTimeStart;
    }

    public Date getTimeEnd() {
        return mTimeEnd;
    }

    public boolean isFirstOfDay() {
        return mIsFirstOfDay;
    }
}
