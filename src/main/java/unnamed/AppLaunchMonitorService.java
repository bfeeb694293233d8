package unnamed;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.telnolin.android.internal.utils.Log;

/**
 * Service that watches which app comes to the foreground (through the usage statistics) and
 * tells its listeners. It runs as a foreground service when a notification is given.
 */
public final class AppLaunchMonitorService extends Service {

    public interface LaunchListener {
        void onAppLaunched(String packageName);

        /** Usage access (the PACKAGE_USAGE_STATS app op) is not granted. */
        void onPermissionDenied();

        /** The usage statistics could not be read. */
        void onAccessDenied();
    }

    /** 500 ms between two looks at the foreground app. */
    public static final long POLL_INTERVAL = 500L;

    public static final ListenerRegistry2<LaunchListener> listeners = ListenerRegistry2.create();
    public static Handler handler;
    public static Notification notification;
    public static int notificationId;
    public static String lastPackageName;
    /** Whether the last look found usage access missing; listeners hear of it once per change. */
    public static boolean permissionDenied = false;
    public static long lastEventTime;

    /**
     * Starts the service. The two strings are accepted for the callers' sake and not used here.
     */
    public static void initialize(Context context, Handler handler, Notification notification, int notificationId, String s, String s2) {
        AppLaunchMonitorService.handler = handler;
        AppLaunchMonitorService.notification = notification;
        AppLaunchMonitorService.notificationId = notificationId;
        lastEventTime = System.currentTimeMillis();
        Intent intent = new Intent(context, AppLaunchMonitorService.class);
        if (notification != null && Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void addListener(LaunchListener listener) {
        listeners.register(listener);
    }

    public static void removeListener(LaunchListener listener) {
        listeners.unregister(listener);
    }

    public final Runnable poll = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (notification != null) {
            startForeground(notificationId, notification);
        }
        if (handler == null) {
            // A restart by the system comes without initialize.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(poll);
        handler.post(poll);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(poll);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final boolean hasUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public final void checkForegroundApp() {
        if (!hasUsageAccess()) {
            if (!permissionDenied) {
                permissionDenied = true;
                dispatchPermissionDenied();
            }
            return;
        }
        permissionDenied = false;
        long now = System.currentTimeMillis();
        String foreground = null;
        try {
            UsageStatsManager usageStats = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            UsageEvents events = usageStats.queryEvents(lastEventTime, now);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                    foreground = event.getPackageName();
                }
            }
        } catch (SecurityException e) {
            Log.e("Usage statistics not readable: " + e);
            dispatchAccessDenied();
            return;
        }
        lastEventTime = now;
        if (foreground != null && !foreground.equals(lastPackageName)) {
            lastPackageName = foreground;
            dispatchAppLaunched(foreground);
        }
    }

    public static void dispatchAppLaunched(final String packageName) {
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<LaunchListener>() {
            @Override
            public void invoke(LaunchListener listener) {
                listener.onAppLaunched(packageName);
            }
        });
    }

    public static void dispatchPermissionDenied() {
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<LaunchListener>() {
            @Override
            public void invoke(LaunchListener listener) {
                listener.onPermissionDenied();
            }
        });
    }

    public static void dispatchAccessDenied() {
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<LaunchListener>() {
            @Override
            public void invoke(LaunchListener listener) {
                listener.onAccessDenied();
            }
        });
    }
}
