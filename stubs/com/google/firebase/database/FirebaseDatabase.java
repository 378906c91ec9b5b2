// Stand-in for the Firebase Realtime Database client (its server can't be reached here): a tree of values in
// memory, seeded at first use from seed.json beside this file. Like the real client it calls listeners on the
// main thread, after the call that caused it returns.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // the root stands under the key "" so that it is set and read like any other path
    private final JSONObject tree = new JSONObject();
    private final List<SimpleEntry<String, ValueEventListener>> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        // Needs no FirebaseApp here; the Firebase client throws IllegalStateException when none is
        // initialized.
        if (instance == null) {
            instance = new FirebaseDatabase();
            try (Scanner seed = new Scanner(FirebaseDatabase.class.getResourceAsStream("seed.json"), "UTF-8")) {
                instance.tree.put("", new JSONObject(seed.useDelimiter("\\A").next()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    public DatabaseReference getReference(String path) {
        // Any path is taken here; the Firebase client throws DatabaseException for paths holding
        // '.', '#', '$', '[' or ']'.
        return new DatabaseReference(this, path);
    }

    void write(String path, Object value) {
        String[] keys = full(path).split("/");
        JSONObject node = tree;
        try {
            for (int i = 0; i < keys.length - 1; i++) {
                if (node.optJSONObject(keys[i]) == null) {
                    node.put(keys[i], new JSONObject());
                }
                node = node.getJSONObject(keys[i]);
            }
            node.put(keys[keys.length - 1], value); // null removes the key
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        for (SimpleEntry<String, ValueEventListener> listener : listeners) {
            String heard = full(listener.getKey()) + "/", changed = full(path) + "/";
            if (heard.startsWith(changed) || changed.startsWith(heard)) {
                deliver(listener.getKey(), listener.getValue());
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.add(new SimpleEntry<>(path, listener));
        deliver(path, listener);
    }

    void deliver(String path, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(tree).child(full(path))));
    }

    // the path from the tree's top: the root's key "" first
    private static String full(String path) {
        return path.isEmpty() ? "" : "/" + path;
    }
}
