package unnamed;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.provider.Settings;

import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;
import com.telnolin.android.endconsumerappcomponents.appblocking.AppBlockingStorage;
import com.telnolin.android.endconsumerappcomponents.securityadvisor.SecurityAdvisorStorage;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;
import com.telnolin.android.ussd.UssdStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes the safety status of each part shown on the main screen: its level and the messages
 * that explain it (the first message is the one shown).
 */
public final class ScreenModels {

    public static SafetyStatus getAntiVirusStatus(Context context) {
        List<String> messages = new ArrayList<String>();
        SafetyLevel level = SafetyLevel.SAFE;
        int infections = new InfectionStorage(context).getTotalInfectionCount();
        if (infections > 0) {
            level = SafetyLevel.NOT_SAFE;
            messages.add(infections > 1 ? String.format(context.getString(AppStringIds.infection_count), infections) : context.getString(AppStringIds.infection_count_1));
        }
        if (ScanTimeUtils.getLastScanTime() == 0L) {
            if (level == SafetyLevel.SAFE) {
                level = SafetyLevel.PARTIALLY_SAFE;
            }
            messages.add(context.getString(StringResourceIds2.scan_menu_entry_never_scanned));
        }
        if (!UpdatesStorage.USER_WANTS_AUTOMATIC_UPDATES.getValue().booleanValue()) {
            if (level == SafetyLevel.SAFE) {
                level = SafetyLevel.PARTIALLY_SAFE;
            }
            messages.add(context.getString(R.string.status_no_autoupdates));
        }
        return finish(context, level, messages);
    }

    public static SafetyStatus getAppMonitoringStatus(Context context) {
        List<String> messages = new ArrayList<String>();
        SafetyLevel level = SafetyLevel.SAFE;
        if (!MalwareDetectionStorage.USER_WANTS_APP_MONITORING.getValue().booleanValue()) {
            level = SafetyLevel.NOT_SAFE;
            messages.add(context.getString(R.string.status_app_observation_disabled));
        }
        if (!MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING.getValue().booleanValue()) {
            if (level == SafetyLevel.SAFE) {
                level = SafetyLevel.PARTIALLY_SAFE;
            }
            messages.add(context.getString(R.string.status_sdcard_observation_disabled));
        }
        if (MonitoringChecker.isTelephonyAvailable(context) && !UssdStorage.USER_WANTS_USSD_PROTECTION.getValue().booleanValue()) {
            if (level == SafetyLevel.SAFE) {
                level = SafetyLevel.PARTIALLY_SAFE;
            }
            messages.add(context.getString(R.string.status_ussd_disabled));
        }
        return finish(context, level, messages);
    }

    public static SafetyStatus getAppBlockingStatus(Context context) {
        List<String> messages = new ArrayList<String>();
        SafetyLevel level = SafetyLevel.SAFE;
        if (!AppBlockingStorage.USER_WANTS_APP_BLOCKING_WARNINGS.getValue().booleanValue()) {
            level = SafetyLevel.PARTIALLY_SAFE;
            messages.add(context.getString(R.string.status_app_blocking_disabled));
        }
        return finish(context, level, messages);
    }

    public static SafetyStatus getPrivacyControlStatus(Context context) {
        List<String> messages = new ArrayList<String>();
        SafetyLevel level = SafetyLevel.SAFE;
        int risky = new PrivacyRatingDao(context).countUnignoredInRange(DisplayUtils.getSafeRatingFor(context), Double.MAX_VALUE);
        if (risky > 0) {
            level = SafetyLevel.PARTIALLY_SAFE;
            messages.add(context.getString(StringResourceIds.privacy_control_apps_with_warning));
        }
        return finish(context, level, messages);
    }

    public static SafetyStatus getSecurityAdvisorStatus(Context context) {
        List<String> messages = new ArrayList<String>();
        SafetyLevel level = SafetyLevel.SAFE;
        if (SecurityAdvisorStorage.USER_WANTS_DEBUGGING_DISABLE.getValue().booleanValue()
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0) {
            level = SafetyLevel.PARTIALLY_SAFE;
            messages.add(context.getString(StringResourceIds.status_debugging_disabled));
        }
        if (SecurityAdvisorStorage.USER_WANTS_APPS_FROM_UNKNOWN_DEVICES_DISABLE.getValue().booleanValue()
                && Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) != 0) {
            level = SafetyLevel.PARTIALLY_SAFE;
            messages.add(context.getString(StringResourceIds.status_unknown_sources_not_allowed));
        }
        DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (SecurityAdvisorStorage.USER_WANTS_DEVICE_ENCRYPTION.getValue().booleanValue() && policyManager != null
                && policyManager.getStorageEncryptionStatus() != DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE
                && policyManager.getStorageEncryptionStatus() != DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER) {
            level = SafetyLevel.PARTIALLY_SAFE;
            messages.add(context.getString(StringResourceIds.status_device_encrypted));
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (SecurityAdvisorStorage.USER_WANTS_SCREEN_LOCK.getValue().booleanValue() && keyguardManager != null && !keyguardManager.isKeyguardSecure()) {
            level = SafetyLevel.PARTIALLY_SAFE;
            messages.add(context.getString(StringResourceIds.status_device_locked));
        }
        return finish(context, level, messages);
    }

    public static SafetyStatus getTheftProtectionStatus(Context context) {
        List<String> messages = new ArrayList<String>();
        SafetyLevel level = SafetyLevel.SAFE;
        if (!DeviceAdminState.isActive(context)) {
            level = SafetyLevel.PARTIALLY_SAFE;
            messages.add(context.getString(AppStringIds.system_status_device_admin_not_enabled));
        }
        if (!TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION.getValue().booleanValue()) {
            level = SafetyLevel.PARTIALLY_SAFE;
            messages.add(context.getString(StringResourceIds2.main_screen_theft_protection_sim_disabled));
        }
        return finish(context, level, messages);
    }

    public static SafetyStatus getWebFilterStatus(Context context) {
        List<String> messages = new ArrayList<String>();
        SafetyLevel level = SafetyLevel.SAFE;
        if (!MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.getValue().booleanValue()
                || ProtectionManager.getInstance().getProtectionLevel() != ProtectionLevel.ALL) {
            level = SafetyLevel.NOT_SAFE;
            messages.add(context.getString(AppStringIds.main_screen_web_filter_line1_disabled));
        }
        return finish(context, level, messages);
    }

    /**
     * A safe part says so; any other keeps the messages found.
     */
    public static SafetyStatus finish(Context context, SafetyLevel level, List<String> messages) {
        if (level == SafetyLevel.SAFE) {
            messages.clear();
            messages.add(context.getString(StringResourceIds2.status_safe));
        }
        return new SafetyStatus(level, messages);
    }
}
