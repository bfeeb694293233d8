package com.telnolin.android.mdm;

import com.telnolin.android.commonappcomponents.ObservableKey;

import unnamed.ConfigSetting;
import unnamed.ObservableRegistry;

/**
 * Settings the MDM server pushes (server addresses, recipients, filter lists, token and
 * activation code) and the app's own MDM bookkeeping. The server addresses are empty until the
 * MDM server or an imported configuration file sets them.
 */
public final class MdmStorage extends ObservableRegistry<MdmStorage.Listener> {

    public static String prefixName(String name) {
        String packageName = "com.telnolin.android.mdm.";
        return packageName + name;
    }

    public static final MdmStorage instance = new MdmStorage();

    /**
     * Has no methods, so listeners get no callbacks; the keys are only read and written.
     */
    public interface Listener {
    }
    public static final ObservableKey<Boolean, Listener> CUSTOM_CONFIGURATION = instance.createKey(
            ConfigSetting.booleanSetting(prefixName("CUSTOM_CONFIGURATION"), false));
    public static final ObservableKey<String, Listener> SECURITY_ADVISOR_ENABLED = instance.createKey(
            ConfigSetting.stringSetting(prefixName("SECURITY_ADVISOR_ENABLED"), "true"));
    public static final ObservableKey<String, Listener> THREAT_STATISTICS_INFECTION_URL = instance.createKey(
            ConfigSetting.stringSetting(prefixName("THREAT_STATISTICS_INFECTION_URL"), ""));
    public static final ObservableKey<String, Listener> THREAT_STATISTICS_WEB_FILTER_URL = instance.createKey(
            ConfigSetting.stringSetting(prefixName("THREAT_STATISTICS_WEB_FILTER_URL"), ""));
    public static final ObservableKey<String, Listener> DATABASE_VERSION_URL = instance.createKey(
            ConfigSetting.stringSetting(prefixName("DATABASE_VERSION_URL"), ""));
    public static final ObservableKey<String, Listener> SEND_INFECTION_RECIPIENT = instance.createKey(
            ConfigSetting.stringSetting(prefixName("SEND_INFECTION_RECIPIENT"), ""));
    public static final ObservableKey<Boolean, Listener> WEB_FILTER_BUTTONS_ENABLED = instance.createKey(
            ConfigSetting.booleanSetting(prefixName("WEB_FILTER_BUTTONS_ENABLED"), true));
    public static final ObservableKey<String, Listener> CUSTOM_URL_BLACKLIST = instance.createKey(
            ConfigSetting.stringSetting(prefixName("CUSTOM_URL_BLACKLIST"), ""));
    public static final ObservableKey<String, Listener> CUSTOM_URL_WHITELIST = instance.createKey(
            ConfigSetting.stringSetting(prefixName("CUSTOM_URL_WHITELIST"), ""));
    public static final ObservableKey<Boolean, Listener> STRICT_MODE_URL_WHITELIST = instance.createKey(
            ConfigSetting.booleanSetting(prefixName("STRICT_MODE_URL_WHITELIST"), false));
    public static final ObservableKey<String, Listener> DEVICE_TOKEN = instance.createKey(
            ConfigSetting.stringSetting(prefixName("DEVICE_TOKEN"), ""));
    public static final ObservableKey<String, Listener> ACTIVATION_CODE = instance.createKey(
            ConfigSetting.stringSetting(prefixName("ACTIVATION_CODE"), ""));
    public static final ObservableKey<String, Listener> APP_PERMISSION_REPORTING_URL = instance.createKey(
            ConfigSetting.stringSetting(prefixName("APP_PERMISSION_REPORTING_URL"), ""));
    public static final ObservableKey<String, Listener> CHECK_LICENSE_URL = instance.createKey(
            ConfigSetting.stringSetting(prefixName("CHECK_LICENSE_URL"), ""));
    public static final ObservableKey<String, Listener> SHOW_INFECTION_NOTIFICATION_ON_DEVICE = instance.createKey(
            ConfigSetting.stringSetting(prefixName("SHOW_INFECTION_NOTIFICATION_ON_DEVICE"), "true"));
    public static final ObservableKey<String, Listener> MISSING_PERMISSIONS_URL = instance.createKey(
            ConfigSetting.stringSetting(prefixName("MISSING_PERMISSIONS_URL"), ""));
    public static final ObservableKey<String, Listener> ANTIVIRUS_STATUS_URL = instance.createKey(
            ConfigSetting.stringSetting(prefixName("ANTIVIRUS_STATUS_URL"), ""));
    public static final ObservableKey<String, Listener> LAST_SCAN_STATUS_URL = instance.createKey(
            ConfigSetting.stringSetting(prefixName("LAST_SCAN_STATUS_URL"), ""));
    public static final ObservableKey<String, Listener> ACCESSIBILITY_SERVICE_STATUS_URL = instance.createKey(
            ConfigSetting.stringSetting(prefixName("ACCESSIBILITY_SERVICE_STATUS_URL"), ""));
    public static final ObservableKey<String, Listener> IMPORT_CONFIGFILE_DATE = instance.createKey(
            ConfigSetting.stringSetting(prefixName("IMPORT_CONFIGFILE_DATE"), ""));
    public static final ObservableKey<String, Listener> CACHED_IMEI = instance.createKey(
            ConfigSetting.stringSetting(prefixName("CACHED_IMEI"), ""));
    public static final ObservableKey<Boolean, Listener> LEGACY_STORAGE_CONVERTED = instance.createKey(
            ConfigSetting.booleanSetting(prefixName("LEGACY_STORAGE_CONVERTED"), false));
    public static final ObservableKey<Long, Listener> LAST_VALID_LICENSE_DATE = instance.createKey(
            ConfigSetting.longSetting(prefixName("LAST_VALID_LICENSE_DATE"), 0L));

