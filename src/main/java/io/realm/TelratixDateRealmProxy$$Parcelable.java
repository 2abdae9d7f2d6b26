package io.realm;

import com.telratix.loopdandroid.model.TelratixDate$$Parcelable;

/**
 * Parcelable form of a row-backed TelratixDate, passing the proxy to TelratixDate$$Parcelable.
 */
public class TelratixDateRealmProxy$$Parcelable extends TelratixDate$$Parcelable {

    public TelratixDateRealmProxy$$Parcelable(TelratixDateRealmProxy telratixDate) {
        super(telratixDate);
    }
}
