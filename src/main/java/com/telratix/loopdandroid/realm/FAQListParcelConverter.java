/*
 * Supplies RealmListParcelConverter with per-item steps for FAQ: wrap with Parcels.wrap to write,
 * unwrap the read Parcelable to restore.
 */
package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.FAQ;

import org.parceler.Parcels;

public class FAQListParcelConverter extends RealmListParcelConverter<FAQ>  {
    @Override
    public void itemToParcel(FAQ faq, Parcel dest) {
        dest.writeParcelable(Parcels.wrap(faq), 0);
    }
    @Override
    public FAQ itemFromParcel(Parcel in) {
        // Flag 0 on write means no special options are needed here.
        return (FAQ)  Parcels.unwrap(in.readParcelable(FAQ.class.getClassLoader()));
    }
}
