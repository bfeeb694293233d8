package unnamed;

/**
 * Stored settings of the web filter: its protection mode (a ProtectionMode name) and the extra
 * data reported with blacklist hits.
 */
public final class SettingsPreferences {

    public static final StringPreference MODE = ConfigSetting.stringSetting("unnamed.SettingsPreferences.MODE", ProtectionMode.DISABLED.toString());
    public static final StringPreference DEFAULT_EXTRA = ConfigSetting.stringSetting("unnamed.SettingsPreferences.DEFAULT_EXTRA", "");
}
