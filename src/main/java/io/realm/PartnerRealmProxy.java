package io.realm;

import com.telratix.loopdandroid.model.Partner;

/**
 * The in-memory Realm stand-in stores plain Partner objects, so no instance of this class is made; it
 * is named by Partner's @Parcel(implementations = ...).
 */
public class PartnerRealmProxy extends Partner {
}
