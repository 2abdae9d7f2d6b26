package io.realm;

import com.telratix.loopdandroid.realm.RealmString;

/**
 * The in-memory Realm stand-in stores plain RealmString objects, so no instance of this class is made; it
 * is named by RealmString's @Parcel(implementations = ...).
 */
public class RealmStringRealmProxy extends RealmString {
}
