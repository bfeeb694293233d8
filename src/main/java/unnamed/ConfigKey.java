/*
 * Keeps a process-wide set of named configuration keys: each constructed ConfigKey adds itself to
 * a shared registry, and fromKey finds a key again by its string. Equality and hashing rest only
 * on the key string, so the registry holds one instance per distinct string. The predefined
 * constants are created during class initialization, which fills the registry before fromKey first
 * runs.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ConfigKey {

    /**
     * Declared before the constant fields because static initializers run in textual order, so the
     * set must exist before the first constant's constructor adds itself. Both methods here lock
     * on the set itself, so a scan and an insertion never overlap.
     */
    public static final Set<ConfigKey> registry = new HashSet<>();

    /**
     * Scans the registry linearly and returns the instance whose string matches, or null; since
     * equal strings make equal keys, at most one entry can match. The match is case-sensitive:
     * fromKey("token") finds the token constant, fromKey("Token") returns null.
     */
    public static ConfigKey fromKey(final String key) {
        synchronized (registry) {
            for (ConfigKey config : registry) {
                if (config.getKey().equals(key)) {
                    return config;
                }
            }
            return null;
        }
    }

    public final String key;

    /**
     * Construction registers the key as a side effect. A second key with an existing string leaves
     * the registry unchanged, because HashSet.add keeps the earlier equal element, so fromKey
     * keeps returning the first instance.
     */
    public ConfigKey(String key) {
        this.key = key;
        synchronized (registry) {
            registry.add(this);
        }
    }

    public String getKey() {
        return key;
    }

    /**
     * The string passed in, not the field name, is what fromKey and toString use.
     */
    public static final ConfigKey automaticScansEnabled = new ConfigKey("automaticScansEnabled");

    public static final ConfigKey automaticScansInterval = new ConfigKey("automaticScansInterval");

    public static final ConfigKey automaticScansMethodFull = new ConfigKey("automaticScansMethodFull");

    public static final ConfigKey automaticUpdatesEnabled = new ConfigKey("automaticUpdatesEnabled");

    public static final ConfigKey automaticUpdatesInterval = new ConfigKey("automaticUpdatesInterval");

    public static final ConfigKey appProtectionActivated = new ConfigKey("appProtectionActivated");

    public static final ConfigKey sdCardProtectionActivated = new ConfigKey("sdCardProtectionActivated");

    public static final ConfigKey updateOnlyWifi = new ConfigKey("updateOnlyWifi");

    public static final ConfigKey sigqaActive = new ConfigKey("sigqaActive");

    public static final ConfigKey webFilteringEnabled = new ConfigKey("webFilteringEnabled");

    public static final ConfigKey customUrlBlacklist = new ConfigKey("customUrlBlacklist");

    public static final ConfigKey customUrlWhitelist = new ConfigKey("customUrlWhitelist");

    public static final ConfigKey strictModeUrlWhitelist = new ConfigKey("strictModeUrlWhitelist");

    public static final ConfigKey token = new ConfigKey("token");

    public static final ConfigKey activationCode = new ConfigKey("activationCode");

    public static final ConfigKey sendInfectionRecipient = new ConfigKey("sendInfectionRecipient");

    public static final ConfigKey webFilterButtonsEnabled = new ConfigKey("webFilterButtonsEnabled");

    public static final ConfigKey disableDeviceAdminNotificationUrl = new ConfigKey("disableDeviceAdminNotificiationUrl");

    public static final ConfigKey infectionProtocolUrl = new ConfigKey("infectionProtocolUrl");

    public static final ConfigKey urlFilterProtocolUrl = new ConfigKey("urlFilterProtocolUrl");

    public static final ConfigKey acceptMdmLegacyConfigFiles = new ConfigKey("acceptMdmLegacyConfigFiles");

    public static final ConfigKey setupCompleted = new ConfigKey("setupCompleted");

    public static final ConfigKey appPermissionReportingEnabled = new ConfigKey("appPermissionReportingEnabled");

    public static final ConfigKey appPermissionReportingUrl = new ConfigKey("appPermissionReportingUrl");

    public static final ConfigKey licenseReportingEnabled = new ConfigKey("licenseReportingEnabled");

    public static final ConfigKey missingPermissionsReportingEnabled = new ConfigKey("missingPermissionsReportingEnabled");

    public static final ConfigKey missingPermissionsUrl = new ConfigKey("missingPermissionsUrl");

    public static final ConfigKey accessibilityServiceStatusUrl = new ConfigKey("accessibilityServiceStatusUrl");

    public static final ConfigKey customConfiguration = new ConfigKey("customConfiguration");

    public static final ConfigKey importConfigFileDate = new ConfigKey("importConfigFileDate");

    public static final ConfigKey antivirusStatusUrl = new ConfigKey("antivirusStatusUrl");

    public static final ConfigKey lastScanStatusUrl = new ConfigKey("lastScanStatusUrl");

    public static final ConfigKey licenseCheckUrl = new ConfigKey("licenseCheckUrl");


    @Override
    public String toString() {
        return key;
    }

    @Override
    public int hashCode() {
        // Hashes only the key, matching equals: a key "x" hashes to 31 + "x".hashCode(), and a
        // null key hashes to 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ConfigKey other = (ConfigKey) obj;
        // Null-safe comparison: two null keys are equal, and a null key never equals a non-null
        // one.
        if (key == null) {
            if (other.key != null) {
                return false;
            }
        } else if (!key.equals(other.key)) {
            return false;
        }
        return true;
    }
}
