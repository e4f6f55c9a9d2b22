// Stand-in for the Firebase Realtime Database server and client: one process-wide in-memory tree
// shared by every reference, with the listeners registered on it. Nodes are never changed in
// place (a write copies the maps along its path), so a snapshot keeps the data of its moment.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class InMemoryTree {

    /** One listener at one path; inactive once removed (queued events then are dropped). A
     *  single-value registration hears only the value at the time it was added. */
    static final class Registration {
        final List<String> path;
        final Object listener;
        final boolean single;
        boolean active = true;

        Registration(List<String> path, Object listener, boolean single) {
            this.path = path;
            this.listener = listener;
            this.single = single;
        }
    }

    private static final List<Registration> registrations = new ArrayList<>();
    /** Deliveries held back while offline, posted again on goOnline. */
    private static final List<Runnable> held = new ArrayList<>();
    private static Object root;
    private static boolean online = true;

    private InMemoryTree() {
    }

    static synchronized void set(List<String> path, Object value) {
        Object before = root;
        root = put(root, path, 0, normalize(value));
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.single) continue;
            Object oldNode = at(before, r.path);
            Object newNode = at(root, r.path);
            if (Objects.equals(oldNode, newNode)) continue;
            if (r.listener instanceof ValueEventListener) {
                fireValue(r, newNode);
            } else {
                fireChildren(r, children(oldNode), children(newNode));
            }
        }
    }

    static synchronized void add(List<String> path, Object listener, boolean single) {
        Registration r = new Registration(path, listener, single);
        registrations.add(r);
        Object node = at(root, path);
        if (listener instanceof ValueEventListener) {
            fireValue(r, node);
        } else {
            fireChildren(r, children(null), children(node));
        }
    }

    static synchronized void remove(List<String> path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.path.equals(path)) {
                r.active = false;
                it.remove();
            }
        }
    }

    static synchronized void setOnline(boolean on) {
        online = on;
        if (on) {
            for (Runnable event : held) new Handler(Looper.getMainLooper()).post(event);
            held.clear();
        }
    }

    static synchronized void clear() {
        for (Registration r : registrations) r.active = false;
        registrations.clear();
        held.clear();
        root = null;
        online = true;
    }

    private static void fireValue(Registration r, Object node) {
        DataSnapshot snapshot = new DataSnapshot(key(r.path), node);
        deliver(r, () -> ((ValueEventListener) r.listener).onDataChange(snapshot));
    }

    private static void fireChildren(Registration r, TreeMap<String, Object> before,
            TreeMap<String, Object> after) {
        ChildEventListener l = (ChildEventListener) r.listener;
        for (Map.Entry<String, Object> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
                deliver(r, () -> l.onChildRemoved(s));
            }
        }
        for (Map.Entry<String, Object> e : after.entrySet()) {
            Object old = before.get(e.getKey());
            if (Objects.equals(old, e.getValue())) continue;
            DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
            String previous = after.lowerKey(e.getKey());
            if (old == null) {
                deliver(r, () -> l.onChildAdded(s, previous));
            } else {
                deliver(r, () -> l.onChildChanged(s, previous));
            }
        }
    }

    /** Posts to the main looper, or holds the event while offline. */
    private static void deliver(Registration r, Runnable call) {
        Runnable event = () -> {
            synchronized (InMemoryTree.class) {
                if (!r.active) return;
                if (r.single) remove(r.path, r.listener);
            }
            call.run();
        };
        if (online) {
            new Handler(Looper.getMainLooper()).post(event);
        } else {
            held.add(event);
        }
    }

    private static Object at(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object node) {
        return node instanceof Map ? (TreeMap<String, Object>) node : new TreeMap<>();
    }

    private static String key(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Returns the node with value placed at path (from index i); empty maps vanish, like Firebase. */
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> map = new TreeMap<>(children(node));
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Stores values as Firebase does: whole numbers as Long, maps as maps of String keys. */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            // Keys are not checked here; Firebase throws a DatabaseException for keys containing
            // '/', '.', '#', '$', '[' or ']'.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) map.put((String) e.getKey(), child);
            }
            return map.isEmpty() ? null : map;
        }
        // Firebase also accepts lists and plain Java objects, mapping objects through their fields
        // and getters; here both throw.
        throw new IllegalArgumentException(
                "The in-memory database stores strings, booleans, numbers and maps only: " + value);
    }
}
