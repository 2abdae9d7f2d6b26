/*
 * Declares get/set pairs for a relationship request: a long id, links to Geolocation, Timezone and
 * the requesting UserInfo, and a boolean accept flag.
 */
package io.realm;

import com.telratix.loopdandroid.model.Geolocation;
import com.telratix.loopdandroid.model.Timezone;
import com.telratix.loopdandroid.model.UserInfo;

public interface RelationshipRequestRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public Geolocation realmGet$location();
    public void realmSet$location(Geolocation value);
    public Timezone realmGet$timezone();
    public void realmSet$timezone(Timezone value);
    public UserInfo realmGet$requester();
    public void realmSet$requester(UserInfo value);
    /**
     * accept is a primitive boolean, so it cannot hold an unset state.
     */
    public boolean realmGet$accept();
    public void realmSet$accept(boolean value);
}
