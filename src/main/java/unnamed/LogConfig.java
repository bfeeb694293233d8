package unnamed;

import android.content.Context;

/**
 * Supplies the app-specific information written into the support log.
 */
public abstract class LogConfig {
    public abstract String getInformation(Context context);
}
