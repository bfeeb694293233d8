/*
 * Runnable that applies an owner's continuation to a finished Task and reports exactly one
 * outcome, cancellation, exception or result, to the owner's target.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

public final class LoadTask implements Runnable {
    public final LoadOwner owner;
    public final Task request;

    public LoadTask(LoadOwner loadOwner, Task task) {
        owner = loadOwner;
        request = task;
    }

    @Override
    public final void run() {
        if (request.isCanceled()) {
            LoadOwner.getTarget(owner).setCanceled();
        } else {
            Object result;
            try {
                result = LoadOwner.getContinuation(owner).then(request);
            } catch (RuntimeExecutionException e) {
                // RuntimeExecutionException wraps a failure of the task being read; its cause is
                // passed on when it is an Exception, otherwise the wrapper itself is.
                if (e.getCause() instanceof Exception) {
                    LoadOwner.getTarget(owner).setException((Exception) e.getCause());
                } else {
                    LoadOwner.getTarget(owner).setException(e);
                }
                return;
            } catch (Exception e) {
                LoadOwner.getTarget(owner).setException(e);
                return;
            }
            // Reached only when the continuation succeeded, so the target receives exactly one outcome.
            LoadOwner.getTarget(owner).setResult(result);
        }
    }
}
