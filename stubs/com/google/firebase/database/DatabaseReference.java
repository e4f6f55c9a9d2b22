// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the process-wide
// in-memory tree. Listeners are called on the main looper; goOffline holds their calls back
// (writes still land) until goOnline.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = Collections.unmodifiableList(path);
    }

    public static void goOnline() {
        InMemoryTree.setOnline(true);
    }

    /**
     * Firebase still fires listeners for local writes while offline; here they wait for goOnline.
     */
    public static void goOffline() {
        InMemoryTree.setOnline(false);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) childPath.add(part);
        }
        return new DatabaseReference(childPath);
    }

    /** Null removes the value. */
    public Task<Void> setValue(Object value) {
        // The task is complete at once, even offline, whereas Firebase completes it only when the
        // server accepts the write.
        InMemoryTree.set(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        InMemoryTree.add(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        InMemoryTree.add(path, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        InMemoryTree.add(path, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        InMemoryTree.remove(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        InMemoryTree.remove(path, listener);
    }
}
