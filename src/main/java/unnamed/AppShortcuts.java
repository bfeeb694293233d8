package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's launcher shortcuts (API 25 and above). Each opens the app on one screen; the loading
 * activity reads the screen from the intent.
 */
@TargetApi(25)
public final class AppShortcuts {
    public static final String[] SHORTCUT_IDS = {"observation"};
    public static final String EXTRA_SCREEN = "ikarusScreenToLoad";
    /** The main screen's id of the screen each shortcut opens. */
    public static final int[] SCREEN_IDS = {ViewIds.mainMenuMonitoring};

    public final Context context;
    public final ShortcutManager shortcutManager;

    /**
     * @throws NotInitializedException when the system offers no shortcut manager.
     */
    public AppShortcuts(Context context) {
        this.context = context;
        this.shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            throw new NotInitializedException("ShortcutManager not available");
        }
    }

    public final void enableShortcut() {
        shortcutManager.enableShortcuts(Arrays.asList(SHORTCUT_IDS));
    }

    public final void updateShortcuts() {
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        for (int i = 0; i < SHORTCUT_IDS.length; i++) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return;
            }
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra(EXTRA_SCREEN, SCREEN_IDS[i]);
            shortcuts.add(new ShortcutInfo.Builder(context, SHORTCUT_IDS[i])
                    .setShortLabel(context.getString(AppStringIds.main_menu_observation))
                    .setIntent(intent)
                    .build());
        }
        shortcutManager.setDynamicShortcuts(shortcuts);
    }
}
