package com.telratix.loopdandroid.model;

import io.realm.MessageHeadlineRealmProxy;
import io.realm.MessageHeadlineRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

import org.parceler.Parcel;

/**
 * BEAN serialization reads and writes through the getter and setter pairs, not the fields, so a
 * managed Realm proxy is serialized from its live values. Listing MessageHeadlineRealmProxy lets
 * such a proxy be wrapped as this type. analyze keeps the property scan on this class, so
 * RealmObject's own members are left out.
 */
@Parcel(analyze = MessageHeadline.class, implementations = MessageHeadlineRealmProxy.class, value = Parcel.Serialization.BEAN)
@RealmClass
public class MessageHeadline extends RealmObject implements MessageHeadlineRealmProxyInterface {

    /**
     * Realm keeps at most one stored row per id value. Two headlines built with the same id map to
     * the same row once they are saved.
     */
    @PrimaryKey
    private long id;
    private Date lastUpdated;
    private boolean isRead;
    private UserRelationship relatedUser;
    private String text;
    private String type;
    private long sourceId;
    private String image;
    private String author;

    /**
     * Realm needs a public no-argument constructor to create instances.
     * MessageHeadline$$Parcelable.read also calls it before filling the fields through setters.
     */
    public MessageHeadline() {
    }

    /**
     * Gets id.
     *
     * @return Value of id.
     */
    public long getId() {
        // Every public accessor goes through realmGet$/realmSet$ instead of the field. A managed
        // Realm proxy overrides these methods to read and write its database row, and the plain
        // fields hold data only for an unmanaged instance.
        return realmGet$id();
    }

    /**
     * Sets new id.
     *
     * @param id New value of id.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * Gets last updated.
     *
     * @return Value of last updated.
     */
    public Date getLastUpdated() {
        return realmGet$lastUpdated();
    }

    /**
     * Sets new last updated.
     *
     * @param lastUpdated New value of last updated.
     */
    public void setLastUpdated(Date lastUpdated) {
        realmSet$lastUpdated(lastUpdated);
    }

    /**
     * Is read boolean.
     *
     * @return Value of is read.
     */
    public boolean isRead() {
        return realmGet$isRead();
    }

    /**
     * Sets is read.
     *
     * @param isRead New value of is read.
     */
    public void setIsRead(boolean isRead) {
        realmSet$isRead(isRead);
    }

    /**
     * Gets related user.
     *
     * @return Value of related user.
     */
    public UserRelationship getRelatedUser() {
        return realmGet$relatedUser();
    }

    /**
     * Sets new related user.
     *
     * @param user New value of related user.
     */
    public void setRelatedUser(UserRelationship user) {
        realmSet$relatedUser(user);
    }

    /**
     * Gets text.
     *
     * @return Value of text.
     */
    public String getText() {
        return realmGet$text();
    }

    /**
     * Sets new text.
     *
     * @param text New value of text.
     */
    public void setText(String text) {
        realmSet$text(text);
    }

    /**
     * Gets type.
     *
     * @return Value of type.
     */
    public String getType() {
        return realmGet$type();
    }

    /**
     * Sets new type.
     *
     * @param type New value of type.
     */
    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * Gets source id.
     *
     * @return Value of source id.
     */
    public long getSourceId() {
        return realmGet$sourceId();
    }

    /**
     * Sets new source id.
     *
     * @param sourceId New value of source id.
     */
    public void setSourceId(long sourceId) {
        realmSet$sourceId(sourceId);
    }

    /**
     * Gets image.
     *
     * @return Value of image.
     */
    public String getImage() {
        return realmGet$image();
    }

    /**
     * Sets new image.
     *
     * @param image New value of image.
     */
    public void setImage(String image) {
        realmSet$image(image);
    }

    /**
     * Gets author.
     *
     * @return Value of author.
     */
    public String getAuthor() {
        return realmGet$author();
    }

    /**
     * Sets new author.
     *
     * @param author New value of author.
     */
    public void setAuthor(String author) {
        realmSet$author(author);
    }

    /**
     * Assigns the fields directly and bypasses realmSet$, so the result is always an unmanaged
     * object that must be copied into a Realm before it is stored. Values never set on the Builder
     * keep Java defaults: 0 for id and sourceId, false for isRead, null for the rest.
     */
    public MessageHeadline(Builder builder) {
        id = builder.id;
        lastUpdated = builder.lastUpdated;
        relatedUser = builder.relatedUser;
        text = builder.text;
        isRead = builder.isRead;
        type = builder.type;
        sourceId = builder.sourceId;
        image = builder.image;
        author = builder.author;
    }

    @Override
    public String realmGet$author() {
        return author;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public Date realmGet$lastUpdated() {
        return lastUpdated;
    }

    @Override
    public UserRelationship realmGet$relatedUser() {
        return relatedUser;
    }

    @Override
    public long realmGet$sourceId() {
        return sourceId;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$author(String author) {
        this.author = author;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public void realmSet$lastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public void realmSet$relatedUser(UserRelationship relatedUser) {
        this.relatedUser = relatedUser;
    }

    @Override
    public void realmSet$sourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }


    /**
     * Fluent builder in which each setter returns this, so calls can be chained in any order.
     * build() may be called more than once, and each call creates a new independent instance from
     * the current values.
     */
    public static final class Builder {
        private long id;
        private Date lastUpdated;
        private UserRelationship relatedUser;
        private String text;
        private boolean isRead;
        private String type;
        private long sourceId;
        private String image;
        private String author;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder lastUpdated(Date val) {
            lastUpdated = val;
            return this;
        }

        public Builder relatedUser(UserRelationship val) {
            relatedUser = val;
            return this;
        }

        public Builder text(String val) {
            text = val;
            return this;
        }

        public Builder isRead(boolean val) {
            isRead = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder sourceId(long val) {
            sourceId = val;
            return this;
        }

        public Builder image(String val) {
            image = val;
            return this;
        }

        public Builder author(String val) {
            author = val;
            return this;
        }

        public MessageHeadline build() {
            return new MessageHeadline(this);
        }
    }
}
