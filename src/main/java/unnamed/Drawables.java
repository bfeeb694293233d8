package unnamed;

/**
 * Drawable ids (R.drawable) of notification icons.
 */
public final class Drawables {
    public static final int notify_error = R.drawable.notify_error;
}
