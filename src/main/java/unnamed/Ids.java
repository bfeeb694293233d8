package unnamed;

/**
 * View and notification ids (R.id).
 */
public final class Ids {
    public static final int screen_lock_reset = R.id.screen_lock_reset;
}
