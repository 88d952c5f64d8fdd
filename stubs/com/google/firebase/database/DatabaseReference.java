// Stand-in for Firebase Realtime Database: a node of the in-process tree that can be written.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /** A new child whose key sorts after all earlier pushed keys; nothing is stored until it is set. */
    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    /** Replaces this node with the value; maps and objects are stored as their fields. */
    public void setValue(Object value) {
        FirebaseDatabase.write(path, plain(new Gson().toJsonTree(value)));
    }

    private static Object plain(JsonElement e) {
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (!p.isNumber()) return p.getAsString();
            Number n = p.getAsNumber();
            return n.doubleValue() == Math.rint(n.doubleValue()) ? (Object) n.longValue() : (Object) n.doubleValue();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object v = plain(c.getValue());
                if (v != null) map.put(c.getKey(), v);
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                Object v = plain(e.getAsJsonArray().get(i));
                if (v != null) map.put(String.valueOf(i), v);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
