/*
 * Lets RealmListParcelConverter move Collateral items through a Parcel: each item is wrapped by
 * Parceler as a Parcelable and unwrapped on the way back.
 */
package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.Collateral;

import org.parceler.Parcels;

public class CollateralListParcelConverter extends RealmListParcelConverter<Collateral>  {
    @Override
    public void itemToParcel(Collateral collateral, Parcel dest) {
        dest.writeParcelable(Parcels.wrap(collateral), 0);
    }
    @Override
    public Collateral itemFromParcel(Parcel in) {
        // Collateral's class loader is used to locate the wrapper class while reading.
        return (Collateral)  Parcels.unwrap(in.readParcelable(Collateral.class.getClassLoader()));
    }
}
