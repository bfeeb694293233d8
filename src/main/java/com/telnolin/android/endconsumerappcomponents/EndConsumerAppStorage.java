/*
 * Holds the end-consumer app's settings as typed observable keys in one shared registry, INSTANCE.
 * Each key is made by INSTANCE.createKey from a ConfigSetting that carries a package-prefixed name
 * and a default value. When a key changes, the registry passes it to onKeyChanged, which hands it
 * to a KeyVisitor. INSTANCE must stay declared above the keys: Java runs static initializers in
 * source order, so keys declared first would call createKey on a null INSTANCE and throw
 * NullPointerException.
 */
package com.telnolin.android.endconsumerappcomponents;

import android.content.Context;

import com.telnolin.android.commonappcomponents.ObservableKey;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class EndConsumerAppStorage extends ObservableRegistry<EndConsumerAppStorage.KeyVisitor> {

    /**
     * Callback that receives each changed key of this registry through onKeyChanged.
     */
    public static interface KeyVisitor {
        void visit(ObservableKey<?, KeyVisitor> key);
    }

    /**
     * Prefixes the package name so key names from different registries don't clash. For example,
     * "EMAIL_FOR_ACTIVATION" becomes
     * "com.telnolin.android.endconsumerappcomponents.EMAIL_FOR_ACTIVATION". Changing either
     * part changes the name passed to ConfigSetting.
     */
    public static String qualifyKey(String key) {
        return "com.telnolin.android.endconsumerappcomponents." + key;
    }

    // Instance

    public static final EndConsumerAppStorage INSTANCE = new EndConsumerAppStorage();


    // Keys

    public static final ObservableKey<Boolean, KeyVisitor> RESET_SETUP_FOR_APP_UPGRADE =
           INSTANCE.createKey(ConfigSetting.booleanSetting(qualifyKey("RESET_SETUP_FOR_APP_UPGRADE"), false));


    public static final ObservableKey<Boolean, KeyVisitor> USER_WANTS_LICENSE_REMINDER_NOTIFICATIONS =
            INSTANCE.createKey(ConfigSetting.booleanSetting(qualifyKey("USER_WANTS_LICENSE_REMINDER_NOTIFICATIONS"), true));

    public static final ObservableKey<String, KeyVisitor> EMAIL_FOR_ACTIVATION =
           INSTANCE.createKey(ConfigSetting.stringSetting(qualifyKey("EMAIL_FOR_ACTIVATION"), ""));

    public static final ObservableKey<Boolean, KeyVisitor> SHOW_WARNING_MONITORING_SCREEN =
            INSTANCE.createKey(ConfigSetting.booleanSetting(qualifyKey("SHOW_WARNING_MONITORING_SCREEN"), true));

    public static final ObservableKey<Boolean, KeyVisitor> NEW_NEWSLETTER_EXIST =
            INSTANCE.createKey(ConfigSetting.booleanSetting(qualifyKey("NEW_NEWSLETTER_EXIST"), false));

    /**
     * The name given to ConfigSetting comes from the literal "hashedvalueNewsletter", not from the
     * field name, so renaming the field keeps the same setting name.
     */
    public static final ObservableKey<String, KeyVisitor> NEWSLETTER_HASH_VALUE =
            INSTANCE.createKey(ConfigSetting.stringSetting(qualifyKey("hashedvalueNewsletter"), ""));

    /**
     * Forwards the changed key unchanged to the visitor supplied by the registry.
     */
    @Override
    public void onKeyChanged(KeyVisitor visitor, ObservableKey<?, KeyVisitor> key) {
        visitor.visit(key);
    }


    /**
     * Reads the current values of the first three keys only, each on its own "NAME: value" line.
     */
    public static String toDebugString(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("EndConsumerAppStorage: \n");
        sb.append("RESET_SETUP_FOR_APP_UPGRADE: ").append(RESET_SETUP_FOR_APP_UPGRADE.getValue()).append("\n");
        sb.append("USER_WANTS_LICENSE_REMINDER_NOTIFICATIONS: ").append(USER_WANTS_LICENSE_REMINDER_NOTIFICATIONS.getValue()).append("\n");
        sb.append("EMAIL_FOR_ACTIVATION: ").append(EMAIL_FOR_ACTIVATION.getValue()).append("\n");
        // The trailing empty line separates this block from any text appended after it.
        sb.append("\n");
        return sb.toString();
    }
}
