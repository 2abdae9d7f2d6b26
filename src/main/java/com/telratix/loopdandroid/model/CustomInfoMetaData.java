/*
 * Holds a file's type and size as a Realm model that Parceler copies through its bean getters and
 * setters. Every public accessor routes through a realmGet$ or realmSet$ method, so a subclass
 * overriding those changes what the accessors read and write.
 */
package com.telratix.loopdandroid.model;

import io.realm.CustomInfoMetaDataRealmProxy;
import io.realm.CustomInfoMetaDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

/**
 * BEAN serialization makes the wrapper go through getFileSize, setFileSize, getFileType and
 * setFileType rather than the fields.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = { CustomInfoMetaData.class }, implementations = { CustomInfoMetaDataRealmProxy.class })
@RealmClass
public class CustomInfoMetaData extends RealmObject implements CustomInfoMetaDataRealmProxyInterface {

    private String fileType;

    // Boxed so a missing size can be null, which the wrapper encodes with a -1 marker.
    private Double fileSize;

    // The wrapper's read calls this before setting any field.
    public CustomInfoMetaData() {

    }

    public String getFileType() {
        return realmGet$fileType();
    }

    public void setFileType(String fileType) {
        realmSet$fileType(fileType);
    }

    public Double getFileSize() {
        return realmGet$fileSize();
    }

    public void setFileSize(Double fileSize) {
        realmSet$fileSize(fileSize);
    }

    @Override
    public Double realmGet$fileSize() {
        return fileSize;
    }

    @Override
    public String realmGet$fileType() {
        return fileType;
    }

    @Override
    public void realmSet$fileSize(Double fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void realmSet$fileType(String fileType) {
        this.fileType = fileType;
    }
}
