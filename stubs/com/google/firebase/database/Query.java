// Stand-in for Firebase Realtime Database: the children of one node, in key order, optionally only the one with a given key.
package com.google.firebase.database;

import java.util.TreeMap;

public class Query {

    final String path;
    private final String onlyKey;

    Query(String path, String onlyKey) {
        this.path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        this.onlyKey = onlyKey;
    }

    public Query orderByKey() {
        return this;
    }

    public Query equalTo(String key) {
        return new Query(path, key);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.listen(this, listener);
        return listener;
    }

    /** The listener gets no further events. */
    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.unlisten(listener);
    }

    boolean matches(String key) {
        return onlyKey == null || onlyKey.equals(key);
    }

    /** The key of the child before this one among those the query shows, or null for the first. */
    String previous(TreeMap<String, Object> children, String key) {
        return onlyKey == null ? children.lowerKey(key) : null;
    }
}
