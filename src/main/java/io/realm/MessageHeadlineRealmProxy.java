package io.realm;

import com.telratix.loopdandroid.model.MessageHeadline;

/**
 * The in-memory Realm stand-in stores plain MessageHeadline objects, so no instance of this class is made; it
 * is named by MessageHeadline's @Parcel(implementations = ...).
 */
public class MessageHeadlineRealmProxy extends MessageHeadline {
}