    /**
     * One "NAME: value" line per setting, for the support log. Token, activation code and
     * device id are left out.
     */
    public static String describeSettings() {
        String toReturn = "";
        String newLine = "\n";
        toReturn += "CUSTOM_CONFIGURATION: " + CUSTOM_CONFIGURATION.getValue() + newLine;
        toReturn += "SECURITY_ADVISOR_ENABLED: " + SECURITY_ADVISOR_ENABLED.getValue() + newLine;
        toReturn += "THREAT_STATISTICS_INFECTION_URL: " + THREAT_STATISTICS_INFECTION_URL.getValue() + newLine;
        toReturn += "THREAT_STATISTICS_WEB_FILTER_URL: " + THREAT_STATISTICS_WEB_FILTER_URL.getValue() + newLine;
        toReturn += "DATABASE_VERSION_URL: " + DATABASE_VERSION_URL.getValue() + newLine;
        toReturn += "SEND_INFECTION_RECIPIENT: " + SEND_INFECTION_RECIPIENT.getValue() + newLine;
        toReturn += "WEB_FILTER_BUTTONS_ENABLED: " + WEB_FILTER_BUTTONS_ENABLED.getValue() + newLine;
        toReturn += "CUSTOM_URL_BLACKLIST: " + CUSTOM_URL_BLACKLIST.getValue() + newLine;
        toReturn += "CUSTOM_URL_WHITELIST: " + CUSTOM_URL_WHITELIST.getValue() + newLine;
        toReturn += "STRICT_MODE_URL_WHITELIST: " + STRICT_MODE_URL_WHITELIST.getValue() + newLine;
        toReturn += "APP_PERMISSION_REPORTING_URL: " + APP_PERMISSION_REPORTING_URL.getValue() + newLine;
        toReturn += "CHECK_LICENSE_URL: " + CHECK_LICENSE_URL.getValue() + newLine;
        toReturn += "SHOW_INFECTION_NOTIFICATION_ON_DEVICE: " + SHOW_INFECTION_NOTIFICATION_ON_DEVICE.getValue() + newLine;
        toReturn += "MISSING_PERMISSIONS_URL: " + MISSING_PERMISSIONS_URL.getValue() + newLine;
        toReturn += "ANTIVIRUS_STATUS_URL: " + ANTIVIRUS_STATUS_URL.getValue() + newLine;
        toReturn += "LAST_SCAN_STATUS_URL: " + LAST_SCAN_STATUS_URL.getValue() + newLine;
        toReturn += "ACCESSIBILITY_SERVICE_STATUS_URL: " + ACCESSIBILITY_SERVICE_STATUS_URL.getValue() + newLine;
        toReturn += "IMPORT_CONFIGFILE_DATE: " + IMPORT_CONFIGFILE_DATE.getValue() + newLine;
        toReturn += "LEGACY_STORAGE_CONVERTED: " + LEGACY_STORAGE_CONVERTED.getValue() + newLine;
        toReturn += "LAST_VALID_LICENSE_DATE: " + LAST_VALID_LICENSE_DATE.getValue() + newLine;
        return toReturn;
    }

    @Override
    public void onKeyChanged(Listener handler, ObservableKey<?, Listener> key) {
    }
}
