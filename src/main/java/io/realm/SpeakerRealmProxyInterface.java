/*
 * Declares get/set pairs for a stored Speaker: a long id; String profile fields such as the names,
 * title, organization, email and twitterId; a list of linked Sessions; and the scalar sessionId,
 * userId and relationshipStatus values.
 */
package io.realm;

import com.telratix.loopdandroid.model.Session;

public interface SpeakerRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public java.lang.String realmGet$avatar();
    public void realmSet$avatar(java.lang.String value);
    public java.lang.String realmGet$firstname();
    public void realmSet$firstname(java.lang.String value);
    public java.lang.String realmGet$lastname();
    public void realmSet$lastname(java.lang.String value);
    public java.lang.String realmGet$title();
    public void realmSet$title(java.lang.String value);
    public java.lang.String realmGet$organization();
    public void realmSet$organization(java.lang.String value);
    public java.lang.String realmGet$email();
    public void realmSet$email(java.lang.String value);
    /**
     * sessions links to many Session objects, while sessionId further down is a single long. The
     * interface treats them as separate fields.
     */
    public RealmList<Session> realmGet$sessions();
    public void realmSet$sessions(RealmList<Session> value);
    public java.lang.String realmGet$details();
    public void realmSet$details(java.lang.String value);
    public long realmGet$sessionId();
    public void realmSet$sessionId(long value);
    public java.lang.String realmGet$twitterId();
    public void realmSet$twitterId(java.lang.String value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    /**
     * relationshipStatus is a plain int, and the codes it can take are not defined here.
     */
    public int realmGet$relationshipStatus();
    public void realmSet$relationshipStatus(int value);
}
