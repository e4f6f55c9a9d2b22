// Stand-in for Firebase Storage's UploadTask: the outcome of a putFile, with the success, failure
// and progress listeners (called on the main looper) that callers chain.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class UploadTask {
    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    /** The upload is done at once: one progress call once it succeeded. */
    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        if (task.isSuccessful()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onProgress(task.getResult()));
        }
        return this;
    }

    public static class TaskSnapshot {
    }
}
