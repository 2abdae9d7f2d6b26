// Stands in for Realm's io.realm.internal.Table: only the members the generated proxies name (the in-memory store never calls them).
package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * An interface with no implementation here; Realm's Table is a concrete class over native tables.
 */
public interface Table {

    long addColumn(RealmFieldType type, String name, boolean isNullable);

    long addColumnLink(RealmFieldType type, String columnName, Table table);

    void addSearchIndex(long columnIndex);

    boolean hasSearchIndex(long columnIndex);

    void setPrimaryKey(String columnName);

    long getPrimaryKey();

    long getColumnCount();

    String getColumnName(long columnIndex);

    long getColumnIndex(String columnName);

    RealmFieldType getColumnType(long columnIndex);

    boolean isColumnNullable(long columnIndex);

    Table getLinkTarget(long columnIndex);

    boolean hasSameSchema(Table table);

    String getName();

    long findFirstLong(long columnIndex, long value);

    long findFirstNull(long columnIndex);

    Row getUncheckedRow(long index);
}
