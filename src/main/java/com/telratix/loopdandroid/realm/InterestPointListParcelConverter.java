/*
 * Gives RealmListParcelConverter the write and read steps for InterestPoint: wrap each item with
 * Parcels.wrap, and unwrap the Parcelable read back.
 */
package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.InterestPoint;

import org.parceler.Parcels;

public class InterestPointListParcelConverter extends RealmListParcelConverter<InterestPoint>  {
    @Override
    public void itemToParcel(InterestPoint interestPoint, Parcel dest) {
        dest.writeParcelable(Parcels.wrap(interestPoint), 0);
    }
    @Override
    public InterestPoint itemFromParcel(Parcel in) {
        // Each call consumes exactly one Parcelable written by itemToParcel.
        return (InterestPoint)  Parcels.unwrap(in.readParcelable(InterestPoint.class.getClassLoader()));
    }
}
