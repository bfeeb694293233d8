/*
 * Static holder of malware-detection settings, each built through ConfigSetting under a key from
 * key(). There are two item limits, defaulting to 100 and 500, and five boolean switches, all on
 * by default except sigqaActive.
 */
package unnamed;

public final class ScanSettings {
  /**
   * The app-only scan limit defaults to 100 items against 500 for a full scan, and both pass the
   * same flags value 4.
   */
  public static final IntegerPreference appScanItemLimit = ConfigSetting.intSettingWithFlags(key("countItemsToBeScannedAppOnly"), 100, 4);
  public static final IntegerPreference fullScanItemLimit = ConfigSetting.intSettingWithFlags(key("countItemsToBeScannedFull"), 500, 4);

  public static final BooleanSetting sdCardProtectionEnabled = ConfigSetting.booleanSetting(key("sdCardProtectionActivated"), true);
  public static final BooleanSetting appProtectionEnabled = ConfigSetting.booleanSetting(key("appProtectionActivated"), true);
  public static final BooleanSetting sigqaEnabled = ConfigSetting.booleanSetting(key("sigqaActive"), false);
  public static final BooleanSetting addwareDetectionEnabled = ConfigSetting.booleanSetting(key("addwareDetectionActivated"), true);
  public static final BooleanSetting cancelScanAllowed = ConfigSetting.booleanSetting(key("cancelScanAllowed"), true);

  /**
   * Prepends a fixed dotted prefix, so every setting shares one namespace and k must be the bare
   * suffix.
   */
  public static String key(String k) {
    return "com.telnolin.android.malwaredetection." + k;
  }
}
