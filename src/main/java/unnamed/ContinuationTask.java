package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

/**
 * Receives result or failure from a {@code Task}, applies transformation, and passes the result
 * on to the completion source.
 */
public final class ContinuationTask<TResult, TContinuationResult> implements TaskCompletionListener<TResult>,
        OnFailureListener, OnCanceledListener, OnSuccessListener<TContinuationResult> {

    // Fields

    public final Executor executor;

    /**
     * Produces a Task rather than a value. The success, failure and cancel methods below pass that
     * Task's outcome into the completion source.
     */
    public final Continuation<TResult, Task<TContinuationResult>> continuation;

    public final CancelableTaskCompletionSource<TContinuationResult> completionSource;

    public ContinuationTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation,
            CancelableTaskCompletionSource<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /**
     * Static accessors let the CompleteRunnable created in onComplete() reach these fields.
     */
    public static Continuation getContinuation(ContinuationTask task) {
        return task.continuation;
    }

    public static CancelableTaskCompletionSource getCompletionSource(ContinuationTask task) {
        return task.completionSource;
    }

    /**
     * When the Task is complete, schedules work to be run on the Executor.
     *
     * @param task Completed Task.
     */
    @Override
    public void onComplete(Task<TResult> task) {
        // The work runs on the executor, not on the thread that reports completion.
        executor.execute(new CompleteRunnable(this, task));
    }

    /**
     * Marks the completion source as canceled.
     *
     * @see OnCanceledListener#onCanceled()
     */
    @Override
    public void onCanceled() {
        completionSource.setCanceled();
    }

    /**
     * Sets an Exception on the completion source.
     *
     * @param e The Exception from the Task that failed.
     * @see OnFailureListener#onFailure(Exception)
     */
    @Override
    public void onFailure(Exception e) {
        completionSource.setException(e);
    }

    /**
     * Sets the result on the completion source.
     *
     * @param result The transformed Task result.
     * @see OnSuccessListener#onSuccess(Object)
     */
    @Override
    public void onSuccess(TContinuationResult result) {
        completionSource.setResult(result);
    }

}
