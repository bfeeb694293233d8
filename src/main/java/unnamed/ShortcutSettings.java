package unnamed;

/**
 * Which launcher shortcuts the app offers.
 */
public final class ShortcutSettings {
    public static boolean isShortcutEnabled() {
        return FeatureFlags.areShortcutsEnabled();
    }

    public static int getShortcutCount() {
        return AppShortcuts.SHORTCUT_IDS.length;
    }
}
