package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the flag that a content change marks as changed.
 */
public final class UnlockFlag {
    private static final AtomicBoolean changed = new AtomicBoolean();

    public static AtomicBoolean getChangedFlag() {
        return changed;
    }
}
