/*
 * Accessor pairs for a FloorPlan: long eventId, seq, objectId and id; name and description
 * strings; and an image string with its int width and height.
 */
package io.realm;

public interface FloorPlanRealmProxyInterface {
    public long realmGet$eventId();
    public void realmSet$eventId(long value);
    public long realmGet$seq();
    public long realmGet$objectId();
    public String realmGet$name();
    public String realmGet$description();
    public String realmGet$image();
    public int realmGet$imageWidth();
    public int realmGet$imageHeight();
    /**
     * interestPoints is the only list-valued field, a RealmList of InterestPoint.
     */
    public RealmList<com.telratix.loopdandroid.model.InterestPoint> realmGet$interestPoints();
    public void realmSet$seq(long value);
    public void realmSet$objectId(long value);
    public void realmSet$name(String value);
    public void realmSet$description(String value);
    public void realmSet$image(String value);
    public void realmSet$imageWidth(int value);
    public void realmSet$imageHeight(int value);
    public void realmSet$interestPoints(RealmList<com.telratix.loopdandroid.model.InterestPoint> value);
    public long realmGet$id();
    public void realmSet$id(long value);
}
