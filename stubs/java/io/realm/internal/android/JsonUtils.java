// Stands in for Realm's io.realm.internal.android.JsonUtils: the member the generated proxies name (the in-memory store never reads JSON).
package io.realm.internal.android;

import java.util.Date;

public class JsonUtils {

    public static Date stringToDate(String date) {
        throw new UnsupportedOperationException("JSON import is not used by the in-memory Realm stand-in");
    }
}
