package unnamed;

import com.google.android.gms.tasks.Continuation;

/**
 * Stand-in for an internal of Play Services tasks, which no registry serves: a continuation and the task it completes.
 */
public final class LoadOwner {
    public final Continuation continuation;
    public final CancelableTaskCompletionSource target;

    public LoadOwner(Continuation continuation, CancelableTaskCompletionSource target) {
        this.continuation = continuation;
        this.target = target;
    }

    public static Continuation getContinuation(LoadOwner owner) {
        return owner.continuation;
    }

    public static CancelableTaskCompletionSource getTarget(LoadOwner owner) {
        return owner.target;
    }
}
