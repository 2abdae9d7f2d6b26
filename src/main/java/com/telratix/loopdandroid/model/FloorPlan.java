/*
 * A Realm model for a floor plan, holding numeric ids, a name and description, an image reference
 * with its pixel width and height, and a RealmList of InterestPoint. Each public getter and setter
 * goes through a realmGet$ or realmSet$ accessor, which in this class reads or writes the plain
 * field. The Parceler annotation uses bean serialization, so these getters and setters carry the
 * data, with InterestPointListParcelConverter for the list. It also lists FloorPlanRealmProxy as
 * an implementation, so instances of that class are parceled through the same mapping. Objects can
 * be created empty, copied from another FloorPlan, or assembled with the nested Builder, whose
 * build passes itself to a constructor that copies every builder field.
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.InterestPointListParcelConverter;

import io.realm.FloorPlanRealmProxy;
import io.realm.FloorPlanRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel(value = Parcel.Serialization.BEAN, analyze = { FloorPlan.class }, implementations = { FloorPlanRealmProxy.class })
@RealmClass
public class FloorPlan extends RealmObject implements FloorPlanRealmProxyInterface {
    private long id;
    private String name;
    private String image;
    private String description;
    private long seq;
    private int imageWidth;
    private int imageHeight;
    private long eventId;
    private long objectId;
    private RealmList<InterestPoint> interestPoints;

    // No-argument constructor, needed by Realm and by FloorPlan$$Parcelable.read, which creates
    // the object empty and fills it through setters.
    public FloorPlan() {
    }

    // Copies through the getters rather than the fields, so the values come from whatever
    // realmGet$ accessors the source's class provides. The interest-point list itself is not
    // copied: both objects hold the same RealmList reference.
    public FloorPlan(FloorPlan floorPlan) {
        this.id = floorPlan.getId();
        this.name = floorPlan.getName();
        this.image = floorPlan.getImage();
        this.description = floorPlan.getDescription();
        this.seq = floorPlan.getSeq();
        this.imageWidth = floorPlan.getImageWidth();
        this.imageHeight = floorPlan.getImageHeight();
        this.eventId = floorPlan.getEventId();
        this.objectId = floorPlan.getObjectId();
        this.interestPoints = floorPlan.getInterestPoints();
    }

    // Every getter and setter below delegates to its realmGet$ or realmSet$ counterpart instead of
    // touching the field, so a subclass that overrides those accessors changes what they read and
    // write.
    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getImage() {
        return realmGet$image();
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public long getSeq() {
        return realmGet$seq();
    }

    public void setSeq(long seq) {
        realmSet$seq(seq);
    }

    public int getImageWidth() {
        return realmGet$imageWidth();
    }

    public void setImageWidth(int width) {
        realmSet$imageWidth(width);
    }

    public int getImageHeight() {
        return realmGet$imageHeight();
    }

    public void setImageHeight(int height) {
        realmSet$imageHeight(height);
    }

    public long getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(long eventId) {
        realmSet$eventId(eventId);
    }

    public long getObjectId() {
        return realmGet$objectId();
    }

    public void setObjectId(long objectId) {
        realmSet$objectId(objectId);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public RealmList<InterestPoint> getInterestPoints() {
        return realmGet$interestPoints();
    }

    // Tells Parceler to move this property with InterestPointListParcelConverter;
    // FloorPlan$$Parcelable calls the same converter in write and read.
    @ParcelPropertyConverter(InterestPointListParcelConverter.class)
    public void setInterestPoints(RealmList<InterestPoint> interestPoints) {
        realmSet$interestPoints(interestPoints);
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public long realmGet$eventId() {
        return eventId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public int realmGet$imageHeight() {
        return imageHeight;
    }

    @Override
    public int realmGet$imageWidth() {
        return imageWidth;
    }

    // Declared with a raw RealmList to match the interface; the field it returns holds
    // InterestPoint elements when it is set through setInterestPoints or the Builder.
    @Override
    public RealmList realmGet$interestPoints() {
        return interestPoints;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public long realmGet$objectId() {
        return objectId;
    }

    @Override
    public long realmGet$seq() {
        return seq;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$eventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$imageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    public void realmSet$imageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public void realmSet$interestPoints(RealmList interestPoints) {
        this.interestPoints = interestPoints;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$objectId(long objectId) {
        this.objectId = objectId;
    }

    @Override
    public void realmSet$seq(long seq) {
        this.seq = seq;
    }

    // Assigns the fields directly rather than through the setters; Builder.build is the caller.
    public FloorPlan(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.image = builder.image;
        this.description = builder.description;
        this.seq = builder.seq;
        this.imageWidth = builder.imageWidth;
        this.imageHeight = builder.imageHeight;
        this.eventId = builder.eventId;
        this.objectId = builder.objectId;
        this.interestPoints = builder.interestPoints;
    }

    // Collects values through chained calls, each returning the same builder; fields never set
    // stay at 0 for numbers and null for the strings and the list.
    public static final class Builder {
        private long id;
        private String name;
        private String image;
        private String description;
        private long seq;
        private int imageWidth;
        private int imageHeight;
        private long eventId;
        private long objectId;
        private RealmList<InterestPoint> interestPoints;

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder image(String val) {
            image = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder seq(long val) {
            seq = val;
            return this;
        }

        public Builder imageWidth(int val) {
            imageWidth = val;
            return this;
        }

        public Builder imageHeight(int val) {
            imageHeight = val;
            return this;
        }

        public Builder eventId(long val) {
            eventId = val;
            return this;
        }

        public Builder objectId(long val) {
            objectId = val;
            return this;
        }

        public Builder interestPoints(RealmList<InterestPoint> val) {
            interestPoints = val;
            return this;
        }

        /**
         * Each call makes a new FloorPlan from the builder's current values, so one builder can
         * produce several objects, and these share one RealmList reference if a list was given.
         */
        public FloorPlan build() {
            return new FloorPlan(this);
        }
    }
}
