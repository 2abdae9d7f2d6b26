// Stands in for Realm's io.realm.RealmQuery: filters and sorts the in-memory rows of one class by field name.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

/**
 * Conditions are ANDed; or() starts another alternative of the innermost group. Field names may be
 * dotted paths through linked objects.
 */
public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean matches(Object row);
    }

    /** Alternatives, each a list of conditions that must all hold. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<List<Condition>>();

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        @Override
        public boolean matches(Object row) {
            for (List<Condition> conditions : alternatives) {
                boolean all = true;
                for (Condition condition : conditions) {
                    if (!condition.matches(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Group root = new Group();
    private final Deque<Group> groups = new ArrayDeque<Group>();
    private String sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(root);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() <= 1) {
            throw new UnsupportedOperationException("No group to end");
        }
        groups.pop();
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public long count() {
        return evaluate().size();
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = newResults();
        results.load();
        return results;
    }

    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = newResults();
        realm.loadAsync(results);
        return results;
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        // The sort stays on this query, so a later findAll or findFirst on it also comes back
        // sorted, whereas Realm's findAllSorted leaves the query itself unsorted.
        sort(fieldName, sortOrder);
        return findAll();
    }

    public RealmResults<E> findAllSortedAsync(String fieldName) {
        sort(fieldName, Sort.ASCENDING);
        return findAllAsync();
    }

    /** The first matching row, or null. */
    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    Class<E> getModelClass() {
        return clazz;
    }

    /** The matching rows as they are now, in table order or sorted. */
    List<E> evaluate() {
        List<E> matching = new ArrayList<E>();
        for (E row : realm.rows(clazz)) {
            if (root.matches(row)) {
                matching.add(row);
            }
        }
        if (sortField != null) {
            final String field = sortField;
            final int direction = sortOrder == Sort.DESCENDING ? -1 : 1;
            Collections.sort(matching, new Comparator<E>() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public int compare(E a, E b) {
                    Object x = RealmStore.read(a, field);
                    Object y = RealmStore.read(b, field);
                    // Nulls come first in ascending order.
                    int order = x == null ? (y == null ? 0 : -1) : y == null ? 1 : ((Comparable) x).compareTo(y);
                    return direction * order;
                }
            });
        }
        return Collections.unmodifiableList(matching);
    }

    private RealmResults<E> newResults() {
        realm.checkIfValid();
        RealmResults<E> results = new RealmResults<E>(realm, this);
        realm.store.track(results);
        return results;
    }

    private void sort(String fieldName, Sort order) {
        RealmStore.field(clazz, fieldName.split("\\.")[0]);
        this.sortField = fieldName;
        this.sortOrder = order;
    }

    private RealmQuery<E> addEqualTo(final String fieldName, final Object value) {
        // Only the first segment of a dotted path is checked here, so an unknown later name throws
        // from RealmStore.read only when the query runs, whereas Realm rejects the whole path when
        // the condition is added.
        RealmStore.field(clazz, fieldName.split("\\.")[0]);
        add(new Condition() {
            @Override
            public boolean matches(Object row) {
                return RealmStore.sameValue(RealmStore.read(row, fieldName), value);
            }
        });
        return this;
    }

    private void add(Condition condition) {
        List<List<Condition>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
    }
}
