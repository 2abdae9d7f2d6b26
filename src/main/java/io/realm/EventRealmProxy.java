package io.realm;

import com.telratix.loopdandroid.model.Event;

/**
 * The in-memory Realm stand-in stores plain Event objects, so no instance of this class is made; it
 * is named by Event's @Parcel(implementations = ...).
 */
public class EventRealmProxy extends Event {
}
