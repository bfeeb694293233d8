/*
 * Builds a two-line main-screen summary saying whether web filtering is on.
 */
package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;

/** Returns the status text that tells user if web-filtering is active or not. */
public final class WebFilterStatusText {

  public static String buildWebFilterSummary(Context context) {
    boolean userWantsWebFiltering = MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.getValue();
    ProtectionLevel protectionLevel = ProtectionManager.getInstance().getProtectionLevel();
    // Filtering counts as on only when the user enabled it and the protection level is ALL. Any
    // other level shows the disabled text even if the user opted in.
    boolean webFilteringOn =
        userWantsWebFiltering
            && (protectionLevel == ProtectionLevel.ALL);
    return context.getString(
            webFilteringOn
                ? AppStringIds.main_screen_web_filter_line1_enabled
                : AppStringIds.main_screen_web_filter_line1_disabled)
        + "\n"
        + context.getString(
            webFilteringOn
                ? AppStringIds.main_screen_web_filter_line2_enabled
                : AppStringIds.main_screen_web_filter_line2_disabled);
  }
}
