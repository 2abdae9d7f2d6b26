/*
 * Holds one point of interest that is stored through Realm and carried between Android components
 * with Parceler. Its public getters and setters go through realmGet$/realmSet$ methods. On a plain
 * instance these read and write the private fields, and the Realm proxy named in @Parcel can
 * override them. The Parcelable wrapper moves data only through those getters and setters.
 * Position is kept as a JSON string, from which getCoordinateX and getCoordinateY parse x and y,
 * and Builder gathers values and passes itself to the InterestPoint(Builder) constructor.
 */
package com.telratix.loopdandroid.model;

import io.realm.InterestPointRealmProxy;
import io.realm.InterestPointRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.RealmClass;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * BEAN serialisation moves data through getters and setters; implementations lets a Realm proxy
 * instance be parcelled with the rules analysed from InterestPoint.
 */
@RealmClass
@Parcel(value = Parcel.Serialization.BEAN, implementations = InterestPointRealmProxy.class, analyze = InterestPoint.class)
public class InterestPoint extends RealmObject implements InterestPointRealmProxyInterface {

    @Ignore
    private double coordinateX;
    // Reads the "x" value from the JSON coordinates string, 0.0 if absent or unparsable
    public double getCoordinateX() {
        double x = 0.0;
        if (getCoordinates() != null && getCoordinates().length() > 0) {
            JSONObject obj = null;
            try {
                // The string is parsed anew on every call, with no caching; for example,
                // {"x":3.5,"y":1} yields 3.5 here.
                obj = new JSONObject(getCoordinates());
                x = obj.getDouble("x");
            } catch (JSONException e) {
                // The error is only printed, so a caller cannot tell a stored 0.0 apart from a
                // failed parse.
                e.printStackTrace();
            }
        }

        return x;
    }

    @Ignore
    private double coordinateY;
    // Reads the "y" value from the JSON coordinates string, 0.0 if absent or unparsable
    public double getCoordinateY() {
        double y = 0.0;
        if (getCoordinates() != null && getCoordinates().length() > 0) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(getCoordinates());
                // Same parsing as getCoordinateX but with key y; for {"x":3.5,"y":1} this returns
                // 1.0.
                y = obj.getDouble("y");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return y;
    }

    /**
     * id is written and read by the Parcelable wrapper but is not set by the Builder constructor,
     * so a built point keeps 0 until setId is called.
     */
    private long id;

    private String name;
    private String description;
    private String receiver;
    /**
     * JSON text with x and y numbers; getCoordinateX and getCoordinateY read their values from it.
     */
    private String coordinates;
    private String tagColor;
    private Date lastUptime;
    private long floorPlanId;
    private FloorPlan floorPlan;
    private boolean hidden;

    public InterestPoint() {
    }

    /**
     * Every public accessor delegates to realmGet$/realmSet$ instead of touching the field, so an
     * overriding proxy subclass sees each access.
     */
    public long getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getReceiver() {
        return realmGet$receiver();
    }

    public String getCoordinates() {
        return realmGet$coordinates();
    }

    public String getTagColor() {
        return realmGet$tagColor();
    }

    public Date getLastUptime() {
        return realmGet$lastUptime();
    }

    public long getFloorPlanId() {
        return realmGet$floorPlanId();
    }

    public FloorPlan getFloorPlan() {
        return realmGet$floorPlan();
    }

    public boolean isHidden() {
        return realmGet$hidden();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setReceiver(String receiver) {
        realmSet$receiver(receiver);
    }

    public void setCoordinates(String coordinates) {
        realmSet$coordinates(coordinates);
    }

    public void setTagColor(String tagColor) {
        realmSet$tagColor(tagColor);
    }

    public void setLastUptime(Date lastUptime) {
        realmSet$lastUptime(lastUptime);
    }

    public void setFloorPlanId(long floorPlanId) {
        realmSet$floorPlanId(floorPlanId);
    }

    public void setFloorPlan(FloorPlan floorPlan) {
        realmSet$floorPlan(floorPlan);
    }

    public void setHidden(boolean hidden) {
        realmSet$hidden(hidden);
    }

    /**
     * Copies every Builder value except id, for which the Builder has no field. Builder values
     * never set arrive as null, 0 or false.
     */
    public InterestPoint(Builder b) {
        realmSet$name(b.name);
        realmSet$description(b.description);
        realmSet$receiver(b.receiver);
        realmSet$coordinates(b.coordinates);
        realmSet$tagColor(b.tagColor);
        realmSet$lastUptime(b.lastUptime);
        realmSet$floorPlanId(b.floorPlanId);
        realmSet$floorPlan(b.floorPlan);
        realmSet$hidden(b.hidden);
    }

    /**
     * On a plain InterestPoint each of these realm methods just returns or assigns the matching
     * field.
     */
    @Override
    public String realmGet$coordinates() {
        return coordinates;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public FloorPlan realmGet$floorPlan() {
        return floorPlan;
    }

    @Override
    public long realmGet$floorPlanId() {
        return floorPlanId;
    }

    @Override
    public boolean realmGet$hidden() {
        return hidden;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Date realmGet$lastUptime() {
        return lastUptime;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$receiver() {
        return receiver;
    }

    @Override
    public String realmGet$tagColor() {
        return tagColor;
    }

    @Override
    public void realmSet$coordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$floorPlan(FloorPlan floorPlan) {
        this.floorPlan = floorPlan;
    }

    @Override
    public void realmSet$floorPlanId(long floorPlanId) {
        this.floorPlanId = floorPlanId;
    }

    @Override
    public void realmSet$hidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastUptime(Date lastUptime) {
        this.lastUptime = lastUptime;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$receiver(String receiver) {
        this.receiver = receiver;
    }

    @Override
    public void realmSet$tagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    /**
     * Each setter returns the same Builder so calls chain. build can be called more than once, and
     * each call makes a new InterestPoint from the current values.
     */
    public static final class Builder {
        private String name;
        private String description;
        private String receiver;
        private String coordinates;
        private String tagColor;
        private Date lastUptime;
        private long floorPlanId;
        private FloorPlan floorPlan;
        private boolean hidden;

        public InterestPoint.Builder name(String value) {
            this.name = value;
            return this;
        }
        public InterestPoint.Builder description(String value) {
            this.description = value;
            return this;
        }
        public InterestPoint.Builder receiver(String value) {
            this.receiver = value;
            return this;
        }
        public InterestPoint.Builder coordinates(String value) {
            this.coordinates = value;
            return this;
        }
        public InterestPoint.Builder tagColor(String value) {
            this.tagColor = value;
            return this;
        }
        public InterestPoint.Builder lastUptime(Date value) {
            this.lastUptime = value;
            return this;
        }
        public InterestPoint.Builder floorPlanId(long value) {
            this.floorPlanId = value;
            return this;
        }
        public InterestPoint.Builder floorPlan(FloorPlan value) {
            this.floorPlan = value;
            return this;
        }
        public InterestPoint.Builder hidden(boolean value) {
            this.hidden = value;
            return this;
        }

        public InterestPoint build() {
            return new InterestPoint(this);
        }
    }
}
