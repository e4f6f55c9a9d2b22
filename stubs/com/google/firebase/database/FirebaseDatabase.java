// Stand-in for Firebase Realtime Database's FirebaseDatabase: one instance whose root reference
// reads and writes the process-wide in-memory tree (no server).
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import java.util.ArrayList;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    /** Not in Firebase: for tests, empties the tree, drops every listener and goes online. */
    public static void clearInMemory() {
        InMemoryTree.clear();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }
}
