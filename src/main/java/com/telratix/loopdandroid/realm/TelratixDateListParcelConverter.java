package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.TelratixDate;

import org.parceler.Parcels;

public class TelratixDateListParcelConverter extends RealmListParcelConverter<TelratixDate>  {
    @Override
    public void itemToParcel(TelratixDate name, Parcel dest) {
        // Each TelratixDate is wrapped as its own Parcelable, read back in the same order.
        dest.writeParcelable(Parcels.wrap(name), 0);
    }
    @Override
    public TelratixDate itemFromParcel(Parcel in) {
        // TelratixDate's class loader resolves the wrapper class when reading.
        return (TelratixDate)  Parcels.unwrap(in.readParcelable(TelratixDate.class.getClassLoader()));
    }
}
