/*
 * A Realm-persisted point stored as latitude and longitude doubles, also marked for Parceler bean
 * serialization. The getters and setters go through the realmGet$/realmSet$ accessors, while the
 * constructors assign the fields directly. The nested Builder collects both values and passes
 * itself to a constructor.
 */
package com.telratix.loopdandroid.model;

import io.realm.GeolocationRealmProxy;
import io.realm.GeolocationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

@RealmClass
@Parcel(implementations = { GeolocationRealmProxy.class },
        value = Parcel.Serialization.BEAN,
        analyze = { Geolocation.class })
public class Geolocation extends RealmObject implements GeolocationRealmProxyInterface
{
    private double lat;
    private double lng;

    public Geolocation() {}

    // The argument order is lat then lng, the reverse of the order the parcel wrapper writes them.
    public Geolocation(double lat, double lng)
    {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat()
    {
        return realmGet$lat();
    }

    public void setLat(double lat)
    {
        this.realmSet$lat(lat);
    }

    public double getLng()
    {
        return realmGet$lng();
    }

    public void setLng(double lng)
    {
        this.realmSet$lng(lng);
    }

    public Geolocation(Builder builder)
    {
        lat = builder.lat;
        lng = builder.lng;
    }

    @Override
    public double realmGet$lat()
    {
        return lat;
    }

    @Override
    public double realmGet$lng()
    {
        return lng;
    }

    @Override
    public void realmSet$lat(double lat)
    {
        this.lat = lat;
    }

    @Override
    public void realmSet$lng(double lng)
    {
        this.lng = lng;
    }

    // Unset values stay 0.0, so calling build() with only lat set yields a point at longitude 0.0.
    public static final class Builder {
        private double lat;
        private double lng;

        public Builder lat(double lat)
        {
            this.lat = lat;
            return this;
        }

        public Builder lng(double lng)
        {
            this.lng = lng;
            return this;
        }


        public Geolocation build()
        {
            return new Geolocation(this);
        }

    }
}
