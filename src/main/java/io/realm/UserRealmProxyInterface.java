/*
 * Declares get and set pairs for a User: a long id, email, password, an optional eventId, links to
 * a Token and a UserInfo, and the linkedinToken and twitterToken strings.
 */
package io.realm;

import com.telratix.loopdandroid.model.Token;
import com.telratix.loopdandroid.model.UserInfo;

/**
 * Accessor contract for User fields. token and userInfo are links to other objects.
 */
public interface UserRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public java.lang.String realmGet$email();
    public void realmSet$email(java.lang.String value);
    public java.lang.String realmGet$password();
    public void realmSet$password(java.lang.String value);
    /**
     * eventId alone is a boxed Long, so unlike the primitive id it can hold null.
     */
    public java.lang.Long realmGet$eventId();
    public void realmSet$eventId(java.lang.Long value);
    public Token realmGet$token();
    public void realmSet$token(Token value);
    public UserInfo realmGet$userInfo();
    public void realmSet$userInfo(UserInfo value);
    public java.lang.String realmGet$linkedinToken();
    public void realmSet$linkedinToken(java.lang.String value);
    public java.lang.String realmGet$twitterToken();
    public void realmSet$twitterToken(java.lang.String value);
}
