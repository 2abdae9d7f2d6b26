/*
 * Declares the getter and setter pairs for a Category's primitive long id and its String name.
 */
package io.realm;

/**
 * Accessor contract for Category fields.
 */
public interface CategoryRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public java.lang.String realmGet$name();
    public void realmSet$name(java.lang.String value);
}
