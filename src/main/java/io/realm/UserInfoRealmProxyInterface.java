/*
 * Declares a get and set pair for each stored UserInfo field. Most fields are Strings holding
 * name, contact, address and profile details. The id and userId are primitive longs, discoverable
 * is a boolean, and currentLocation links a Geolocation object. The Geolocation import is there
 * because that link's type is written unqualified, while the String fields spell out
 * java.lang.String.
 */
package io.realm;

import com.telratix.loopdandroid.model.Geolocation;

/**
 * Accessor contract for UserInfo's stored fields. interestList is not stored, so it has none.
 */
public interface UserInfoRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public java.lang.String realmGet$firstname();
    public void realmSet$firstname(java.lang.String value);
    public java.lang.String realmGet$lastname();
    public void realmSet$lastname(java.lang.String value);
    /**
     * fullName has its own getter and setter beside firstname and lastname, and nothing in this
     * interface derives it from them.
     */
    public java.lang.String realmGet$fullName();
    public void realmSet$fullName(java.lang.String value);
    public java.lang.String realmGet$email();
    public void realmSet$email(java.lang.String value);
    public java.lang.String realmGet$telephone();
    public void realmSet$telephone(java.lang.String value);
    public java.lang.String realmGet$mobile();
    public void realmSet$mobile(java.lang.String value);
    public java.lang.String realmGet$avatar();
    public void realmSet$avatar(java.lang.String value);
    public java.lang.String realmGet$title();
    public void realmSet$title(java.lang.String value);
    public java.lang.String realmGet$organization();
    public void realmSet$organization(java.lang.String value);
    public java.lang.String realmGet$status();
    public void realmSet$status(java.lang.String value);
    public java.lang.String realmGet$gender();
    public void realmSet$gender(java.lang.String value);
    public java.lang.String realmGet$address1();
    public void realmSet$address1(java.lang.String value);
    public java.lang.String realmGet$address2();
    public void realmSet$address2(java.lang.String value);
    public java.lang.String realmGet$city();
    public void realmSet$city(java.lang.String value);
    public java.lang.String realmGet$state();
    public void realmSet$state(java.lang.String value);
    public java.lang.String realmGet$zipcode();
    public void realmSet$zipcode(java.lang.String value);
    public java.lang.String realmGet$country();
    public void realmSet$country(java.lang.String value);
    public java.lang.String realmGet$source();
    public void realmSet$source(java.lang.String value);
    public java.lang.String realmGet$interests();
    public void realmSet$interests(java.lang.String value);
    /**
     * As a primitive boolean, discoverable has no null state.
     */
    public boolean realmGet$discoverable();
    public void realmSet$discoverable(boolean value);
    /**
     * currentLocation links a Geolocation, whose lat and lng doubles are read through
     * GeolocationRealmProxyInterface.
     */
    public Geolocation realmGet$currentLocation();
    public void realmSet$currentLocation(Geolocation value);
}
