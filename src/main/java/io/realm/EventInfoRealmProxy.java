/*
 * Backs EventInfo with a stored row: each accessor reads or writes a row of table
 * "class_EventInfo" through ProxyState, and the column positions come from EventInfoColumnInfo.
 * The static methods handle the schema, JSON import and copying. initTable creates the table and
 * any linked tables it needs, and validateTable checks an existing file and returns the column
 * positions. JSON can come in as a JSONObject (with an optional lookup by id) or as a stream, and
 * copyOrUpdate brings unmanaged objects in through either update or copy. createDetachedCopy takes
 * managed objects back out as plain ones. The five list fields are link lists whose getters cache
 * a RealmList over the row. The copy paths pass one identity cache down into the linked classes so
 * that an object reached twice maps to one result. A proxy is usable only after its realm and row
 * are set, which the JSON and copy paths do right after construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.telratix.loopdandroid.model.CustomInfo;
import com.telratix.loopdandroid.model.EventInfo;
import com.telratix.loopdandroid.model.FAQ;
import com.telratix.loopdandroid.model.FloorPlan;
import com.telratix.loopdandroid.model.TelratixDate;
import com.telratix.loopdandroid.model.Session;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An EventInfo whose accessors go to a row instead of its own fields, with one column for id and
 * five link-list columns. Accessing it before ProxyState has a realm and a row dereferences unset
 * state.
 */
