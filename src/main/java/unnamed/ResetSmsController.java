/*
 * Static entry point for SMS remote control. init or initWithHandler must run first. It stores the
 * context and hands the handler to the dispatcher, and until then register, unregister, configure
 * and process throw NotInitializedException. Shared state is guarded by one lock object. Listener
 * notifications map specific command handler classes to status callbacks. Sending SMS depends on
 * the SEND_SMS permission, and a missing permission is reported to every listener.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class ResetSmsController {

    /**
     * Iterated without the lock, so changing it during a notification loop throws
     * ConcurrentModificationException.
     */
    public static final List<StatusListener> listeners = new ArrayList<StatusListener>();
    public static final Object lock = new Object();
    public static final HandlerRegistry registry = new HandlerRegistry();
    public static boolean initialized = false;
    public static Context context;
    public static volatile boolean ready = false;
    /**
     * Sees each SMS before the commands do (the reset SMS); null when none is set.
     */
    public static SmsResetFilter filter;

    /**
     * Each listener gets one callback chosen by handler class, e.g. AlarmCommand maps to onCancel
     * and DeviceLockAction to onComplete; any other class notifies nobody.
     */
    public static void dispatchCommand(final Class<? extends CommandHandler> handler) {
        for (final StatusListener listener : listeners) {
            if (handler == AlarmCommand.class) {
                listener.onCancel();
            } else if (handler == LocationSmsResponder.class) {
                listener.onStop();
            } else if (handler == DeviceLockAction.class) {
                listener.onComplete();
            } else if (handler == PreferenceCleanupAction.class) {
                listener.onStart();
            }
        }
    }

    public static void notifyPermissionMissing(final String permission) {
        Log.w(permission + " permission not available");
        for (final StatusListener listener : listeners) {
            listener.onError(permission);
        }
    }

    public static void register(final String key,
                                final CommandHandler handler) {
        if (key == null) {
            throw new NullPointerException("key cannot be null");
        }
        if (handler == null) {
            throw new NullPointerException("command cannot be null");
        }
        // The initialization check and the registration share the lock, so registration cannot
        // interleave with init.
        synchronized (lock) {
            checkInitialized();
            registry.registerHandler(key, handler);
        }
    }

    public static void checkInitialized() {
        if (!initialized) {
            throw new NotInitializedException();
        }
    }

    public static void configure(final Context context,
                                 final boolean reConfigured) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        synchronized (lock) {
            checkInitialized();
            RemoteConfigurator.configure(context, reConfigured);
        }
    }

    public static void init(final Context context) {
        // By default, commands are dispatched on the main thread's looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        initWithHandler(context, handler);
    }

    public static void initWithHandler(final Context context,
                                       final Handler handler) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (handler == null) {
            throw new NullPointerException("handler cannot be null");
        }
        // The context is stored before the already-initialized check, so a repeated call still
        // replaces it before logging the warning.
        ResetSmsController.context = context;
        synchronized (lock) {
            if (initialized) {
                Log.w("Examplesoft Remote Control already initialized");
                return;
            }
            initialized = true;
            CommandDispatcher.setHandler(handler);
        }
        Log.i("Remote control initialized");
    }

    public static void setFilter(final SmsResetFilter filter) {
        ResetSmsController.filter = filter;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void process(final SmsCommandFilter properties) {
        // Only the check is locked; dispatch runs outside the lock, so command handling does not
        // block registration.
        synchronized (lock) {
            checkInitialized();
        }
        CommandDispatcher.dispatch(properties);
    }

    public static void unregister(final Class<? extends CommandHandler> cls) {
        if (cls == null) {
            throw new NullPointerException("commandClass cannot be null");
        }
        synchronized (lock) {
            checkInitialized();
            registry.removeHandlersOfClass(cls);
        }
    }

    public static void sendSms(final String receiver,
                                final String message) {
        // Uses the context saved by init for the permission check.
        if (PermissionUtils.isPermissionGranted(context,
                Manifest.permission.SEND_SMS)) {
            SmsSender.sendSmsInBackground(receiver, message);
        } else {
            notifyPermissionMissing(Manifest.permission.SEND_SMS);
        }
    }
}
