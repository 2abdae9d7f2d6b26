/*
 * Models one announcement as a Realm-stored object that Parceler can also flatten, with id as its
 * primary key. The public getters and setters, which Announcement$$Parcelable calls, each forward
 * to a realmGet$ or realmSet$ method that reads or writes the matching private field.
 */
package com.telratix.loopdandroid.model;

import io.realm.AnnouncementRealmProxy;
import io.realm.AnnouncementRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler go through the getters and setters rather than the fields, and
 * listing AnnouncementRealmProxy under implementations lets an instance of that class be wrapped
 * the same way as a plain Announcement.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = { Announcement.class }, implementations = { AnnouncementRealmProxy.class })
@RealmClass
public class Announcement extends RealmObject implements AnnouncementRealmProxyInterface {

    public static final String TAG = "Announcement";

    // As the Realm primary key, id must be unique among stored Announcements.
    @PrimaryKey
    private long id;
    private long eventId;
    private String text;
    private String picture;
    private String author;
    private Date created;

    // The public accessors call realmGet$ and realmSet$ instead of touching the fields, so a
    // subclass that overrides those methods changes what every getter and setter, and hence
    // parceling, sees.
    public long getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(long eventId) {
        realmSet$eventId(eventId);
    }

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public String getPicture() {
        return realmGet$picture();
    }

    public void setPicture(String picture) {
        realmSet$picture(picture);
    }

    public String getAuthor() {
        return realmGet$author();
    }

    public void setAuthor(String author) {
        realmSet$author(author);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public Date getCreated() {
        return realmGet$created();
    }

    public void setCreated(Date created) {
        realmSet$created(created);
    }

    @Override
    public String realmGet$author() {
        return author;
    }

    @Override
    public Date realmGet$created() {
        return created;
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
    public String realmGet$picture() {
        return picture;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$author(String author) {
        this.author = author;
    }

    @Override
    public void realmSet$created(Date created) {
        this.created = created;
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
    public void realmSet$picture(String picture) {
        this.picture = picture;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
