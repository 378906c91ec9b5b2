// Stand-in for the Firebase Realtime Database client: the value at one path, read when a listener is called.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return new DataSnapshot(node);
    }

    // whole numbers come back as Long, as the real client gives them
    public Object getValue() {
        // A nested node comes back as a JSONObject here, where the Firebase client gives a Map.
        return value instanceof Integer ? Long.valueOf((Integer) value) : value;
    }
}
