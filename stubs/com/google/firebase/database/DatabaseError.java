// Stand-in for the Firebase Realtime Database SDK's DatabaseError (its server can't be had here).
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
