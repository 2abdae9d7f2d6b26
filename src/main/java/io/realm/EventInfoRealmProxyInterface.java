/*
 * Accessor pairs for an EventInfo keyed by a long id; each of its other five fields is a list.
 */
package io.realm;

public interface EventInfoRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * Each list field is a RealmList of a model type: FAQ, Session, FloorPlan, CustomInfo or
     * TelratixDate. Each getter returns a RealmList and the matching setter takes one.
     */
    public RealmList<com.telratix.loopdandroid.model.FAQ> realmGet$faqs();
    public RealmList<com.telratix.loopdandroid.model.Session> realmGet$sessions();
    public RealmList<com.telratix.loopdandroid.model.FloorPlan> realmGet$floorPlans();
    public RealmList<com.telratix.loopdandroid.model.CustomInfo> realmGet$customInfo();
    public RealmList<com.telratix.loopdandroid.model.TelratixDate> realmGet$dates();
    public void realmSet$faqs(RealmList<com.telratix.loopdandroid.model.FAQ> value);
    public void realmSet$sessions(RealmList<com.telratix.loopdandroid.model.Session> value);
    public void realmSet$floorPlans(RealmList<com.telratix.loopdandroid.model.FloorPlan> value);
    public void realmSet$customInfo(RealmList<com.telratix.loopdandroid.model.CustomInfo> value);
    public void realmSet$dates(RealmList<com.telratix.loopdandroid.model.TelratixDate> value);
}
