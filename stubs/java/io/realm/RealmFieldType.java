// Stands in for Realm's io.realm.RealmFieldType: the column types the generated proxies name.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING,
    DOUBLE,
    DATE,
    LIST
}
