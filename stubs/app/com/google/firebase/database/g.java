// Stand-in for the Firebase realtime database: one in-memory tree per process, with child
// listeners told about changes at once, on the writing thread.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class g {

    private static final g instance = new g();

    /**
     * Key order: keys that are integers first, numerically; then the others, lexicographically.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String first, String second) {
            Long firstNumber = integerKey(first);
            Long secondNumber = integerKey(second);
            if (firstNumber != null && secondNumber != null) {
                return firstNumber.compareTo(secondNumber);
            }
            if (firstNumber != null) {
                return -1;
            }
            if (secondNumber != null) {
                return 1;
            }
            return first.compareTo(second);
        }
    };

    private final Object lock = new Object();
    // Nodes are never changed once stored: a write builds new maps along its path.
    private Object root;
    private final List<Registration> registrations = new ArrayList<Registration>();

    private g() {
    }

    public static g a() {
        return instance;
    }

    public e b() {
        return new e(Collections.<String>emptyList());
    }

    void set(List<String> path, Object value) {
        Object stored = normalize(value);
        List<Runnable> events = new ArrayList<Runnable>();
        synchronized (lock) {
            Object before = root;
            root = put(root, path, 0, stored);
            for (Registration registration : registrations) {
                diff(registration.listener, get(before, registration.path),
                        get(root, registration.path), events);
            }
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    a_2 addListener(List<String> path, a_2 listener) {
        Map<String, Object> current;
        synchronized (lock) {
            registrations.add(new Registration(path, listener));
            current = children(get(root, path));
        }
        String previousKey = null;
        for (Map.Entry<String, Object> entry : current.entrySet()) {
            listener.a(new b_2(entry.getKey(), entry.getValue()), previousKey);
            previousKey = entry.getKey();
        }
        return listener;
    }

    void removeListener(List<String> path, a_2 listener) {
        synchronized (lock) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration registration = registrations.get(i);
                if (registration.listener == listener && registration.path.equals(path)) {
                    registrations.remove(i);
                }
            }
        }
    }

    private static Long integerKey(String key) {
        if (key.isEmpty() || key.length() > 19) {
            return null;
        }
        try {
            long number = Long.parseLong(key);
            return Long.toString(number).equals(key) ? Long.valueOf(number) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The value as stored: maps and lists become sorted maps of children, empty ones and nulls
     * become null, the server-timestamp marker becomes the current time.
     */
    private static Object normalize(Object value) {
        if (value == null) {
            return null;
        }
        if (l.a.equals(value)) {
            return Long.valueOf(System.currentTimeMillis());
        }
        if (value instanceof Map) {
            TreeMap<String, Object> children = new TreeMap<String, Object>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    children.put(String.valueOf(entry.getKey()), child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        if (value instanceof List) {
            TreeMap<String, Object> children = new TreeMap<String, Object>(KEY_ORDER);
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = normalize(list.get(i));
                if (child != null) {
                    children.put(String.valueOf(i), child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return Long.valueOf(((Number) value).longValue());
        }
        return value;
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        if (value == null && !(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> children = new TreeMap<String, Object>(KEY_ORDER);
        if (node instanceof Map) {
            children.putAll(children(node));
        }
        String key = path.get(index);
        Object child = put(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    private static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        if (node instanceof Map) {
            return (Map<String, Object>) node;
        }
        return Collections.emptyMap();
    }

    private static void diff(final a_2 listener, Object before, Object after, List<Runnable> events) {
        if (before == after) {
            return;
        }
        Map<String, Object> oldChildren = children(before);
        Map<String, Object> newChildren = children(after);
        for (Map.Entry<String, Object> entry : oldChildren.entrySet()) {
            if (!newChildren.containsKey(entry.getKey())) {
                final b_2 snapshot = new b_2(entry.getKey(), entry.getValue());
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(snapshot);
                    }
                });
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> entry : newChildren.entrySet()) {
            Object oldValue = oldChildren.get(entry.getKey());
            final b_2 snapshot = new b_2(entry.getKey(), entry.getValue());
            final String previousKey = previous;
            if (oldValue == null) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(snapshot, previousKey);
                    }
                });
            } else if (!oldValue.equals(entry.getValue())) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        listener.b(snapshot, previousKey);
                    }
                });
            }
            previous = entry.getKey();
        }
    }

    private static class Registration {
        final List<String> path;
        final a_2 listener;

        Registration(List<String> path, a_2 listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
