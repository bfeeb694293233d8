package unnamed;

import android.content.Context;

/**
 * Info line of the main screen's security advisor item: the first message of its status.
 */
public final class SecurityAdvisorStatusText {

    public static String getInfoLine(Context context) {
        return ScreenModels.getSecurityAdvisorStatus(context).getMessages().get(0);
    }
}
