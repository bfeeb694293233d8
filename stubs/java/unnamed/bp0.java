package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for an internal of Play Services tasks, which no registry serves: hears that a task completed.
 */
public interface bp0<TResult> {
    void a(Task<TResult> task);
}
