package unnamed;

/**
 * The app's whitelist of phone numbers allowed to send remote commands while
 * TheftProtectionStorage.USE_RC_WHITELIST is on: one WhitelistDatabase.
 */
public final class WhitelistStore {
    public static WhitelistDatabase instance;

    public static synchronized WhitelistDatabase getInstance() {
        if (instance == null) {
            instance = new WhitelistDatabase(AppBase.getContext());
        }
        return instance;
    }
}
