/*
 * Writes each CustomInfo of a list as a Parceler-wrapped Parcelable and reads it back by
 * unwrapping, supplying the item steps for RealmListParcelConverter.
 */
package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.CustomInfo;

import org.parceler.Parcels;

public class CustomInfoListParcelConverter extends RealmListParcelConverter<CustomInfo>  {
    @Override
    public void itemToParcel(CustomInfo customInfo, Parcel dest) {
        dest.writeParcelable(Parcels.wrap(customInfo), 0);
    }
    @Override
    public CustomInfo itemFromParcel(Parcel in) {
        // Reads must follow the order the items were written.
        return (CustomInfo)  Parcels.unwrap(in.readParcelable(CustomInfo.class.getClassLoader()));
    }
}
