/*
 * Supplies a lookup table of numeric weights keyed by permission name. Each call to costs()
 * builds, fills and returns a new HashMap, so there is no shared state and no required call order.
 * Names missing from the table get no default, so a caller's get returns null for them. The class
 * keeps no fields and has only this one static method.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state and, being final, cannot be subclassed. With no declared constructor, Java
 * supplies a public no-argument one, though nothing here needs an instance.
 */
public final class PermissionCosts
{
    // Maps Android permission names (without the "android.permission." prefix) to their weight
    public static Map<String, Double> costs()
    {
        // A fresh HashMap per call lets a caller add, remove or change entries without affecting
        // any other caller. It also means every call repeats all the puts, so code that looks up
        // many names should keep the returned map rather than call costs() for each lookup.
        Map<String, Double> dangerCosts = new HashMap<>();

        // Entries are kept in alphabetical order of name. A HashMap put with a name already
        // present silently replaces the earlier weight, and keeping the order makes an accidental
        // duplicate show up as two adjacent lines. 1.0 is the lowest weight in the table and the
        // value most names carry.
        dangerCosts.put("ACCESS_CHECKIN_PROPERTIES",        1d);
        // Weights are set per name, with no rule linking related names: coarse location at 2.48 is
        // weighted above fine location at 2.36.
        dangerCosts.put("ACCESS_COARSE_LOCATION",           2.48d);
        dangerCosts.put("ACCESS_FINE_LOCATION",             2.36d);
        dangerCosts.put("ACCESS_LOCATION_EXTRA_COMMANDS",   1.36d);
        dangerCosts.put("ACCESS_MOCK_LOCATION",             1.04d);
        // Keys must match exactly because HashMap compares String keys with equals, so a lookup of
        // android.permission.ACCESS_NETWORK_STATE or of a lower-case name misses and returns null.
        dangerCosts.put("ACCESS_NETWORK_STATE",             4.56d);
        dangerCosts.put("ACCESS_SURFACE_FLINGER",           1d);
        dangerCosts.put("ACCESS_WIFI_STATE",                3.16d);
        dangerCosts.put("ACCOUNT_MANAGER",                  1d);
        dangerCosts.put("ADD_VOICEMAIL",                    1d);
        dangerCosts.put("AUTHENTICATE_ACCOUNTS",            1d);
        dangerCosts.put("BATTERY_STATS",                    1.04d);
        dangerCosts.put("BIND_ACCESSIBILITY_SERVICE",       1d);
        dangerCosts.put("BIND_APPWIDGET",                   1d);
        dangerCosts.put("BIND_DEVICE_ADMIN",                1.04d);
        dangerCosts.put("BIND_INPUT_METHOD",                1d);
        dangerCosts.put("BIND_REMOTEVIEWS",                 1d);
        dangerCosts.put("BIND_TEXT_SERVICE",                1d);
        dangerCosts.put("BIND_VPN_SERVICE",                 1d);
        dangerCosts.put("BIND_WALLPAPER",                   1.24d);
        dangerCosts.put("BLUETOOTH",                        1.12d);
        dangerCosts.put("BLUETOOTH_ADMIN",                  1.04d);
        dangerCosts.put("BRICK",                            1d);
        dangerCosts.put("BROADCAST_PACKAGE_REMOVED",        1d);
        dangerCosts.put("BROADCAST_SMS",                    1d);
        dangerCosts.put("BROADCAST_STICKY",                 1.04d);
        dangerCosts.put("BROADCAST_WAP_PUSH",               1d);
        dangerCosts.put("CALL_PHONE",                       1.52d);
        dangerCosts.put("CALL_PRIVILEGED",                  1.08d);
        dangerCosts.put("CAMERA",                           1.2d);
        dangerCosts.put("CHANGE_COMPONENT_ENABLED_STATE",   1.04d);
        dangerCosts.put("CHANGE_CONFIGURATION",             1.04d);
        dangerCosts.put("CHANGE_NETWORK_STATE",             1.4d);
        dangerCosts.put("CHANGE_WIFI_MULTICAST_STATE",      1d);
        dangerCosts.put("CHANGE_WIFI_STATE",                1.6d);
        dangerCosts.put("CLEAR_APP_CACHE",                  1.08d);
        dangerCosts.put("CLEAR_APP_USER_DATA",              1d);
        dangerCosts.put("CONTROL_LOCATION_UPDATES",         1d);
        dangerCosts.put("DELETE_CACHE_FILES",               1d);
        dangerCosts.put("DELETE_PACKAGES",                  1.2d);
        dangerCosts.put("DEVICE_POWER",                     1.04d);
        dangerCosts.put("DIAGNOSTIC",                       1d);
        dangerCosts.put("DISABLE_KEYGUARD",                 1.16d);
        dangerCosts.put("DUMP",                             1d);
        dangerCosts.put("EXPAND_STATUS_BAR",                1.04d);
        dangerCosts.put("FACTORY_TEST",                     1d);
        dangerCosts.put("FLASHLIGHT",                       1.12d);
        dangerCosts.put("FORCE_BACK",                       1d);
        dangerCosts.put("GET_ACCOUNTS",                     1.64d);
        dangerCosts.put("GET_PACKAGE_SIZE",                 1.08d);
        dangerCosts.put("GET_TASKS",                        2.04d);
        dangerCosts.put("GLOBAL_SEARCH",                    1d);
        dangerCosts.put("HARDWARE_TEST",                    1d);
        dangerCosts.put("INJECT_EVENTS",                    1d);
        dangerCosts.put("INSTALL_LOCATION_PROVIDER",        1d);
        dangerCosts.put("INSTALL_PACKAGES",                 1.24d);
        dangerCosts.put("INTERNAL_SYSTEM_WINDOW",           1d);
        // INTERNET carries 5.0, the highest weight in the table. Summing the weights of INTERNET
        // and ACCESS_NETWORK_STATE would give 5 + 4.56 = 9.56, but values such as 4.56 are not
        // exact in binary floating point, so such sums should not be compared with ==.
        dangerCosts.put("INTERNET",                         5d);
        dangerCosts.put("KILL_BACKGROUND_PROCESSES",        1.12d);
        dangerCosts.put("MANAGE_ACCOUNTS",                  1d);
        dangerCosts.put("MANAGE_APP_TOKENS",                1.04d);
        dangerCosts.put("MASTER_CLEAR",                     1d);
        dangerCosts.put("MODIFY_AUDIO_SETTINGS",            1.12d);
        dangerCosts.put("MODIFY_PHONE_STATE",               1.12d);
        dangerCosts.put("MOUNT_FORMAT_FILESYSTEMS",         1d);
        dangerCosts.put("MOUNT_UNMOUNT_FILESYSTEMS",        1.44d);
        dangerCosts.put("NFC",                              1d);
        dangerCosts.put("PERSISTENT_ACTIVITY",              1.04d);
        dangerCosts.put("PROCESS_OUTGOING_CALLS",           1.16d);
        dangerCosts.put("READ_CALENDAR",                    1d);
        dangerCosts.put("READ_CALL_LOG",                    1d);
        dangerCosts.put("READ_CONTACTS",                    1.68d);
        // Read and write counterparts are weighted independently. READ_EXTERNAL_STORAGE is 1.32
        // while WRITE_EXTERNAL_STORAGE is 4.12, yet READ_SMS at 1.84 is above WRITE_SMS at 1.32.
        dangerCosts.put("READ_EXTERNAL_STORAGE",            1.32d);
        dangerCosts.put("READ_FRAME_BUFFER",                1d);
        dangerCosts.put("READ_HISTORY_BOOKMARKS",           1d);
        dangerCosts.put("READ_INPUT_STATE",                 1d);
        dangerCosts.put("READ_LOGS",                        1.4d);
        // READ_PHONE_STATE, at 4.68, is second only to INTERNET.
        dangerCosts.put("READ_PHONE_STATE",                 4.68d);
        dangerCosts.put("READ_PROFILE",                     1d);
        dangerCosts.put("READ_SMS",                         1.84d);
        dangerCosts.put("READ_SOCIAL_STREAM",               1d);
        dangerCosts.put("READ_SYNC_SETTINGS",               1d);
        dangerCosts.put("READ_SYNC_STATS",                  1d);
        dangerCosts.put("READ_USER_DICTIONARY",             1d);
        dangerCosts.put("REBOOT",                           1d);
        dangerCosts.put("RECEIVE_BOOT_COMPLETED",           2.64d);
        dangerCosts.put("RECEIVE_MMS",                      1.04d);
        dangerCosts.put("RECEIVE_SMS",                      2.04d);
        dangerCosts.put("RECEIVE_WAP_PUSH",                 1.08d);
        dangerCosts.put("RECORD_AUDIO",                     1.16d);
        dangerCosts.put("REORDER_TASKS",                    1d);
        dangerCosts.put("RESTART_PACKAGES",                 1.44d);
        dangerCosts.put("SEND_SMS",                         2.32d);
        dangerCosts.put("SET_ACTIVITY_WATCHER",             1d);
        dangerCosts.put("SET_ALARM",                        1d);
        dangerCosts.put("SET_ALWAYS_FINISH",                1d);
        dangerCosts.put("SET_ANIMATION_SCALE",              1d);
        dangerCosts.put("SET_DEBUG_APP",                    1d);
        dangerCosts.put("SET_ORIENTATION",                  1d);
        dangerCosts.put("SET_POINTER_SPEED",                1d);
        dangerCosts.put("SET_PREFERRED_APPLICATIONS",       1d);
        dangerCosts.put("SET_PROCESS_LIMIT",                1d);
        dangerCosts.put("SET_TIME",                         1d);
        dangerCosts.put("SET_TIME_ZONE",                    1d);
        dangerCosts.put("SET_WALLPAPER",                    1.32d);
        dangerCosts.put("SET_WALLPAPER_HINTS",              1.04d);
        dangerCosts.put("SIGNAL_PERSISTENT_PROCESSES",      1d);
        dangerCosts.put("STATUS_BAR",                       1d);
        dangerCosts.put("SUBSCRIBED_FEEDS_READ",            1d);
        dangerCosts.put("SUBSCRIBED_FEEDS_WRITE",           1d);
        dangerCosts.put("SYSTEM_ALERT_WINDOW",              1.72d);
        dangerCosts.put("UPDATE_DEVICE_STATS",              1.08d);
        dangerCosts.put("USE_CREDENTIALS",                  1d);
        dangerCosts.put("USE_SIP",                          1d);
        dangerCosts.put("VIBRATE",                          2.24d);
        dangerCosts.put("WAKE_LOCK",                        2.8d);
        dangerCosts.put("WRITE_APN_SETTINGS",               1.12d);
        dangerCosts.put("WRITE_CALENDAR",                   1d);
        dangerCosts.put("WRITE_CALL_LOG",                   1d);
        dangerCosts.put("WRITE_CONTACTS",                   1.16d);
        // At 4.12 this is the heaviest of the WRITE_ names in the table.
        dangerCosts.put("WRITE_EXTERNAL_STORAGE",           4.12d);
        dangerCosts.put("WRITE_GSERVICES",                  1d);
        dangerCosts.put("WRITE_HISTORY_BOOKMARKS",          1d);
        dangerCosts.put("WRITE_PROFILE",                    1d);
        dangerCosts.put("WRITE_SECURE_SETTINGS",            1.12d);
        dangerCosts.put("WRITE_SETTINGS",                   1.6d);
        dangerCosts.put("WRITE_SMS",                        1.32d);
        dangerCosts.put("WRITE_SOCIAL_STREAM",              1d);
        dangerCosts.put("WRITE_SYNC_SETTINGS",              1d);
        dangerCosts.put("WRITE_USER_DICTIONARY",            1d);

        // The map is returned as is, so it is mutable and not synchronized, and a caller sharing
        // it across threads must guard writes itself. Iteration over it follows HashMap's
        // unspecified order, not the alphabetical order of the puts above.
        return dangerCosts;
    }
}
