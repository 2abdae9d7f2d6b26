package io.realm;

/**
 * Accessors of the stored Token fields; ttl is an int.
 */
public interface TokenRealmProxyInterface {
    public String realmGet$value();
    public void realmSet$value(String value);
    public int realmGet$ttl();
    public void realmSet$ttl(int value);
    public java.util.Date realmGet$created();
    public void realmSet$created(java.util.Date value);
}
