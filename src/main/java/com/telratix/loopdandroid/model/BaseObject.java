package com.telratix.loopdandroid.model;

import java.util.Date;

/**
 * Fields every stored server record carries. They stay package-private because the generated
 * $$Parcelable classes of subclasses (e.g. SessionRating$$Parcelable) read and write them directly.
 */
public class BaseObject {
    long id;
    Date created;
    long createdBy;
    Date lastUpdated;
    long lastUpdatedBy;

    public BaseObject() {
    }
}
