// Stand-in for the two backends' databases (the real servers cannot be had): tables of rows kept in memory,
// seeded from a JSON file under stubs/server-data, shared by FireServer and SecurityServer.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private long nextId = 1000;

    public static Store load(String resource) {
        Store store = new Store();
        try (InputStreamReader in = new InputStreamReader(Store.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(in,
                    new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {}.getType());
            for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
                List<Map<String, Object>> rows = store.table(e.getKey());
                for (Map<String, Object> row : e.getValue()) {
                    // Gson reads every number as a double; ids and counts are whole numbers
                    row.replaceAll((k, v) -> v instanceof Double && (Double) v == Math.rint((Double) v) && !k.startsWith("GPS")
                            ? (Object) ((Double) v).longValue() : v);
                    rows.add(row);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + resource, e);
        }
        return store;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<Map<String, Object>> select(String table, Predicate<Map<String, Object>> where) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (where.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) {
            row.put("id", nextId++);
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, Object id) {
        return table(table).removeIf(row -> same(row.get("id"), id));
    }

    /** Values compare as text, so 5, 5.0 and "5" are the same id. */
    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return text(a).equals(text(b));
    }

    public static String text(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }
}
