package unnamed;

/**
 * String ids (R.string) of the theft protection's notices.
 */
public final class Strings {
    public static final int reset_screen_lock_short = R.string.reset_screen_lock_short;
    public static final int reset_screen_lock_long = R.string.reset_screen_lock_long;
}
