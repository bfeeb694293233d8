package unnamed;

/**
 * Feature switches of the flavour, read from the boolean resources.
 */
public final class FeatureFlags {
    public static boolean hasAppBlocking() {
        return AppBase.getBool(ConfigFlags.hasAppBlocking);
    }

    public static boolean hasWebFilter() {
        return AppBase.getBool(ResourceBools.hasWebFilter);
    }

    public static boolean areShortcutsEnabled() {
        return AppBase.getBool(ResourceBools.hasShortcuts);
    }

    public static boolean requiresPermanentNotification() {
        return AppBase.getBool(ResourceBools.hasPermanentNotification);
    }

    public static boolean isFullFeatureSet() {
        return AppBase.getBool(ResourceBools.enableNotificationsForFullVersion);
    }

    /**
     * The scan runner works with a self-activated licence; otherwise the scan launcher is used.
     */
    public static boolean isScanRunnerEnabled() {
        return AppBase.getBool(ResourceBools.hasSelfActivatedLicense);
    }
}
