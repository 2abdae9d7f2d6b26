package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.Speaker;

import org.parceler.Parcels;

public class SpeakerListParcelConverter extends RealmListParcelConverter<Speaker> {
    @Override
    public void itemToParcel(Speaker speaker, Parcel dest) {
        // Every Speaker is wrapped as a nested Parcelable; itemFromParcel follows the same order.
        dest.writeParcelable(Parcels.wrap(speaker), 0);
    }
    @Override
    public Speaker itemFromParcel(Parcel in) {
        // Speaker's class loader resolves the wrapper class when reading.
        return  (Speaker) Parcels.unwrap(in.readParcelable(Speaker.class.getClassLoader()));
    }
}
