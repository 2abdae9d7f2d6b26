/*
 * Declares a get and set pair for each stored InterestPoint field: a long id, the Strings name,
 * description, receiver, coordinates and tagColor, a Date lastUptime, a boolean hidden flag, and a
 * floor plan held both as an id and as an object link.
 */
package io.realm;

/**
 * Accessors of the stored InterestPoint fields; floorPlan links one FloorPlan. The ignored
 * coordinateX and coordinateY have none.
 */
public interface InterestPointRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$receiver();
    public void realmSet$receiver(String value);
    public String realmGet$coordinates();
    public void realmSet$coordinates(String value);
    public String realmGet$tagColor();
    public void realmSet$tagColor(String value);
    public java.util.Date realmGet$lastUptime();
    public void realmSet$lastUptime(java.util.Date value);
    /**
     * The floor plan id is a primitive long, so it cannot be null, unlike the floorPlan link
     * below.
     */
    public long realmGet$floorPlanId();
    public void realmSet$floorPlanId(long value);
    public com.telratix.loopdandroid.model.FloorPlan realmGet$floorPlan();
    public void realmSet$floorPlan(com.telratix.loopdandroid.model.FloorPlan value);
    public boolean realmGet$hidden();
    public void realmSet$hidden(boolean value);
}
