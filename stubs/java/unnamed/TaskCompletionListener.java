package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for an internal of Play Services tasks, which no registry serves: hears that a task completed.
 */
public interface TaskCompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