public class EventInfoRealmProxy extends EventInfo
    implements RealmObjectProxy, EventInfoRealmProxyInterface {

    /**
     * Resolves the position of each of the six columns once per table, so the accessors can index
     * by number instead of looking up names on every call.
     */
    static final class EventInfoColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long datesIndex;
        public final long sessionsIndex;
        public final long floorPlansIndex;
        public final long faqsIndex;
        public final long customInfoIndex;

        EventInfoColumnInfo(String path, Table table) {
            // The map mirrors the six index fields by field name and is handed to setIndicesMap at
            // the end, so lookups by name see the same positions as the typed fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.idIndex = getValidColumnIndex(path, table, "EventInfo", "id");
            indicesMap.put("id", this.idIndex);

            this.datesIndex = getValidColumnIndex(path, table, "EventInfo", "dates");
            indicesMap.put("dates", this.datesIndex);

            this.sessionsIndex = getValidColumnIndex(path, table, "EventInfo", "sessions");
            indicesMap.put("sessions", this.sessionsIndex);

            this.floorPlansIndex = getValidColumnIndex(path, table, "EventInfo", "floorPlans");
            indicesMap.put("floorPlans", this.floorPlansIndex);

            this.faqsIndex = getValidColumnIndex(path, table, "EventInfo", "faqs");
            indicesMap.put("faqs", this.faqsIndex);

            this.customInfoIndex = getValidColumnIndex(path, table, "EventInfo", "customInfo");
            indicesMap.put("customInfo", this.customInfoIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions used by every accessor. It is cast from the ColumnInfo given to the
     * constructor, so passing the column info of another class fails there with
     * ClassCastException.
     */
    private final EventInfoColumnInfo columnInfo;
    /**
     * Holds the realm and the row that every getter and setter dereferences. It is created empty
     * in the constructor and filled by whoever builds the proxy.
     */
    private final ProxyState proxyState;
    /**
     * List views built lazily over this row's link lists, one per list field, and returned again
     * on later reads. The setters change the stored links but leave these fields as they are.
     */
    private RealmList<TelratixDate> datesRealmList;
    private RealmList<Session> sessionsRealmList;
    private RealmList<FloorPlan> floorPlansRealmList;
    private RealmList<FAQ> faqsRealmList;
    private RealmList<CustomInfo> customInfoRealmList;
    /**
     * Field names in the same order as the columns that initTable adds. The list is wrapped
     * unmodifiable so that getFieldNames can return the one shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("dates");
        fieldNames.add("sessions");
        fieldNames.add("floorPlans");
        fieldNames.add("faqs");
        fieldNames.add("customInfo");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Builds a proxy that is not yet attached. ProxyState gets EventInfo.class and this proxy, and
     * a realm and row must be set on it before any accessor runs.
     */
    EventInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (EventInfoColumnInfo) columnInfo;
        this.proxyState = new ProxyState<EventInfo>(EventInfo.class, this);
    }

    /**
     * Reads the primitive id straight from the row; the column is non-nullable, so there is no
     * null case to handle.
     */
    @SuppressWarnings("cast")
    public long realmGet$id() {
        // The realm's validity is checked before every row access, in this getter and in each
        // accessor below.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    public void realmSet$id(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
    }

    /**
     * Returns a live list over the row's dates links; editing the returned list edits the stored
     * links.
     */
    @SuppressWarnings("cast")
    public RealmList<TelratixDate> realmGet$dates() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (datesRealmList != null) {
            return datesRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.datesIndex);
            datesRealmList = new RealmList<TelratixDate>(TelratixDate.class, linkView, proxyState.getRealm$realm());
            return datesRealmList;
        }
    }

    /**
     * Replaces the stored dates links. The old links are cleared, then the row index of each
     * element is appended in order, and a null value leaves the list empty.
     */
    public void realmSet$dates(RealmList<TelratixDate> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.datesIndex);
        // Clearing comes before the elements are checked, so if an element is rejected partway
        // through, the links stay cleared apart from any already appended before it.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Only managed, valid objects can be linked, because a link is stored as the target's
            // row index.
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // This is a reference comparison: the element must belong to this proxy's own Realm
            // instance, not merely to the same file.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Each element adds one link by its row index, so an element listed twice in value
            // produces two links to the same row.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same caching as the dates getter, over the sessions column; the class given to RealmList
     * fixes the element type that reads return.
     */
    @SuppressWarnings("cast")
    public RealmList<Session> realmGet$sessions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (sessionsRealmList != null) {
            return sessionsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.sessionsIndex);
            sessionsRealmList = new RealmList<Session>(Session.class, linkView, proxyState.getRealm$realm());
            return sessionsRealmList;
        }
    }

    /**
     * Same replace-all behaviour as the dates setter, for the sessions links: clear, check each
     * element's validity and realm, then append its row index.
     */
    public void realmSet$sessions(RealmList<Session> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.sessionsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached view over the floorPlans links, built on the first call and reused afterwards.
     */
    @SuppressWarnings("cast")
    public RealmList<FloorPlan> realmGet$floorPlans() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (floorPlansRealmList != null) {
            return floorPlansRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.floorPlansIndex);
            floorPlansRealmList = new RealmList<FloorPlan>(FloorPlan.class, linkView, proxyState.getRealm$realm());
            return floorPlansRealmList;
        }
    }

    /**
     * Rewrites the floorPlans links in full. Null empties the list, and an invalid or foreign
     * element throws IllegalArgumentException after the clear.
     */
    public void realmSet$floorPlans(RealmList<FloorPlan> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.floorPlansIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached view over the faqs links, created only when the field is first read.
     */
    @SuppressWarnings("cast")
    public RealmList<FAQ> realmGet$faqs() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (faqsRealmList != null) {
            return faqsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.faqsIndex);
            faqsRealmList = new RealmList<FAQ>(FAQ.class, linkView, proxyState.getRealm$realm());
            return faqsRealmList;
        }
    }

    /**
     * Rewrites the faqs links from value in order, with the same element checks as the other list
     * setters.
     */
    public void realmSet$faqs(RealmList<FAQ> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.faqsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached view over the customInfo links, held for the life of this proxy.
     */
    @SuppressWarnings("cast")
    public RealmList<CustomInfo> realmGet$customInfo() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customInfoRealmList != null) {
            return customInfoRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.customInfoIndex);
            customInfoRealmList = new RealmList<CustomInfo>(CustomInfo.class, linkView, proxyState.getRealm$realm());
            return customInfoRealmList;
        }
    }

    /**
     * Rewrites the customInfo links from value. Passing null is the way to empty the list through
     * this setter.
     */
    public void realmSet$customInfo(RealmList<CustomInfo> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.customInfoIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Creates the EventInfo table only when it is absent: a non-nullable INTEGER id, then five
     * list columns that each link to their target table, added in the same order as FIELD_NAMES.
     * If the table already exists it is returned without any check of its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_EventInfo")) {
            Table table = transaction.getTable("class_EventInfo");
            // Passing false makes id non-nullable, which fits the primitive long accessors.
            table.addColumn(RealmFieldType.INTEGER, "id", false);
            // A link column needs its target table to exist, so the linked class's own initTable
            // runs first when that table is missing; that call may in turn create further tables.
            if (!transaction.hasTable("class_TelratixDate")) {
                TelratixDateRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "dates", transaction.getTable("class_TelratixDate"));
            if (!transaction.hasTable("class_Session")) {
                SessionRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "sessions", transaction.getTable("class_Session"));
            if (!transaction.hasTable("class_FloorPlan")) {
                FloorPlanRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "floorPlans", transaction.getTable("class_FloorPlan"));
            if (!transaction.hasTable("class_FAQ")) {
                FAQRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "faqs", transaction.getTable("class_FAQ"));
            if (!transaction.hasTable("class_CustomInfo")) {
                CustomInfoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "customInfo", transaction.getTable("class_CustomInfo"));
            // id is indexed and made the primary key once all columns exist. The update paths find
            // rows by id with findFirstLong on the primary key column.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_EventInfo");
    }

    /**
     * Checks an existing EventInfo table against this class and returns its column positions for
     * the accessors. A mismatch throws RealmMigrationNeededException carrying the file path,
     * except a null stored in a nullable id column, which throws IllegalStateException. Fields are
     * checked in order, so only the first problem is reported.
     */
    public static EventInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_EventInfo")) {
            Table table = transaction.getTable("class_EventInfo");
            // Exactly six columns are required, so an extra column fails too; for example, seven
            // columns gives "expected 6 but was 7".
            if (table.getColumnCount() != 6) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Maps the name of each of the six columns to its type, so the field checks below do
            // not depend on column order.
            for (long i = 0; i < 6; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Column positions are resolved before the field checks, because the nullability and
            // link-target checks below index by them.
            final EventInfoColumnInfo columnInfo = new EventInfoColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            // id must be stored as INTEGER to match the long accessor.
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'id' in existing Realm file.");
            }
            // A nullable id column is accepted only if no row holds null there; findFirstNull
            // returns -1 when none does.
            if (table.isColumnNullable(columnInfo.idIndex)) {
                if (table.findFirstNull(columnInfo.idIndex) != -1L) {
                    throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
                }
            }
            // The table's primary key must be the id column, compared by position.
            if (table.getPrimaryKey() != table.getColumnIndex("id")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
            }
            // Besides being the primary key, id must also carry a search index, as initTable sets
            // up.
            if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("dates")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dates'");
            }
            if (columnTypes.get("dates") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'TelratixDate' for field 'dates'");
            }
            // Each list field needs its target table to exist before its schema can be compared.
            if (!transaction.hasTable("class_TelratixDate")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_TelratixDate' for field 'dates'");
            }
            Table table_1 = transaction.getTable("class_TelratixDate");
            // The table that the dates column really links to must have the same schema as the
            // stored target table; otherwise both names go into the message.
            if (!table.getLinkTarget(columnInfo.datesIndex).hasSameSchema(table_1)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'dates': '" + table.getLinkTarget(columnInfo.datesIndex).getName() + "' expected - was '" + table_1.getName() + "'");
            }
            // The sessions column goes through the same three checks as dates: it exists, it is a
            // LIST, and its link target exists and matches.
            if (!columnTypes.containsKey("sessions")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sessions'");
            }
            if (columnTypes.get("sessions") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Session' for field 'sessions'");
            }
            if (!transaction.hasTable("class_Session")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Session' for field 'sessions'");
            }
            Table table_2 = transaction.getTable("class_Session");
            // The link target of sessions is compared by schema with the Session table.
            if (!table.getLinkTarget(columnInfo.sessionsIndex).hasSameSchema(table_2)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'sessions': '" + table.getLinkTarget(columnInfo.sessionsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
            }
            // floorPlans is checked in the same way: it exists, it is a LIST, and its target table
            // exists and matches.
            if (!columnTypes.containsKey("floorPlans")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'floorPlans'");
            }
            if (columnTypes.get("floorPlans") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'FloorPlan' for field 'floorPlans'");
            }
            if (!transaction.hasTable("class_FloorPlan")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_FloorPlan' for field 'floorPlans'");
            }
            Table table_3 = transaction.getTable("class_FloorPlan");
            if (!table.getLinkTarget(columnInfo.floorPlansIndex).hasSameSchema(table_3)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'floorPlans': '" + table.getLinkTarget(columnInfo.floorPlansIndex).getName() + "' expected - was '" + table_3.getName() + "'");
            }
            // faqs is checked in the same way: it exists, it is a LIST, and its target table
            // exists and matches.
            if (!columnTypes.containsKey("faqs")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'faqs'");
            }
            if (columnTypes.get("faqs") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'FAQ' for field 'faqs'");
            }
            if (!transaction.hasTable("class_FAQ")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_FAQ' for field 'faqs'");
            }
            Table table_4 = transaction.getTable("class_FAQ");
            if (!table.getLinkTarget(columnInfo.faqsIndex).hasSameSchema(table_4)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'faqs': '" + table.getLinkTarget(columnInfo.faqsIndex).getName() + "' expected - was '" + table_4.getName() + "'");
            }
            // customInfo is the last field; once it passes, the column info built above is
            // returned.
            if (!columnTypes.containsKey("customInfo")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'customInfo'");
            }
            if (columnTypes.get("customInfo") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CustomInfo' for field 'customInfo'");
            }
            if (!transaction.hasTable("class_CustomInfo")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CustomInfo' for field 'customInfo'");
            }
            Table table_5 = transaction.getTable("class_CustomInfo");
            if (!table.getLinkTarget(columnInfo.customInfoIndex).hasSameSchema(table_5)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'customInfo': '" + table.getLinkTarget(columnInfo.customInfoIndex).getName() + "' expected - was '" + table_5.getName() + "'");
            }
            return columnInfo;
        } else {
            // Reached when the file has no EventInfo table at all.
            throw new RealmMigrationNeededException(transaction.getPath(), "The EventInfo class is missing from the schema for this Realm.");
        }
    }

    /**
     * The table name is the class name with the class_ prefix, the same string every table lookup
     * in this file uses.
     */
    public static String getTableName() {
        return "class_EventInfo";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns a JSON object into a managed EventInfo. If update is true and the JSON id matches a
     * row, that row is reused; otherwise a new object is created. Then each key that is present is
     * written: an absent key leaves the field as it is, a null list clears it, and an array
     * replaces the list with objects imported by the linked class under the same update flag.
     */
    @SuppressWarnings("cast")
    public static EventInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        EventInfo obj = null;
        if (update) {
            Table table = realm.getTable(EventInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // -1 means no row was found. It stays -1 when id is null, and it is also -1 when id is
            // absent, because isNull is true for a missing key, so control moves on to the
            // creation branch.
            long rowIndex = -1L;
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                // Attaches an existing row: a new proxy gets this realm's column info, then its
                // realm and row are set before anything reads it.
                obj = new EventInfoRealmProxy(realm.schema.getColumnInfo(EventInfo.class));
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        if (obj == null) {
            // The primary key for the new object is taken from the JSON when an id key is present;
            // without one, the overload of createObject with no key is used.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (EventInfoRealmProxy) realm.createObject(EventInfo.class, null);
                } else {
                    obj = (EventInfoRealmProxy) realm.createObject(EventInfo.class, json.getLong("id"));
                }
            } else {
                obj = (EventInfoRealmProxy) realm.createObject(EventInfo.class);
            }
        }
        // id is written again on the reused or newly created row; a null id is rejected because
        // the column is non-nullable.
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
            } else {
                ((EventInfoRealmProxyInterface) obj).realmSet$id((long) json.getLong("id"));
            }
        }
        // A null dates value empties the list through the setter. An array first clears the list,
        // then appends one imported object for each element, in array order.
        if (json.has("dates")) {
            if (json.isNull("dates")) {
                ((EventInfoRealmProxyInterface) obj).realmSet$dates(null);
            } else {
                ((EventInfoRealmProxyInterface) obj).realmGet$dates().clear();
                // getJSONArray and getJSONObject throw JSONException when the value is not an
                // array or an element is not an object, which ends the import at that point.
                JSONArray array = json.getJSONArray("dates");
                for (int i = 0; i < array.length(); i++) {
                    // The linked class builds or finds each element under the same update flag,
                    // and the managed object it returns is appended.
                    TelratixDate item = TelratixDateRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((EventInfoRealmProxyInterface) obj).realmGet$dates().add(item);
                }
            }
        }
        // sessions follows the same missing, null and array rules as dates.
        if (json.has("sessions")) {
            if (json.isNull("sessions")) {
                ((EventInfoRealmProxyInterface) obj).realmSet$sessions(null);
            } else {
                ((EventInfoRealmProxyInterface) obj).realmGet$sessions().clear();
                JSONArray array = json.getJSONArray("sessions");
                for (int i = 0; i < array.length(); i++) {
                    Session item = SessionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((EventInfoRealmProxyInterface) obj).realmGet$sessions().add(item);
                }
            }
        }
        // floorPlans follows the same missing, null and array rules as dates.
        if (json.has("floorPlans")) {
            if (json.isNull("floorPlans")) {
                ((EventInfoRealmProxyInterface) obj).realmSet$floorPlans(null);
            } else {
                ((EventInfoRealmProxyInterface) obj).realmGet$floorPlans().clear();
                JSONArray array = json.getJSONArray("floorPlans");
                for (int i = 0; i < array.length(); i++) {
                    FloorPlan item = FloorPlanRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((EventInfoRealmProxyInterface) obj).realmGet$floorPlans().add(item);
                }
            }
        }
        // faqs follows the same missing, null and array rules as dates.
        if (json.has("faqs")) {
            if (json.isNull("faqs")) {
                ((EventInfoRealmProxyInterface) obj).realmSet$faqs(null);
            } else {
                ((EventInfoRealmProxyInterface) obj).realmGet$faqs().clear();
                JSONArray array = json.getJSONArray("faqs");
                for (int i = 0; i < array.length(); i++) {
                    FAQ item = FAQRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((EventInfoRealmProxyInterface) obj).realmGet$faqs().add(item);
                }
            }
        }
        // customInfo follows the same missing, null and array rules as dates.
        if (json.has("customInfo")) {
            if (json.isNull("customInfo")) {
                ((EventInfoRealmProxyInterface) obj).realmSet$customInfo(null);
            } else {
                ((EventInfoRealmProxyInterface) obj).realmGet$customInfo().clear();
                JSONArray array = json.getJSONArray("customInfo");
                for (int i = 0; i < array.length(); i++) {
                    CustomInfo item = CustomInfoRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((EventInfoRealmProxyInterface) obj).realmGet$customInfo().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streaming import that always creates a new object first, with no key and no lookup of an
     * existing row. It then reads keys in whatever order they come, skips unknown keys, and
     * appends array elements to the lists without clearing them first.
     */
    @SuppressWarnings("cast")
    public static EventInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        EventInfo obj = realm.createObject(EventInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null id is consumed with skipValue before the exception is thrown.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
                } else {
                    ((EventInfoRealmProxyInterface) obj).realmSet$id((long) reader.nextLong());
                }
            } else if (name.equals("dates")) {
                // A null list still has to be consumed with skipValue, otherwise the next nextName
                // call would land on the null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EventInfoRealmProxyInterface) obj).realmSet$dates(null);
                } else {
                    reader.beginArray();
                    // Each call to the linked class's stream import reads one element from the
                    // array, so the loop moves forward element by element until the array ends.
                    while (reader.hasNext()) {
                        TelratixDate item = TelratixDateRealmProxy.createUsingJsonStream(realm, reader);
                        ((EventInfoRealmProxyInterface) obj).realmGet$dates().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("sessions")) {
                // Same null and array handling as dates, with elements read by the Session stream
                // import.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EventInfoRealmProxyInterface) obj).realmSet$sessions(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Session item = SessionRealmProxy.createUsingJsonStream(realm, reader);
                        ((EventInfoRealmProxyInterface) obj).realmGet$sessions().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("floorPlans")) {
                // Same null and array handling as dates, with elements read by the FloorPlan
                // stream import.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EventInfoRealmProxyInterface) obj).realmSet$floorPlans(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        FloorPlan item = FloorPlanRealmProxy.createUsingJsonStream(realm, reader);
                        ((EventInfoRealmProxyInterface) obj).realmGet$floorPlans().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("faqs")) {
                // Same null and array handling as dates, with elements read by the FAQ stream
                // import.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EventInfoRealmProxyInterface) obj).realmSet$faqs(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        FAQ item = FAQRealmProxy.createUsingJsonStream(realm, reader);
                        ((EventInfoRealmProxyInterface) obj).realmGet$faqs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("customInfo")) {
                // Same null and array handling as dates, with elements read by the CustomInfo
                // stream import.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((EventInfoRealmProxyInterface) obj).realmSet$customInfo(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomInfo item = CustomInfoRealmProxy.createUsingJsonStream(realm, reader);
                        ((EventInfoRealmProxyInterface) obj).realmGet$customInfo().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // skipValue skips the whole value, including any nested objects or arrays, so an
                // unknown key cannot upset the position of the reader.
                reader.skipValue();
            }
        }
        // Closes the object so the caller's reader is left just after it.
        reader.endObject();
        return obj;
    }

    /**
     * Entry point for bringing an EventInfo into realm. It rejects proxies from a realm on another
     * thread and returns proxies already in a realm at the same path unchanged. Otherwise it
     * updates the row with a matching id when update is true and such a row exists, or copies into
     * a new row. The cache maps source objects to managed ones and is passed down into the linked
     * classes.
     */
    public static EventInfo copyOrUpdate(Realm realm, EventInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Proxies whose realm is on another thread cannot be copied here.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same path means the same file, so no copy is needed and the object itself is
        // returned, even when it comes from a different Realm instance of that file.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        EventInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(EventInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks the row up by primary key; for example, if id 42 is already stored, its row
            // index comes back, and a miss returns -1.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((EventInfoRealmProxyInterface) object).realmGet$id());
            if (rowIndex != -1L) {
                realmObject = new EventInfoRealmProxy(realm.schema.getColumnInfo(EventInfo.class));
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // Registered before update walks the lists, so later lookups of this source in the
                // shared cache find the existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this id, so control falls back to creating one with copy.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's id, then fills each list. An element with an entry
     * in the cache reuses its managed counterpart; any other element goes through its class's
     * copyOrUpdate under the same update flag. A null source list leaves the new list empty.
     */
    public static EventInfo copy(Realm realm, EventInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        EventInfo realmObject = realm.createObject(EventInfo.class, ((EventInfoRealmProxyInterface) newObject).realmGet$id());
        // Cached before the lists are processed, so any later reference to this same source object
        // through the shared cache gets the new row instead of another copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((EventInfoRealmProxyInterface) realmObject).realmSet$id(((EventInfoRealmProxyInterface) newObject).realmGet$id());

        RealmList<TelratixDate> datesList = ((EventInfoRealmProxyInterface) newObject).realmGet$dates();
        if (datesList != null) {
            // Appends go to the new row's list, which starts empty because the row was just
            // created.
            RealmList<TelratixDate> datesRealmList = ((EventInfoRealmProxyInterface) realmObject).realmGet$dates();
            for (int i = 0; i < datesList.size(); i++) {
                TelratixDate datesItem = datesList.get(i);
                // The cache is keyed by the source element, so an element already copied earlier
                // in this operation is linked again rather than copied twice.
                TelratixDate cachedates = (TelratixDate) cache.get(datesItem);
                if (cachedates != null) {
                    datesRealmList.add(cachedates);
                } else {
                    datesRealmList.add(TelratixDateRealmProxy.copyOrUpdate(realm, datesList.get(i), update, cache));
                }
            }
        }

        // Sessions are copied in the same way: cached counterparts first, otherwise a recursive
        // copy.
        RealmList<Session> sessionsList = ((EventInfoRealmProxyInterface) newObject).realmGet$sessions();
        if (sessionsList != null) {
            RealmList<Session> sessionsRealmList = ((EventInfoRealmProxyInterface) realmObject).realmGet$sessions();
            for (int i = 0; i < sessionsList.size(); i++) {
                Session sessionsItem = sessionsList.get(i);
                Session cachesessions = (Session) cache.get(sessionsItem);
                if (cachesessions != null) {
                    sessionsRealmList.add(cachesessions);
                } else {
                    sessionsRealmList.add(SessionRealmProxy.copyOrUpdate(realm, sessionsList.get(i), update, cache));
                }
            }
        }

        // Floor plans are copied in the same way as dates.
        RealmList<FloorPlan> floorPlansList = ((EventInfoRealmProxyInterface) newObject).realmGet$floorPlans();
        if (floorPlansList != null) {
            RealmList<FloorPlan> floorPlansRealmList = ((EventInfoRealmProxyInterface) realmObject).realmGet$floorPlans();
            for (int i = 0; i < floorPlansList.size(); i++) {
                FloorPlan floorPlansItem = floorPlansList.get(i);
                FloorPlan cachefloorPlans = (FloorPlan) cache.get(floorPlansItem);
                if (cachefloorPlans != null) {
                    floorPlansRealmList.add(cachefloorPlans);
                } else {
                    floorPlansRealmList.add(FloorPlanRealmProxy.copyOrUpdate(realm, floorPlansList.get(i), update, cache));
                }
            }
        }

        // FAQs are copied in the same way as dates.
        RealmList<FAQ> faqsList = ((EventInfoRealmProxyInterface) newObject).realmGet$faqs();
        if (faqsList != null) {
            RealmList<FAQ> faqsRealmList = ((EventInfoRealmProxyInterface) realmObject).realmGet$faqs();
            for (int i = 0; i < faqsList.size(); i++) {
                FAQ faqsItem = faqsList.get(i);
                FAQ cachefaqs = (FAQ) cache.get(faqsItem);
                if (cachefaqs != null) {
                    faqsRealmList.add(cachefaqs);
                } else {
                    faqsRealmList.add(FAQRealmProxy.copyOrUpdate(realm, faqsList.get(i), update, cache));
                }
            }
        }

        // customInfo is copied in the same way as dates; the new row is returned after all five
        // lists are filled.
        RealmList<CustomInfo> customInfoList = ((EventInfoRealmProxyInterface) newObject).realmGet$customInfo();
        if (customInfoList != null) {
            RealmList<CustomInfo> customInfoRealmList = ((EventInfoRealmProxyInterface) realmObject).realmGet$customInfo();
            for (int i = 0; i < customInfoList.size(); i++) {
                CustomInfo customInfoItem = customInfoList.get(i);
                CustomInfo cachecustomInfo = (CustomInfo) cache.get(customInfoItem);
                if (cachecustomInfo != null) {
                    customInfoRealmList.add(cachecustomInfo);
                } else {
                    customInfoRealmList.add(CustomInfoRealmProxy.copyOrUpdate(realm, customInfoList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds an unmanaged EventInfo from a managed one, going into the lists down to maxDepth. At
     * currentDepth equal to maxDepth the lists become null; a null input or a depth beyond
     * maxDepth returns null. For example, with maxDepth 1, depth 0 copies id and the elements of
     * each list at depth 1, and their lists come out null.
     */
    public static EventInfo createDetachedCopy(EventInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        EventInfo unmanagedObject;
        // A copy cached at this depth or a shallower one already reaches at least as deep, so it
        // is returned as is. A copy made deeper is refilled from here and records the smaller
        // depth: cached at 2 and met again at 1, its lists are rebuilt one level further.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (EventInfo)cachedObject.object;
            } else {
                unmanagedObject = (EventInfo)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // Cached before recursing, so a cycle back to this object returns the copy being built
            // rather than recursing without end.
            unmanagedObject = new EventInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$id(((EventInfoRealmProxyInterface) realmObject).realmGet$id());
        // At the depth limit each list is set to null, not to an empty list, so callers can tell
        // "not loaded" from "empty".
        if (currentDepth == maxDepth) {
            ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$dates(null);
        } else {
            RealmList<TelratixDate> manageddatesList = ((EventInfoRealmProxyInterface) realmObject).realmGet$dates();
            // A new unmanaged list replaces any list already set, so refilling a cached copy
            // starts from empty.
            RealmList<TelratixDate> unmanageddatesList = new RealmList<TelratixDate>();
            ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$dates(unmanageddatesList);
            // Children are copied one level deeper, and nextDepth is at most maxDepth here,
            // because this branch runs only below the limit.
            int nextDepth = currentDepth + 1;
            int size = manageddatesList.size();
            for (int i = 0; i < size; i++) {
                TelratixDate item = TelratixDateRealmProxy.createDetachedCopy(manageddatesList.get(i), nextDepth, maxDepth, cache);
                unmanageddatesList.add(item);
            }
        }
        // sessions follows the same depth rule as dates.
        if (currentDepth == maxDepth) {
            ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$sessions(null);
        } else {
            RealmList<Session> managedsessionsList = ((EventInfoRealmProxyInterface) realmObject).realmGet$sessions();
            RealmList<Session> unmanagedsessionsList = new RealmList<Session>();
            ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$sessions(unmanagedsessionsList);
            int nextDepth = currentDepth + 1;
            int size = managedsessionsList.size();
            for (int i = 0; i < size; i++) {
                Session item = SessionRealmProxy.createDetachedCopy(managedsessionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsessionsList.add(item);
            }
        }
        // floorPlans follows the same depth rule as dates.
        if (currentDepth == maxDepth) {
            ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$floorPlans(null);
        } else {
            RealmList<FloorPlan> managedfloorPlansList = ((EventInfoRealmProxyInterface) realmObject).realmGet$floorPlans();
            RealmList<FloorPlan> unmanagedfloorPlansList = new RealmList<FloorPlan>();
            ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$floorPlans(unmanagedfloorPlansList);
            int nextDepth = currentDepth + 1;
            int size = managedfloorPlansList.size();
            for (int i = 0; i < size; i++) {
                FloorPlan item = FloorPlanRealmProxy.createDetachedCopy(managedfloorPlansList.get(i), nextDepth, maxDepth, cache);
                unmanagedfloorPlansList.add(item);
            }
        }
        // faqs follows the same depth rule as dates.
        if (currentDepth == maxDepth) {
            ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$faqs(null);
        } else {
            RealmList<FAQ> managedfaqsList = ((EventInfoRealmProxyInterface) realmObject).realmGet$faqs();
            RealmList<FAQ> unmanagedfaqsList = new RealmList<FAQ>();
            ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$faqs(unmanagedfaqsList);
            int nextDepth = currentDepth + 1;
            int size = managedfaqsList.size();
            for (int i = 0; i < size; i++) {
                FAQ item = FAQRealmProxy.createDetachedCopy(managedfaqsList.get(i), nextDepth, maxDepth, cache);
                unmanagedfaqsList.add(item);
            }
        }
        // customInfo follows the same depth rule as dates.
        if (currentDepth == maxDepth) {
            ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$customInfo(null);
        } else {
            RealmList<CustomInfo> managedcustomInfoList = ((EventInfoRealmProxyInterface) realmObject).realmGet$customInfo();
            RealmList<CustomInfo> unmanagedcustomInfoList = new RealmList<CustomInfo>();
            ((EventInfoRealmProxyInterface) unmanagedObject).realmSet$customInfo(unmanagedcustomInfoList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomInfoList.size();
            for (int i = 0; i < size; i++) {
                CustomInfo item = CustomInfoRealmProxy.createDetachedCopy(managedcustomInfoList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomInfoList.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Overwrites the lists of an existing row from the source. Each list is cleared and rebuilt
     * from cached counterparts or from the linked class's copyOrUpdate, with update always true.
     * id is not written because the row was found by it.
     */
    static EventInfo update(Realm realm, EventInfo realmObject, EventInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RealmList<TelratixDate> datesList = ((EventInfoRealmProxyInterface) newObject).realmGet$dates();
        RealmList<TelratixDate> datesRealmList = ((EventInfoRealmProxyInterface) realmObject).realmGet$dates();
        // The list is cleared even when the source list is null, so after an update a null source
        // list means an empty list.
        datesRealmList.clear();
        if (datesList != null) {
            for (int i = 0; i < datesList.size(); i++) {
                TelratixDate datesItem = datesList.get(i);
                TelratixDate cachedates = (TelratixDate) cache.get(datesItem);
                if (cachedates != null) {
                    datesRealmList.add(cachedates);
                } else {
                    // true is passed as update whatever the caller's flag was, so every linked
                    // element also goes through the update path of copyOrUpdate.
                    datesRealmList.add(TelratixDateRealmProxy.copyOrUpdate(realm, datesList.get(i), true, cache));
                }
            }
        }

        RealmList<Session> sessionsList = ((EventInfoRealmProxyInterface) newObject).realmGet$sessions();
        RealmList<Session> sessionsRealmList = ((EventInfoRealmProxyInterface) realmObject).realmGet$sessions();
        // Sessions are rebuilt the same way: clear, then cached counterpart or nested copyOrUpdate
        // with update true.
        sessionsRealmList.clear();
        if (sessionsList != null) {
            for (int i = 0; i < sessionsList.size(); i++) {
                Session sessionsItem = sessionsList.get(i);
                Session cachesessions = (Session) cache.get(sessionsItem);
                if (cachesessions != null) {
                    sessionsRealmList.add(cachesessions);
                } else {
                    sessionsRealmList.add(SessionRealmProxy.copyOrUpdate(realm, sessionsList.get(i), true, cache));
                }
            }
        }

        RealmList<FloorPlan> floorPlansList = ((EventInfoRealmProxyInterface) newObject).realmGet$floorPlans();
        RealmList<FloorPlan> floorPlansRealmList = ((EventInfoRealmProxyInterface) realmObject).realmGet$floorPlans();
        // floorPlans are rebuilt in the same way as dates.
        floorPlansRealmList.clear();
        if (floorPlansList != null) {
            for (int i = 0; i < floorPlansList.size(); i++) {
                FloorPlan floorPlansItem = floorPlansList.get(i);
                FloorPlan cachefloorPlans = (FloorPlan) cache.get(floorPlansItem);
                if (cachefloorPlans != null) {
                    floorPlansRealmList.add(cachefloorPlans);
                } else {
                    floorPlansRealmList.add(FloorPlanRealmProxy.copyOrUpdate(realm, floorPlansList.get(i), true, cache));
                }
            }
        }

        RealmList<FAQ> faqsList = ((EventInfoRealmProxyInterface) newObject).realmGet$faqs();
        RealmList<FAQ> faqsRealmList = ((EventInfoRealmProxyInterface) realmObject).realmGet$faqs();
        // faqs are rebuilt in the same way as dates.
        faqsRealmList.clear();
        if (faqsList != null) {
            for (int i = 0; i < faqsList.size(); i++) {
                FAQ faqsItem = faqsList.get(i);
                FAQ cachefaqs = (FAQ) cache.get(faqsItem);
                if (cachefaqs != null) {
                    faqsRealmList.add(cachefaqs);
                } else {
                    faqsRealmList.add(FAQRealmProxy.copyOrUpdate(realm, faqsList.get(i), true, cache));
                }
            }
        }

        RealmList<CustomInfo> customInfoList = ((EventInfoRealmProxyInterface) newObject).realmGet$customInfo();
        RealmList<CustomInfo> customInfoRealmList = ((EventInfoRealmProxyInterface) realmObject).realmGet$customInfo();
        // customInfo is rebuilt in the same way as dates, after which the same managed object is
        // returned.
        customInfoRealmList.clear();
        if (customInfoList != null) {
            for (int i = 0; i < customInfoList.size(); i++) {
                CustomInfo customInfoItem = customInfoList.get(i);
                CustomInfo cachecustomInfo = (CustomInfo) cache.get(customInfoItem);
                if (cachecustomInfo != null) {
                    customInfoRealmList.add(cachecustomInfo);
                } else {
                    customInfoRealmList.add(CustomInfoRealmProxy.copyOrUpdate(realm, customInfoList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Prints the id and only the size of each list, for example "EventInfo =
     * [{id:5},…,{sessions:RealmList<Session>[3]},…]". An invalid object prints "Invalid object"
     * without reading the row.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("EventInfo = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dates:");
        stringBuilder.append("RealmList<TelratixDate>[").append(realmGet$dates().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sessions:");
        stringBuilder.append("RealmList<Session>[").append(realmGet$sessions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{floorPlans:");
        stringBuilder.append("RealmList<FloorPlan>[").append(realmGet$floorPlans().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{faqs:");
        stringBuilder.append("RealmList<FAQ>[").append(realmGet$faqs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customInfo:");
        stringBuilder.append("RealmList<CustomInfo>[").append(realmGet$customInfo().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity comes from the file path, the table name and the row index, not from field values,
     * which keeps it consistent with equals. The row index is folded to an int by XORing its high
     * and low halves, so index 5 contributes 5.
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
     * Two proxies are equal when they point at the same row index of a same-named table in a file
     * with the same path, even through different Realm instances. An unmanaged EventInfo is never
     * equal to a proxy because the classes must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventInfoRealmProxy aEventInfo = (EventInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aEventInfo.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aEventInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aEventInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
