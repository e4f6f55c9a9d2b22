// Stand-in for Firebase Storage's StorageReference: a path in the in-memory bucket. Uploads read
// the file at once; getBytes answers at once (so Tasks.await on a background thread returns).
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(joined);
    }

    /** The path from the bucket's root, e.g. "profile_images/abc". */
    public String getPath() {
        return "/" + path;
    }

    /** Stores the bytes of a file:// uri under this path (a new upload replaces the old one). */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(uri.getPath()));
            FirebaseStorage.FILES.put(path, bytes);
            source.setResult(new UploadTask.TaskSnapshot());
        } catch (IOException | RuntimeException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    /** Fails when nothing is stored here or it is larger than maxBytes. */
    public Task<byte[]> getBytes(long maxBytes) {
        byte[] bytes = FirebaseStorage.FILES.get(path);
        if (bytes == null) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
        }
        if (bytes.length > maxBytes) {
            return Tasks.forException(new IOException("Object at " + path + " is larger than " + maxBytes + " bytes"));
        }
        return Tasks.forResult(bytes.clone());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://in-memory/" + path;
    }
}
