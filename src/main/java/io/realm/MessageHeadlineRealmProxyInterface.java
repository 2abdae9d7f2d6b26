/*
 * Declares a getter and setter for each stored MessageHeadline field: realmGet$ returns the value
 * and realmSet$ takes one of the same type. Plain values are primitives, String or Date, and
 * relatedUser is a single UserRelationship link.
 */
package io.realm;

import com.telratix.loopdandroid.model.UserRelationship;

public interface MessageHeadlineRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$sourceId();
    public void realmSet$sourceId(long value);
    public java.lang.String realmGet$image();
    public void realmSet$image(java.lang.String value);
    public java.lang.String realmGet$text();
    public void realmSet$text(java.lang.String value);
    public java.lang.String realmGet$type();
    public void realmSet$type(java.lang.String value);
    public java.lang.String realmGet$author();
    public void realmSet$author(java.lang.String value);
    public java.util.Date realmGet$lastUpdated();
    public void realmSet$lastUpdated(java.util.Date value);
    public boolean realmGet$isRead();
    public void realmSet$isRead(boolean value);
    /**
     * Unlike id and sourceId, which are plain longs, relatedUser holds a reference to another
     * model object.
     */
    public UserRelationship realmGet$relatedUser();
    public void realmSet$relatedUser(UserRelationship value);
}
