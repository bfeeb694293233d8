/*
 * Callbacks for app loading, privacy updates and app events.
 */
package unnamed;

public interface PrivacyStateListener {

    void onAppsLoading(AppEvent appEvent);

    void onPrivacyUpdate(PrivacyEvent privacyEvent, AppEvent appEvent);

    void onAppEvent(AppEvent appEvent);
}
