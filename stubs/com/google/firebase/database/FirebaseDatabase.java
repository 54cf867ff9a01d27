// Stand-in for the Firebase Realtime Database SDK's FirebaseDatabase (its server can't be had
// here): one in-memory tree for the process. Listeners hear of every change at or under their
// path, on the main thread, as the SDK delivers them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Unlike the Firebase service, the tree lives only in this process, so nothing is shared between
 * devices or kept after exit. Push keys are digit strings, not 20-character push IDs. Re-adding a
 * listener moves it to the new path instead of registering it twice, and onCancelled is never
 * called.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path.replaceAll("^/+|/+$", ""));
    }

    synchronized String newKey() {
        return String.format("%013d%06d", System.currentTimeMillis(), ++pushCount);
    }

    synchronized void write(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        Object stored = copy(value);
        if (stored == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], stored);
        }
        for (Map.Entry<ValueEventListener, String> listener : new ArrayList<>(listeners.entrySet())) {
            String at = listener.getValue();
            if ((path + "/").startsWith(at + "/") || (at + "/").startsWith(path + "/")) {
                deliver(listener.getKey(), at);
            }
        }
    }

    synchronized void listen(ValueEventListener listener, String path) {
        listeners.put(listener, path);
        deliver(listener, path);
    }

    synchronized void deliver(final ValueEventListener listener, String path) {
        Object value = root;
        for (String key : path.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), copy(value));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /**
     * Deep copy, so that stored data and delivered snapshots change only through the database.
     */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
            Object childCopy = copy(child.getValue());
            if (childCopy != null) {
                copy.put(child.getKey().toString(), childCopy);
            }
        }
        return copy.isEmpty() ? null : copy;
    }
}
