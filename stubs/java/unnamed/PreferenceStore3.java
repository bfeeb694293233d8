package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the measurement's own shared preferences.
 */
public final class PreferenceStore3 {
    private final Context context;

    public PreferenceStore3(Context context) {
        this.context = context;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }
}
