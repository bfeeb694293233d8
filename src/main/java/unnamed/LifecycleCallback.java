/*
 * Callback pair, notified once on start and once on stop.
 */
package unnamed;

public interface LifecycleCallback {

    void onStarted();

    void onStopped();
}
