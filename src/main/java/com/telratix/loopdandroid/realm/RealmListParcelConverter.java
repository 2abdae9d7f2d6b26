package com.telratix.loopdandroid.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.parceler.converter.CollectionParcelConverter;

/**
 * Base of the RealmList property converters: Parceler writes the size and then each item through
 * itemToParcel, and reads them back into a new, unmanaged RealmList. A null list stays null.
 */
public abstract class RealmListParcelConverter<T extends RealmObject> extends CollectionParcelConverter<T, RealmList<T>> {

    @Override
    public RealmList<T> createCollection() {
        return new RealmList<>();
    }
}
