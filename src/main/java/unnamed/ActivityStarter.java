package unnamed;

/**
 * Remembers the screen the app opens on.
 */
public final class ActivityStarter {
    public static Class<?> startActivity;

    public static void setStartActivity(Class<?> activityClass) {
        startActivity = activityClass;
    }
}
