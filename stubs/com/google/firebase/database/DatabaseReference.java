// Stand-in for the Firebase Realtime Database SDK's DatabaseReference (its server can't be had
// here): a path in the in-memory FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * A child under a new unique key.
     */
    public DatabaseReference push() {
        // Unlike SDK push IDs, keys are plain digits, still sorting by creation.
        return new DatabaseReference(database, path + "/" + database.newKey());
    }

    /**
     * Stores the value here, a Map as children; null removes the node.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listen(listener, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(listener, path);
    }
}
