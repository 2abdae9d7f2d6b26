/*
 * Getter and setter pairs for a Collateral record's name, type, details and filePath strings and
 * its int size.
 */
package io.realm;

public interface CollateralRealmProxyInterface {
    public String realmGet$name();
    public String realmGet$type();
    public String realmGet$details();
    public String realmGet$filePath();
    public int realmGet$size();
    public void realmSet$name(String value);
    public void realmSet$type(String value);
    public void realmSet$details(String value);
    public void realmSet$filePath(String value);
    public void realmSet$size(int value);
}
