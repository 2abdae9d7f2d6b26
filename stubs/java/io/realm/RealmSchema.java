// Stands in for Realm's io.realm.RealmSchema: the member the generated proxies name (the in-memory store has no column infos).
package io.realm;

import io.realm.internal.ColumnInfo;

class RealmSchema {

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("table columns are not used by the in-memory Realm stand-in");
    }
}
