package io.realm;

/**
 * Accessors of the two stored Timezone strings.
 */
public interface TimezoneRealmProxyInterface {
    public String realmGet$utcOffset();
    public void realmSet$utcOffset(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
