/*
 * Declares getter and setter pairs for a Message: a long id, long author and recipient ids, its
 * text, and two Dates, one for sending and one for creation.
 */
package io.realm;

/**
 * Accessor contract for Message fields.
 */
public interface MessageRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$authorId();
    public void realmSet$authorId(long value);
    public long realmGet$recipientId();
    public void realmSet$recipientId(long value);
    public java.lang.String realmGet$text();
    public void realmSet$text(java.lang.String value);
    public java.util.Date realmGet$sentTime();
    public void realmSet$sentTime(java.util.Date value);
    public java.util.Date realmGet$created();
    public void realmSet$created(java.util.Date value);
}
