/*
 * Binds the CustomInfoMetaData model to a two-column Realm table, class_CustomInfoMetaData, which
 * holds a nullable string fileType and a nullable double fileSize. Static methods either create or
 * check the table schema (initTable, validateTable, which also resolves the column indices) and
 * build rows from a JSONObject or a streaming JsonReader. copyOrUpdate and copy move objects into
 * a Realm, while createDetachedCopy copies a managed row out into a plain object. Each proxy
 * instance reads and writes its row through its own ProxyState and the column indices given to its
 * constructor, and checks that the Realm is still valid before every access.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.telratix.loopdandroid.model.CustomInfoMetaData;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomInfoMetaDataRealmProxy extends CustomInfoMetaData
    implements RealmObjectProxy, CustomInfoMetaDataRealmProxyInterface {

    /**
     * Resolves each field's column index in the given table once, so accessors can address cells
     * by number. The name-to-index map is registered with the ColumnInfo base through
     * setIndicesMap.
     */
    static final class CustomInfoMetaDataColumnInfo extends ColumnInfo {

        public final long fileTypeIndex;
        public final long fileSizeIndex;

        CustomInfoMetaDataColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.fileTypeIndex = getValidColumnIndex(path, table, "CustomInfoMetaData", "fileType");
            indicesMap.put("fileType", this.fileTypeIndex);
            this.fileSizeIndex = getValidColumnIndex(path, table, "CustomInfoMetaData", "fileSize");
            indicesMap.put("fileSize", this.fileSizeIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Must be a CustomInfoMetaDataColumnInfo, because the constructor's cast throws
     * ClassCastException for any other ColumnInfo subtype.
     */
    private final CustomInfoMetaDataColumnInfo columnInfo;
    /**
     * Holds this proxy's Realm and row. Every accessor, toString, equals and hashCode go through
     * it.
     */
    private final ProxyState proxyState;
    /**
     * Field names in column order, fileType then fileSize. The list is wrapped read-only so
     * callers cannot change this shared static list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("fileType");
        fieldNames.add("fileSize");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Needs the column indices already resolved for this table. The ProxyState is bound to this
     * instance, but its Realm and row are not set here.
     */
    CustomInfoMetaDataRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CustomInfoMetaDataColumnInfo) columnInfo;
        this.proxyState = new ProxyState<CustomInfoMetaData>(CustomInfoMetaData.class, this);
    }

    @SuppressWarnings("cast")
    public String realmGet$fileType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fileTypeIndex);
    }

    public void realmSet$fileType(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null value must clear the cell with setNull, since setString takes an actual value.
        // This relies on the column being nullable, which validateTable requires.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fileTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fileTypeIndex, value);
    }

    /**
     * The isNull check lets a stored null come back as a null Double instead of going through
     * getDouble, whose primitive result is boxed.
     */
    @SuppressWarnings("cast")
    public Double realmGet$fileSize() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.fileSizeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.fileSizeIndex);
    }

    public void realmSet$fileSize(Double value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null value must go through setNull, because passing it to setDouble would unbox it and
        // throw NullPointerException.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fileSizeIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.fileSizeIndex, value);
    }

    /**
     * Creates the table with both columns only when it is absent. An existing table is returned as
     * it is, with no check of its columns, since that is validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CustomInfoMetaData")) {
            Table table = transaction.getTable("class_CustomInfoMetaData");
            // The true flag creates the column as nullable, which matches the nullability that
            // validateTable later demands.
            table.addColumn(RealmFieldType.STRING, "fileType", true);
            table.addColumn(RealmFieldType.DOUBLE, "fileSize", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_CustomInfoMetaData");
    }

    /**
     * Rejects any existing table whose shape differs. A missing table, a column count other than
     * 2, a missing field name, a wrong type or a non-nullable column each throw
     * RealmMigrationNeededException carrying the Realm path. Fields are looked up by name, so
     * column order does not matter. On success it returns the resolved column indices.
     */
    public static CustomInfoMetaDataColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CustomInfoMetaData")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CustomInfoMetaData class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CustomInfoMetaData");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type. The fixed bound of 2 matches the exact column count
        // that the check above enforces.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so that nullability can be tested by column index.
        final CustomInfoMetaDataColumnInfo columnInfo = new CustomInfoMetaDataColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("fileType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fileType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fileType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fileTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fileType' is required. Either set @Required to field 'fileType' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("fileSize")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fileSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileSize") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Double' for field 'fileSize' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fileSizeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fileSize' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'fileSize' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_CustomInfoMetaData";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a fresh row. A key absent from json leaves that field untouched, while an
     * explicit JSON null stores null. For example, {"fileType":"pdf"} sets fileType to "pdf" and
     * never touches fileSize.
     */
    @SuppressWarnings("cast")
    public static com.telratix.loopdandroid.model.CustomInfoMetaData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.telratix.loopdandroid.model.CustomInfoMetaData obj = realm.createObject(com.telratix.loopdandroid.model.CustomInfoMetaData.class);
        if (json.has("fileType")) {
            if (json.isNull("fileType")) {
                ((CustomInfoMetaDataRealmProxyInterface) obj).realmSet$fileType(null);
            } else {
                ((CustomInfoMetaDataRealmProxyInterface) obj).realmSet$fileType((String) json.getString("fileType"));
            }
        }
        if (json.has("fileSize")) {
            if (json.isNull("fileSize")) {
                ((CustomInfoMetaDataRealmProxyInterface) obj).realmSet$fileSize(null);
            } else {
                ((CustomInfoMetaDataRealmProxyInterface) obj).realmSet$fileSize((double) json.getDouble("fileSize"));
            }
        }
        return obj;
    }

    /**
     * Expects the reader to be positioned at the start of a JSON object and consumes it through
     * endObject. Unknown keys are skipped with skipValue so the reader stays aligned on the next
     * name.
     */
    @SuppressWarnings("cast")
    public static com.telratix.loopdandroid.model.CustomInfoMetaData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.telratix.loopdandroid.model.CustomInfoMetaData obj = realm.createObject(com.telratix.loopdandroid.model.CustomInfoMetaData.class);
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("fileType")) {
                    // A JSON null must be consumed with skipValue before null is stored; otherwise
                    // the next nextName call would meet the null token instead of a name.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((CustomInfoMetaDataRealmProxyInterface) obj).realmSet$fileType(null);
                    } else {
                        ((CustomInfoMetaDataRealmProxyInterface) obj).realmSet$fileType((String) reader.nextString());
                    }
                } else if (name.equals("fileSize")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        ((CustomInfoMetaDataRealmProxyInterface) obj).realmSet$fileSize(null);
                    } else {
                        ((CustomInfoMetaDataRealmProxyInterface) obj).realmSet$fileSize((double) reader.nextDouble());
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return obj;
    }

    /**
     * An object managed by a Realm on another thread is rejected first, even when it lives at the
     * same path. An object already managed by a Realm with this path is returned unchanged.
     * Anything else, whether unmanaged or from a different path, is copied into a new row.
     */
    public static com.telratix.loopdandroid.model.CustomInfoMetaData copyOrUpdate(Realm realm, com.telratix.loopdandroid.model.CustomInfoMetaData object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Records the source-to-new-row mapping in cache before copying the fields. Both fields are
     * scalars, so no nested objects need copying.
     */
    public static com.telratix.loopdandroid.model.CustomInfoMetaData copy(Realm realm, com.telratix.loopdandroid.model.CustomInfoMetaData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        com.telratix.loopdandroid.model.CustomInfoMetaData realmObject = realm.createObject(com.telratix.loopdandroid.model.CustomInfoMetaData.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((CustomInfoMetaDataRealmProxyInterface) realmObject).realmSet$fileType(((CustomInfoMetaDataRealmProxyInterface) newObject).realmGet$fileType());
        ((CustomInfoMetaDataRealmProxyInterface) realmObject).realmSet$fileSize(((CustomInfoMetaDataRealmProxyInterface) newObject).realmGet$fileSize());
        return realmObject;
    }

    /**
     * Builds a plain, unmanaged CustomInfoMetaData from a managed one, bounded by maxDepth. It
     * returns null past maxDepth or for null input, and the cache keeps one copy per source object
     * together with the shallowest depth at which it was reached.
     */
    public static com.telratix.loopdandroid.model.CustomInfoMetaData createDetachedCopy(com.telratix.loopdandroid.model.CustomInfoMetaData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        com.telratix.loopdandroid.model.CustomInfoMetaData unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // For example, an object first reached at depth 3 is cached with minDepth 3. Reached again
        // at depth 4, the copy is returned as is; reached at depth 1, the same copy is refilled
        // and minDepth becomes 1.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.telratix.loopdandroid.model.CustomInfoMetaData)cachedObject.object;
            } else {
                unmanagedObject = (com.telratix.loopdandroid.model.CustomInfoMetaData)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new com.telratix.loopdandroid.model.CustomInfoMetaData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((CustomInfoMetaDataRealmProxyInterface) unmanagedObject).realmSet$fileType(((CustomInfoMetaDataRealmProxyInterface) realmObject).realmGet$fileType());
        ((CustomInfoMetaDataRealmProxyInterface) unmanagedObject).realmSet$fileSize(((CustomInfoMetaDataRealmProxyInterface) realmObject).realmGet$fileSize());
        return unmanagedObject;
    }

    /**
     * Output looks like CustomInfoMetaData = [{fileType:pdf},{fileSize:2.5}], with null fields
     * printed as null. An object that RealmObject.isValid rejects prints Invalid object instead.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CustomInfoMetaData = [");
        stringBuilder.append("{fileType:");
        stringBuilder.append(realmGet$fileType() != null ? realmGet$fileType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileSize:");
        stringBuilder.append(realmGet$fileSize() != null ? realmGet$fileSize() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three things that equals compares: Realm path, table name and row index. The
     * long index is folded to an int by XOR with its upper half. For example, index 5 gives 5, and
     * index 2^32+3 gives 3 ^ 1 = 2.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class and point at the same row index of
     * the same table in a Realm with the same path. Field values are never compared, so two rows
     * with identical contents are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomInfoMetaDataRealmProxy aCustomInfoMetaData = (CustomInfoMetaDataRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCustomInfoMetaData.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCustomInfoMetaData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aCustomInfoMetaData.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
