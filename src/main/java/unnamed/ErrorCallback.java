/*
 * Receives the exception when an operation fails.
 */
package unnamed;

public interface ErrorCallback
{

    public abstract void onFailure(Exception exception);
}
