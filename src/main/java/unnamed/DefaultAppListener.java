package unnamed;

/**
 * Checks, while started, whether this app is the default app for USSD codes and reports the
 * answer. start() runs the check at once.
 */
public abstract class DefaultAppListener {
    public abstract void onDefaultAppChecked(boolean weAreDefaultApp);

    public final void start() {
        onDefaultAppChecked(UssdProtectionChecker.isDefaultApp());
    }

    public final void stop() {
        // The check runs only in start(), so nothing is left running.
    }
}
