package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.Track;

import org.parceler.Parcels;

public class TrackListParcelConverter extends RealmListParcelConverter<Track>  {
    @Override
    public void itemToParcel(Track track, Parcel dest) {
        // Each Track goes out as a separate wrapped Parcelable, consumed in the same order.
        dest.writeParcelable(Parcels.wrap(track), 0);
    }
    @Override
    public Track itemFromParcel(Parcel in) {
        // Track's class loader resolves the wrapper class on read.
        return (Track)  Parcels.unwrap(in.readParcelable(Track.class.getClassLoader()));
    }
}
