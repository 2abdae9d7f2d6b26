// Stands in for Realm's io.realm.internal.RealmObjectProxy: what the generated proxies name (the in-memory store stores plain model objects).
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy {

    ProxyState realmGet$proxyState();

    /**
     * An unmanaged copy made by a proxy's createDetachedCopy, and the lowest depth it was met at.
     */
    final class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
