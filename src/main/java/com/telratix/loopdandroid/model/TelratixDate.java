/*
 * Holds one event's start and end Dates plus its event id; Realm stores it and Parceler parcels it
 * through its bean getters and setters. The public getters and setters route through the realmGet$
 * and realmSet$ methods, which in this class read and write the plain fields. An instance is
 * either created empty and filled through its setters, or made by Builder, whose String overloads
 * parse UTC timestamps.
 */
package com.telratix.loopdandroid.model;

import io.realm.TelratixDateRealmProxy;
import io.realm.TelratixDateRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.parceler.Parcel;

@RealmClass
@Parcel(
        value = Parcel.Serialization.BEAN,
        analyze = { TelratixDate.class  },
        implementations = { TelratixDateRealmProxy.class  }
)
public class TelratixDate extends RealmObject implements TelratixDateRealmProxyInterface {

    public static final String TAG = "TelratixDate";

    private Date start;
    private Date end;
    private long eventId;

    public TelratixDate(){
    }

    // Goes through realmGet$ instead of reading the field, so a subclass that overrides the
    // accessor supplies the value instead.
    public Date getStart(){ return realmGet$start(); }
    public void setStart(Date start){ realmSet$start(start); }
    public Date getEnd(){ return realmGet$end(); }
    public void setEnd(Date end){ realmSet$end(end); }
    public long getEventId(){ return realmGet$eventId(); }
    public void setEventId(long eventId){ realmSet$eventId(eventId); }

    // Copies the builder's values straight into the fields and bypasses the realmSet$ setters.
    // Dates the builder never set stay null, and eventId stays 0.
    public TelratixDate(Builder builder) {
        start = builder.start;
        end = builder.end;
        eventId = builder.eventId;
    }

    @Override
    public Date realmGet$end(){ return end; }

    @Override
    public long realmGet$eventId(){ return eventId; }

    @Override
    public Date realmGet$start(){ return start; }

    @Override
    public void realmSet$end(Date end){ this.end = end; }

    @Override
    public void realmSet$eventId(long eventId){ this.eventId = eventId; }

    @Override
    public void realmSet$start(Date start){ this.start = start; }

    public static final class Builder {
        private Date start;
        private Date end;
        private long eventId;

        public Builder(){
        }

        public Builder start(Date s){
            start = s;
            return this;
        }

        /**
         * Accepts text shaped like yyyy-MM-ddTHH:mm:ss.SSS followed by Z, with milliseconds
         * required. Z is matched as a literal and the text is read as UTC.
         * A new formatter per call avoids sharing a SimpleDateFormat across threads.
         */
        public Builder start(String s){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                // parse throws ParseException when the text does not match, for instance when the
                // .SSS milliseconds are missing.
                Date date = format.parse(s);

                System.out.println(date);
                start = date;

            } catch (ParseException e) {
                // On failure start keeps its previous value, null if it was never set, and the
                // builder is still returned. build can then produce a TelratixDate with no start.
                e.printStackTrace();
            }
            return this;
        }

        public Builder end(Date e){
            end = e;
            return this;
        }

        public Builder end(String s){
            // Same pattern and UTC zone as start(String); text in any other shape leaves end
            // unchanged.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                Date date = format.parse(s);

                System.out.println(date);
                end = date;

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return this;
        }
        public Builder eventId(long eventId){
            this.eventId = eventId;
            return this;
        }

        /**
         * Each call creates a new TelratixDate from the builder's current values, so one builder
         * can produce several objects.
         */
        public TelratixDate build(){
            return new TelratixDate(this);
        }
    }
}
