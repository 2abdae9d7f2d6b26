/*
 * Holds one partner record as a Realm object keyed by id and makes it movable through an Android
 * Parcel using Parceler bean serialization. Each public getter and setter delegates to the
 * matching realmGet$ or realmSet$ method of PartnerRealmProxyInterface, and in this class those
 * methods simply read or write the backing field. The four list setters name the converters that
 * Partner$$Parcelable uses for those lists. The implementations entry lets a PartnerRealmProxy be
 * parcelled by the same handling as a Partner.
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.CategoryListParcelConverter;
import com.telratix.loopdandroid.realm.CollateralListParcelConverter;
import com.telratix.loopdandroid.realm.CustomInfoListParcelConverter;
import com.telratix.loopdandroid.realm.FloorPlanListParcelConverter;

import io.realm.PartnerRealmProxy;
import io.realm.PartnerRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Bean serialization means Parceler reads through the getX methods and writes through the setX
 * methods rather than touching fields, which is why the converter annotations sit on the setters.
 */
@RealmClass
@Parcel(value = Parcel.Serialization.BEAN, implementations = {PartnerRealmProxy.class}, analyze = {Partner.class})
public class Partner extends RealmObject implements PartnerRealmProxyInterface {
    public static final String TAG = "Partner";

    // id is the Realm primary key, so it is unique among stored Partner objects; the parcel
    // carries it as a long.
    @PrimaryKey
    private long id;
    private String details;
    private String industry;
    private String name;
    private String avatar;
    private String coverPicture;
    private String role;
    private Level level;
    private RealmList<Category> categories;
    private RealmList<FloorPlan> floorPlans;
    private RealmList<Collateral> collaterals;
    // customInfo gets no list in the constructor, so it stays null until setCustomInfo or
    // realmSet$customInfo assigns one.
    private RealmList<CustomInfo> customInfo;

    // Starts three of the list fields as empty unmanaged lists, so their getters return an empty
    // list rather than null on a new object.
    public Partner() {
        floorPlans = new RealmList<>();
        collaterals = new RealmList<>();
        categories = new RealmList<>();
    }


    public String getIndustry() {
        return realmGet$industry();
    }

    public void setIndustry(String industry) {
        realmSet$industry(industry);
    }

    public String getName() { return realmGet$name(); }

    public void setName(String name) { realmSet$name(name); }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getCoverPicture() {
        return realmGet$coverPicture();
    }

    public void setCoverPicture(String coverPicture) {
        realmSet$coverPicture(coverPicture);
    }

    public String getDetails() { return realmGet$details(); }

    public void setDetails(String details) {
        realmSet$details(details);
    }

    public RealmList<FloorPlan> getFloorPlans() {
        return realmGet$floorPlans();
    }

    // The converter named here is the one Partner$$Parcelable calls for floorPlans in both write
    // and read, so a change here must be matched there.
    @ParcelPropertyConverter(FloorPlanListParcelConverter.class)
    public void setFloorPlans(RealmList<FloorPlan> floorPlans) { realmSet$floorPlans(floorPlans); }

    public RealmList<Collateral> getCollaterals() {
        return realmGet$collaterals();
    }

    @ParcelPropertyConverter(CollateralListParcelConverter.class)
    public void setCollaterals(RealmList<Collateral> collaterals) {
        realmSet$collaterals(collaterals);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public Level getLevel() { return realmGet$level(); }

    public void setLevel(Level level) { realmSet$level(level); }

    public RealmList<Category> getCategories() { return realmGet$categories(); }

    @ParcelPropertyConverter(CategoryListParcelConverter.class)
    public void setCategories(RealmList<Category> categories) { realmSet$categories(categories); }

    public String getRole() { return realmGet$role(); }

    public void setRole(String role) { realmSet$role(role); }

    public RealmList<CustomInfo> getCustomInfo() { return realmGet$customInfo(); }

    @ParcelPropertyConverter(CustomInfoListParcelConverter.class)
    public void setCustomInfo(RealmList<CustomInfo> customInfo) { realmSet$customInfo(customInfo); }

    // The public accessors above route through these methods, so any override of a realmGet$ or
    // realmSet$ method changes its accessor too.
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    // Returns a raw RealmList to match the interface, so the typed getCategories relies on an
    // unchecked conversion.
    @Override
    public RealmList realmGet$categories() {
        return categories;
    }

    @Override
    public RealmList realmGet$collaterals() {
        return collaterals;
    }

    @Override
    public String realmGet$coverPicture() {
        return coverPicture;
    }

    @Override
    public RealmList realmGet$customInfo() {
        return customInfo;
    }

    @Override
    public String realmGet$details() {
        return details;
    }

    @Override
    public RealmList realmGet$floorPlans() {
        return floorPlans;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$industry() {
        return industry;
    }

    @Override
    public Level realmGet$level() {
        return level;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$role() {
        return role;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$categories(RealmList categories) {
        this.categories = categories;
    }

    @Override
    public void realmSet$collaterals(RealmList collaterals) {
        this.collaterals = collaterals;
    }

    @Override
    public void realmSet$coverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    @Override
    public void realmSet$customInfo(RealmList customInfo) {
        this.customInfo = customInfo;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public void realmSet$floorPlans(RealmList floorPlans) {
        this.floorPlans = floorPlans;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$industry(String industry) {
        this.industry = industry;
    }

    @Override
    public void realmSet$level(Level level) {
        this.level = level;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    // Like every setter here, this stores the reference as given, with no null check.
    @Override
    public void realmSet$role(String role) {
        this.role = role;
    }
}
