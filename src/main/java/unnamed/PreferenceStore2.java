package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnolin.android.internal.utils.Log;

import java.util.Map;

/**
 * Provides access to persistent values stored in the application's shared preferences.
 */

public final class PreferenceStore2 {
    /**
     * Single shared instance; every accessor reads the same preferences file.
     */
    public static final PreferenceStore2 INSTANCE = new PreferenceStore2();

    public static PreferenceStore2 getInstance() {
        return INSTANCE;
    }

    public final SettingsRegistry store = SettingsRegistry.create();

    /**
     * Copies each stored legacy value into its MDM setting handler, converted to text by the
     * handler's declared type. Handler keys with no ConfigKey are skipped silently, and keys
     * without a registry entry are logged and skipped.
     */
    public void migrateLegacyPreferences() {
        for (Map.Entry<String, MdmSettingsMap.SettingHandler> entry : MdmSettingsMap.SETTING_HANDLERS.entrySet()) {
            final ConfigKey configKey = ConfigKey.fromKey(entry.getKey());
            if (configKey == null) {
                continue;
            }

            // contains() checks the settings registry, not the preferences file, so an unset
            // preference still migrates with its registry default.
            if (!contains(configKey)) {
                Log.e("Key " + entry.getKey() + " does not exist...");
                continue;
            }
            final String value = valueAsString(configKey, entry.getValue().getValueType());

            Log.i("Converting legacy pref: " + configKey.getKey() + " --> setting value " + value);
            entry.getValue().setValue(value);
        }
    }

    /**
     * The registry entry supplies the default returned when the file holds no value. An
     * unregistered key yields a null entry and fails with NullPointerException. A
     * ClassCastException from a stored value or default of another type is logged and rethrown.
     */
    public final boolean getBooleanPreference(final ConfigKey key) {
        final SettingEntry setting = store.lookup(key);
        Boolean userValue;
        try {
            userValue = getSharedPreferences2().getBoolean(key.getKey(), (boolean) (Boolean) setting.getValue());
        } catch (final ClassCastException ce) {
            Log.e("Key \"" + key + "\" does not denote a boolean preference");
            throw ce;
        }
        return userValue;
    }

    public final int getIntPreference(final ConfigKey key) {
        final SettingEntry setting = store.lookup(key);
        Integer userValue;
        try {
            userValue = getSharedPreferences2().getInt(key.getKey(), (Integer) setting.getValue());
        } catch (final ClassCastException ce) {
            Log.e("Key \"" + key + "\" does not denote an integer preference");
            throw ce;
        }
        return (int) userValue;
    }

    public final long getLongPreference(final ConfigKey key) {
        final SettingEntry setting = store.lookup(key);
        Long userValue;
        try {
            userValue = getSharedPreferences2().getLong(key.getKey(), (Long) setting.getValue());
        } catch (final ClassCastException ce) {
            Log.e("Key \"" + key + "\" does not denote a long preference");
            throw ce;
        }
        return (long) userValue;
    }

    public final SharedPreferences getSharedPreferences2() {
        // Uses the file name Android gives default shared preferences, so values written through
        // PreferenceManager are visible here.
        return AppBase.getContext().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    public final String getPreferencesName() {
        // For example, package "com.example.app" gives "com.example.app_preferences".
        return AppBase.getContext().getApplicationInfo().packageName + "_preferences";
    }

    public final String getStringPreference(final ConfigKey key) {
        final SettingEntry setting = store.lookup(key);
        String userValue;
        try {
            userValue = getSharedPreferences2().getString(key.getKey(), (String) setting.getValue());
        } catch (final ClassCastException ce) {
            Log.e("Key \"" + key + "\" does not denote a string preference");
            throw ce;
        }
        return userValue;
    }

    /**
     * Integer 30 becomes "30" and Boolean true becomes "true". A String preference comes back null
     * if neither file nor default holds a value. Any other type throws IllegalArgumentException.
     */
    public final String valueAsString(ConfigKey key, Class<?> type) {
        final String value;

        if (type.equals(Boolean.class)) {
            value = getBooleanPreference(key) ? "true" : "false";
        } else if (type.equals(Integer.class)) {
            value = getIntPreference(key) + "";
        } else if (type.equals(Long.class)) {
            value = getLongPreference(key) + "";
        } else if (type.equals(String.class)) {
            value = getStringPreference(key);
        } else {
            throw new IllegalArgumentException("Wrong type for key \"" + key + "\"");
        }
        return value;
    }

    public final boolean contains(ConfigKey key) {
        return store.lookup(key) != null;
    }
}
