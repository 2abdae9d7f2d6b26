/*
 * Accessor pairs for an EventDate: eventId and id as long, start and end as Date, and tracks as a
 * RealmList of Track.
 */
package io.realm;

import java.util.Date;

public interface EventDateRealmProxyInterface {
    public long realmGet$eventId();
    public void realmSet$eventId(long value);
    public Date realmGet$start();
    public Date realmGet$end();
    public RealmList<com.telratix.loopdandroid.model.Track> realmGet$tracks();
    public void realmSet$start(Date value);
    public void realmSet$end(Date value);
    public void realmSet$tracks(RealmList<com.telratix.loopdandroid.model.Track> value);
    public long realmGet$id();
    public void realmSet$id(long value);
}
