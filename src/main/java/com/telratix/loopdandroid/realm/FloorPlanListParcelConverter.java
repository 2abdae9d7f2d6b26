/*
 * Handles one FloorPlan at a time for RealmListParcelConverter, writing it as a Parceler-wrapped
 * Parcelable and turning the read Parcelable back into a FloorPlan.
 */
package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.FloorPlan;

import org.parceler.Parcels;

public class FloorPlanListParcelConverter extends RealmListParcelConverter<FloorPlan>  {
    @Override
    public void itemToParcel(FloorPlan floorPlan, Parcel dest) {
        dest.writeParcelable(Parcels.wrap(floorPlan), 0);
    }
    @Override
    public FloorPlan itemFromParcel(Parcel in) {
        // A mismatched entry would fail at this cast.
        return (FloorPlan)  Parcels.unwrap(in.readParcelable(FloorPlan.class.getClassLoader()));
    }
}
