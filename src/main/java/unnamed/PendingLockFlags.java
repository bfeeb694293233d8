package unnamed;

/**
 * Persisted flag telling that a lock was requested and not yet cleared, so the lock is cleared
 * again after a restart of the app.
 */
public final class PendingLockFlags {

    public static final BooleanSetting pendingFlag = ConfigSetting.booleanSetting(ProtectionResetter.withPrefix("LOCK_PENDING"), false);
}
