// Stand-in for Firebase Realtime Database: one tree per process, held here, with child listeners served on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    // Maps are TreeMaps (children in key order), leaves are String, Long, Double or Boolean.
    // A write copies the maps along its path, so a node once read never changes.
    private static Object root;
    private static final List<Object[]> listeners = new ArrayList<>();
    private static long lastPushTime;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The path is the part of the URL after the host. */
    public DatabaseReference getReferenceFromUrl(String url) {
        String rest = url.substring(url.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        return new DatabaseReference(slash < 0 ? "" : rest.substring(slash + 1));
    }

    /** A key never handed out before that sorts after every earlier one: a zero-padded millisecond count. */
    static synchronized String pushKey() {
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        return String.format(Locale.US, "%015d", lastPushTime);
    }

    static synchronized void write(String path, Object value) {
        Object before = root;
        root = put(root, path.isEmpty() ? new String[0] : path.split("/"), 0, value);
        for (Object[] l : listeners) {
            Query q = (Query) l[0];
            ChildEventListener listener = (ChildEventListener) l[1];
            TreeMap<String, Object> was = children(get(before, q.path));
            TreeMap<String, Object> now = children(get(root, q.path));
            for (String key : now.keySet()) {
                if (!q.matches(key)) continue;
                DataSnapshot s = new DataSnapshot(key, now.get(key));
                String previous = q.previous(now, key);
                if (!was.containsKey(key)) post(() -> listener.onChildAdded(s, previous));
                else if (!Objects.equals(was.get(key), now.get(key))) post(() -> listener.onChildChanged(s, previous));
            }
            for (String key : was.keySet()) {
                if (q.matches(key) && !now.containsKey(key)) {
                    DataSnapshot s = new DataSnapshot(key, was.get(key));
                    post(() -> listener.onChildRemoved(s));
                }
            }
        }
    }

    /** The listener first receives every child there is now, in key order. */
    static synchronized void listen(Query q, ChildEventListener listener) {
        listeners.add(new Object[] {q, listener});
        TreeMap<String, Object> now = children(get(root, q.path));
        for (String key : now.keySet()) {
            if (!q.matches(key)) continue;
            DataSnapshot s = new DataSnapshot(key, now.get(key));
            String previous = q.previous(now, key);
            post(() -> listener.onChildAdded(s, previous));
        }
    }

    static synchronized void unlisten(ChildEventListener listener) {
        listeners.removeIf(l -> l[1] == listener);
    }

    private static Object put(Object node, String[] segments, int i, Object value) {
        if (i == segments.length) return value;
        TreeMap<String, Object> map = children(node);
        Object child = put(map.get(segments[i]), segments, i + 1, value);
        if (child == null) map.remove(segments[i]);
        else map.put(segments[i], child);
        return map.isEmpty() ? null : map;
    }

    private static Object get(Object node, String path) {
        if (!path.isEmpty()) {
            for (String segment : path.split("/")) node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    /** A new, changeable copy of the node's children. */
    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object node) {
        return node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
