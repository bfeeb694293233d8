package unnamed;

/**
 * Licence-check listeners of builds without the scan runner: the main screen registers here and
 * is told by the licence reminder manager when a licence check is due.
 */
public final class ScanLauncherLegacy {

    public static void addListener(ContextListener listener) {
        LicenseReminderManager.getInstance().addListener(listener);
    }

    public static void removeListener(ContextListener listener) {
        LicenseReminderManager.getInstance().removeListener(listener);
    }
}
