// Stand-in for Firebase Storage's FirebaseStorage: one in-memory bucket, files' bytes kept by path
// for the life of the process (no server).
package com.google.firebase.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    /** Uploaded bytes by path; read from Glide's threads too. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Not in Firebase: for tests, forgets every stored file. */
    public static void clearInMemory() {
        FILES.clear();
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
