package com.telratix.loopdandroid.model;

import io.realm.RealmObject;
import io.realm.TimezoneRealmProxy;
import io.realm.TimezoneRealmProxyInterface;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

/**
 * Parceler copies this class through its getters and setters (BEAN), and the implementations entry
 * lets a TimezoneRealmProxy instance be parcelled through the same wrapper.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = {Timezone.class}, implementations = TimezoneRealmProxy.class)
@RealmClass
public class Timezone extends RealmObject implements TimezoneRealmProxyInterface {
    private String utcOffset;

    private String name;

    // Needed by Timezone$$Parcelable.read, which creates an empty instance and then fills it
    // through the setters.
    public Timezone(){

    }

    public Timezone(String utcOffset, String name) {
        this.utcOffset = utcOffset;
        this.name = name;
    }

    public String getUtcOffset() {
        // Accessors go through realmGet$ and realmSet$ rather than the fields, so a subclass
        // overriding those methods supplies the values.
        return realmGet$utcOffset();
    }

    public void setUtcOffset(String utcOffset) {
        realmSet$utcOffset(utcOffset);
    }

    public String getName() {
        return realmGet$name();
    }


    public void setName(String name) {
        realmSet$name(name);
    }





    // Copies the builder's fields directly; any value not set on the builder stays null.
    public Timezone(Builder builder) {
        utcOffset = builder.utcOffset;
        name = builder.name;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$utcOffset() {
        return utcOffset;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$utcOffset(String utcOffset) {
        this.utcOffset = utcOffset;
    }


    /**
     * {@code Timezone} builder static inner class.
     */
    public static final class Builder {

        private String utcOffset;
        private String name;

        public Builder() {
        }


        /**
         * Sets the {@code utcOffset} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code utcOffset} to set
         * @return a reference to this Builder
         */
        public Builder utcOffset(String val) {
            utcOffset = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }


        /**
         * Returns a {@code Timezone} built from the parameters previously set.
         *
         * @return a {@code Timezone} built with parameters of this {@code Timezone.Builder}
         */
        public Timezone build() {
            return new Timezone(this);
        }
    }
}
