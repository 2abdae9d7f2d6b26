package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import org.parceler.Parcels;

public class RealmStringListParcelConverter extends RealmListParcelConverter<RealmString> {
    @Override
    public void itemToParcel(RealmString realmString, Parcel dest) {
        // Each RealmString travels as its own Parcelable; itemFromParcel reads them back in the same
        // order.
        dest.writeParcelable(Parcels.wrap(realmString), 0);
    }
    @Override
    public RealmString itemFromParcel(Parcel in) {
        return (RealmString) Parcels.unwrap(in.readParcelable(RealmString.class.getClassLoader()));
    }
}
