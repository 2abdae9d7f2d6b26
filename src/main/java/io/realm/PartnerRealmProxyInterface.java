/*
 * Declares the accessor pairs for a stored Partner: a long id, six String fields, four to-many
 * collections typed as RealmList, and one Level link. Each realmGet$ has a matching realmSet$ of
 * the same type, so a field added to the model needs both halves here.
 */
package io.realm;

import com.telratix.loopdandroid.model.Category;
import com.telratix.loopdandroid.model.Collateral;
import com.telratix.loopdandroid.model.CustomInfo;
import com.telratix.loopdandroid.model.FloorPlan;
import com.telratix.loopdandroid.model.Level;

public interface PartnerRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public java.lang.String realmGet$name();
    public void realmSet$name(java.lang.String value);
    public java.lang.String realmGet$details();
    public void realmSet$details(java.lang.String value);
    public java.lang.String realmGet$avatar();
    public void realmSet$avatar(java.lang.String value);
    public java.lang.String realmGet$coverPicture();
    public void realmSet$coverPicture(java.lang.String value);
    public java.lang.String realmGet$role();
    public void realmSet$role(java.lang.String value);
    public java.lang.String realmGet$industry();
    public void realmSet$industry(java.lang.String value);
    /**
     * Collection accessors exchange whole RealmList values. The interface offers no way to add or
     * remove single elements.
     */
    public RealmList<Collateral> realmGet$collaterals();
    public void realmSet$collaterals(RealmList<Collateral> value);
    public RealmList<FloorPlan> realmGet$floorPlans();
    public void realmSet$floorPlans(RealmList<FloorPlan> value);
    public RealmList<CustomInfo> realmGet$customInfo();
    public void realmSet$customInfo(RealmList<CustomInfo> value);
    public RealmList<Category> realmGet$categories();
    public void realmSet$categories(RealmList<Category> value);
    /**
     * level is one linked Level object, not a list like the four collection fields above it.
     */
    public Level realmGet$level();
    public void realmSet$level(Level value);
}
