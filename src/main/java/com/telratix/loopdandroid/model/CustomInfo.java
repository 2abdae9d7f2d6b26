/*
 * Holds one record of id, title, type, content and a CustomInfoMetaData as a Realm model that
 * Parceler serializes through its bean getters and setters. Every public getter and setter
 * delegates to the matching realmGet$ or realmSet$ method, and only those methods touch the
 * fields.
 */
package com.telratix.loopdandroid.model;

import io.realm.CustomInfoRealmProxy;
import io.realm.CustomInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

/**
 * BEAN serialization makes the parcel code use getters and setters rather than fields; listing the
 * proxy class under implementations lets that code accept instances of it as well.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = CustomInfo.class, implementations = CustomInfoRealmProxy.class)
@RealmClass
public class CustomInfo extends RealmObject implements CustomInfoRealmProxyInterface {

    /**
     * Plain string values; setType accepts any string, and nothing in this class limits type to
     * these.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_FILE = "file";
    public static final String TYPE_WEBVIEW = "webview";

    /**
     * Likewise plain strings; nothing in this class reads or checks them.
     */
    public static final String META_DATA_TYPE_MP4 = "mp4";
    public static final String META_DATA_TYPE_JPG = "jpg";
    public static final String META_DATA_TYPE_PDF = "pdf";
    public static final String META_DATA_TYPE_PNG = "png";

    private long id;

    private String title;
    private String type;
    private String content;

    private CustomInfoMetaData metadata;

    /**
     * The no-argument constructor is required: CustomInfo$$Parcelable.read calls new CustomInfo()
     * before filling the fields through setters.
     */
    public CustomInfo() {
    }

    /**
     * Going through realmGet$id means a subclass overriding the accessor changes where this value
     * is read from without any change to the getter.
     */
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public CustomInfoMetaData getMetadata() {
        return realmGet$metadata();
    }

    public void setMetadata(CustomInfoMetaData metadata) {
        realmSet$metadata(metadata);
    }

    /**
     * These accessors are the only code that reads or writes the fields directly; each public
     * getter and setter goes through one of them.
     */
    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public CustomInfoMetaData realmGet$metadata() {
        return metadata;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$metadata(CustomInfoMetaData metadata) {
        this.metadata = metadata;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
