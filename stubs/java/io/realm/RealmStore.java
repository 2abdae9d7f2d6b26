// Stands in for a Realm file: the in-memory rows of one configuration name, kept for the life of the process.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Rows are the plain model objects themselves, one list per class. A commit swaps in the writer's
 * copy of the lists, so readers see either the state before a transaction or after it. Field
 * changes on stored objects (setters inside a transaction) are seen at once, as there is one
 * object per row.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<String, RealmStore>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<Class<?>, List<Field>>();

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    /** One writer at a time, from beginTransaction to commit or cancel. */
    final ReentrantLock writeLock = new ReentrantLock();

    /** Committed rows; a list here is never changed, a commit puts new lists in their place. */
    private Map<Class<?>, List<RealmModel>> tables = new HashMap<Class<?>, List<RealmModel>>();
    /** Every result not yet collected, to re-read after commits. */
    private final List<WeakReference<RealmResults<?>>> results = new ArrayList<WeakReference<RealmResults<?>>>();
    /** Results with listeners are kept alive, as Realm keeps them while their Realm is open. */
    private final Set<RealmResults<?>> observed =
            Collections.newSetFromMap(new IdentityHashMap<RealmResults<?>, Boolean>());

    private RealmStore() {
    }

    synchronized Map<Class<?>, List<RealmModel>> snapshot() {
        return new HashMap<Class<?>, List<RealmModel>>(tables);
    }

    synchronized List<RealmModel> rows(Class<?> clazz) {
        List<RealmModel> rows = tables.get(clazz);
        return rows != null ? rows : Collections.<RealmModel>emptyList();
    }

    boolean contains(RealmModel object) {
        return indexOf(rows(object.getClass()), object) >= 0;
    }

    synchronized void track(RealmResults<?> result) {
        results.add(new WeakReference<RealmResults<?>>(result));
    }

    synchronized void observe(RealmResults<?> result, boolean hasListeners) {
        if (hasListeners) {
            observed.add(result);
        } else {
            observed.remove(result);
        }
    }

    synchronized void release(Realm realm) {
        for (RealmResults<?> result : new ArrayList<RealmResults<?>>(observed)) {
            if (result.realm == realm) {
                observed.remove(result);
            }
        }
    }

    /**
     * Makes the writer's lists current and hands each result over its classes to its Realm to
     * re-read. touched null means the commit changed what the store can't see (only setters), which
     * counts as touching every class.
     */
    void commit(Map<Class<?>, List<RealmModel>> newTables, Set<Class<?>> touched) {
        List<RealmResults<?>> changed = new ArrayList<RealmResults<?>>();
        synchronized (this) {
            tables = newTables;
            for (Iterator<WeakReference<RealmResults<?>>> it = results.iterator(); it.hasNext(); ) {
                RealmResults<?> result = it.next().get();
                if (result == null) {
                    it.remove();
                } else if (touched == null || touched.contains(result.getModelClass())) {
                    changed.add(result);
                }
            }
        }
        for (RealmResults<?> result : changed) {
            result.realm.onChange(result);
        }
    }

    // ---- reflection over the plain model classes

    static int indexOf(List<? extends RealmModel> rows, Object object) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    /** The stored fields: declared below RealmObject, neither static, transient nor @Ignore. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value at a field name, or a dotted path through linked objects ("level.seq"). */
    static Object read(Object object, String path) {
        Object value = object;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = get(field(value.getClass(), name), value);
        }
        return value;
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    /** Equal values; numbers of different boxes (an int field queried with a Long) compare by value. */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
