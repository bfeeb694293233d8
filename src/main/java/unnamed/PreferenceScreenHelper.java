package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the stored values in every preference view below a group.
 */
public final class PreferenceScreenHelper {

    public static void refreshAll(View view) {
        if (view instanceof BasePreference) {
            ((BasePreference<?>) view).refreshSilently();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshAll(group.getChildAt(i));
            }
        }
    }
}
