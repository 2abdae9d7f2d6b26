// Stands in for Realm's io.realm.internal.ColumnInfo: the base of the generated proxies' column infos (the in-memory store never builds one).
package io.realm.internal;

import java.util.Map;

public abstract class ColumnInfo {

    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        throw new UnsupportedOperationException("table columns are not used by the in-memory Realm stand-in");
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap) {
        throw new UnsupportedOperationException("table columns are not used by the in-memory Realm stand-in");
    }
}
