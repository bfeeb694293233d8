/*
 * Keeps activation-code settings in one observable registry, INSTANCE: a code received from an
 * intent, a code the user entered, and a running count of licenses returned by the activation code
 * server. The keys are built through INSTANCE.createKey, so INSTANCE must stay declared above
 * them, because static fields initialize in source order.
 */
package com.telnolin.android.endconsumerappcomponents.access.activationcodes;

import android.content.Context;

import com.telnolin.android.commonappcomponents.ObservableKey;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class IkarusActivationCodeStorage extends ObservableRegistry<IkarusActivationCodeStorage.KeyVisitor> {

    public static interface KeyVisitor {
        void visit(ObservableKey<?, KeyVisitor> key);
    }

    /**
     * The prefix ends in ".access." rather than the full package name. For example, the intent
     * code is stored as
     * "com.telnolin.android.endconsumerappcomponents.access.ACTIVATION_CODE_FROM_INTENT".
     */
    public static String qualifyKey(String key) {
        return "com.telnolin.android.endconsumerappcomponents.access." + key;
    }


    // Instance

    public static final IkarusActivationCodeStorage INSTANCE = new IkarusActivationCodeStorage();


    // Keys

    public static final ObservableKey<String, ?> ACTIVATION_CODE_FROM_INTENT =
            INSTANCE.createKey(ConfigSetting.stringSetting(qualifyKey("ACTIVATION_CODE_FROM_INTENT"), ""));
    /**
     * Unlike the two string keys, this integer is created through intSettingWithFlags, which takes
     * an extra argument (4) after the default of 0.
     */
    public static final ObservableKey<Integer, ?> NUM_LICENSES_EVER_RETURNED_FROM_ACTIVATION_CODE_SERVER =
            INSTANCE.createKey(ConfigSetting.intSettingWithFlags(qualifyKey("NUM_LICENSES_EVER_RETURNED_FROM_ACTIVATION_CODE_SERVER"), 0, 4));
    public static final ObservableKey<String, ?> ACTIVATION_CODE_ENTERED_BY_USER =
            INSTANCE.createKey(ConfigSetting.stringSetting(qualifyKey("ACTIVATION_CODE_ENTERED_BY_USER"), ""));

    /**
     * Passes each changed key straight to the visitor.
     */
    @Override
    public void onKeyChanged(KeyVisitor visitor, ObservableKey<?, KeyVisitor> key) {
        visitor.visit(key);
    }


    /**
     * Prints the entered code and the license count; the intent code is not included.
     */
    public static String toDebugString(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("IkarusActivationCodeStorage: \n");
        sb.append("ACTIVATION_CODE_ENTERED_BY_USER: ").append(ACTIVATION_CODE_ENTERED_BY_USER.getValue()).append("\n");
        sb.append("NUM_LICENSES_EVER_RETURNED_FROM_ACTIVATION_CODE_SERVER: ").append(NUM_LICENSES_EVER_RETURNED_FROM_ACTIVATION_CODE_SERVER.getValue()).append("\n");
        sb.append("\n");
        return sb.toString();
    }
}
