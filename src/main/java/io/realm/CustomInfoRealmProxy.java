package io.realm;

import android.util.JsonReader;

import com.telratix.loopdandroid.model.CustomInfo;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-memory Realm stand-in stores plain CustomInfo objects, so no instance of this class is made; it
 * is named by CustomInfo's @Parcel(implementations = ...). The table methods are the ones
 * EventInfoRealmProxy calls for its CustomInfo links, and are never reached.
 */
public class CustomInfoRealmProxy extends CustomInfo {

    public static Table initTable(ImplicitTransaction transaction) {
        throw noTables();
    }

    public static CustomInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        throw noTables();
    }

    public static CustomInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        throw noTables();
    }

    public static CustomInfo copyOrUpdate(Realm realm, CustomInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw noTables();
    }

    public static CustomInfo createDetachedCopy(CustomInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw noTables();
    }

    private static UnsupportedOperationException noTables() {
        return new UnsupportedOperationException("tables are not used by the in-memory Realm stand-in");
    }
}
