/*
 * Holds one relationship request (an id, the requesting user, a location, a timezone and an accept
 * flag) as a Realm object that Parceler can also flatten. The public getters and setters go
 * through the realmGet$ and realmSet$ accessors rather than the fields. A subclass overriding
 * those accessors, such as the Realm proxy named in the annotation, therefore decides where the
 * values live. An instance starts either empty, through the no-argument constructor that the
 * parcel reader uses, or filled from a Builder.
 */
package com.telratix.loopdandroid.model;

import io.realm.RealmObject;
import io.realm.RelationshipRequestRealmProxy;
import io.realm.RelationshipRequestRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

/**
 * BEAN serialization makes the parcel wrapper use getId, setId and the other accessor pairs, so
 * renaming them changes what gets parcelled. The implementations entry lets the proxy subclass be
 * parcelled as this type.
 */
@Parcel(
  value = Parcel.Serialization.BEAN,
  analyze = {RelationshipRequest.class},
  implementations = {RelationshipRequestRealmProxy.class}
)
@RealmClass
public class RelationshipRequest extends RealmObject implements RelationshipRequestRealmProxyInterface {

  // Realm primary key. An instance built without setting it keeps the long default 0.
  @PrimaryKey
  private long id;
  private UserInfo requester;
  private Geolocation location;
  private Timezone timezone;
  private boolean accept;

  public RelationshipRequest() {
  }

  public long getId() {
    return realmGet$id();
  }

  public void setId(long id) {
    realmSet$id(id);
  }

  public UserInfo getRequester() {
    return realmGet$requester();
  }

  public void setRequester(UserInfo requester) {
    realmSet$requester(requester);
  }

  public Geolocation getLocation() {
    return realmGet$location();
  }

  public void setLocation(Geolocation location) {
    realmSet$location(location);
  }

  public Timezone getTimezone() {
    return realmGet$timezone();
  }

  public void setTimezone(Timezone timezone) {
    realmSet$timezone(timezone);
  }

  public boolean isAccept() {
    return realmGet$accept();
  }

  public void setAccept(boolean accept) {
    realmSet$accept(accept);
  }

  // Copies the Builder's values straight into the fields, bypassing the realmSet$ accessors.
  // Builder fields never set arrive as 0, null and false.
  public RelationshipRequest(Builder b) {
    this.id = b.id;
    this.requester = b.requester;
    this.location = b.location;
    this.timezone = b.timezone;
    this.accept = b.accept;
  }

  @Override
  public boolean realmGet$accept() {
    return accept;
  }

  @Override
  public long realmGet$id() {
    return id;
  }

  @Override
  public Geolocation realmGet$location() {
    return location;
  }

  @Override
  public UserInfo realmGet$requester() {
    return requester;
  }

  @Override
  public Timezone realmGet$timezone() {
    return timezone;
  }

  @Override
  public void realmSet$accept(boolean accept) {
    this.accept = accept;
  }

  @Override
  public void realmSet$id(long id) {
    this.id = id;
  }

  @Override
  public void realmSet$location(Geolocation location) {
    this.location = location;
  }

  @Override
  public void realmSet$requester(UserInfo requester) {
    this.requester = requester;
  }

  @Override
  public void realmSet$timezone(Timezone timezone) {
    this.timezone = timezone;
  }

  // Each setter returns this same Builder for chaining. Every call to build creates a new request
  // from the values held at that moment, and the Builder can be reused afterwards.
  public static final class Builder {
    private long id;
    private UserInfo requester;
    private Geolocation location;
    private Timezone timezone;
    private boolean accept;

    public Builder() {
    }

    public Builder id(long id) {
      this.id = id;
      return this;
    }

    public Builder requester(UserInfo requester) {
      this.requester = requester;
      return this;
    }

    public Builder location(Geolocation location) {
      this.location = location;
      return this;
    }

    public Builder timezone(Timezone timezone) {
      this.timezone = timezone;
      return this;
    }

    public Builder accept(boolean accept) {
      this.accept = accept;
      return this;
    }

    public RelationshipRequest build() {
      return new RelationshipRequest(this);
    }
  }
}
