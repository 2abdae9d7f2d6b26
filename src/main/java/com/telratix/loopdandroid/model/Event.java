/*
 * Models an event as a Realm-stored object that can also be passed through Android parcels. Its
 * fields hold an id, text details, address parts, a Timezone, a Geolocation and a RealmList of
 * TelratixDate, each exposed through a getter and setter. The @Parcel settings make parceling go
 * through those bean accessors, including for Realm proxy instances. The nested Builder offers
 * another way to create an Event: it collects values and copies them in through Event(Builder).
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.TelratixDateListParcelConverter;

import io.realm.EventRealmProxy;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * BEAN serialization means parceling calls the getters and setters rather than reading fields
 * directly; analyze and implementations let an EventRealmProxy instance be parceled as an Event.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = Event.class, implementations = EventRealmProxy.class)
@RealmClass
public class Event extends RealmObject {

    @PrimaryKey
    private long id;
    private String name;
    private String description;
    private String industry;
    private String status;
    private Timezone timezone;
    private String coverPicture;
    private String venue;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String country;
    private String zipcode;
    private Geolocation geoLocation;
    private String organization;
    /**
     * Realm-managed list of dates; it is parceled through TelratixDateListParcelConverter rather
     * than by default handling.
     */
    private RealmList<TelratixDate> dates;

    /**
     * required by Parceler
     */
    public Event(){}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Timezone getTimezone() {
        return timezone;
    }

    public void setTimezone(Timezone timezone) {
        this.timezone = timezone;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public Geolocation getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(Geolocation geoLocation) {
        this.geoLocation = geoLocation;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RealmList<TelratixDate> getDates() {
        return dates;
    }

    /**
     * Parceler reads this annotation on the setter and routes the dates property through the
     * converter in both directions.
     */
    @ParcelPropertyConverter(TelratixDateListParcelConverter.class)
    public void setDates(RealmList<TelratixDate> dates) {
        this.dates = dates;
    }

    /**
     * Copies each builder field by plain assignment, so the Event shares the builder's Timezone,
     * Geolocation and dates references. Any field never set on the builder stays null, or 0 for
     * id.
     */
    public Event(Builder builder) {
        id = builder.id;
        name = builder.name;
        description = builder.description;
        industry = builder.industry;
        status = builder.status;
        timezone = builder.timezone;
        coverPicture = builder.coverPicture;
        venue = builder.venue;
        address1 = builder.address1;
        address2 = builder.address2;
        city = builder.city;
        state = builder.state;
        country = builder.country;
        zipcode = builder.zipcode;
        geoLocation = builder.geoLocation;
        organization = builder.organization;
        dates = builder.dates;
    }

    /**
     * Fluent builder: each setter stores one value and returns this so calls can chain. Fields
     * start at Java defaults, and unset ones reach the Event unchanged.
     */
    public static final class Builder {
        private long id;
        private String name;
        private String description;
        private String industry;
        private String status;
        private Timezone timezone;
        private String coverPicture;
        private String venue;
        private String address1;
        private String address2;
        private String city;
        private String state;
        private String country;
        private String zipcode;
        private Geolocation geoLocation;
        private String organization;
        private RealmList<TelratixDate> dates;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder industry(String val) {
            industry = val;
            return this;
        }

        public Builder status(String val) {
            status = val;
            return this;
        }

        public Builder timezone(Timezone val) {
            timezone = val;
            return this;
        }

        public Builder coverPicture(String val) {
            coverPicture = val;
            return this;
        }

        public Builder venue(String val) {
            venue = val;
            return this;
        }

        public Builder address1(String val) {
            address1 = val;
            return this;
        }

        public Builder address2(String val) {
            address2 = val;
            return this;
        }

        public Builder city(String val) {
            city = val;
            return this;
        }

        public Builder state(String val) {
            state = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        public Builder zipcode(String val) {
            zipcode = val;
            return this;
        }

        /**
         * Named geolocation, but fills the geoLocation field that Event(Builder) copies.
         */
        public Builder geolocation(Geolocation val) {
            geoLocation = val;
            return this;
        }

        public Builder organization(String val) {
            organization = val;
            return this;
        }

        public Builder dates(RealmList<TelratixDate> val) {
            dates = val;
            return this;
        }

        /**
         * Can be called repeatedly, and each call creates a new Event from the current values; two
         * build() calls after dates(list) give two Events holding the same list.
         */
        public Event build() {
            return new Event(this);
        }
    }
}
