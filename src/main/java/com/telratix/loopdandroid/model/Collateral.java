/*
 * A file attachment record holding details, path, name, size and type strings, persisted by Realm
 * and parceled through Collateral$$Parcelable. Every public getter and setter goes through the
 * matching realmGet$ or realmSet$ method. A subclass that overrides those, such as a Realm proxy,
 * therefore sees every access.
 */
package com.telratix.loopdandroid.model;

import io.realm.CollateralRealmProxy;
import io.realm.CollateralRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

/**
 * BEAN serialization makes the parcel code use the getters and setters. CollateralRealmProxy is
 * listed among the implementations, so proxy instances are parceled using Collateral's properties.
 */
@RealmClass
@Parcel(
    value = Parcel.Serialization.BEAN,
    implementations = { CollateralRealmProxy.class },
    analyze = { Collateral.class })
public class Collateral extends RealmObject implements CollateralRealmProxyInterface {
    private String details;
    private String filePath;
    private String name;
    // An int, so an unset size reads as 0 and is parceled as 0.
    private int size;
    private String type;

    // Delegating to realmSet$ rather than writing the field directly lets an overriding proxy
    // intercept the write.
    public void setDetails(String details) {
        realmSet$details(details);
    }

    public void setFilePath(String filePath) {
        realmSet$filePath(filePath);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setSize(int size) {
        realmSet$size(size);
    }

    public String getDetails() {
        return realmGet$details();
    }

    public String getFilePath() {
        return realmGet$filePath();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getType() {
        return realmGet$type();
    }

    public int getSize() {
        return realmGet$size();
    }

    @Override
    public String realmGet$details() {
        return details;
    }

    @Override
    public String realmGet$filePath() {
        return filePath;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public void realmSet$filePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$size(int size) {
        this.size = size;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
