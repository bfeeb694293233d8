package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.telnolin.android.endconsumerappcomponents.appblocking.AppBlockingStorage;
import com.telnolin.android.guicomponents.MainScreenItem;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * App blocking from the app's start (one start: the app keeps its state in static singletons).
 */
@RunWith(RobolectricTestRunner.class)
public class AppBlockingTest {

    static final String NOTES = "com.example.notes";
    static final String HOME = "com.example.home";
    /** An app with no launcher entry, so not in the store of blocked apps. */
    static final String OTHER = "com.example.sync";

    @Test
    public void blockedAppsAskForThePasswordFromTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installActivity(new ComponentName(NOTES, NOTES + ".Main"), Intent.CATEGORY_LAUNCHER);
        installActivity(new ComponentName(HOME, HOME + ".Launcher"), Intent.CATEGORY_HOME);
        installActivity(new ComponentName(OTHER, OTHER + ".Settings"), Intent.CATEGORY_PREFERENCE);
        AppHost.completeSetup();
        // The password the setup wizard's theft-protection screen stores for app blocking.
        PackageValidator.storePassword("secret", app);

        // Main screen: the app-blocking tile, its warnings setting and its screen.
        MainScreenActivity screen = (MainScreenActivity) AppHost.followFrom(AppHost.launchIntent());
        MainScreenItem tile = (MainScreenItem) screen.findViewById(ViewIds.mainMenuMonitoring);
        assertTrue(AppHost.visibleTexts(tile).contains(screen.getString(StringResourceIds.main_menu_app_block_title)));
        assertEquals(SafetyLevel.SAFE, tile.getSafetyLevel());
        AppBlockingStorage.USER_WANTS_APP_BLOCKING_WARNINGS.setValue(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SafetyLevel.WARNINGS_DISABLED, tile.getSafetyLevel());
        // Past the licence gate the tile opens the screen the layout builder maps it to.
        MainScreenActivity.getNavigator(screen).showFragment(screen.screenIdToFragment.get(ViewIds.mainMenuMonitoring), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainScreenActivity.getNavigator(screen).getCurrentFragment() instanceof ObservationFragment);
        assertNotNull(screen.findViewById(ViewIds.appMonitoringCheckbox));

        // The launch monitor the start asked for, with usage access granted.
        Intent monitorStart = null;
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (AppLaunchMonitorService.class.getName().equals(started.getComponent().getClassName())) {
                monitorStart = started;
            }
        }
        assertNotNull(monitorStart);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Robolectric.buildService(AppLaunchMonitorService.class, monitorStart).create().startCommand(0, 1);

        // A blocked app comes to the front: the block screen comes up over it.
        Intent block = launchSeenByMonitor(app, NOTES);
        assertEquals(BlockedAppActivity.class.getName(), block.getComponent().getClassName());
        BlockedAppActivity blockScreen = (BlockedAppActivity) AppHost.start(block);
        EditText password = (EditText) blockScreen.findViewById(ViewIds.password_for_unlock);
        password.setText("wrong");
        blockScreen.findViewById(ViewIds.unlock_app).performClick();
        assertEquals(blockScreen.getString(AppStringIds.wrong_password), ShadowToast.getTextOfLatestToast());
        assertFalse(blockScreen.isFinishing());
        assertNull(shadowOf(blockScreen).getNextStartedActivity());

        password.setText("secret");
        blockScreen.findViewById(ViewIds.unlock_app).performClick();
        assertTrue(blockScreen.isFinishing());
        assertEquals(NOTES, shadowOf(blockScreen).getNextStartedActivity().getComponent().getPackageName());

        // Unlocked, it starts freely, behind the block screen (this app) and the home screen.
        assertNull(launchSeenByMonitor(app, app.getPackageName()));
        assertNull(launchSeenByMonitor(app, NOTES));
        assertNull(launchSeenByMonitor(app, HOME));
        assertNull(launchSeenByMonitor(app, NOTES));
        // An app that is not blocked starts freely and ends the one-time unlock.
        assertNull(launchSeenByMonitor(app, OTHER));
        block = launchSeenByMonitor(app, NOTES);
        assertEquals(BlockedAppActivity.class.getName(), block.getComponent().getClassName());

        // With "block apps if the screen is off" on (as the theft-protection screen sets it with
        // the password), an unlock lasts until the screen goes off.
        AppBlocker.setBlockingEnabled(true);
        blockScreen = (BlockedAppActivity) AppHost.start(block);
        ((EditText) blockScreen.findViewById(ViewIds.password_for_unlock)).setText("secret");
        blockScreen.findViewById(ViewIds.unlock_app).performClick();
        assertEquals(NOTES, shadowOf(blockScreen).getNextStartedActivity().getComponent().getPackageName());
        assertNull(launchSeenByMonitor(app, OTHER));
        assertNull(launchSeenByMonitor(app, NOTES));
        assertNull(launchSeenByMonitor(app, OTHER));
        assertNull(launchSeenByMonitor(app, NOTES));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(launchSeenByMonitor(app, HOME));
        assertEquals(BlockedAppActivity.class.getName(), launchSeenByMonitor(app, NOTES).getComponent().getClassName());
    }

    /** An app with one activity of the given category, as the package manager lists it. */
    static void installActivity(ComponentName component, String category) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** The package comes to the front as usage statistics tell it; returns the activity this starts, if any. */
    static Intent launchSeenByMonitor(Application app, String packageName) throws InterruptedException {
        // Stamped at the monitor's last look, so its next look (a moment later) finds it.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(packageName, AppLaunchMonitorService.lastEventTime, UsageEvents.Event.ACTIVITY_RESUMED);
        Thread.sleep(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLaunchMonitorService.POLL_INTERVAL));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
