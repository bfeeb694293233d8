package unnamed;

import java.util.List;

/**
 * Settings of the web filter pushed by the MDM server: the custom black and white lists and the
 * strict mode. Each call stores the setting and reloads the URL filter.
 */
public final class WebFilter {

    /**
     * Sets the custom blacklist and the extra data reported when a URL on it is visited.
     */
    public static void setExtraData(List<String> blacklist, String extra) {
        FilterSettings.BLACKLIST.write(AppBase.getContext(), join(blacklist));
        SettingsPreferences.DEFAULT_EXTRA.write(AppBase.getContext(), extra);
        UrlFilter.getInstance().load(AppBase.getContext());
    }

    /**
     * Sets the custom whitelist; URLs on it are never handled.
     */
    public static void setTrustedPackages(List<String> whitelist) {
        FilterSettings.WHITELIST.write(AppBase.getContext(), join(whitelist));
        UrlFilter.getInstance().load(AppBase.getContext());
    }

    /**
     * Turns the strict (whitelist-only) mode on or off.
     */
    public static void setPrivacyMode(boolean strict) {
        FilterSettings.ENABLED.write(AppBase.getContext(), strict);
        UrlFilter.getInstance().load(AppBase.getContext());
    }

    public static String join(List<String> entries) {
        StringBuilder joined = new StringBuilder();
        for (String entry : entries) {
            if (joined.length() > 0) {
                joined.append(';');
            }
            joined.append(entry);
        }
        return joined.toString();
    }
}
