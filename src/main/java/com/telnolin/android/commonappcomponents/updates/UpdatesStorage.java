/*
 * Holds the update settings as observable keys on the singleton INSTANCE: whether the user wants
 * automatic updates, the automatic update interval, the last successful update time and the
 * Wi-Fi-only choice. Each key is created through INSTANCE.createKey from a ConfigSetting whose
 * name gets the package prefix from getFullKey. Observers register for chosen keys through
 * addObserver, and the registry reports changes to them through onKeyChanged, which forwards to
 * onKeyChanged5.
 */
package com.telnolin.android.commonappcomponents.updates;

import android.content.Context;

import com.telnolin.android.commonappcomponents.ObservableKey;

import java.util.Collection;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class UpdatesStorage extends ObservableRegistry<UpdatesStorage.UpdatesListener> {

    public static interface UpdatesListener {
        void onKeyChanged5(ObservableKey<?, UpdatesListener> key);
    }

    /**
     * Must stay declared above the key fields: static fields initialize in order, and each key
     * calls INSTANCE.createKey, which would hit a null INSTANCE if this line came later.
     */
    public static final UpdatesStorage INSTANCE = new UpdatesStorage();

    public static String getFullKey(final String key) {
        // For example, "LAST_SUCCESSFUL_UPDATE_TIME" becomes
        // "com.telnolin.android.commonappcomponents.updates.LAST_SUCCESSFUL_UPDATE_TIME".
        return "com.telnolin.android.commonappcomponents.updates." + key;
    }


    /**
     * Registers a new observer.
     */
    public static void addObserver(final UpdatesListener observer, final Collection<ObservableKey<?, UpdatesListener>> keys) {
        INSTANCE.register(observer, keys);
    }

    /**
     * Unregisters an observer.
     */
    public static void removeObserver(final UpdatesListener observer) {
        INSTANCE.unregister(observer);
    }

    /**
     * Bridges the generic registry callback to the listener's onKeyChanged5 with the same key.
     */
    @Override
    public void onKeyChanged(final UpdatesListener observer, final ObservableKey<?, UpdatesStorage.UpdatesListener> key) {
        observer.onKeyChanged5(key);
    }


    public static final boolean DEFAULT_USER_WANTS_AUTOMATIC_UPDATES = true;
    public static final ObservableKey<Boolean, UpdatesListener> USER_WANTS_AUTOMATIC_UPDATES = INSTANCE.createKey(
            ConfigSetting.booleanSetting(getFullKey("USER_WANTS_AUTOMATIC_UPDATES"),
                    DEFAULT_USER_WANTS_AUTOMATIC_UPDATES)
    );

    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms, twelve hours; the product is computed in int and fits
     * below the int limit before widening to long. AutomaticUpdateTask reads this setting as its
     * interval.
     */
    public static final long DEFAULT_AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER = 12 * 60 * 60 * 1000;
    public static final ObservableKey<Long, UpdatesListener> AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER = INSTANCE.createKey(
            ConfigSetting.longSettingWithFlags(getFullKey("AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER"),
                    DEFAULT_AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER, 4)
    );

    /**
     * Defaults to 0 until a value is stored.
     */
    public static final ObservableKey<Long, UpdatesListener> LAST_SUCCESSFUL_UPDATE_TIME = INSTANCE.createKey(
            ConfigSetting.longSetting(getFullKey("LAST_SUCCESSFUL_UPDATE_TIME"),
                    0L)
    );

    /**
     * Off by default, so automatic updates may use any connection until the user turns this on.
     */
    public static final boolean DEFAULT_USER_WANTS_UPDATE_ONLY_WIFI = false;
    public static final ObservableKey<Boolean, UpdatesListener> USER_WANTS_UPDATE_ONLY_WIFI = INSTANCE.createKey(
            ConfigSetting.booleanSetting(getFullKey("USER_WANTS_UPDATE_ONLY_WIFI"),
                    DEFAULT_USER_WANTS_UPDATE_ONLY_WIFI)
    );

    /**
     * Builds a multi-line text with each setting's current value; the context argument is not
     * used.
     */
    public static String getDebugString(final Context context) {
        return "UpdatesStorage: " + "\n" +
                "USER_WANTS_AUTOMATIC_UPDATES: " + USER_WANTS_AUTOMATIC_UPDATES.getValue() + "\n" +
                "AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER: " + AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER.getValue() + "\n" +
                "LAST_SUCCESSFUL_UPDATE_TIME: " + LAST_SUCCESSFUL_UPDATE_TIME.getValue() + "\n" +
                "USER_WANTS_UPDATE_ONLY_WIFI: " + USER_WANTS_UPDATE_ONLY_WIFI.getValue() + "\n\n";
    }

}
