package com.telratix.loopdandroid.model;

import io.realm.CategoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

/**
 * A category of a {@link Partner}. Built for parcelization with Parceler, through its getters and
 * setters.
 */
@Parcel(value = Parcel.Serialization.BEAN,
        analyze = {Category.class})
@RealmClass
public class Category extends RealmObject implements CategoryRealmProxyInterface {

    // The primary key; id must be unique among stored categories.
    @PrimaryKey
    private long id;
    private String name;

    // Every getter and setter goes through the realmGet$/realmSet$ methods rather than the fields.
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    // On a plain Category these accessors only read and write the fields declared above.
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
