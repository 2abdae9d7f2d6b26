// Stands in for Realm's io.realm.RealmList: a plain list of models, stored by copy like its owner.
package io.realm;

import io.realm.internal.LinkView;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }

    /** Named by the generated proxies; the in-memory store never calls it. Starts empty. */
    public RealmList(Class<E> clazz, LinkView linkView, Realm realm) {
    }
}
