/*
 * Keeps app-update state as observable keys in one registry, INSTANCE: the newest version number
 * and download URL from the update server, and whether and since when the user ignored that
 * version. INSTANCE must be declared above the keys, because they call INSTANCE.createKey while
 * the static fields initialize in source order.
 */
package com.telnolin.android.endconsumerappcomponents.apkupdate;

import com.telnolin.android.commonappcomponents.ObservableKey;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

public final class AppUpdaterStorage extends ObservableRegistry<AppUpdaterStorage.KeyVisitor> {

    public static interface KeyVisitor {
        void visit(ObservableKey<?, KeyVisitor> key);
    }


    public static String qualifyKey(String key) {
        // For example, "NEWEST_AVAILABLE_APP_VERSION" becomes
        // "com.telnolin.android.endconsumerappcomponents.apkupdate.NEWEST_AVAILABLE_APP_VERSION".
        return "com.telnolin.android.endconsumerappcomponents.apkupdate." + key;
    }

    // Instance

    public static final AppUpdaterStorage INSTANCE = new AppUpdaterStorage();


    // Keys

    public static final ObservableKey<Integer, KeyVisitor> NEWEST_AVAILABLE_APP_VERSION =
            INSTANCE.createKey(ConfigSetting.intSetting(qualifyKey("NEWEST_AVAILABLE_APP_VERSION"), 0));

    /**
     * CheckAppVersionTask writes this on every successfully parsed reply, even when the fetched
     * version is not newer than the installed one.
     */
    public static final ObservableKey<String, KeyVisitor> NEWEST_AVAILABLE_APP_DOWNLOAD_URL =
            INSTANCE.createKey(ConfigSetting.stringSetting(qualifyKey("NEWEST_AVAILABLE_APP_DOWNLOAD_URL"), ""));

    public static final ObservableKey<Boolean, KeyVisitor> NEWEST_AVAILABLE_APP_IGNORED =
            INSTANCE.createKey(ConfigSetting.booleanSetting(qualifyKey("NEWEST_AVAILABLE_APP_IGNORED"), false));

    /**
     * Holds epoch milliseconds as decimal text; CheckAppVersionTask reads it with Long.parseLong,
     * and the empty default counts as never ignored.
     */
    public static final ObservableKey<String, KeyVisitor> NEWEST_AVAILABLE_APP_IGNORE_DATE =
            INSTANCE.createKey(ConfigSetting.stringSetting(qualifyKey("NEWEST_AVAILABLE_APP_IGNORE_DATE"), ""));


    /**
     * Hands each changed key to the visitor.
     */
    @Override
    public void onKeyChanged(KeyVisitor visitor, ObservableKey<?, KeyVisitor> key) {
        visitor.visit(key);
    }

}
