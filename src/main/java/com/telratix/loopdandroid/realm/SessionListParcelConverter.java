package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.Session;

import org.parceler.Parcels;

public class SessionListParcelConverter extends RealmListParcelConverter<Session>  {
    @Override
    public void itemToParcel(Session session, Parcel dest) {
        // Each Session is written as its own wrapped Parcelable, read back in the same order.
        dest.writeParcelable(Parcels.wrap(session), 0);
    }
    @Override
    public Session itemFromParcel(Parcel in) {
        // Session's class loader lets the wrapper class be resolved on read.
        return (Session)  Parcels.unwrap(in.readParcelable(Session.class.getClassLoader()));
    }
}
