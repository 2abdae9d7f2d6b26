/*
 * Lets an EventInfo proxy be parceled by passing it unchanged to the EventInfo parcel wrapper's
 * constructor.
 */
package io.realm;

import com.telratix.loopdandroid.model.EventInfo$$Parcelable;

public class EventInfoRealmProxy$$Parcelable extends EventInfo$$Parcelable {

    public EventInfoRealmProxy$$Parcelable(EventInfoRealmProxy eventInfo) {
        super(eventInfo);
    }

}
