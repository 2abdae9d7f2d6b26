package io.realm;

import com.telratix.loopdandroid.model.Speaker;

/**
 * The in-memory Realm stand-in stores plain Speaker objects, so no instance of this class is made; it
 * is named by Speaker's @Parcel(implementations = ...).
 */
public class SpeakerRealmProxy extends Speaker {
}
