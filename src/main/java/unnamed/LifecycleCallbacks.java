/*
 * Listener with one callback for each web filter state change.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onWebFilterDisabled();
    void onWebFilterEnabled();
}
