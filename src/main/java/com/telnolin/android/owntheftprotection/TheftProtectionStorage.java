/*
 * Observable store of the theft-protection settings. Each setting is an ObservableKey created on
 * the single shared instance from a ConfigSetting with a prefixed name and a default value.
 * Listeners register for a collection of keys through addKeyListener. On a change the registry
 * calls onKeyChanged, which forwards to the listener's onKeyChanged4. describeSettings builds a
 * text dump of most settings plus two password states.
 */
package com.telnolin.android.owntheftprotection;

import android.content.Context;

import com.telnolin.android.commonappcomponents.ObservableKey;

import java.util.Collection;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;
import unnamed.ProtectionState;
import unnamed.RemoteControlState;

public final class TheftProtectionStorage extends ObservableRegistry<TheftProtectionStorage.KeyChangeListener> {

    /**
     * Blank finals, each assigned once in the static block below from the shared instance.
     */
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> USER_WANTS_REMOTE_TRACK;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> USER_WANTS_REMOTE_LOCK;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> USER_WANTS_REMOTE_ALARM;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> USER_WANTS_REMOTE_WIPE;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> USER_WANTS_SIM_CHANGE_DETECTION;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> LOCK_DEVICE_ON_SIM_CHANGE;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> SEND_SIM_CHANGE_MESSAGE;
    public static final ObservableKey<String, TheftProtectionStorage.KeyChangeListener> SIM_CHANGE_MESSAGE_PHONE_NUMBER;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> ENABLE_RESET_PASSWORD_BY_SMS_CONTROLS;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> USE_RC_WHITELIST;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> ALLOW_RESET_PASSWORD_SMS;
    public static final ObservableKey<String, TheftProtectionStorage.KeyChangeListener> RESET_PASSWORD_SMS_ACCEPTED_SENDER;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> USER_WANTS_WARNINGS_FOR_DISABLED_THEFT_PROTECTION;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> UPDATE_SIM_CARD_ID;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> USER_WANTS_RESPONSE_SMS;
    public static final ObservableKey<Boolean, TheftProtectionStorage.KeyChangeListener> WIZARD_USER_WANTS_ALL_REMOTE_COMMANDS;


    /**
     * Delegates to the shared instance, so all registrations live in one registry.
     */
    public static void addKeyListener(TheftProtectionStorage.KeyChangeListener listener, Collection<ObservableKey<?, TheftProtectionStorage.KeyChangeListener>> keys) {
        instance.register(listener, keys);
    }


    public static void removeKeyListener(TheftProtectionStorage.KeyChangeListener listener) {
        instance.unregister(listener);
    }


    /**
     * This declaration must stay above the static block. Static initializers run in textual order,
     * and the block calls createKey on this instance.
     */
    public static final TheftProtectionStorage instance = new TheftProtectionStorage();


    /**
     * The registry's hook for delivering a change. It hands the changed key to the listener's
     * onKeyChanged4.
     */
    @Override
    public void onKeyChanged(KeyChangeListener listener, ObservableKey<?, KeyChangeListener> key) {
        listener.onKeyChanged4(key);
    }



    public static interface KeyChangeListener {
        void onKeyChanged4(ObservableKey<?, KeyChangeListener> key);
    }

    public static String password = null;
    public static String pin = null;


    /**
     * Every key name below uses this prefix. Changing it renames all settings at once. Example:
     * "USE_RC_WHITELIST" becomes
     * "com.telnolin.android.endconsumerappcomponents.theftprotection.USE_RC_WHITELIST".
     */
    public static String prefixedKey(String key) {
        return "com.telnolin.android.endconsumerappcomponents.theftprotection." + key;
    }

