package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

/**
 * Stand-in for an internal of Play Services tasks, which no registry serves: runs a continuation on its executor and hands the task it returns
 * on to the continuation task's listeners.
 */
public final class CompleteRunnable implements Runnable {
    private static final Executor DIRECT = Runnable::run;
    private final ContinuationTask owner;
    private final Task task;

    public CompleteRunnable(ContinuationTask owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        Task next;
        try {
            next = (Task) ((Continuation) ContinuationTask.getContinuation(owner)).then(task);
        } catch (RuntimeExecutionException e) {
            owner.onFailure(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            return;
        } catch (Exception e) {
            owner.onFailure(e);
            return;
        }
        if (next == null) {
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        next.addOnSuccessListener(DIRECT, owner);
        next.addOnFailureListener(DIRECT, owner);
        next.addOnCanceledListener(DIRECT, owner);
    }
}
