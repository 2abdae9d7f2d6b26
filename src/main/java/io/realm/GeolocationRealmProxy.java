package io.realm;

import com.telratix.loopdandroid.model.Geolocation;

/**
 * The in-memory Realm stand-in stores plain Geolocation objects, so no instance of this class is made; it
 * is named by Geolocation's @Parcel(implementations = ...).
 */
public class GeolocationRealmProxy extends Geolocation {
}
