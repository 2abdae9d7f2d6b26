package io.realm;

import com.telratix.loopdandroid.model.Collateral;

/**
 * The in-memory Realm stand-in stores plain Collateral objects, so no instance of this class is made; it
 * is named by Collateral's @Parcel(implementations = ...).
 */
public class CollateralRealmProxy extends Collateral {
}
