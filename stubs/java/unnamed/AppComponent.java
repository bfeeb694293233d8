package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the measurement runtime that its components reach through
 * their host: log, flags, stored state, worker, clock. Nothing here talks to a measurement service;
 * collection stays off and flags answer their defaults.
 */
public class AppComponent {
    /** Reads the flags; without a flag service each answers its default. */
    public static final class Config {
        public boolean isEnabled() {
            return false;
        }

        public boolean isEnabled(String appId, ConfigFlag<Boolean> flag) {
            return flag.get();
        }

        public boolean getFlag(String appId, ConfigFlag<Boolean> flag) {
            return flag.get();
        }
    }

    /** A long kept in the measurement's preferences. */
    public static final class LongPreference {
        private final PreferenceStore3 store;
        private final String key;

        LongPreference(PreferenceStore3 store, String key) {
            this.store = store;
            this.key = key;
        }

        public long get() {
            return store.getPreferences().getLong(key, 0L);
        }

        public void set(long value) {
            store.getPreferences().edit().putLong(key, value).apply();
        }
    }

    /** A string kept in the measurement's preferences. */
    public static final class StringPreference {
        private final SharedPrefString value;

        StringPreference(PreferenceStore3 store, String key) {
            value = new SharedPrefString(store, key, null);
        }

        public String get() {
            return value.getValue();
        }

        public void set(String newValue) {
            value.setValue(newValue);
        }
    }

    /** The user's consent: none is stored here, so the default, granted, holds. */
    public static final class Consent {
        public boolean isAnalyticsStorageAllowed() {
            return true;
        }
    }

    /** The measurement's stored state. */
    public final class Storage {
        public final StringPreference appInstanceId = new StringPreference(preferences, "app_instance_id");
        public final LongPreference lastEngagementTime = new LongPreference(preferences, "last_pause_time");

        public Consent getConsent() {
            return new Consent();
        }
    }

    /** The deferred deep link's stored state, and flags read for an app id. */
    public final class Settings {
        public final PreferenceBoolean deepLinkRetrieved = new PreferenceBoolean(preferences, "deep_link_retrieved", false);
        public final LongPreference retryCount = new LongPreference(preferences, "deep_link_retrieval_attempts");

        public boolean get(String appId, ConfigFlag<Boolean> flag) {
            return flag.get();
        }
    }

    /** Hands results back to a caller's callback in a bundle under "r". */
    public static final class Utils {
        public void deliverResult(Callback callback, String value) {
            Bundle bundle = new Bundle();
            bundle.putString("r", value);
            send(callback, bundle);
        }

        public void sendBoolean(Callback callback, boolean value) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("r", value);
            send(callback, bundle);
        }

        public void sendBundleList(Callback callback, ArrayList<Bundle> list) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("r", list);
            send(callback, bundle);
        }

        private static void send(Callback callback, Bundle bundle) {
            try {
                callback.onResult(bundle);
            } catch (android.os.RemoteException e) {
                android.util.Log.w(MeasurementLog.TAG, "Error returning result to the caller", e);
            }
        }
    }

    /** The measurement's worker: runs what is posted to it in turn. */
    public static final class Worker {
        public void post(Runnable runnable) {
            runnable.run();
        }

        public void flush() {
        }
    }

    public final Context context;
    private final MeasurementLog log = new MeasurementLog();
    private final Config config = new Config();
    private final Utils utils = new Utils();
    private final Worker worker = new Worker();
    private final PreferenceStore3 preferences;
    private final ComponentContainer container = new ComponentContainer(this);
    private boolean defaultDataCollectionEnabled;
    private String cachedAppInstanceId;

    public AppComponent(Context context) {
        this.context = context;
        this.preferences = new PreferenceStore3(context);
    }

    /** Called where the runtime cannot go on: the stand-in has nothing to release. */
    public static void release() {
    }

    public static void fail() {
    }

    public MeasurementLog getLogger() {
        return log;
    }

    public MeasurementLog getLog() {
        return log;
    }

    public MeasurementLog logger() {
        return log;
    }

    public Config getConfig() {
        return config;
    }

    public Storage getStorage() {
        return new Storage();
    }

    public Settings getSettings() {
        return new Settings();
    }

    public Utils getUtils() {
        return utils;
    }

    public Worker getScheduler() {
        return worker;
    }

    public Clock getClock() {
        return DefaultClock.getInstance();
    }

    public Context getContext() {
        return context;
    }

    public ComponentContainer getComponent() {
        return container;
    }

    public ComponentContainer getLifecycle() {
        return container;
    }

    public AppComponent getIdentity() {
        return this;
    }

    public void setCachedAppInstanceId(String id) {
        cachedAppInstanceId = id;
    }

    public AppComponent getAppInfo() {
        return this;
    }

    public AppComponent getIdProvider() {
        return this;
    }

    public String getAppId() {
        return context.getPackageName();
    }

    public String getId() {
        return getAppId();
    }

    public boolean isDataCollectionEnabled() {
        return false;
    }

    public boolean isDefaultDataCollectionEnabled() {
        return defaultDataCollectionEnabled;
    }

    public void setDefaultDataCollectionEnabled(boolean enabled) {
        defaultDataCollectionEnabled = enabled;
    }

    public boolean isLoggingEnabled() {
        return false;
    }

    public boolean isActive() {
        return false;
    }

    public void checkReady() {
    }

    public void ensureReady() {
    }

    public void onComponentCreated() {
    }

    public void onComponentInitialized() {
    }

    /** The screen the user sees, as the screen tracker knows it: none here. */
    public AppComponent getScreenTracker() {
        return this;
    }

    public Object getCurrentScreen(boolean allowCached) {
        return null;
    }

    public Owner getEventLogger() {
        return new Owner(this);
    }

    public AppComponent getTracker() {
        return this;
    }

    /** Ends the engagement timer given by its token: none runs here. */
    public void release(long token) {
    }

    public AppComponent getClient() {
        return this;
    }

    public AppComponent getDispatcher() {
        return this;
    }

    /** Without a measurement service nothing is loaded; the reference is left as it was. */
    public void loadInto(AtomicReference<?> reference, String appId, String origin, String key) {
    }

    /** Without a measurement service there is no event to hand on; the callback gets null. */
    public void deliver(Callback callback, Record record, String name) {
        utils.deliverResult(callback, null);
    }

    public void dispatch(Event listener, String name, String origin) {
        listener.onEvent(name, origin);
    }

    public void scheduleRetry() {
    }

    /** There is no deep-link service to fetch from. */
    public void fetchDeferredDeepLink() {
        log.verbose().log("No deferred deep link service");
    }
}
