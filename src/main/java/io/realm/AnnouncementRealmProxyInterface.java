/*
 * Getter and setter pairs for an Announcement's author, picture and text strings, its long eventId
 * and id, and its created Date.
 */
package io.realm;

import java.util.Date;

public interface AnnouncementRealmProxyInterface {
    public String realmGet$author();
    public String realmGet$picture();
    public String realmGet$text();
    public long realmGet$eventId();
    public Date realmGet$created();
    public void realmSet$author(String value);
    public void realmSet$picture(String value);
    public void realmSet$text(String value);
    public void realmSet$eventId(long value);
    public void realmSet$created(Date value);
    public long realmGet$id();
    public void realmSet$id(long value);
}
