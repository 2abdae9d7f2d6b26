/*
 * Holds one chat message as a Realm row. UserService.getMessagesAndSave stores each fetched page
 * with copyToRealmOrUpdate keyed on id, so a message fetched twice is updated in place rather than
 * duplicated. getUserMessagesFromDB reads the messages back by querying authorId, recipientId and
 * sentTime by field name. For a managed Message, Realm's generated proxy overrides the
 * realmGet$/realmSet$ methods, so the getters and setters here reach the store for managed rows
 * and the plain fields for unmanaged ones.
 */
package com.telratix.loopdandroid.model;

import io.realm.MessageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

/**
 * One message of a conversation between authorId and recipientId (both user ids).
 */
@RealmClass
public class Message extends RealmObject implements MessageRealmProxyInterface {

    // Must be unique among stored messages.
    @PrimaryKey
    private long id;
    private long authorId;
    /**
     * Has a setter but no getter here, so it is read through realmGet$recipientId or in queries.
     * Its name is a query string in getUserMessagesFromDB, so renaming the field also needs those
     * string queries changed.
     */
    private long recipientId;
    private String text;
    /**
     * Sort key for getUserMessagesFromDB, which returns the conversation newest first by this
     * value.
     */
    private Date sentTime;
    private Date created;

    // Every getter and setter goes through the realmGet$/realmSet$ methods rather than the fields.
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getAuthorId() {
        return realmGet$authorId();
    }

    public void setAuthorId(long authorId) {
        realmSet$authorId(authorId);
    }

    public void setRecipientId(long recipientId) {
        realmSet$recipientId(recipientId);
    }

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public Date getSentTime() {
        return realmGet$sentTime();
    }

    public void setSentTime(Date sentTime) {
        realmSet$sentTime(sentTime);
    }

    public Date getCreated() {
        return realmGet$created();
    }

    public void setCreated(Date created) {
        realmSet$created(created);
    }

    // On a plain Message these accessors only read and write the fields declared above.
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public long realmGet$authorId() {
        return authorId;
    }

    @Override
    public void realmSet$authorId(long authorId) {
        this.authorId = authorId;
    }

    @Override
    public long realmGet$recipientId() {
        return recipientId;
    }

    @Override
    public void realmSet$recipientId(long recipientId) {
        this.recipientId = recipientId;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public Date realmGet$sentTime() {
        return sentTime;
    }

    @Override
    public void realmSet$sentTime(Date sentTime) {
        this.sentTime = sentTime;
    }

    @Override
    public Date realmGet$created() {
        return created;
    }

    @Override
    public void realmSet$created(Date created) {
        this.created = created;
    }
}
