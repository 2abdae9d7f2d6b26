package io.realm;

import com.telratix.loopdandroid.model.Track;

/**
 * The in-memory Realm stand-in stores plain Track objects, so no instance of this class is made; it
 * is named by Track's @Parcel(implementations = ...).
 */
public class TrackRealmProxy extends Track {
}
