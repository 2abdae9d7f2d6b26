/*
 * Holds one session record persisted by Realm and parceled by Parceler, with scalar properties,
 * two dates, a nested InterestPoint and Realm lists of speakers and custom info. Every public
 * getter and setter goes through a realmGet$ or realmSet$ method, which on this class simply reads
 * or writes the field, so a subclass overriding those methods changes every accessor at once.
 * Parceler's BEAN mode uses those getters and setters, and the setter-level converters name how
 * the two lists are flattened. Builder gathers values, including dates parsed from text, and build
 * passes itself to the Session(Builder) constructor. CustomComparator orders sessions by start
 * time.
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.CustomInfoListParcelConverter;
import com.telratix.loopdandroid.realm.SpeakerListParcelConverter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SessionRealmProxy;
import io.realm.SessionRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * BEAN serialization means Parceler reads and writes properties through the public getters and
 * setters, not the fields. The implementations entry lets a SessionRealmProxy instance use this
 * same Session mapping.
 */
@Parcel(
        value = Parcel.Serialization.BEAN,
        analyze = Session.class,
        implementations = SessionRealmProxy.class
)
@RealmClass
public class Session extends RealmObject implements SessionRealmProxyInterface {
    /**
     * Realm's primary key, so the value must be unique among stored Session objects.
     */
    @PrimaryKey
    private long id;
    private String topic;
    private String description;
    private String type;
    private String track;
    private Date start;
    private Date end;
    private String coverPicture;
    /**
     * Starts false and has no Builder counterpart, so a freshly built Session is not a favorite
     * until setFavorite is called.
     */
    private boolean isFavorite = false;
    /**
     * Stored separately from interestPoint; nothing here keeps the two in agreement, so setting
     * one leaves the other unchanged.
     */
    private long interestPointId;
    private long eventId;
    private long objectId;
    private RealmList<Speaker> speakers;
    private InterestPoint interestPoint;
    private RealmList<CustomInfo> customInfo;

    /**
     * No-argument constructor, required by Realm for model classes and used by
     * Session$$Parcelable.read before it fills every property through setters.
     */
    public Session() {}

    /**
     * Copies the builder's fields directly, bypassing realmSet$. customInfo is not copied, so a
     * built Session has null customInfo, and isFavorite keeps its false default.
     */
    public Session(Builder builder) {
        this.id = builder.id;
        this.topic = builder.topic;
        this.description = builder.description;
        this.type = builder.type;
        this.track = builder.track;
        this.start = builder.start;
        this.end = builder.end;
        this.coverPicture = builder.coverPicture;
        this.interestPointId = builder.interestPointId;
        this.eventId = builder.eventId;
        this.objectId = builder.objectId;
        this.speakers = builder.speakers;
        this.interestPoint = builder.interestPoint;
    }

    /**
     * Reads through realmGet$topic rather than the field so an override of that method takes
     * effect; the other accessors below follow the same pattern.
     */
    public String getTopic() {
        return realmGet$topic();
    }

