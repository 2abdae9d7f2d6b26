package io.realm;

/**
 * Accessors of the stored Track fields; sessions is a RealmList linking Session objects.
 */
public interface TrackRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$eventId();
    public void realmSet$eventId(long value);
    public int realmGet$seq();
    public void realmSet$seq(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<com.telratix.loopdandroid.model.Session> realmGet$sessions();
    public void realmSet$sessions(RealmList<com.telratix.loopdandroid.model.Session> value);
}
