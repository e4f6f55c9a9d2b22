// Stand-in for Firebase Realtime Database's DataSnapshot: the data at one location at one moment,
// read from the in-memory tree (whole numbers as Long, maps as HashMap).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    /** Null when nothing is stored here. */
    public Object getValue() {
        return copy(node);
    }

    public DataSnapshot child(String path) {
        Object child = node;
        String name = null;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            child = child instanceof Map ? ((Map<?, ?>) child).get(part) : null;
            name = part;
        }
        return new DataSnapshot(name, child);
    }

    public boolean hasChild(String path) {
        return child(path).node != null;
    }

    /** In key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                list.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return list;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            map.put((String) e.getKey(), copy(e.getValue()));
        }
        return map;
    }
}
