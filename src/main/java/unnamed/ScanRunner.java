package unnamed;

import android.content.Context;

import com.telnolin.android.endconsumerappcomponents.access.licensereminder.ScheduledLicenseReminderTask;

import java.util.Map;

/**
 * Licence reminders shown inside the app: the reminder task tells the ContextListeners (the main
 * screen) when a reminder is due. ReminderScheduler plans the dates from the map.
 */
public final class ScanRunner {

    public static Context appContext;
    public static LicenseStoreAccess licenseStore;

    public static void start(Context context, Map<Integer, Integer> reminderIntervals, LicenseStoreAccess licenseStore) {
        ScanRunner.appContext = context;
        ReminderScheduler.configure(reminderIntervals);
        ScanRunner.licenseStore = licenseStore;
        LicenseReminderManager.init(context);
        LicenseReminderManager.scheduleReminder(context);
    }

    /**
     * Plans the reminders again, for example after a licence check changed the end date.
     */
    public static void refresh() {
        AutomaticScanScheduler.cancel(appContext, ScheduledLicenseReminderTask.class);
        LicenseReminderManager.scheduleReminder(appContext);
    }

    public static void addListener(ContextListener listener) {
        LicenseReminderManager.getInstance().addListener(listener);
    }

    public static void removeListener(ContextListener listener) {
        LicenseReminderManager.getInstance().removeListener(listener);
    }
}
