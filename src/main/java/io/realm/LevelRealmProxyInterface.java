package io.realm;

/**
 * Accessors of the stored Level fields; id is the primary key, and id, eventId and seq are longs.
 */
public interface LevelRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$eventId();
    public void realmSet$eventId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$details();
    public void realmSet$details(String value);
    public long realmGet$seq();
    public void realmSet$seq(long value);
}
