// Stands in for Realm's io.realm.RealmObject: the base of the models the in-memory store keeps as plain objects.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** The store this object is a row of, once copied in or created there; the row may since be deleted. */
    transient RealmStore store;

    /** False once the row is deleted; an object never stored counts as valid, as in later Realms. */
    public final boolean isValid() {
        return store == null || store.contains(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }
}
