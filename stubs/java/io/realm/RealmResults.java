// Stands in for Realm's io.realm.RealmResults: the rows of a RealmQuery, re-read after each commit to their class.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * A read-only list. Its rows change only when its Realm handle hears of a commit (on the handle's
 * looper), so a list read on that thread keeps still in between.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    final Realm realm;
    private final RealmQuery<E> query;
    private volatile List<E> rows = Collections.emptyList();
    private volatile boolean loaded;
    private final List<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows.iterator();
    }

    /** False for a findAllAsync result until its query has run. */
    public boolean isLoaded() {
        return loaded;
    }

    public E first() {
        List<E> current = rows;
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    /** Deletes these rows; the Realm must be in a transaction. True if there were any. */
    public boolean deleteAllFromRealm() {
        List<RealmModel> table = realm.writeTable(query.getModelClass());
        boolean deleted = false;
        for (E row : rows) {
            int index = RealmStore.indexOf(table, row);
            if (index >= 0) {
                table.remove(index);
                deleted = true;
            }
        }
        return deleted;
    }

    /**
     * Emits these results on subscription, loaded or not, and again after each change that reaches
     * them, until unsubscribed.
     */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.create(new Observable.OnSubscribe<RealmResults<E>>() {
            @Override
            public void call(final Subscriber<? super RealmResults<E>> subscriber) {
                final Runnable listener = new Runnable() {
                    @Override
                    public void run() {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(RealmResults.this);
                        }
                    }
                };
                addListener(listener);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        removeListener(listener);
                    }
                }));
                subscriber.onNext(RealmResults.this);
            }
        });
    }

    Class<E> getModelClass() {
        return query.getModelClass();
    }

    void refresh() {
        rows = query.evaluate();
    }

    void load() {
        refresh();
        loaded = true;
    }

    void notifyListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    private void addListener(Runnable listener) {
        listeners.add(listener);
        realm.store.observe(this, true);
    }

    private void removeListener(Runnable listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            realm.store.observe(this, false);
        }
    }
}
