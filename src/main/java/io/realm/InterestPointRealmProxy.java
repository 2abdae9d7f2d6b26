package io.realm;

import com.telratix.loopdandroid.model.InterestPoint;

/**
 * The in-memory Realm stand-in stores plain InterestPoint objects, so no instance of this class is made; it
 * is named by InterestPoint's @Parcel(implementations = ...).
 */
public class InterestPointRealmProxy extends InterestPoint {
}
