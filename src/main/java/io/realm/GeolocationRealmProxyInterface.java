package io.realm;

/**
 * Accessors through which the lat and lng doubles of a Geolocation are read and written.
 */
public interface GeolocationRealmProxyInterface {
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
}
