/*
 * Holds one string as a Realm object, and tells Parceler to copy it as a bean through its getter
 * and setter, accepting the RealmStringRealmProxy type too. The public accessors route through the
 * realmGet$ and realmSet$ pair, which here read and write the plain field.
 */
package com.telratix.loopdandroid.realm;

import io.realm.RealmObject;
import io.realm.RealmStringRealmProxy;
import io.realm.RealmStringRealmProxyInterface;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

@Parcel(
        analyze = { RealmString.class },
        implementations = { RealmStringRealmProxy.class },
        value = Parcel.Serialization.BEAN)
@RealmClass
public class RealmString extends RealmObject implements RealmStringRealmProxyInterface {

    private String stringValue;

    public RealmString() {
    }

    public RealmString(String value) {
        this.stringValue = value;
    }

    public String getStringValue() {
        // Going through realmGet$ lets a subclass that overrides it supply the stored value.
        return realmGet$stringValue();
    }

    public void setStringValue(String stringValue) {
        realmSet$stringValue(stringValue);
    }

    @Override
    public String realmGet$stringValue() {
        return stringValue;
    }

    @Override
    public void realmSet$stringValue(String stringValue) {
        this.stringValue = stringValue;
    }

}
