package io.realm;

/**
 * The accessor pair of the one stored RealmString field.
 */
public interface RealmStringRealmProxyInterface {
    public String realmGet$stringValue();
    public void realmSet$stringValue(String value);
}
