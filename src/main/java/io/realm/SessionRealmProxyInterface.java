/*
 * Declares the accessor pairs for a stored Session: a long id, String descriptors, start and end
 * Dates, a linked InterestPoint, speaker and custom-info lists, a favorite flag, and three more
 * long ids. Each field has a realmGet$ and a realmSet$ of the same type.
 */
package io.realm;

import com.telratix.loopdandroid.model.CustomInfo;
import com.telratix.loopdandroid.model.InterestPoint;
import com.telratix.loopdandroid.model.Speaker;

public interface SessionRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public java.lang.String realmGet$type();
    public void realmSet$type(java.lang.String value);
    /**
     * start and end are Date references and can be null, unlike the primitive long and boolean
     * fields.
     */
    public java.util.Date realmGet$start();
    public void realmSet$start(java.util.Date value);
    public java.util.Date realmGet$end();
    public void realmSet$end(java.util.Date value);
    public java.lang.String realmGet$track();
    public void realmSet$track(java.lang.String value);
    public java.lang.String realmGet$topic();
    public void realmSet$topic(java.lang.String value);
    public java.lang.String realmGet$description();
    public void realmSet$description(java.lang.String value);
    public java.lang.String realmGet$coverPicture();
    public void realmSet$coverPicture(java.lang.String value);
    /**
     * The interest point is held both as this link and as the scalar interestPointId below.
     * Nothing in this interface keeps the two in agreement.
     */
    public InterestPoint realmGet$interestPoint();
    public void realmSet$interestPoint(InterestPoint value);
    public long realmGet$eventId();
    public void realmSet$eventId(long value);
    public RealmList<Speaker> realmGet$speakers();
    public void realmSet$speakers(RealmList<Speaker> value);
    public RealmList<CustomInfo> realmGet$customInfo();
    public void realmSet$customInfo(RealmList<CustomInfo> value);
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
    public long realmGet$objectId();
    public void realmSet$objectId(long value);
    public long realmGet$interestPointId();
    public void realmSet$interestPointId(long value);
}
