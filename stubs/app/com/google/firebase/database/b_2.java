// Stand-in for a Firebase realtime database snapshot of one child.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {

    private final String key;
    // A stored node, never changed after being stored.
    private final Object value;

    b_2(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The value: a String, Boolean, Long, ... or a Map of children; a copy the caller may keep.
     */
    public Object a() {
        return copy(value);
    }

    /**
     * The value converted to the given class, field by field by name.
     */
    public <T> T a(Class<T> valueType) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(a()), valueType);
    }

    public String c() {
        return key;
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> children = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return children;
        }
        return node;
    }
}
