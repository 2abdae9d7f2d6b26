/*
 * Defines the Speaker model that Realm stores and Parceler serializes in bean mode, so both
 * persistence and the Parcelable wrapper go through its getters and setters. Each public accessor
 * forwards to a realmGet$ or realmSet$ method. On a plain instance these read and write the
 * private fields, while a Realm proxy subclass can override them to use stored data. getFullName
 * is the one accessor that computes its value, joining first and last name. The fullName field is
 * marked @Ignore, so Realm does not store it.
 */
package com.telratix.loopdandroid.model;

import com.telratix.loopdandroid.realm.SessionListParcelConverter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SpeakerRealmProxy;
import io.realm.SpeakerRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * BEAN makes Parceler use getter and setter pairs, analyze limits it to this class's properties,
 * and implementations lets a SpeakerRealmProxy instance be parceled with the same wrapper.
 */
@Parcel(analyze = {Speaker.class}, value = Parcel.Serialization.BEAN, implementations = SpeakerRealmProxy.class)
@RealmClass
public class Speaker extends RealmObject implements SpeakerRealmProxyInterface {

    // Intended values of relationshipStatus; nothing in this class checks that the stored int
    // stays between 0 and 2.
    public static final int RELATIONSHIP_STATUS_NONE = 0;
    public static final int RELATIONSHIP_STATUS_REQUEST_SENT = 1;
    public static final int RELATIONSHIP_STATUS_IN_CONTACTS = 2;

    // Realm uses id as the primary key, so it must be unique among stored speakers.
    @PrimaryKey
    private long id;
    private String firstname;
    private String lastname;
    // @Ignore keeps this field out of the Realm schema; getFullName builds its result fresh on
    // each call instead of reading this field.
    @Ignore
    private String fullName;
    private String organization;
    private String title;
    private String avatar;
    private String details;
    private long userId;
    private String twitterId;
    private long sessionId;
    private String email;
    // Parceled through SessionListParcelConverter, as named on setSessions and used directly by
    // the Parcelable wrapper.
    private RealmList<Session> sessions;
    private int relationshipStatus;

    // Reading through realmGet$id rather than the field lets a Realm proxy serve the value from
    // storage; every other accessor follows the same pattern.
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    public long getSessionId() {
        return realmGet$sessionId();
    }

    public void setSessionId(long sessionId) {
        realmSet$sessionId(sessionId);
    }

    // Returns first and last name joined by one space, or whichever one is non-empty on its own:
    // "Ada" and "Lovelace" give "Ada Lovelace", null and "Lovelace" give "Lovelace". Names are not
    // trimmed, so a name made only of spaces counts as non-empty.
    public String getFullName() {

        String fullName = "";
        if (getFirstname() != null && getFirstname().length() > 0) {
            fullName = getFirstname();
        }

        if (fullName.length() > 0) {
            // space separator
            if (getLastname() != null && getLastname().length() > 0) {
                fullName += " " + getLastname();
            }
        } else {
            if (getLastname() != null && getLastname().length() > 0) {
                fullName = getLastname();
            }
        }

        // When both parts are null or empty the result is null, never an empty string: "" and null
        // give null.
        if (fullName.length() <= 0) fullName = null;

        return fullName;
    }

    public String getFirstname() {
        return realmGet$firstname();
    }

    public void setFirstname(String firstname) {
        realmSet$firstname(firstname);
    }

    public String getLastname() {
        return realmGet$lastname();
    }

    public void setLastname(String lastname) {
        realmSet$lastname(lastname);
    }

    public String getOrganization() {
        return realmGet$organization();
    }

    public void setOrganization(String organization) {
        realmSet$organization(organization);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getDetails() {
        return realmGet$details();
    }

    public void setDetails(String details) {
        realmSet$details(details);
    }

    public String getTwitterId() {
        return realmGet$twitterId();
    }

    public void setTwitterId(String twitterId) {
        realmSet$twitterId(twitterId);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public RealmList<Session> getSessions() {
        return realmGet$sessions();
    }

    // The annotation tells Parceler which converter encodes this list; the Parcelable wrapper also
    // calls that converter directly when writing and reading sessions.
    @ParcelPropertyConverter(value = SessionListParcelConverter.class)
    public void setSessions(RealmList<Session> sessions) {
        realmSet$sessions(sessions);
    }

    // Any int is accepted and returned; the RELATIONSHIP_STATUS_ constants are the intended
    // values.
    public int getRelationshipStatus() {
        return realmGet$relationshipStatus();
    }

    public void setRelationshipStatus(int relationshipStatus) {
        realmSet$relationshipStatus(relationshipStatus);
    }

    // The realmGet$ and realmSet$ methods below implement SpeakerRealmProxyInterface with plain
    // field access, and each public accessor routes through them.
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$details() {
        return details;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$firstname() {
        return firstname;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastname() {
        return lastname;
    }

    @Override
    public String realmGet$organization() {
        return organization;
    }

    @Override
    public int realmGet$relationshipStatus() {
        return relationshipStatus;
    }

    @Override
    public long realmGet$sessionId() {
        return sessionId;
    }

    // Declared with the raw RealmList type, so its element type is unchecked here; getSessions
    // returns it as RealmList<Session>.
    @Override
    public RealmList realmGet$sessions() {
        return sessions;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$twitterId() {
        return twitterId;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$firstname(String firstname) {
        this.firstname = firstname;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastname(String lastname) {
        this.lastname = lastname;
    }

    @Override
    public void realmSet$organization(String organization) {
        this.organization = organization;
    }

    @Override
    public void realmSet$relationshipStatus(int relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    @Override
    public void realmSet$sessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    // Stores the list reference exactly as given, without copying it, and keeps null as null.
    @Override
    public void realmSet$sessions(RealmList sessions) {
        this.sessions = sessions;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$twitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }
}
