package unnamed;

/**
 * Remembers whether the app is an active device administrator (set by AdminStateReceiver).
 */
public final class AdminPolicy {

    public static final AdminPolicy INSTANCE = new AdminPolicy();

    public volatile boolean adminEnabled;

    public static AdminPolicy getInstance() {
        return INSTANCE;
    }

    public void setAdminEnabled(boolean enabled) {
        adminEnabled = enabled;
    }
}
