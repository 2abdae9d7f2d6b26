// Stands in for Realm's io.realm.exceptions.RealmMigrationNeededException (thrown by the generated proxies' validateTable).
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
    }
}
