/*
 * Realm-stored track record with an id, an owning event id, a sequence number, a name and a list
 * of sessions; it can also be parceled through its bean accessors. Each public getter and setter
 * goes through the matching realmGet$ or realmSet$ method. On a plain Track those only touch the
 * fields, while a TrackRealmProxy instance can override them to reach the database.
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.SessionListParcelConverter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.TrackRealmProxy;
import io.realm.TrackRealmProxyInterface;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Parceler reads and writes through the getters and setters, and the implementations list lets a
 * TrackRealmProxy instance be parceled as a Track.
 */
@RealmClass
@Parcel(value = Parcel.Serialization.BEAN,
        analyze = Track.class,
        implementations = {TrackRealmProxy.class})
public class Track extends RealmObject implements TrackRealmProxyInterface {

    private long id;
    private long eventId;
    private int seq;
    private String name;
    private RealmList<Session> sessions;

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

    public int getSeq() {
        return realmGet$seq();
    }

    public void setSeq(int seq) {
        realmSet$seq(seq);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public RealmList<Session> getSessions() {
        return realmGet$sessions();
    }

    // Routes the sessions list through SessionListParcelConverter, which Track$$Parcelable calls
    // in write and read instead of handling the list itself.
    @ParcelPropertyConverter(SessionListParcelConverter.class)
    public void setSessions(RealmList<Session> sessions) {
        realmSet$sessions(sessions);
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
    public int realmGet$seq() {
        return seq;
    }

    @Override
    public RealmList realmGet$sessions() {
        return sessions;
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
    public void realmSet$seq(int seq) {
        this.seq = seq;
    }

    @Override
    public void realmSet$sessions(RealmList sessions) {
        this.sessions = sessions;
    }
}
