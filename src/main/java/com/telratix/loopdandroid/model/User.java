/*
 * Holds the account that UserService signs in with and keeps. login puts email, password and
 * eventId into a new User as the request body. saveUserLocally saves the User the server answers
 * with, after deleting every stored User and Token, so the user store holds just one. Callers get
 * it back as an unmanaged copy from getCurrentUser: its token supplies the Authorization header
 * and its id fills the {id} part of the /users paths. As with Message, Realm's proxy overrides the
 * realmGet$/realmSet$ methods for a managed User.
 */
package com.telratix.loopdandroid.model;

import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A signed-in account: the login body (email, password, eventId) and the server's answer (id,
 * token, userInfo). linkedinToken and twitterToken hold a third-party login's token.
 */
@RealmClass
public class User extends RealmObject implements UserRealmProxyInterface {

    // Must be unique among stored users.
    @PrimaryKey
    private long id;
    private String email;
    private String password;
    /**
     * Boxed so it can be null; login passes the caller's Long through unchanged.
     */
    private Long eventId;
    /**
     * getAuthorization returns this token's value, or null when the token is absent. A null value
     * means the request goes out with no Authorization header, and AuthorizationInterceptor adds
     * none either.
     */
    private Token token;
    /**
     * updateUserInfo replaces this on the stored user only after the server accepts the change.
     * updateCurrentLocation and updateDiscoverable change the copy read from getCurrentUser and
     * send it through that path.
     */
    private UserInfo userInfo;
    private String linkedinToken;
    private String twitterToken;

    // Every getter and setter goes through the realmGet$/realmSet$ methods rather than the fields.
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public Long getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(Long eventId) {
        realmSet$eventId(eventId);
    }

    public Token getToken() {
        return realmGet$token();
    }

    public void setToken(Token token) {
        realmSet$token(token);
    }

    public UserInfo getUserInfo() {
        return realmGet$userInfo();
    }

    public void setUserInfo(UserInfo userInfo) {
        realmSet$userInfo(userInfo);
    }

    public String getLinkedinToken() {
        return realmGet$linkedinToken();
    }

    public void setLinkedinToken(String linkedinToken) {
        realmSet$linkedinToken(linkedinToken);
    }

    public String getTwitterToken() {
        return realmGet$twitterToken();
    }

    public void setTwitterToken(String twitterToken) {
        realmSet$twitterToken(twitterToken);
    }

    // On a plain User these accessors only read and write the fields declared above.
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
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
    public String realmGet$password() {
        return password;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public Long realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(Long eventId) {
        this.eventId = eventId;
    }

    @Override
    public Token realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$token(Token token) {
        this.token = token;
    }

    @Override
    public UserInfo realmGet$userInfo() {
        return userInfo;
    }

    @Override
    public void realmSet$userInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String realmGet$linkedinToken() {
        return linkedinToken;
    }

    @Override
    public void realmSet$linkedinToken(String linkedinToken) {
        this.linkedinToken = linkedinToken;
    }

    @Override
    public String realmGet$twitterToken() {
        return twitterToken;
    }

    @Override
    public void realmSet$twitterToken(String twitterToken) {
        this.twitterToken = twitterToken;
    }
}
