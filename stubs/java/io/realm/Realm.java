// Stands in for Realm's io.realm.Realm (~1.x API): a handle on the in-memory store of one configuration name.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Each getInstance call gives a new handle; the rows live in the RealmStore of the configuration's
 * name and outlive every handle, as a file would. Stored objects are plain model objects: a
 * query hands out the stored objects themselves, so setters called on them inside a transaction
 * change the row. Change notices reach a handle's results on the Looper of the thread that opened
 * it, or at once on the committing thread when that thread had none.
 */
public class Realm {

    private static final String TAG = "Realm";

    public interface Transaction {
        void execute(Realm realm);
    }

    private static volatile RealmConfiguration defaultConfiguration;

    /** One background thread, so async transactions commit in the order they were asked for. */
    private static final Executor ASYNC_TRANSACTIONS = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "realm-async-transaction");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final RealmConfiguration configuration;
    final RealmStore store;
    final long threadId;
    final RealmSchema schema = new RealmSchema();
    private final Handler handler;
    private volatile boolean closed;

    /** The writer's copy of the tables while this handle is in a transaction, else null. */
    private Map<Class<?>, List<RealmModel>> writeTables;
    /** Classes whose list this transaction copied for writing. */
    private Set<Class<?>> touched;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.forName(configuration.getRealmFileName());
        this.threadId = Thread.currentThread().getId();
        Looper looper = Looper.myLooper();
        this.handler = looper != null ? new Handler(looper) : null;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    // ---- transactions

    public void beginTransaction() {
        checkIfValid();
        if (writeTables != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        writeTables = store.snapshot();
        touched = new HashSet<Class<?>>();
    }

    public void commitTransaction() {
        checkInTransaction();
        Map<Class<?>, List<RealmModel>> tables = writeTables;
        Set<Class<?>> changed = touched.isEmpty() ? null : touched;
        endTransaction();
        store.commit(tables, changed);
    }

    /** Drops the rows added or removed since beginTransaction. Field changes made through setters stay. */
    private void cancelTransaction() {
        checkInTransaction();
        endTransaction();
    }

    private void endTransaction() {
        writeTables = null;
        touched = null;
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (writeTables != null) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Runs the transaction on a background thread with its own handle on the same store. */
    public void executeTransactionAsync(final Transaction transaction) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        ASYNC_TRANSACTIONS.execute(new Runnable() {
            @Override
            public void run() {
                Realm bgRealm = Realm.getInstance(configuration);
                try {
                    bgRealm.executeTransaction(transaction);
                } catch (Throwable e) {
                    Log.e(TAG, "Async transaction failed", e);
                } finally {
                    bgRealm.close();
                }
            }
        });
    }

    // ---- writes

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = RealmStore.newInstance(clazz);
        for (Field field : RealmStore.fields(clazz)) {
            if (field.getType() == RealmList.class) {
                RealmStore.set(field, object, new RealmList<RealmModel>());
            }
        }
        insert(writeTable(clazz), object);
        return object;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field primaryKey = RealmStore.primaryKey(clazz);
        if (primaryKey == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " has no primary key defined");
        }
        if (findByPrimaryKey(writeTable(clazz), primaryKey, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = createObject(clazz);
        RealmStore.set(primaryKey, object, primaryKeyValue(primaryKey, primaryKeyValue));
        return object;
    }

    /** Adds the object, or overwrites the stored one with its primary key. Linked objects likewise. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        checkNotNull(object);
        checkHasPrimaryKey(object.getClass());
        return copyIn(object, new IdentityHashMap<RealmModel, RealmModel>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> managed = new ArrayList<E>();
        if (objects == null) {
            return managed;
        }
        Map<RealmModel, RealmModel> copied = new IdentityHashMap<RealmModel, RealmModel>();
        for (E object : objects) {
            checkNotNull(object);
            checkHasPrimaryKey(object.getClass());
            managed.add(copyIn(object, copied));
        }
        return managed;
    }

    /** Unmanaged copies, which callers may change outside transactions. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkIfValid();
        checkNotNull(object);
        return detach(object, new IdentityHashMap<RealmModel, RealmModel>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        checkIfValid();
        List<E> copies = new ArrayList<E>();
        Map<RealmModel, RealmModel> copied = new IdentityHashMap<RealmModel, RealmModel>();
        for (E object : objects) {
            copies.add(detach(object, copied));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        writeTable(clazz).clear();
    }

    // ---- life cycle

    public void close() {
        if (writeTables != null) {
            cancelTransaction();
        }
        closed = true;
        store.release(this);
    }

    /** As in Realm, a closed handle can no longer be used. */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("tables are not used by the in-memory Realm stand-in");
    }

    // ---- package-private helpers for RealmQuery, RealmResults and RealmObject

    /** The rows a query of this handle sees: its own uncommitted ones inside its transaction. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> rows(Class<E> clazz) {
        Map<Class<?>, List<RealmModel>> tables = writeTables;
        if (tables != null) {
            List<RealmModel> rows = tables.get(clazz);
            return rows != null ? new ArrayList<E>((List<E>) rows) : Collections.<E>emptyList();
        }
        return (List<E>) store.rows(clazz);
    }

    /** The writer's own list for a class, copied from the committed one on first use. */
    List<RealmModel> writeTable(Class<?> clazz) {
        checkInTransaction();
        if (touched.add(clazz)) {
            List<RealmModel> rows = writeTables.get(clazz);
            writeTables.put(clazz, rows != null ? new ArrayList<RealmModel>(rows) : new ArrayList<RealmModel>());
        }
        return writeTables.get(clazz);
    }

    /** Re-reads a result of this handle after a commit, and tells its listeners. */
    void onChange(final RealmResults<?> result) {
        if (closed) {
            return;
        }
        if (handler == null) {
            result.refresh();
            result.notifyListeners();
            return;
        }
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            // A commit on the handle's own thread shows at once, listeners hear of it from the looper.
            result.refresh();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    result.refresh();
                    result.notifyListeners();
                }
            }
        });
    }

    /** Runs a result's first query from the looper, as findAllAsync does; at once without one. */
    void loadAsync(final RealmResults<?> result) {
        if (handler == null) {
            result.load();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    result.load();
                    result.notifyListeners();
                }
            }
        });
    }

    private void checkInTransaction() {
        checkIfValid();
        if (writeTables == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private static void checkHasPrimaryKey(Class<?> clazz) {
        if (RealmStore.primaryKey(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
    }

    private void insert(List<RealmModel> table, RealmModel object) {
        table.add(object);
        if (object instanceof RealmObject) {
            ((RealmObject) object).store = store;
        }
    }

    private static RealmModel findByPrimaryKey(List<RealmModel> table, Field primaryKey, Object value) {
        for (RealmModel row : table) {
            if (RealmStore.sameValue(RealmStore.get(primaryKey, row), value)) {
                return row;
            }
        }
        return null;
    }

    private static Object primaryKeyValue(Field primaryKey, Object value) {
        Class<?> type = primaryKey.getType();
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
        }
        if (value == null && type.isPrimitive()) {
            throw new IllegalArgumentException("Primary key " + primaryKey.getName() + " can't be null");
        }
        return value;
    }

    /**
     * Stores a copy of source and of the objects it links to, each in its own class's list. An
     * object whose primary key is already stored updates that row in place; a row of this store is
     * linked as it is. copied maps each source to its row, so shared and circular links stay
     * shared.
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copyIn(E source, Map<RealmModel, RealmModel> copied) {
        RealmModel done = copied.get(source);
        if (done != null) {
            return (E) done;
        }
        Class<? extends RealmModel> clazz = source.getClass();
        List<RealmModel> table = writeTable(clazz);
        if (RealmStore.indexOf(table, source) >= 0) {
            return source;
        }
        RealmModel target = null;
        Field primaryKey = RealmStore.primaryKey(clazz);
        if (primaryKey != null) {
            target = findByPrimaryKey(table, primaryKey, RealmStore.get(primaryKey, source));
        }
        if (target == null) {
            target = RealmStore.newInstance(clazz);
            insert(table, target);
        }
        copied.put(source, target);
        for (Field field : RealmStore.fields(clazz)) {
            Object value = RealmStore.get(field, source);
            if (value instanceof RealmModel) {
                value = copyIn((RealmModel) value, copied);
            } else if (field.getType() == RealmList.class) {
                // Like Realm's, a stored object's list is never null.
                RealmList<RealmModel> list = new RealmList<RealmModel>();
                if (value != null) {
                    for (Object item : (List<?>) value) {
                        list.add(item != null ? copyIn((RealmModel) item, copied) : null);
                    }
                }
                value = list;
            }
            RealmStore.set(field, target, value);
        }
        return (E) target;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmModel> E detach(E source, Map<RealmModel, RealmModel> copied) {
        RealmModel done = copied.get(source);
        if (done != null) {
            return (E) done;
        }
        E copy = (E) RealmStore.newInstance(source.getClass());
        copied.put(source, copy);
        for (Field field : RealmStore.fields(source.getClass())) {
            Object value = RealmStore.get(field, source);
            if (value instanceof RealmModel) {
                value = detach((RealmModel) value, copied);
            } else if (value instanceof RealmList) {
                RealmList<RealmModel> list = new RealmList<RealmModel>();
                for (Object item : (List<?>) value) {
                    list.add(item != null ? detach((RealmModel) item, copied) : null);
                }
                value = list;
            }
            RealmStore.set(field, copy, value);
        }
        return copy;
    }
}
