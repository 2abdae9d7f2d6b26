/*
 * Holds one level's id, event id, name, details and seq as a Realm object, with Parceler set to
 * copy it through its getters and setters. Each public getter and setter calls the matching
 * realmGet$ or realmSet$ accessor, and on this class those accessors touch the fields directly; a
 * subclass overriding them, such as the Realm proxy named in the annotation, changes where every
 * get and set goes.
 */
package com.telratix.loopdandroid.model;

import io.realm.LevelRealmProxy;
import io.realm.LevelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

/**
 * Level of an {@link Event}.  Built for parcelization with Parceler.
 */
@Parcel(value = Parcel.Serialization.BEAN,
        analyze = {Level.class},
        implementations = {LevelRealmProxy.class})
@RealmClass
public class Level extends RealmObject implements LevelRealmProxyInterface {

    // Marked as the primary key, so Realm treats id as the unique identity of a stored Level.
    @PrimaryKey
    private long id;
    private long eventId;
    private String name;
    private String details;
    private long seq;


    // Goes through realmGet$id rather than the field so an overriding accessor takes effect; the
    // other getters and setters below follow the same rule.
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(long eventId) {
        realmSet$eventId(eventId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDetails() {
        return realmGet$details();
    }

    public void setDetails(String details) {
        realmSet$details(details);
    }

    public long getSeq() {
        return realmGet$seq();
    }

    public void setSeq(long seq) {
        realmSet$seq(seq);
    }

    @Override
    public String realmGet$details() {
        return details;
    }

    @Override
    public long realmGet$eventId() {
        return eventId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public long realmGet$seq() {
        return seq;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public void realmSet$eventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$seq(long seq) {
        this.seq = seq;
    }
}
