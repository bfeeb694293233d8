/*
 * Singleton that reschedules ScheduledLicenseReminderTask through AutomaticScanScheduler whenever
 * ProtectionManager reports a change, and fans license checks out to registered ContextListeners.
 * init must run before any change notification: it stores the context that notifyChanged uses and
 * registers the instance with ProtectionManager.
 */
package unnamed;

import android.content.Context;

import com.telnolin.android.endconsumerappcomponents.access.licensereminder.ScheduledLicenseReminderTask;

public final class LicenseReminderManager implements ProtectionChangeListener {
    public static final LicenseReminderManager instance = new LicenseReminderManager();
    public final ListenerRegistry2<ContextListener> listeners = ListenerRegistry2.create();
    public static Context appContext;

    public static LicenseReminderManager getInstance(){
        return instance;
    }

    public static void init(Context context) {
        // Stored statically because notifyChanged receives no context; a change delivered before
        // init would pass null to scheduleReminder.
        appContext = context;
        ProtectionManager.getInstance().addListener(instance);
    }

    public static void scheduleReminder(Context context) {
        AutomaticScanScheduler.schedule(context, ScheduledLicenseReminderTask.class);
    }

    @Override
    public void notifyChanged() {
        scheduleReminder(appContext);
    }

    public void addListener(ContextListener listener) {
        listeners.register(listener);
    }

    public void notifyListeners(final Context context) {
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<ContextListener>() {
            @Override
            public void invoke(ContextListener listener) {
                // The context given to notifyListeners is forwarded unchanged to each listener the
                // registry invokes.
                listener.onLicenseCheck(context);
            }
        });
    }

    public void removeListener(ContextListener listener) {
        listeners.unregister(listener);
    }
}
