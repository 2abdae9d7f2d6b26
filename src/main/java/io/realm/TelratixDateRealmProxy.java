/*
 * Maps a TelratixDate, with nullable start and end dates and a required long eventId, onto the
 * "class_TelratixDate" table. initTable creates that table in a new file, and validateTable checks
 * it in an existing file and yields the column indices that the proxy constructor needs. Static
 * helpers build managed objects from a JSONObject or a JsonReader, copy outside objects in, and
 * produce detached copies, always going through the accessor interface. Instance accessors read
 * and write the bound row by those indices. equals and hashCode identify a proxy by Realm path,
 * table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.telratix.loopdandroid.model.TelratixDate;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row-backed view of a TelratixDate. Every accessor reads or writes the bound table row, not the
 * inherited fields, and checks the owning Realm first.
 */
public class TelratixDateRealmProxy extends TelratixDate
    implements RealmObjectProxy, TelratixDateRealmProxyInterface {

    /**
     * Column positions of the three TelratixDate fields, looked up by name in an existing table.
     * Accessors therefore never depend on physical column order.
     */
    static final class TelratixDateColumnInfo extends ColumnInfo {

        /**
         * Each index is fixed once per validated table and shared by every proxy built with this
         * info.
         */
        public final long startIndex;
        public final long endIndex;
        public final long eventIdIndex;

        TelratixDateColumnInfo(String path, Table table) {
            // The name-to-index map is handed to the base class through setIndicesMap. It is sized
            // for exactly the three fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.startIndex = getValidColumnIndex(path, table, "TelratixDate", "start");
            indicesMap.put("start", this.startIndex);

            this.endIndex = getValidColumnIndex(path, table, "TelratixDate", "end");
            indicesMap.put("end", this.endIndex);

            this.eventIdIndex = getValidColumnIndex(path, table, "TelratixDate", "eventId");
            indicesMap.put("eventId", this.eventIdIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Supplies the column positions used by every accessor below.
     */
    private final TelratixDateColumnInfo columnInfo;
    /**
     * Holds the owning Realm and bound row that each accessor reaches through getRealm$realm and
     * getRow$realm.
     */
    private final ProxyState proxyState;
    private static final List<String> FIELD_NAMES;
    static {
        // The order start, end, eventId matches the column order that initTable creates.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("start");
        fieldNames.add("end");
        fieldNames.add("eventId");
        // Wrapped as unmodifiable because getFieldNames returns this same list to every caller.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Expects the TelratixDateColumnInfo built by validateTable. Any other ColumnInfo subtype fails
     * this cast with ClassCastException.
     */
    TelratixDateRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (TelratixDateColumnInfo) columnInfo;
        // Pairs the proxy with the TelratixDate model class.
        this.proxyState = new ProxyState(TelratixDate.class, this);
    }


    @SuppressWarnings("cast")
    public java.util.Date realmGet$start() {
        // The Realm validity check always comes before any row access, so a closed or wrong-thread
        // Realm fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // isNull is tested first, so an empty cell comes back as a Java null instead of a Date.
        return (java.util.Date) (proxyState.getRow$realm().isNull(columnInfo.startIndex) ? null : proxyState.getRow$realm().getDate(columnInfo.startIndex));
    }

    public void realmSet$start(java.util.Date value) {
        proxyState.getRealm$realm().checkIfValid();
        // null goes to setNull. The column accepts it because initTable creates start as nullable
        // and validateTable requires it to be nullable.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.startIndex, value);
    }


    @SuppressWarnings("cast")
    public java.util.Date realmGet$end() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.util.Date) (proxyState.getRow$realm().isNull(columnInfo.endIndex) ? null : proxyState.getRow$realm().getDate(columnInfo.endIndex));
    }

    public void realmSet$end(java.util.Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.endIndex, value);
    }


    /**
     * There is no null branch, because validateTable rejects a nullable eventId column.
     */
    public long realmGet$eventId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.eventIdIndex);
    }

    public void realmSet$eventId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        // The long cast is a no-op; the value is stored unchanged in the INTEGER column.
        proxyState.getRow$realm().setLong(columnInfo.eventIdIndex, (long) value);
    }




    /**
     * Only a missing table gets its columns and nullability (true, true, false) added here. An
     * existing table is returned unchanged and is checked separately by validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table = null;
        if(!transaction.hasTable("class_TelratixDate")) {
            table = transaction.getTable("class_TelratixDate");
            table.addColumn(RealmFieldType.DATE, "start", true);
            table.addColumn(RealmFieldType.DATE, "end", true);
            table.addColumn(RealmFieldType.INTEGER, "eventId", false);
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_TelratixDate");
        }
        return table;
    }

    /**
     * Checks an existing file's TelratixDate table against this model before any proxy uses it. Any
     * mismatch in count, name, type or nullability throws RealmMigrationNeededException.
     */
    public static TelratixDateColumnInfo validateTable(ImplicitTransaction transaction) {
        // Order of checks: table present, exact column count, then per-field presence, type and
        // nullability. The first failure throws.
        if (!transaction.hasTable("class_TelratixDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TelratixDate class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TelratixDate");
        // Exactly three columns are required, so an extra column fails just as a missing one does.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Because the count is now known to be 3, this loop records the name and type of every
        // column.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so that the nullability tests below can use its
        // indices.
        final TelratixDateColumnInfo columnInfo = new TelratixDateColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("start")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'start' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("start") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'start' in existing Realm file.");
        }
        // start and end must be nullable, matching the setters that write null.
        if (!table.isColumnNullable(columnInfo.startIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'start' is required. Either set @Required to field 'start' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("end")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'end' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("end") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'end' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.endIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'end' is required. Either set @Required to field 'end' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("eventId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'eventId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("eventId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'eventId' in existing Realm file.");
        }
        // The rule for eventId is the reverse of the dates: its column must not allow null,
        // because the model field is a primitive long.
        if (table.isColumnNullable(columnInfo.eventIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'eventId' does support null values in the existing Realm file. Use corresponding boxed type for field 'eventId' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * This is the same table name used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_TelratixDate";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static TelratixDate createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new row is always created first. Only keys present in json are then written, and
        // absent keys leave that row's defaults in place.
        TelratixDate obj = realm.createObject(TelratixDate.class);
        if (json.has("start")) {
            if (json.isNull("start")) {
                ((TelratixDateRealmProxyInterface) obj).realmSet$start(null);
            } else {
                // A String value is parsed by JsonUtils.stringToDate. Any other value is read with
                // getLong as milliseconds since the epoch, so 1000 gives one second after the
                // epoch.
                Object timestamp = json.get("start");
                if (timestamp instanceof String) {
                    ((TelratixDateRealmProxyInterface) obj).realmSet$start(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((TelratixDateRealmProxyInterface) obj).realmSet$start(new Date(json.getLong("start")));
                }
            }
        }
        if (json.has("end")) {
            if (json.isNull("end")) {
                ((TelratixDateRealmProxyInterface) obj).realmSet$end(null);
            } else {
                Object timestamp = json.get("end");
                if (timestamp instanceof String) {
                    ((TelratixDateRealmProxyInterface) obj).realmSet$end(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((TelratixDateRealmProxyInterface) obj).realmSet$end(new Date(json.getLong("end")));
                }
            }
        }
        if (json.has("eventId")) {
            // An explicit null for eventId throws, but the object created above already exists at
            // that point.
            if (json.isNull("eventId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field eventId to null.");
            } else {
                ((TelratixDateRealmProxyInterface) obj).realmSet$eventId((long) json.getLong("eventId"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static TelratixDate createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Reads one JSON object field by field, writing each known key as it arrives. Unknown keys
        // are skipped.
        TelratixDate obj = realm.createObject(TelratixDate.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("start")) {
                // skipValue consumes the null token so that the reader moves on to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TelratixDateRealmProxyInterface) obj).realmSet$start(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Only timestamps above -1 are written. For example, 0 sets the epoch, while
                    // -5 is consumed and start keeps its default. The JSONObject path above
                    // accepts negative values.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((TelratixDateRealmProxyInterface) obj).realmSet$start(new Date(timestamp));
                    }
                } else {
                    ((TelratixDateRealmProxyInterface) obj).realmSet$start(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("end")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TelratixDateRealmProxyInterface) obj).realmSet$end(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // The same rule as for start: negative numbers are read but not stored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((TelratixDateRealmProxyInterface) obj).realmSet$end(new Date(timestamp));
                    }
                } else {
                    ((TelratixDateRealmProxyInterface) obj).realmSet$end(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("eventId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field eventId to null.");
                } else {
                    ((TelratixDateRealmProxyInterface) obj).realmSet$eventId((long) reader.nextLong());
                }
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is positioned after this object.
        reader.endObject();
        return obj;
    }

    public static TelratixDate copyOrUpdate(Realm realm, TelratixDate object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A proxy whose Realm runs on another thread is rejected. Objects that are not proxies, or
        // that have a null Realm, skip both checks.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy already managed by a Realm at the same path is returned as is, with no new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Anything else, including a plain unmanaged TelratixDate, is copied into a fresh row.
        return copy(realm, object, update, cache);
    }

    public static TelratixDate copy(Realm realm, TelratixDate newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        TelratixDate realmObject = realm.createObject(TelratixDate.class);
        // The source is recorded in the cache before its fields are copied, mapping it to the new
        // managed proxy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((TelratixDateRealmProxyInterface) realmObject).realmSet$start(((TelratixDateRealmProxyInterface) newObject).realmGet$start());
        ((TelratixDateRealmProxyInterface) realmObject).realmSet$end(((TelratixDateRealmProxyInterface) newObject).realmGet$end());
        ((TelratixDateRealmProxyInterface) realmObject).realmSet$eventId(((TelratixDateRealmProxyInterface) newObject).realmGet$eventId());
        // The returned object is managed by realm, while newObject itself is left unchanged.
        return realmObject;
    }

    /**
     * Builds an unmanaged TelratixDate holding the current field values. Returns null for null input
     * or past maxDepth. The cache keeps one copy per source object.
     */
    public static TelratixDate createDetachedCopy(TelratixDate realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        TelratixDate unmanagedObject;
        // Example: with maxDepth 0, a call at currentDepth 0 copies the object, and a call at
        // depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TelratixDate)cachedObject.object;
            }
            unmanagedObject = (TelratixDate)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new TelratixDate();
            // A new copy is registered with the depth at which it was first reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((TelratixDateRealmProxyInterface) unmanagedObject).realmSet$start(((TelratixDateRealmProxyInterface) realmObject).realmGet$start());
        ((TelratixDateRealmProxyInterface) unmanagedObject).realmSet$end(((TelratixDateRealmProxyInterface) realmObject).realmGet$end());
        ((TelratixDateRealmProxyInterface) unmanagedObject).realmSet$eventId(((TelratixDateRealmProxyInterface) realmObject).realmGet$eventId());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid proxy is never read; the fixed text is returned instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // e.g. "TelratixDate = [{start:null},{end:null},{eventId:7}]".
        StringBuilder stringBuilder = new StringBuilder("TelratixDate = [");
        stringBuilder.append("{start:");
        // A non-null Date is appended through its own toString, and a null one as the text "null".
        stringBuilder.append(realmGet$start() != null ? realmGet$start() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{end:");
        stringBuilder.append(realmGet$end() != null ? realmGet$end() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventId:");
        stringBuilder.append(realmGet$eventId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the realm and row that copyOrUpdate inspects on other objects.
     */
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses the same three values that equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the row index into the low ones. For index 5 this adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a plain TelratixDate with equal fields is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        TelratixDateRealmProxy aTelratixDate = (TelratixDateRealmProxy)o;

        // Paths are compared with null-safe equality: two null paths match, and one null path does
        // not.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTelratixDate.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTelratixDate.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table but a different row means a different object.
        if (proxyState.getRow$realm().getIndex() != aTelratixDate.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
