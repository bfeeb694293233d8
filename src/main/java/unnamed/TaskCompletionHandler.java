package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class TaskCompletionHandler<TResult> implements OnCompleteListener<TResult> {
    public final Object lock = new Object();
    @GuardedBy("mLock")
    public OnSuccessListener<? super TResult> listener;
    public final Executor executor;

    /**
     * The listener field is guarded by lock. While it is null, completions are dropped.
     */
    public TaskCompletionHandler(Executor executor, OnSuccessListener<? super TResult> onSuccessListener) {
        super();
        this.executor = executor;
        this.listener = onSuccessListener;
    }

    public static Object getLock(TaskCompletionHandler handler) {
        return handler.lock;
    }

    public static OnSuccessListener getListener(TaskCompletionHandler handler) {
        return handler.listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Only successful tasks are forwarded, and only while a listener is set. Delivery happens
        // on the executor, not the caller's thread.
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new CompletionRunnable(this, task));
        }
    }
}
