/*
 * Turns Java values into Gson elements, formats instants, and runs filter queries over lists of
 * stored JSON objects. Each filter result is a deep copy, so includer can add relations to the
 * result without changing the stored objects.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

/** JSON values, dates, and the LoopBack-style "filter" query (where, order, skip/offset, limit, include). */
final class Json {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private Json() {
    }

    /** ISO-8601 in UTC with milliseconds, e.g. 2026-12-17T09:00:00.000Z. */
    static String date(Instant instant) {
        return DATE.format(instant);
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(value.toString());
    }

    static JsonArray copies(List<JsonObject> list, Predicate<JsonObject> which) {
        JsonArray result = new JsonArray();
        for (JsonObject o : list) {
            if (which.test(o)) {
                result.add(o.deepCopy());
            }
        }
        return result;
    }

    /**
     * Applies a filter such as {"where":{"and":[{"rater":7},{"sessionId":42}]},"include":["session"]}
     * or {"where":{"eventId":1},"order":"created DESC"}. Conditions compare values by their text,
     * so 7 matches "7"; includer adds each named relation to a copy.
     */
    static JsonArray filter(List<JsonObject> list, JsonObject filter, BiConsumer<JsonObject, String> includer) {
        JsonObject where = filter != null && filter.has("where") ? filter.getAsJsonObject("where") : new JsonObject();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : list) {
            if (matches(o, where)) {
                result.add(o.deepCopy());
            }
        }
        if (filter != null && filter.has("order")) {
            List<String> orders = new ArrayList<>();
            JsonElement order = filter.get("order");
            if (order.isJsonArray()) {
                order.getAsJsonArray().forEach(x -> orders.add(x.getAsString()));
            } else {
                orders.add(order.getAsString());
            }
            Comparator<JsonObject> comparator = null;
            for (String o : orders) {
                String[] parts = o.trim().split("\\s+");
                Comparator<JsonObject> c = (a, b) -> compare(a.get(parts[0]), b.get(parts[0]));
                if (parts.length > 1 && parts[1].equalsIgnoreCase("DESC")) {
                    c = c.reversed();
                }
                comparator = comparator == null ? c : comparator.thenComparing(c);
            }
            result.sort(comparator);
        }
        int skip = filter == null ? 0 : filter.has("skip") ? filter.get("skip").getAsInt()
                : filter.has("offset") ? filter.get("offset").getAsInt() : 0;
        int limit = filter != null && filter.has("limit") ? filter.get("limit").getAsInt() : Integer.MAX_VALUE;
        JsonArray answer = new JsonArray();
        for (int i = skip; i < result.size() && answer.size() < limit; i++) {
            JsonObject o = result.get(i);
            if (includer != null && filter.has("include")) {
                JsonElement include = filter.get("include");
                for (JsonElement relation : include.isJsonArray() ? include.getAsJsonArray() : single(include)) {
                    includer.accept(o, relation.getAsString());
                }
            }
            answer.add(o);
        }
        return answer;
    }

    private static boolean matches(JsonObject o, JsonObject where) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            if (e.getKey().equals("and") || e.getKey().equals("or")) {
                boolean and = e.getKey().equals("and");
                boolean any = false;
                boolean all = true;
                for (JsonElement part : e.getValue().getAsJsonArray()) {
                    boolean m = matches(o, part.getAsJsonObject());
                    any |= m;
                    all &= m;
                }
                if (and ? !all : !any) {
                    return false;
                }
            } else if (!Store.same(o.get(e.getKey()), e.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return (a == null || a.isJsonNull() ? 0 : 1) - (b == null || b.isJsonNull() ? 0 : 1);
        }
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.getAsString().compareTo(b.getAsString());
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
