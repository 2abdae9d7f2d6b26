/*
 * Realm model for a dated entry with its own id, an event id, start and end dates and a list of
 * tracks, which Parceler can also serialize. The public getters and setters go through the
 * realmGet$ and realmSet$ accessors, which here just read and write the fields.
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.TrackListParcelConverter;

import io.realm.EventDateRealmProxy;
import io.realm.EventDateRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * BEAN serialization makes Parceler work through the getters and setters. Listing
 * EventDateRealmProxy lets a proxy instance be parceled as an EventDate.
 */
@RealmClass
@Parcel(analyze = { EventDate.class }, value = Parcel.Serialization.BEAN, implementations = {EventDateRealmProxy.class})
public class EventDate extends RealmObject implements EventDateRealmProxyInterface {

  // Marked as the Realm primary key, so each stored EventDate needs its own id.
  @PrimaryKey private long id;
  private long eventId;
  private Date start;
  private Date end;
  private RealmList<Track> tracks;

  // Reads through realmGet$id instead of the field, so a subclass that overrides the accessor
  // supplies the value.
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

  public Date getStart() {
    return realmGet$start();
  }

  public void setStart(Date start) {
    realmSet$start(start);
  }

  public Date getEnd() {
    return realmGet$end();
  }

  public void setEnd(Date end) {
    realmSet$end(end);
  }

  public RealmList<Track> getTracks() {
    return realmGet$tracks();
  }

  // Tells Parceler to handle the tracks with TrackListParcelConverter, the same converter the
  // wrapper uses for write and read.
  @ParcelPropertyConverter(TrackListParcelConverter.class)
  public void setTracks(RealmList<Track> tracks) {
    realmSet$tracks(tracks);
  }

  // The plain accessors read or assign the backing fields directly, with no checks.
  @Override public Date realmGet$end() {
    return end;
  }

  @Override public long realmGet$eventId() {
    return eventId;
  }

  @Override public long realmGet$id() {
    return id;
  }

  @Override public Date realmGet$start() {
    return start;
  }

  @Override public RealmList realmGet$tracks() {
    return tracks;
  }

  @Override public void realmSet$end(Date end) {
    this.end = end;
  }

  @Override public void realmSet$eventId(long eventId) {
    this.eventId = eventId;
  }

  @Override public void realmSet$id(long id) {
    this.id = id;
  }

  @Override public void realmSet$start(Date start) {
    this.start = start;
  }

  @Override public void realmSet$tracks(RealmList tracks) {
    this.tracks = tracks;
  }
}
