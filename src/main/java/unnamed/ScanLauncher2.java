package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Licence reminders of the older kind: the same reminder task, with the screen a reminder opens
 * and the icon it shows. ReminderScheduler plans the dates from the map.
 */
public final class ScanLauncher2 {

    public static Class<? extends BaseSettingsScreen> reminderScreen;
    public static int reminderIcon;

    public static void start(Context context, Class<? extends BaseSettingsScreen> reminderScreen, Map<Integer, Integer> reminderIntervals, int reminderIcon) {
        ScanLauncher2.reminderScreen = reminderScreen;
        ReminderScheduler.configure(reminderIntervals);
        ScanLauncher2.reminderIcon = reminderIcon;
        LicenseReminderManager.init(context);
        LicenseReminderManager.scheduleReminder(context);
    }
}
