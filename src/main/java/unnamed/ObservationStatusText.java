/*
 * Builds the main-screen observation summary from stored user switches and a default-app check,
 * picking an enabled or disabled string for each line.
 */
package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.ussd.UssdStorage;

public final class ObservationStatusText {

    /**
     * Returns the string shown on the main screen that contains a summary of the observation status.
     */
    public static String getObservationSummary(Context context) {
        // Line one counts as enabled only if both app monitoring and external storage monitoring
        // are switched on.
        boolean obsState1Enabled = MalwareDetectionStorage.USER_WANTS_APP_MONITORING.getValue()
            && MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING.getValue();

        // Line two also requires UssdProtectionChecker to report the app as the default one.
        boolean obsState2Enabled = UssdStorage.USER_WANTS_USSD_PROTECTION.getValue()
            && UssdProtectionChecker.isDefaultApp();

        String obsState1 = context.getString(
            obsState1Enabled
                ? AppStringIds.main_screen_observation_line1_enabled
                : AppStringIds.main_screen_observation_line1_disabled );

        String obsState2 = context.getString(
            obsState2Enabled
                ? AppStringIds.main_screen_observation_line2_enabled
                : AppStringIds.main_screen_observation_line2_disabled );

        String summary = obsState1;
        // Without telephony only the first line is returned; otherwise both lines are joined by a
        // newline.
        if ( MonitoringChecker.isTelephonyAvailable(context) ) {
            summary = obsState1 + "\n" + obsState2;
        }
        return summary;
    }
}
