package unnamed;

import android.content.Context;

/**
 * A typed setting persisted in PreferenceStore under its key. The flag SENSITIVE marks a number
 * that must not be negative.
 */
public abstract class ConfigSetting<Value> {
    public static final int SENSITIVE = 4;

    public final String key;
    public final Class<?> type;
    public final Value defaultValue;
    public final int flags;

    public ConfigSetting(String key, Class<?> type, Value defaultValue, int flags) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.flags = flags;
    }

    public static BooleanSetting booleanSetting(String key, boolean defaultValue) {
        return new BooleanSetting(key, defaultValue);
    }

    public static IntegerPreference intSetting(String key, int defaultValue) {
        return new IntegerPreference(key, defaultValue, 0);
    }

    public static IntegerPreference intSettingWithFlags(String key, int defaultValue, int flags) {
        return new IntegerPreference(key, defaultValue, flags);
    }

    public static LongPreference longSetting(String key, long defaultValue) {
        return new LongPreference(key, defaultValue, 0);
    }

    public static LongPreference longSettingWithFlags(String key, long defaultValue, int flags) {
        return new LongPreference(key, defaultValue, flags);
    }

    public static StringPreference stringSetting(String key, String defaultValue) {
        return new StringPreference(key, defaultValue);
    }

    public abstract Value load(Context context);

    /** @return true if the stored value changed */
    public abstract boolean write(Context context, Value value);

    public final Value read(Context context) {
        return load(context);
    }

    public final Value get(Context context) {
        return load(context);
    }

    public final boolean set(Context context, Value value) {
        return write(context, value);
    }

    public final boolean isEnabled(Context context) {
        return Boolean.TRUE.equals(load(context));
    }

    public final String getKey() {
        return key;
    }

    public final Value getDefaultValue() {
        return defaultValue;
    }

    public final boolean isSensitive() {
        return (flags & SENSITIVE) != 0;
    }

    @Override
    public String toString() {
        return key;
    }
}
