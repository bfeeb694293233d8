package unnamed;

import android.content.Context;

/**
 * Tells whether the main screen shows its items and a content screen side by side.
 */
public final class ScreenLayout {
    public static boolean isMultiPane(Context context) {
        return context.getResources().getBoolean(BoolResources.multi_pane);
    }
}
