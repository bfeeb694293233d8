package unnamed;

import android.content.Context;

/**
 * One row of the infection list: the infection plus what the row's buttons do with it.
 */
public abstract class InfectionItemWrapper {
    public final Context context;
    public final AppScanInfo info;

    public InfectionItemWrapper(Context context, AppScanInfo info) {
        this.context = context;
        this.info = info;
    }

    public AppScanInfo getInfo() {
        return info;
    }

    /** Sends the infected file for analysis. */
    public abstract void analyze();

    /** Removes the infection from the stored list. */
    public abstract void remove();
}
