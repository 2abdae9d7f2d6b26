package io.realm;

import com.telratix.loopdandroid.model.Timezone;

/**
 * The in-memory Realm stand-in stores plain Timezone objects, so no instance of this class is made; it
 * is named by Timezone's @Parcel(implementations = ...).
 */
public class TimezoneRealmProxy extends Timezone {
}
