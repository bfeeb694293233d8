package unnamed;

import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.mdm.MdmStorage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class to set (from external) as well as retrieve app settings using a string identifier
 */
public final class MdmSettingsMap {
	/**
	 * Maps each external setting identifier to the handler that writes and reads it as a string.
	 * The map is unmodifiable, so keys are fixed here, and an unknown identifier yields null from
	 * get.
	 */
	public static final Map<String, SettingHandler> SETTING_HANDLERS = Collections.unmodifiableMap(new HashMap<String, SettingHandler>() {{
		put("customConfiguration",
				new SettingHandler() {

					// Only the exact, case-sensitive string "true" enables the flag. "True", "1"
					// or "yes" all store false, and a null value throws NullPointerException.
					@Override
					public void setValue(String value) {
						MdmStorage.CUSTOM_CONFIGURATION.setValue(value.equals("true"));
					}

					// Callers use this type to interpret the string; setValue itself always
					// receives text.
					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						// Reads back the stored flag as "true" or "false", the same form setValue
						// accepts.
						return MdmStorage.CUSTOM_CONFIGURATION.getValue().toString();
					}
				});
		put("securityAdvisorEnabled",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.SECURITY_ADVISOR_ENABLED.setValue(value);
						EndConsumerGuiStorage.SECURITY_ADVISOR_ENABLED.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.SECURITY_ADVISOR_ENABLED.getValue();
					}
				});
		put("automaticScansEnabled",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MalwareDetectionStorage.USER_WANTS_AUTOMATIC_SCANS.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MalwareDetectionStorage.USER_WANTS_AUTOMATIC_SCANS.getValue().toString();
					}
				});
		put("adwareDetectionEnabled",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MalwareDetectionStorage.USER_WANTS_PUA_DETECTION.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MalwareDetectionStorage.USER_WANTS_PUA_DETECTION.getValue().toString();
					}
				});
		put("automaticScansInterval",
				new SettingHandler() {

					// Long.parseLong throws NumberFormatException for input such as "", "1.5" or
					// "10s", and nothing is stored then. "-5" parses and is stored as it is.
					@Override
					public void setValue(String value) {
						MalwareDetectionStorage.AUTOMATIC_SCANS_INTERVAL_REQUESTED_BY_USER.setValue(Long.parseLong(value));
					}

					@Override
					public Class< ? > getValueType() {
						return Long.class;
					}

					@Override
					public String getValue() {
						// Returns the decimal form, so "3600" written here reads back as "3600".
						return MalwareDetectionStorage.AUTOMATIC_SCANS_INTERVAL_REQUESTED_BY_USER.getValue().toString();
					}
				});
		put("automaticScansMethodFull",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MalwareDetectionStorage.USER_WANTS_AUTOMATIC_SCANS_TO_BE_FULL_SCANS.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MalwareDetectionStorage.USER_WANTS_AUTOMATIC_SCANS_TO_BE_FULL_SCANS.getValue().toString();
					}
				});
		put("automaticUpdatesEnabled",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						UpdatesStorage.USER_WANTS_AUTOMATIC_UPDATES.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return UpdatesStorage.USER_WANTS_AUTOMATIC_UPDATES.getValue().toString();
					}
				});
		put("automaticUpdatesInterval",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						UpdatesStorage.AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER.setValue(Long.parseLong(value));
					}

					@Override
					public Class< ? > getValueType() {
						return Long.class;
					}

					@Override
					public String getValue() {
						return UpdatesStorage.AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER.getValue().toString();
					}
				});
		put("updateOnlyWifi",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						UpdatesStorage.USER_WANTS_UPDATE_ONLY_WIFI.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return UpdatesStorage.USER_WANTS_UPDATE_ONLY_WIFI.getValue().toString();
					}
				});
		put("webFilteringEnabled",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.getValue().toString();
					}
				});
		put("sdCardProtectionActivated",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING.getValue().toString();
					}
				});
		put("appProtectionActivated",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MalwareDetectionStorage.USER_WANTS_APP_MONITORING.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MalwareDetectionStorage.USER_WANTS_APP_MONITORING.getValue().toString();
					}
				});
		put("sigqaActive",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MalwareDetectionStorage.USER_WANTS_SIGQA.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MalwareDetectionStorage.USER_WANTS_SIGQA.getValue().toString();
					}
				});
		put("infectionProtocolUrl",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.THREAT_STATISTICS_INFECTION_URL.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.THREAT_STATISTICS_INFECTION_URL.getValue();
					}
				});
		put("urlFilterProtocolUrl",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.THREAT_STATISTICS_WEB_FILTER_URL.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.THREAT_STATISTICS_WEB_FILTER_URL.getValue();
					}
				});
		put("databaseVersionUrl",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.DATABASE_VERSION_URL.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.DATABASE_VERSION_URL.getValue();
					}
				});
		put("sendInfectionRecipient",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.SEND_INFECTION_RECIPIENT.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.SEND_INFECTION_RECIPIENT.getValue();
					}
				});
		put("webFilterButtonsEnabled",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.WEB_FILTER_BUTTONS_ENABLED.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.WEB_FILTER_BUTTONS_ENABLED.getValue().toString();
					}
				});
		// The raw string is kept for getValue, while the web filter receives it split into a list.
		put("customUrlBlacklist",
				new SettingHandler() {

					// Storage is written before the web filter is updated, so if the update
					// throws, the stored value remains.
					@Override
					public void setValue(String value) {
						MdmStorage.CUSTOM_URL_BLACKLIST.setValue(value);
						// Entries are separated by ';'. "a.com;b.com;" gives [a.com, b.com],
						// because String.split drops trailing empty entries, but "" gives a
						// one-element list holding "".
						WebFilter.setExtraData(Arrays.asList(value.split(";")), "URL_ON_CUSTOM_BLACKLIST");
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.CUSTOM_URL_BLACKLIST.getValue();
					}
				});
		put("customUrlWhitelist",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.CUSTOM_URL_WHITELIST.setValue(value);
						// The same ';' splitting applies here. The stored string and the list
						// passed on always come from the same value.
						WebFilter.setTrustedPackages(Arrays.asList(value.split(";")));
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.CUSTOM_URL_WHITELIST.getValue();
					}
				});
		put("strictModeUrlWhitelist",
				new SettingHandler() {

					// Storage and the web filter's privacy mode receive the same boolean, so both
					// agree after each call.
					@Override
					public void setValue(String value) {
						MdmStorage.STRICT_MODE_URL_WHITELIST.setValue(value.equals("true"));
						WebFilter.setPrivacyMode(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.STRICT_MODE_URL_WHITELIST.getValue().toString();
					}
				});
		put("token",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.DEVICE_TOKEN.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.DEVICE_TOKEN.getValue();
					}
				});
		put("activationCode",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.ACTIVATION_CODE.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.ACTIVATION_CODE.getValue();
					}
				});
		put("appPermissionReportingUrl",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.APP_PERMISSION_REPORTING_URL.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.APP_PERMISSION_REPORTING_URL.getValue();
					}
				});
		put("licenseCheckUrl",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.CHECK_LICENSE_URL.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.CHECK_LICENSE_URL.getValue();
					}
				});
		put("showInfectionsOnDevice",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.SHOW_INFECTION_NOTIFICATION_ON_DEVICE.setValue(value);
						EndConsumerGuiStorage.SHOW_VIRUS_INFECTION.setValue(value.equals("true"));
					}

					@Override
					public Class< ? > getValueType() {
						return Boolean.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.SHOW_INFECTION_NOTIFICATION_ON_DEVICE.getValue();
					}
				});
		put("missingPermissionsUrl",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.MISSING_PERMISSIONS_URL.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.MISSING_PERMISSIONS_URL.getValue();
					}
				});
		put("antivirusStatusUrl",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.ANTIVIRUS_STATUS_URL.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.ANTIVIRUS_STATUS_URL.getValue();
					}
				});
		put("lastScanStatusUrl",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.LAST_SCAN_STATUS_URL.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.LAST_SCAN_STATUS_URL.getValue();
					}
				});
		put("accessibilityServiceStatusUrl",
				new SettingHandler() {

					@Override
					public void setValue(String value) {
						MdmStorage.ACCESSIBILITY_SERVICE_STATUS_URL.setValue(value);
					}

					@Override
					public Class< ? > getValueType() {
						return String.class;
					}

					@Override
					public String getValue() {
						return MdmStorage.ACCESSIBILITY_SERVICE_STATUS_URL.getValue();
					}
				});
		put("importConfigFileDate", new SettingHandler() {

			@Override
			public void setValue(String value) {
				MdmStorage.IMPORT_CONFIGFILE_DATE.setValue(value);
			}

			@Override
			public Class<?> getValueType() {
				return String.class;
			}

			@Override
			public String getValue() {
				return MdmStorage.IMPORT_CONFIGFILE_DATE.getValue();
			}
		});

	}});

	/**
	 * Uniform string-based access to one setting. getValueType names the type the string
	 * represents.
	 */
	public interface SettingHandler {
		public void setValue(String value);
		public Class< ? > getValueType();
		public String getValue();
	}
}
