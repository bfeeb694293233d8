package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for an internal of Play Services tasks, which no registry serves: hands a successful task's result to the handler's success listener.
 */
public final class CompletionRunnable implements Runnable {
    private final TaskCompletionHandler handler;
    private final Task task;

    public CompletionRunnable(TaskCompletionHandler handler, Task task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (TaskCompletionHandler.getLock(handler)) {
            OnSuccessListener listener = TaskCompletionHandler.getListener(handler);
            if (listener != null) {
                listener.onSuccess(task.getResult());
            }
        }
    }
}
