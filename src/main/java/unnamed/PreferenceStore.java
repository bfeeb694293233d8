package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnolin.android.internal.utils.Log;

/**
 * Static access to one private preferences file. Getters fall back to the setting's default.
 * Setters write only when the value differs from the stored value, or from the default if nothing
 * is stored.
 */
public final class PreferenceStore
{
    /**
     * Retrieve a boolean value from our private preferences store.
     *
     * @param context Context for retrieving the {@link SharedPreferences}
     * @param setting Key for accessing the {@link SharedPreferences}
     * @return The value of the preference entry, or the default value of the
     *         key if it has not been set explicitly
     * @throws ClassCastException If the key does not denote a boolean preference
     */
    public static boolean getBoolean(Context context, ConfigSetting<Boolean> setting)
    {
        boolean value;
        try {
            // A stored value of another type makes SharedPreferences throw ClassCastException. It
            // is logged with the setting and rethrown, so callers still receive it.
            value = getPreferences(context).getBoolean(setting.getKey(),
                    setting.getDefaultValue());
        } catch (ClassCastException e) {
            Log.e("Key \"" + setting +
                    "\" does not denote a boolean preference");
            throw e;
        }
        return value;
    }

    /**
     * Retrieve an integer value from our private preferences store.
     *
     * @param context Context for retrieving the {@link SharedPreferences}
     * @param setting Key for accessing the {@link SharedPreferences}
     * @return The value of the preference entry, or the default value of the
     *         key if it has not been set explicitly
     * @throws ClassCastException If the key does not denote an integer preference
     */
    public static int getInt(Context context, ConfigSetting<Integer> setting)
    {
        int value;
        try {
            value = getPreferences(context).getInt(setting.getKey(), setting.getDefaultValue());
        } catch (ClassCastException e) {
            Log.e("Key \"" + setting +
                    "\" does not denote an integer preference");
            throw e;
        }
        return value;
    }

    /**
     * Retrieve a long value from our private preferences store.
     *
     * @param context Context for retrieving the {@link SharedPreferences}
     * @param setting Key for accessing the {@link SharedPreferences}
     * @return The value of the preference entry, or the default value of the
     *         key if it has not been set explicitly
     * @throws ClassCastException If the key does not denote a long preference
     */
    public static long getLong(Context context, ConfigSetting<Long> setting)
    {
        long value;
        try {
            value = getPreferences(context).getLong(setting.getKey(), setting.getDefaultValue());
        } catch (ClassCastException e) {
            Log.e("Key \"" + setting +
                    "\" does not denote a long preference");
            throw e;
        }
        return value;
    }

    /**
     * Retrieve a string value from our private preferences store.
     *
     * @param context Context for retrieving the {@link SharedPreferences}
     * @param setting Key for accessing the {@link SharedPreferences}
     * @return The value of the preference entry, or the default value of the
     *         key if it has not been set explicitly
     * @throws ClassCastException If the key does not denote a string preference
     */
    public static String getString(Context context, ConfigSetting<String> setting)
    {
        String value;
        try {
            value = getPreferences(context).getString(setting.getKey(), setting.getDefaultValue());
        } catch (ClassCastException e) {
            Log.e("Key \"" + setting +
                    "\" does not denote a string preference");
            throw e;
        }
        return value;
    }

    /**
     * Set a boolean value in our private preferences storage.
     *
     * @param context Context for retrieving the {@link SharedPreferences}
     * @param setting Key for accessing the {@link SharedPreferences}
     * @param value Value for saving in the {@link SharedPreferences}
     * @return True, if the value was stored; false, if the context is null or the value has not changed
     */
    public static boolean setBoolean(Context context, ConfigSetting<Boolean> setting, boolean value)
    {
        if(context == null) {
            return false;
        } else {
            // With the key stored, compare against the stored value; the fallback false is not
            // used because contains() returned true.
            if (getPreferences(context).contains(setting.getKey())) {
                if (getPreferences(context).getBoolean(setting.getKey(), false) == value) {
                    return false;
                }
            } else {
                // With no key stored, writing the default is skipped, so the key stays absent and
                // later default changes still apply. Unboxing a null default here throws
                // NullPointerException.
                if (setting.getDefaultValue() == value) {
                    return false;
                }
            }

            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putBoolean(setting.getKey(), value);
            // commit() writes synchronously on the calling thread, and its boolean result is not
            // used.
            editor.commit();
            return true;
        }
    }