    static{

        // Every boolean key starts false except LOCK_DEVICE_ON_SIM_CHANGE,
        // USER_WANTS_WARNINGS_FOR_DISABLED_THEFT_PROTECTION, UPDATE_SIM_CARD_ID and
        // USER_WANTS_RESPONSE_SMS, which start true. The two string keys start empty.
        USER_WANTS_REMOTE_TRACK = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("USER_WANTS_REMOTE_TRACK"), false));
        USER_WANTS_REMOTE_LOCK = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("USER_WANTS_REMOTE_LOCK"), false));
        USER_WANTS_REMOTE_ALARM = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("USER_WANTS_REMOTE_ALARM"), false));
        USER_WANTS_REMOTE_WIPE = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("USER_WANTS_REMOTE_WIPE"), false));
        USER_WANTS_SIM_CHANGE_DETECTION = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("USER_WANTS_SIM_CHANGE_DETECTION"), false));
        LOCK_DEVICE_ON_SIM_CHANGE = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("LOCK_DEVICE_ON_SIM_CHANGE"), true));
        SEND_SIM_CHANGE_MESSAGE = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("SEND_SIM_CHANGE_MESSAGE"), false));
        SIM_CHANGE_MESSAGE_PHONE_NUMBER = instance.createKey(ConfigSetting.stringSetting(prefixedKey("SIM_CHANGE_MESSAGE_PHONE_NUMBER"), ""));
        ENABLE_RESET_PASSWORD_BY_SMS_CONTROLS = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("ENABLE_RESET_PASSWORD_BY_SMS_CONTROLS"), false));
        USE_RC_WHITELIST = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("USE_RC_WHITELIST"), false));
        ALLOW_RESET_PASSWORD_SMS = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("ALLOW_RESET_PASSWORD_SMS"), false));
        RESET_PASSWORD_SMS_ACCEPTED_SENDER = instance.createKey(ConfigSetting.stringSetting(prefixedKey("RESET_PASSWORD_SMS_ACCEPTED_SENDER"), ""));
        USER_WANTS_WARNINGS_FOR_DISABLED_THEFT_PROTECTION = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("USER_WANTS_WARNINGS_FOR_DISABLED_THEFT_PROTECTION"), true));
        UPDATE_SIM_CARD_ID = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("UPDATE_SIM_CARD_ID"), true));
        USER_WANTS_RESPONSE_SMS = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("USER_WANTS_RESPONSE_SMS"), true));
        WIZARD_USER_WANTS_ALL_REMOTE_COMMANDS = instance.createKey(ConfigSetting.booleanSetting(prefixedKey("WIZARD_USER_WANTS_ALL_REMOTE_COMMANDS"), false));
    }

    /**
     * Writes 13 of the 16 keys as "NAME: value" lines, in its own order rather than declaration
     * order. Two password-state lines come just before the last key. USE_RC_WHITELIST,
     * USER_WANTS_WARNINGS_FOR_DISABLED_THEFT_PROTECTION and UPDATE_SIM_CARD_ID are not included.
     */
    public static String describeSettings(Context context) {

        String toReturn = "Theft Protection settings: \n";
        String newLine = "\n";
        // With defaults this line reads "USER_WANTS_REMOTE_ALARM: false" followed by a newline.
        toReturn += "USER_WANTS_REMOTE_ALARM: " + USER_WANTS_REMOTE_ALARM.getValue() + newLine;

        toReturn += "USER_WANTS_REMOTE_LOCK: " + USER_WANTS_REMOTE_LOCK.getValue() + newLine;

        toReturn += "USER_WANTS_REMOTE_TRACK: " + USER_WANTS_REMOTE_TRACK.getValue() + newLine;

        toReturn += "USER_WANTS_REMOTE_WIPE: " + USER_WANTS_REMOTE_WIPE.getValue() + newLine;

        toReturn += "USER_WANTS_SIM_CHANGE_DETECTION: " + USER_WANTS_SIM_CHANGE_DETECTION.getValue() + newLine;

        toReturn += "LOCK_DEVICE_ON_SIM_CHANGE: " + LOCK_DEVICE_ON_SIM_CHANGE.getValue() + newLine;

        toReturn += "SEND_SIM_CHANGE_MESSAGE: " + SEND_SIM_CHANGE_MESSAGE.getValue() + newLine;
        toReturn += "SIM_CHANGE_MESSAGE_PHONE_NUMBER: " + SIM_CHANGE_MESSAGE_PHONE_NUMBER.getValue() + newLine;

        toReturn += "ENABLE_RESET_PASSWORD_BY_SMS_CONTROLS: " + ENABLE_RESET_PASSWORD_BY_SMS_CONTROLS.getValue() + newLine;
        toReturn += "ALLOW_RESET_PASSWORD_SMS: " + ALLOW_RESET_PASSWORD_SMS.getValue() + newLine;
        toReturn += "RESET_PASSWORD_SMS_ACCEPTED_SENDER: " + RESET_PASSWORD_SMS_ACCEPTED_SENDER.getValue() + newLine;


        toReturn += "WIZARD_USER_WANTS_ALL_REMOTE_COMMANDS: " + WIZARD_USER_WANTS_ALL_REMOTE_COMMANDS.getValue() + newLine;

        // The context parameter is used only by these two lines. They report whether a password
        // and a PIN are set, not their values.
        toReturn += "IKARUS_DEVICE_LOCKER_PASSWORD_SAVED: " + ProtectionState.isPasswordSet(context) + newLine;
        toReturn += "IKARUS_REMOTE_CONTROL_COMMAND_PASSWORD_SAVED: " + RemoteControlState.isPinSet(context) + newLine;
        toReturn += "USER_WANTS_RESPONSE_SMS: " + USER_WANTS_RESPONSE_SMS.getValue() + newLine;
        // The trailing empty line makes the text end with two newlines.
        toReturn += newLine;

        return toReturn;
    }

}
