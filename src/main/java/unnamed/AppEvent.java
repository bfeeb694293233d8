package unnamed;

/**
 * Event handed to PrivacyStateListener callbacks; carries the value the update check was started
 * with.
 */
public final class AppEvent {

    public final Object value;

    public AppEvent(Object value) {
        this.value = value;
    }
}