    /**
     * Set an integer value in our private preferences storage.
     *
     * @param context Context for retrieving the {@link SharedPreferences}
     * @param setting Key for accessing the {@link SharedPreferences}
     * @param value Value for saving in the {@link SharedPreferences}
     * @return True, if the value was stored; false, if the context is null or the value has not changed
     * @throws IllegalArgumentException If the setting does not allow negative values and the value is negative
     */
    public static boolean setInt(Context context, ConfigSetting<Integer> setting, int value)
    {
        if(context == null) {
            return false;
        }else {
            // The negative check runs before any read, so -1 on a sensitive setting throws even if
            // -1 is already stored.
            if (setting.isSensitive() && value < 0) {
                throw new IllegalArgumentException("Cannot set entry " + setting + " to "
                        + value + " because the value must not be negative");
            }
            if (getPreferences(context).contains(setting.getKey())) {
                if (getPreferences(context).getInt(setting.getKey(), 0) == value) {
                    return false;
                }
            } else {
                // Unboxes the Integer default; a null default throws NullPointerException.
                if (setting.getDefaultValue() == value) {
                    return false;
                }
            }

            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putInt(setting.getKey(), value);
            editor.commit();
            return true;
        }
    }

    /**
     * Set a long value in our private preferences storage.
     *
     * @param context Context for retrieving the {@link SharedPreferences}
     * @param setting Key for accessing the {@link SharedPreferences}
     * @param value Value for saving in the {@link SharedPreferences}
     * @return True, if the value was stored; false, if the context is null or the value has not changed
     * @throws IllegalArgumentException If the setting does not allow negative values and the value is negative
     */
    public static boolean setLong(Context context, ConfigSetting<Long> setting, long value)
    {
        if(context == null) {
            return false;
        } else {
            // Same rule as setInt: a negative value on a sensitive setting throws before anything
            // is read or written.
            if (setting.isSensitive() && value < 0) {
                throw new IllegalArgumentException("Cannot set entry " + setting + " to "
                        + value + " because the value must not be negative");
            }
            if (getPreferences(context).contains(setting.getKey())) {
                if (getPreferences(context).getLong(setting.getKey(), 0) == value) {
                    return false;
                }
            } else {
                if (setting.getDefaultValue() == value) {
                    return false;
                }
            }

            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putLong(setting.getKey(), value);
            editor.commit();
            return true;
        }
    }

    /**
     * Set a string value in our private preferences storage.
     *
     * @param context Context for retrieving the {@link SharedPreferences}
     * @param setting Key for accessing the {@link SharedPreferences}
     * @param value Value for saving in the {@link SharedPreferences}
     * @return True, if the value was stored; false, if the context is null or the value has not changed
     */
    public static boolean setString(Context context, ConfigSetting<String> setting, String value)
    {
        if(context == null) {
            return false;
        } else {
            if (getPreferences(context).contains(setting.getKey())) {
                String old = getPreferences(context).getString(setting.getKey(), null);
                // A null stored string never counts as equal, so the write goes ahead.
                if (old != null && old.equals(value)) {
                    return false;
                }
            } else {
                // A null value differs from any non-null default and is written. A null default
                // throws NullPointerException here.
                if (setting.getDefaultValue().equals(value)) {
                    return false;
                }
            }

            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(setting.getKey(), value);
            editor.commit();
            return true;
        }
    }

    /**
     * Retrieves our private preferences store.
     *
     * @param context Context for retrieving the {@link SharedPreferences}
     * @return Our private preferences instance
     */
    public static SharedPreferences getPreferences(Context context)
    {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        return context.getSharedPreferences(getPreferencesName(), 0);
    }

    /**
     * Retrieves the name of our private preferences store.
     *
     * @return The preferences' name
     */
    public static String getPreferencesName()
    {
        // All settings share this file name. Changing it points every setting at an empty file, so
        // stored values revert to their defaults.
        return "com.telnolin.android.internal.utils.storage_preferences";
    }
}
