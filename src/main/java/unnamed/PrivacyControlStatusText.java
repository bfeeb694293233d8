package unnamed;

import android.content.Context;

/**
 * Info line of the main screen's privacy control item: the first message of its status.
 */
public final class PrivacyControlStatusText {

    public static String getInfoLine(Context context) {
        return ScreenModels.getPrivacyControlStatus(context).getMessages().get(0);
    }
}
