/*
 * Holds a user's profile both as a Realm row and as a Parceler bean. The one piece of logic is the
 * interests pair: interests is the stored, comma-joined string, and interestList is a cached list
 * that Realm ignores. setInterestList writes both at once, setInterests writes the string and
 * drops the cache, and getInterestList rebuilds the cache from the string on first use, so the two
 * agree whichever setter ran last. UserService sends the whole object in updateUserInfo, so
 * location and discoverability changes travel with every other field.
 */
package com.telratix.loopdandroid.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.UserInfoRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A user's profile. Parceled through its getters and setters (BEAN), as UserInfo$$Parcelable
 * does. id is this record's key; userId is the id of the User it belongs to.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = {UserInfo.class})
@RealmClass
public class UserInfo extends RealmObject implements UserInfoRealmProxyInterface {

    // Must be unique among stored user infos.
    @PrimaryKey
    private long id;
    // The owning User's id, distinct from id. UserService.updateNote sends a related user's
    // userId, not its id, to address a note.
    private long userId;
    private String firstname;
    private String lastname;
    // Set on its own. Nothing here builds it from firstname and lastname, so it can differ from
    // them.
    private String fullName;
    private String email;
    private String telephone;
    private String mobile;
    private String avatar;
    private String title;
    private String organization;
    private String status;
    private String gender;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zipcode;
    private String country;
    private String source;
    // The stored form of interestList: its items joined by ",". Items never hold a comma, as the
    // input is split on commas.
    private String interests;
    // UserService.updateDiscoverable changes this on the current user's copy and sends the whole
    // profile through updateUserInfo.
    private boolean discoverable;
    // Set by UserService.updateCurrentLocation from the device location. sendRelationshipRequest
    // reads it as the request's location, and null means the request goes without one.
    private Geolocation currentLocation;
    // Not stored; rebuilt from interests when absent.
    @Ignore
    private List<String> interestList;

    // Realm and Parceler's bean mode both create instances through a public no-argument
    // constructor, so this must stay.
    public UserInfo() {
    }

    /**
     * The interests as a list. When only the stored string is known the list is rebuilt from it;
     * null when neither is set.
     */
    public List<String> getInterestList() {
        // The list is built once and then returned as the same object each time. Edits to it
        // therefore change neither interests nor the store until setInterestList is called with
        // it.
        if (interestList == null) {
            // Read through realmGet$ so that a managed row's stored value is used, not the plain
            // field.
            String stored = realmGet$interests();
            if (stored != null) {
                // An empty string becomes an empty list, because splitting it on commas would give
                // one empty item. Otherwise split drops trailing empty items: a,b gives [a, b],
                // a,,b gives [a, , b], and a,b, gives [a, b]. Arrays.asList is wrapped in an
                // ArrayList so that items can be added to the result.
                interestList = stored.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(stored.split(",")));
            }
        }
        return interestList;
    }

    /**
     * Sets the list and its stored form, interests, together.
     */
    public void setInterestList(List<String> interestList) {
        // The list is cached as given, not copied, so later edits to the caller's list show here
        // but not in interests.
        this.interestList = interestList;
        // Calls realmSet$ rather than setInterests, which would clear the list just cached.
        // TextUtils.join gives a,b for [a, b] and an empty string for an empty list, which
        // getInterestList reads back as an empty list. A null list stores null.
        realmSet$interests(interestList == null ? null : TextUtils.join(",", interestList));
    }

    public long getId() {
        // The record's primary key. UserService.findUserInfoByIdFromDB looks rows up by this
        // value, not by userId.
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

    public String getFullName() {
        return realmGet$fullName();
    }

    public void setFullName(String fullName) {
        realmSet$fullName(fullName);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getTelephone() {
        return realmGet$telephone();
    }

    public void setTelephone(String telephone) {
        realmSet$telephone(telephone);
    }

    public String getMobile() {
        return realmGet$mobile();
    }

    public void setMobile(String mobile) {
        realmSet$mobile(mobile);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getOrganization() {
        return realmGet$organization();
    }

    public void setOrganization(String organization) {
        realmSet$organization(organization);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getAddress1() {
        return realmGet$address1();
    }

    public void setAddress1(String address1) {
        realmSet$address1(address1);
    }

    public String getAddress2() {
        return realmGet$address2();
    }

    public void setAddress2(String address2) {
        realmSet$address2(address2);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public String getZipcode() {
        return realmGet$zipcode();
    }

    public void setZipcode(String zipcode) {
        realmSet$zipcode(zipcode);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public String getInterests() {
        return realmGet$interests();
    }

    public void setInterests(String interests) {
        realmSet$interests(interests);
        // Drops the cached list after the string changes, so the next getInterestList rebuilds it
        // from the new value instead of returning the old items.
        this.interestList = null;
    }

    public boolean isDiscoverable() {
        return realmGet$discoverable();
    }

    public void setDiscoverable(boolean discoverable) {
        realmSet$discoverable(discoverable);
    }

    public Geolocation getCurrentLocation() {
        return realmGet$currentLocation();
    }

    public void setCurrentLocation(Geolocation currentLocation) {
        realmSet$currentLocation(currentLocation);
    }

    // On a plain UserInfo these accessors only read and write the fields declared above.
    @Override
    public long realmGet$id() {
        // A managed row's Realm proxy overrides these accessors. interestList has no such pair
        // because Realm does not store @Ignore fields, so its cache lives only on the Java object.
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public String realmGet$firstname() {
        return firstname;
    }

    @Override
    public void realmSet$firstname(String firstname) {
        this.firstname = firstname;
    }

    @Override
    public String realmGet$lastname() {
        return lastname;
    }

    @Override
    public void realmSet$lastname(String lastname) {
        this.lastname = lastname;
    }

    @Override
    public String realmGet$fullName() {
        return fullName;
    }

    @Override
    public void realmSet$fullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public String realmGet$telephone() {
        return telephone;
    }

    @Override
    public void realmSet$telephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$organization() {
        return organization;
    }

    @Override
    public void realmSet$organization(String organization) {
        this.organization = organization;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public String realmGet$address1() {
        return address1;
    }

    @Override
    public void realmSet$address1(String address1) {
        this.address1 = address1;
    }

    @Override
    public String realmGet$address2() {
        return address2;
    }

    @Override
    public void realmSet$address2(String address2) {
        this.address2 = address2;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public String realmGet$zipcode() {
        return zipcode;
    }

    @Override
    public void realmSet$zipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public String realmGet$interests() {
        return interests;
    }

    @Override
    public void realmSet$interests(String interests) {
        this.interests = interests;
    }

    @Override
    public boolean realmGet$discoverable() {
        return discoverable;
    }

    @Override
    public void realmSet$discoverable(boolean discoverable) {
        this.discoverable = discoverable;
    }

    @Override
    public Geolocation realmGet$currentLocation() {
        return currentLocation;
    }

    @Override
    public void realmSet$currentLocation(Geolocation currentLocation) {
        this.currentLocation = currentLocation;
    }
}
