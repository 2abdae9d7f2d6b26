// Stands in for Realm's io.realm.internal.LinkView: only the members the generated proxies name (the in-memory store never calls them).
package io.realm.internal;

public interface LinkView {

    void clear();

    void add(long rowIndex);
}
