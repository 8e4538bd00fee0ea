package app.remote;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Hands a remote call's result to the task waiting for it.
 */
public final class TaskResultCallback {
    public final TaskCompletionSource source;

    public TaskResultCallback(TaskCompletionSource source) {
        this.source = source;
    }
}
