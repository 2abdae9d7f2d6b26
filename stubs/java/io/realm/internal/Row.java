// Stands in for Realm's io.realm.internal.Row: only the members the generated proxies name (the in-memory store never calls them).
package io.realm.internal;

import java.util.Date;

public interface Row {

    long getIndex();

    Table getTable();

    boolean isNull(long columnIndex);

    void setNull(long columnIndex);

    long getLong(long columnIndex);

    void setLong(long columnIndex, long value);

    double getDouble(long columnIndex);

    void setDouble(long columnIndex, double value);

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    Date getDate(long columnIndex);

    void setDate(long columnIndex, Date date);

    LinkView getLinkList(long columnIndex);
}
