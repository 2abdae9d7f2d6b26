package io.realm;

/**
 * Accessor contract TelratixDateRealmProxy implements. Callers cast models to it to reach fields.
 */
public interface TelratixDateRealmProxyInterface {
    public java.util.Date realmGet$start();
    public void realmSet$start(java.util.Date value);
    public java.util.Date realmGet$end();
    public void realmSet$end(java.util.Date value);
    public long realmGet$eventId();
    public void realmSet$eventId(long value);
}
