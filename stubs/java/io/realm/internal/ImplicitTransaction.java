// Stands in for Realm's io.realm.internal.ImplicitTransaction: only the members the generated proxies name (the in-memory store never calls them).
package io.realm.internal;

public interface ImplicitTransaction {

    boolean hasTable(String name);

    Table getTable(String name);

    String getPath();
}
