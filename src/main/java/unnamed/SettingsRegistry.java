package unnamed;

import com.telnolin.android.internal.utils.Log;

/**
 * The MDM settings known by ConfigKey. An entry's value is the setting's current value in its
 * declared type, so a legacy preference that was never written migrates unchanged.
 */
public final class SettingsRegistry {

    public static SettingsRegistry create() {
        return new SettingsRegistry();
    }

    /**
     * The entry of the key, or null when no MDM setting has this key or its current value does
     * not parse as the declared type.
     */
    public SettingEntry lookup(ConfigKey key) {
        MdmSettingsMap.SettingHandler handler = MdmSettingsMap.SETTING_HANDLERS.get(key.getKey());
        if (handler == null) {
            return null;
        }
        String text = handler.getValue();
        Class<?> type = handler.getValueType();
        try {
            if (type.equals(Boolean.class)) {
                return new SettingEntry(Boolean.valueOf(text));
            } else if (type.equals(Integer.class)) {
                return new SettingEntry(Integer.valueOf(text));
            } else if (type.equals(Long.class)) {
                return new SettingEntry(Long.valueOf(text));
            } else {
                return new SettingEntry(text);
            }
        } catch (NumberFormatException e) {
            Log.e("Setting " + key.getKey() + " holds no " + type.getSimpleName() + ": " + text);
            return null;
        }
    }
}
