package unnamed;

import android.content.Context;

/**
 * Supplies the licence text the status circle shows.
 */
public abstract class NameProvider {
    public abstract String getLicenseText(Context context);
}
