// Stands in for Realm's io.realm.ProxyState: what the generated proxies name (the in-memory store never builds a proxy).
package io.realm;

import io.realm.internal.Row;

public final class ProxyState<E extends RealmModel> {

    private Realm realm;
    private Row row;

    public ProxyState(Class<? extends RealmModel> clazz, E model) {
    }

    public Realm getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(Realm realm) {
        this.realm = realm;
    }

    public Row getRow$realm() {
        return row;
    }

    public void setRow$realm(Row row) {
        this.row = row;
    }
}
