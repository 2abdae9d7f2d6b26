/*
 * Field accessors that CustomInfoMetaDataRealmProxy implements; fileSize is a nullable boxed
 * Double.
 */
package io.realm;

public interface CustomInfoMetaDataRealmProxyInterface {
    public String realmGet$fileType();
    public Double realmGet$fileSize();
    public void realmSet$fileType(String value);
    public void realmSet$fileSize(Double value);
}
