// Stand-in for an iFlytek SDK internal (not served) that the decompiled com.iflytek.engine files call: engine
// parameters, written as "key=value,key=value".
package com.iflytek.engine;

import java.util.LinkedHashMap;
import java.util.Map;

public class EngineParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    public EngineParams copy() {
        EngineParams p = new EngineParams();
        p.values.putAll(values);
        return p;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public boolean remove(String key) {
        return values.remove(key) != null;
    }

    public void clear() {
        values.clear();
    }

    public void parse(String text) {
        for (String pair : text.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
