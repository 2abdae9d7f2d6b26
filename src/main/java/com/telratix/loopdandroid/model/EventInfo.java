/*
 * Holds one event's stored data, an id plus five lists of dates, sessions, floor plans, FAQs and
 * custom info, as a Realm object that Parceler can also serialize. Every public getter and setter
 * goes through a realmGet$ or realmSet$ method, and only those touch the fields, so a subclass
 * overriding them, such as the proxy named in the @Parcel annotation, can redirect every access. A
 * nested Builder gathers values and hands them to a constructor that assigns the fields directly.
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.CustomInfoListParcelConverter;
import com.telratix.loopdandroid.realm.FAQListParcelConverter;
import com.telratix.loopdandroid.realm.FloorPlanListParcelConverter;
import com.telratix.loopdandroid.realm.TelratixDateListParcelConverter;
import com.telratix.loopdandroid.realm.SessionListParcelConverter;

import io.realm.EventInfoRealmProxy;
import io.realm.EventInfoRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * BEAN serialization makes Parceler use the getters and setters; analyze and implementations let
 * an instance of the proxy class be handled as an EventInfo.
 */
@Parcel(
        value = Parcel.Serialization.BEAN,
        analyze = EventInfo.class,
        implementations = {EventInfoRealmProxy.class}
)
@RealmClass
public class EventInfo extends RealmObject implements EventInfoRealmProxyInterface {
    // Realm treats id as the primary key, so two stored EventInfo objects cannot share a value.
    @PrimaryKey
    private long id;

    private RealmList<TelratixDate> dates;

    private RealmList<Session> sessions;

    private RealmList<FloorPlan> floorPlans;

    private RealmList<FAQ> faqs;

    private RealmList<CustomInfo> customInfo;

    public long getId() {
        // Reads through realmGet$id rather than the field, so an overriding subclass supplies the
        // value.
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public RealmList<TelratixDate> getDates() {
        return realmGet$dates();
    }

    // The converter named here is the one EventInfo$$Parcelable uses for this list on both write
    // and read.
    @ParcelPropertyConverter(TelratixDateListParcelConverter.class)
    public void setDates(RealmList<TelratixDate> dates) {
        realmSet$dates(dates);
    }

    public RealmList<Session> getSessions() {
        return realmGet$sessions();
    }

    @ParcelPropertyConverter(SessionListParcelConverter.class)
    public void setSessions(RealmList<Session> sessions) {
        realmSet$sessions(sessions);
    }

    public RealmList<FloorPlan> getFloorPlans() {
        return realmGet$floorPlans();
    }

    @ParcelPropertyConverter(FloorPlanListParcelConverter.class)
    public void setFloorPlans(RealmList<FloorPlan> floorPlans) {
        realmSet$floorPlans(floorPlans);
    }

    public RealmList<FAQ> getFaqs() {
        return realmGet$faqs();
    }

    @ParcelPropertyConverter(FAQListParcelConverter.class)
    public void setFaqs(RealmList<FAQ> faqs) {
        realmSet$faqs(faqs);
    }

    public RealmList<CustomInfo> getCustomInfo() {
        return realmGet$customInfo();
    }

    @ParcelPropertyConverter(CustomInfoListParcelConverter.class)
    public void setCustomInfo(RealmList<CustomInfo> customInfo) {
        realmSet$customInfo(customInfo);
    }

    @Override
    public RealmList realmGet$customInfo() {
        // Returns the plain field; a subclass that overrides this method bypasses it.
        return customInfo;
    }

    @Override
    public RealmList realmGet$dates() {
        return dates;
    }

    @Override
    public RealmList realmGet$faqs() {
        return faqs;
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
    public RealmList realmGet$sessions() {
        return sessions;
    }

    @Override
    public void realmSet$customInfo(RealmList<CustomInfo> customInfo) {
        this.customInfo = customInfo;
    }

    @Override
    public void realmSet$dates(RealmList<TelratixDate> dates) {
        this.dates = dates;
    }

    @Override
    public void realmSet$faqs(RealmList<FAQ> faqs) {
        this.faqs = faqs;
    }

    @Override
    public void realmSet$floorPlans(RealmList<FloorPlan> floorPlans) {
        this.floorPlans = floorPlans;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$sessions(RealmList<Session> sessions) {
        this.sessions = sessions;
    }

    // Values left unset keep their defaults, so build then gives id 0 and null lists.
    public static final class Builder {
        private long id;
        private RealmList<TelratixDate> dates;
        private RealmList<Session> sessions;
        private RealmList<FloorPlan> floorPlans;
        private RealmList<FAQ> faqs;
        private RealmList <CustomInfo> customInfo;

        public Builder() {
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder dates(RealmList<TelratixDate> dates) {
            this.dates = dates;
            return this;
        }

        public Builder sessions(RealmList<Session> sessions) {
            this.sessions = sessions;
            return this;
        }

        public Builder floorPlans(RealmList<FloorPlan> floorPlans) {
            this.floorPlans = floorPlans;
            return this;
        }

        public Builder faqs(RealmList<FAQ> faqs) {
            this.faqs = faqs;
            return this;
        }

        public Builder customInfo(RealmList<CustomInfo> customInfo) {
            this.customInfo = customInfo;
            return this;
        }

        public EventInfo build() {
            // Each call makes a new EventInfo, but lists are passed by reference, so two builds
            // from one builder share the same RealmList objects.
            return new EventInfo(this);
        }
    }

    // EventInfo$$Parcelable.read calls this, then fills each property through the setters.
    public EventInfo() {}

    // Assigns the fields directly rather than through the realmSet$ methods, so any overriding
    // realmSet$ method is not called for these values.
    public EventInfo(Builder builder) {
        id = builder.id;
        dates = builder.dates;
        sessions = builder.sessions;
        floorPlans = builder.floorPlans;
        faqs = builder.faqs;
        customInfo = builder.customInfo;
    }
}
