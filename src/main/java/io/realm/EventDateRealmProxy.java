package io.realm;

import com.telratix.loopdandroid.model.EventDate;

/**
 * The in-memory Realm stand-in stores plain EventDate objects, so no instance of this class is made; it
 * is named by EventDate's @Parcel(implementations = ...).
 */
public class EventDateRealmProxy extends EventDate {
}
