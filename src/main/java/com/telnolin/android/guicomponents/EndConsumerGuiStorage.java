/*
 * Holds one registry of boolean GUI settings and exposes each setting as a static key created
 * through the shared INSTANCE, with a fully qualified name and a default value. Callers read
 * values through the keys and subscribe a KeyCallback through forEachKey. Changes arrive through
 * onKeyChanged, which forwards the changed key to that callback. describe renders the current
 * value of all seven keys as a multi-line text block.
 */
package com.telnolin.android.guicomponents;

import android.content.Context;

import com.telnolin.android.commonappcomponents.ObservableKey;

import java.util.Collection;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class EndConsumerGuiStorage extends ObservableRegistry<EndConsumerGuiStorage.KeyCallback> {
    /**
     * For example, "SETUP_COMPLETED" becomes
     * "com.telnolin.android.endconsumergui.SETUP_COMPLETED".
     */
    public static String qualifiedKey(String key) {
        return "com.telnolin.android.endconsumergui." + key;
    }

    /**
     * INSTANCE must stay declared above the keys. Static fields initialise in source order, so
     * moving it below would make each createKey call run on null and fail class initialisation.
     */
    public static final EndConsumerGuiStorage INSTANCE = new EndConsumerGuiStorage();
    /**
     * Defaults differ per key. LAUNCH_GUI_AT_NEXT_PROCESS_START, SETUP_COMPLETED,
     * FIRST_UPDATE_RUNNING_DIALOG_SHOWED and ALL_POLICIES_ACCEPTED are created with false, and the
     * other three with true.
     */
    public static final ObservableKey<Boolean, KeyCallback> LAUNCH_GUI_AT_NEXT_PROCESS_START = INSTANCE
            .createKey(ConfigSetting.booleanSetting(qualifiedKey("LAUNCH_GUI_AT_NEXT_PROCESS_START"), false));
    public static final ObservableKey<Boolean, KeyCallback> SETUP_COMPLETED = INSTANCE
            .createKey(ConfigSetting.booleanSetting(qualifiedKey("SETUP_COMPLETED"), false));
    public static final ObservableKey<Boolean, KeyCallback> SHOW_VIRUS_INFECTION = INSTANCE
            .createKey(ConfigSetting.booleanSetting(qualifiedKey("SHOW_VIRUS_INFECTION"), true));
    public static final ObservableKey<Boolean, KeyCallback> SECURITY_ADVISOR_ENABLED = INSTANCE
             .createKey(ConfigSetting.booleanSetting(qualifiedKey("SECURITY_ADVISOR_ENABLED"), true));
    public static final ObservableKey<Boolean, KeyCallback> FIRST_UPDATE_RUNNING_DIALOG_SHOWED = INSTANCE
            .createKey(ConfigSetting.booleanSetting(qualifiedKey("FIRST_UPDATE_RUNNING_DIALOG_SHOWED"), false));
    public static final ObservableKey<Boolean, KeyCallback> ALL_POLICIES_ACCEPTED = INSTANCE
            .createKey(ConfigSetting.booleanSetting(qualifiedKey("ALL_POLICIES_ACCEPTED"), false));
    public static final ObservableKey<Boolean, KeyCallback> PERMANENT_NOTIFICATION_ENABLED = INSTANCE
            .createKey(ConfigSetting.booleanSetting(qualifiedKey("PERMANENT_NOTIFICATION_ENABLED"), true));

    /**
     * Delegates to register on the shared registry, passing the callback and the given key
     * collection through unchanged.
     */
    public static void forEachKey(KeyCallback callback, Collection<ObservableKey<?, KeyCallback>> register) {
        INSTANCE.register(callback, register);
    }

    /**
     * The context parameter is not used. The output is the class name line, then one "NAME: value"
     * line per key in declaration order, such as "SETUP_COMPLETED: true", then a blank line.
     */
    public static String describe(Context context) {
        StringBuilder s = new StringBuilder();
        s.append(EndConsumerGuiStorage.class.getSimpleName()).append(": ").append("\n");
        s.append("LAUNCH_GUI_AT_NEXT_PROCESS_START: ").append(LAUNCH_GUI_AT_NEXT_PROCESS_START.getValue()).append("\n");
        s.append("SETUP_COMPLETED: ").append(SETUP_COMPLETED.getValue()).append("\n");
        s.append("SHOW_VIRUS_INFECTION: ").append(SHOW_VIRUS_INFECTION.getValue()).append("\n");
        s.append("SECURITY_ADVISOR_ENABLED: ").append(SECURITY_ADVISOR_ENABLED.getValue()).append("\n");
        s.append("FIRST_UPDATE_RUNNING_DIALOG_SHOWED: ").append(FIRST_UPDATE_RUNNING_DIALOG_SHOWED.getValue()).append("\n");
        s.append("ALL_POLICIES_ACCEPTED: ").append(ALL_POLICIES_ACCEPTED.getValue()).append("\n");
        s.append("PERMANENT_NOTIFICATION_ENABLED: ").append(PERMANENT_NOTIFICATION_ENABLED.getValue()).append("\n");
        s.append("\n");
        return s.toString();
    }

    /**
     * Registry hook that routes the changed key straight to the subscriber's onKey, so the
     * subscriber receives the same key object that changed.
     */
    @Override
    public void onKeyChanged(KeyCallback callback, ObservableKey<?, KeyCallback> key) {
        callback.onKey(key);
    }

    /**
     * Single-method listener, so it can be supplied as a lambda; the key it receives offers
     * getValue for reading the new value.
     */
    public interface KeyCallback {
        void onKey(ObservableKey<?, KeyCallback> key);
    }
}
