/*
 * Callbacks for the stages of a task: start, stop, completion, error with a message, and
 * cancellation.
 */
package unnamed;

public interface StatusListener
{

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onComplete();

    public abstract void onError(String errorMessage);

    public abstract void onCancel();
}