    public void setTopic(String topic) {
        realmSet$topic(topic);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getTrack() {
        return realmGet$track();
    }

    public void setTrack(String track) {
        realmSet$track(track);
    }

    public Date getStart() {
        return realmGet$start();
    }

    public void setStart(Date start) {
        realmSet$start(start);
    }

    public Date getEnd() {
        return realmGet$end();
    }

    public void setEnd(Date end) {
        realmSet$end(end);
    }

    public String getCoverPicture() {
        return realmGet$coverPicture();
    }

    public void setCoverPicture(String coverPicture) {
        realmSet$coverPicture(coverPicture);
    }

    public long getInterestPointId() {
        return realmGet$interestPointId();
    }

    public void setInterestPointId(long interestPointId) {
        realmSet$interestPointId(interestPointId);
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

    public RealmList<Speaker> getSpeakers() {
        return realmGet$speakers();
    }

    /**
     * Parceler reads this annotation to flatten speakers with SpeakerListParcelConverter, the same
     * converter Session$$Parcelable creates for this property.
     */
    @ParcelPropertyConverter(SpeakerListParcelConverter.class)
    public void setSpeakers(RealmList<Speaker> speakers) {
        realmSet$speakers(speakers);
    }

    public InterestPoint getInterestPoint() {
        return realmGet$interestPoint();
    }

    public void setInterestPoint(InterestPoint interestPoint) {
        realmSet$interestPoint(interestPoint);
    }

    public RealmList<CustomInfo> getCustomInfo() {
        return realmGet$customInfo();
    }

    @ParcelPropertyConverter(CustomInfoListParcelConverter.class)
    public void setCustomInfo(RealmList<CustomInfo> customInfo) {
        realmSet$customInfo(customInfo);
    }

    /**
     * Bean property named favorite; Session$$Parcelable writes it as int 1 or 0.
     */
    public boolean isFavorite() {
        return realmGet$isFavorite();
    }

    public void setFavorite(boolean favorite) {
        realmSet$isFavorite(favorite);
    }

    /**
     * These realmGet$ and realmSet$ methods implement SessionRealmProxyInterface. Apart from the
     * constructor and the field initializer, they are the only code here touching the fields, and
     * on this class each is a plain field read or write.
     */
    @Override
    public String realmGet$coverPicture() {
        return coverPicture;
    }

    /**
     * Returns the raw RealmList type the interface declares; getCustomInfo's RealmList<CustomInfo>
     * return relies on an unchecked conversion.
     */
    @Override
    public RealmList realmGet$customInfo() {
        return customInfo;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public Date realmGet$end() {
        return end;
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
    public InterestPoint realmGet$interestPoint() {
        return interestPoint;
    }

    @Override
    public long realmGet$interestPointId() {
        return interestPointId;
    }

    @Override
    public boolean realmGet$isFavorite() {
        return isFavorite;
    }

    @Override
    public long realmGet$objectId() {
        return objectId;
    }

    @Override
    public RealmList realmGet$speakers() {
        return speakers;
    }

    @Override
    public Date realmGet$start() {
        return start;
    }

    @Override
    public String realmGet$topic() {
        return topic;
    }

    @Override
    public String realmGet$track() {
        return track;
    }

    @Override
    public String realmGet$type() {
        return type;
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
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$end(Date end) {
        this.end = end;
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
    public void realmSet$interestPoint(InterestPoint interestPoint) {
        this.interestPoint = interestPoint;
    }

    @Override
    public void realmSet$interestPointId(long interestPointId) {
        this.interestPointId = interestPointId;
    }

    @Override
    public void realmSet$isFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public void realmSet$objectId(long objectId) {
        this.objectId = objectId;
    }

    @Override
    public void realmSet$speakers(RealmList speakers) {
        this.speakers = speakers;
    }

    @Override
    public void realmSet$start(Date start) {
        this.start = start;
    }

    @Override
    public void realmSet$topic(String topic) {
        this.topic = topic;
    }

    @Override
    public void realmSet$track(String track) {
        this.track = track;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * Orders sessions by start, ascending: one starting at 09:00 sorts before one at 10:00 because
     * Date.compareTo returns a negative number. A null start on the left throws
     * NullPointerException, and Date.compareTo also throws when the right side's start is null.
     */
    static class CustomComparator implements Comparator<Session> {

        @Override
        public int compare(Session lhs, Session rhs) {
            return lhs.getStart().compareTo(rhs.getStart());
        }
    }
    /**
     * Collects values in its own fields until build; each setter returns this so calls chain, and
     * values never set stay null or zero.
     */
    public static final class Builder {
        private long id;
        private String topic;
        private String description;
        private String type;
        private String track;
        private Date start;
        private Date end;
        private String coverPicture;
        private long interestPointId;
        private long eventId;
        private long objectId;
        private RealmList<Speaker> speakers;
        private InterestPoint interestPoint;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder topic(String val) {
            topic = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder track(String val) {
            track = val;
            return this;
        }

        public Builder start(Date val) {
            start = val;
            return this;
        }

        /**
         * The trailing 'Z' is quoted, so it matches a literal letter and is not read as a zone.
         * The text is parsed as UTC. A new formatter per call keeps
         * SimpleDateFormat's mutable state unshared. Default leniency rolls out-of-range fields
         * over instead of rejecting them.
         */
        public Builder start(String val) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = sdf.parse(val);
                // Prints the parsed Date through Date.toString, which shows it in the JVM's
                // default zone, not UTC.
                System.out.println(date);
                this.start = date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder end(Date val) {
            end = val;
            return this;
        }

        /**
         * Parses exactly like start(String). The pattern needs milliseconds and a literal Z, so
         * text ending in HH:mm:ssZ with no .SSS part fails to parse and end keeps its earlier
         * value.
         */
        public Builder end(String val) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // Without this zone the text would be read in the default zone, shifting the instant
            // by that zone's offset.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = sdf.parse(val);
                System.out.println(date);
                this.end = date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder coverPicture(String val) {
            coverPicture = val;
            return this;
        }

        public Builder interestPointId(long val) {
            interestPointId = val;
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

        /**
         * Stores the given list reference; the constructor passes that same reference on to the
         * Session.
         */
        public Builder speakers(RealmList<Speaker> val) {
            speakers = val;
            return this;
        }

        public Builder interestPoint(InterestPoint val) {
            interestPoint = val;
            return this;
        }

        /**
         * Each call creates a new Session from the current builder values, so one builder can
         * produce several sessions that share any speakers list and InterestPoint set on it.
         */
        public Session build() {
            return new Session(this);
        }
    }
}
