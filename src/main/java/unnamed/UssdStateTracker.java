package unnamed;

/**
 * Whether the USSD test string came back to this app since the last reset. UssdProtectionChecker
 * resets it before it sends a test.
 */
public final class UssdStateTracker {

    public static volatile boolean testReceived = false;

    public static void reset() {
        testReceived = false;
    }
}
