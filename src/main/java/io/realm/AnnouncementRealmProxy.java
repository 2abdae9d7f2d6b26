package io.realm;

import com.telratix.loopdandroid.model.Announcement;

/**
 * The in-memory Realm stand-in stores plain Announcement objects, so no instance of this class is made; it
 * is named by Announcement's @Parcel(implementations = ...).
 */
public class AnnouncementRealmProxy extends Announcement {
}
