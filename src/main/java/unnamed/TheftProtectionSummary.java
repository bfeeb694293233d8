/*
 * Builds the theft-protection status text from stored user choices, the device-admin state and the
 * SIM-change monitor. getStatusText prepends the remote-control line only when AppBase reports
 * full theft protection, joining the two lines with a newline.
 */
package unnamed;

import android.content.Context;

import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

public final class TheftProtectionSummary {

    public static String getStatusText(Context context) {
        String remoteControlText = "";
        if(AppBase.isFullTheftProtection()) {
            remoteControlText = getRemoteControlText(context);
        }
        String simChangeText = getSimStatusText(context);

        // An empty remote-control text yields the SIM line alone, with no leading newline.
        return remoteControlText.isEmpty() ? simChangeText : remoteControlText + "\n" + simChangeText;
    }

    public static int countActiveRemoteFeatures(Context context) {
        int activeRemoteFeatures = 0;
        // Lock, alarm and wipe each count only while device admin is active, and tracking counts
        // on the user setting alone, so the result ranges from 0 to 4.
        if (TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue() && DeviceAdminState.isActive(context)) ++activeRemoteFeatures;
        if (TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.getValue() && DeviceAdminState.isActive(context)) ++activeRemoteFeatures;
        if (TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.getValue() && DeviceAdminState.isActive(context)) ++activeRemoteFeatures;
        if (TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.getValue()) ++activeRemoteFeatures;
        return activeRemoteFeatures;
    }

    public static String getRemoteControlText(Context context) {
        int activeRemoteFeatures = countActiveRemoteFeatures(context);
        // Zero features give the deactivated text; two, for example, give partially active; only
        // all four give the activated text.
        String str = context.getString(activeRemoteFeatures == 0
                ? AppStringIds.main_menu_remotecontrol_deactivated
                : activeRemoteFeatures < 4
                ? AppStringIds.main_menu_remotecontrol_partially_active
                : AppStringIds.main_menu_remotecontrol_activated);
        return str;
    }

    public static String getSimStatusText(Context context) {
        String str = context.getString(SimChangeMonitor.isEnabled()
                ? AppStringIds.main_screen_theft_protection_sim_enabled
                : AppStringIds.main_screen_theft_protection_sim_disabled);
        return str;
    }
}
