/*
 * Holds a string value, a ttl and a creation date as a Realm model, which Parceler handles as a
 * bean through its public getters and setters. Each accessor delegates to the matching realmGet$
 * or realmSet$ method, and here those methods read or write the private field directly.
 */
package com.telratix.loopdandroid.model;

import io.realm.RealmObject;
import io.realm.TokenRealmProxyInterface;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

@Parcel(analyze = {Token.class}, value = Parcel.Serialization.BEAN)
@RealmClass
public class Token extends RealmObject implements TokenRealmProxyInterface {

    private String value;
    // Because ttl is a primitive, an unset ttl reads as 0, never null.
    private int ttl;
    private java.util.Date created;


    public void setValue(String value) {
        realmSet$value(value);
    }

    public void setTtl(int ttl) {
        realmSet$ttl(ttl);
    }

    public String getValue() {
        return realmGet$value();
    }

    public int getTtl() {
        return realmGet$ttl();
    }

    public java.util.Date getCreated() {
        return realmGet$created();
    }

    public void setCreated(java.util.Date created) {
        realmSet$created(created);
    }

    @Override
    public java.util.Date realmGet$created() {
        return created;
    }

    @Override
    public int realmGet$ttl() {
        return ttl;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$created(java.util.Date created) {
        this.created = created;
    }

    @Override
    public void realmSet$ttl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
