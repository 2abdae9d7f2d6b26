// Stands in for Realm's io.realm.RealmConfiguration: names the in-memory store a Realm opens (see RealmStore).
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    private final File folder;
    private final String name;

    private RealmConfiguration(Builder builder) {
        this.folder = builder.folder;
        this.name = builder.name;
    }

    public String getRealmFileName() {
        return name;
    }

    public String getPath() {
        return new File(folder, name).getAbsolutePath();
    }

    public static class Builder {

        private final File folder;
        private String name = "default.realm";

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            this.folder = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        // Nothing is kept between runs, so there is no schema to version or migrate.
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /**
         * Does nothing in this stub, while in Realm this option makes a schema mismatch delete the
         * file instead of throwing RealmMigrationNeededException.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
