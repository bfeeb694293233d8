package unnamed;

/**
 * Stored settings of the URL filter: the ';'-separated black and white lists and whether the
 * strict (whitelist-only) mode is on.
 */
public final class FilterSettings {

    public static final StringPreference BLACKLIST = ConfigSetting.stringSetting("unnamed.FilterSettings.BLACKLIST", "");
    public static final StringPreference WHITELIST = ConfigSetting.stringSetting("unnamed.FilterSettings.WHITELIST", "");
    public static final BooleanSetting ENABLED = ConfigSetting.booleanSetting("unnamed.FilterSettings.ENABLED", false);
}
