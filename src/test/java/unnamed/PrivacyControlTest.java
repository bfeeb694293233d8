package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolin.android.endconsumerappcomponents.privacycontrol.PrivacyControlStorage;
import com.telnolin.android.endconsumerappcomponents.mainscreen.MainScreen;
import com.telnolin.android.guicomponents.MainScreenItem;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.PrivacyWeightsServer;

/**
 * Privacy control from the app's start: installed apps rated by the permissions they ask for, the
 * privacy screen (opened as the main screen opens it past the licence gate) and the weights update
 * from the weights server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class PrivacyControlTest {

    PrivacyWeightsServer server;

    @Before
    public void installAppsAndServer() throws Exception {
        // The tests of this class share one JVM: the privacy databases of an earlier test's app
        // are not this one's.
        Money.dao = null;
        SqliteDatabaseHelper.instance = null;
        // Default weights: 0.03, 0.137 and 0.253 of all weights; thresholds 0.13 and 0.24.
        install("com.example.torch", "Torch", "VIBRATE", "WAKE_LOCK");
        install("com.example.weather", "Weather", "INTERNET", "ACCESS_NETWORK_STATE", "ACCESS_COARSE_LOCATION",
                "ACCESS_FINE_LOCATION", "ACCESS_WIFI_STATE", "WAKE_LOCK", "RECEIVE_BOOT_COMPLETED");
        install("com.example.messenger", "Messenger", "INTERNET", "READ_PHONE_STATE", "ACCESS_NETWORK_STATE",
                "WRITE_EXTERNAL_STORAGE", "SEND_SMS", "RECEIVE_SMS", "READ_SMS", "READ_CONTACTS", "GET_ACCOUNTS",
                "CALL_PHONE", "ACCESS_FINE_LOCATION", "VIBRATE", "WAKE_LOCK", "RECEIVE_BOOT_COMPLETED", "ACCESS_WIFI_STATE");
        server = new PrivacyWeightsServer("");
        server.status = 404;
        EventBus.PRIVACY_CONTROL_UPDATE_URL.write(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Closed screens leave the listener lists, as at the end of a process.
        for (org.robolectric.android.controller.ActivityController<?> controller : AppHost.controllers.values()) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        AppHost.controllers.clear();
    }

    @Test
    public void ratingsWarnOnTheMainScreenUnlessWarningsAreOff() throws Exception {
        MainScreen screen = startMainScreen();
        openPrivacyScreen(screen);
        screen.onBackPressed();
        idleUntil(() -> true);

        MainScreenItem tile = (MainScreenItem) screen.findViewById(ViewIds.mainMenuPrivacyControl);
        assertEquals(SafetyLevel.PARTIALLY_SAFE, tile.getSafetyLevel());
        assertEquals(screen.getString(StringResourceIds.privacy_control_apps_with_warning),
                ((TextView) tile.findViewById(IdResources.infoLine)).getText().toString());

        PrivacyControlStorage.USER_WANTS_PRIVACY_CONTROL_WARNINGS.setValue(false);
        idleUntil(() -> true);
        assertEquals(SafetyLevel.WARNINGS_DISABLED, tile.getSafetyLevel());
    }

    @Test
    public void privacyScreenListsRatedAppsAndKeepsAnIgnoredOne() throws Exception {
        PrivacyControlFragment privacy = openPrivacyScreen(startMainScreen());
        LinearLayout rows = privacy.getAppsList();
        // Below the safe threshold Torch is not listed; the dangerous one comes first.
        assertEquals(2, rows.getChildCount());
        AppListItemView messenger = (AppListItemView) rows.getChildAt(0);
        AppListItemView weather = (AppListItemView) rows.getChildAt(1);
        assertEquals("Messenger", messenger.getAppName().getText().toString());
        assertEquals(ResourceIcons.warning_red_white_bg, iconOf(messenger.getAppRatingIcon()));
        assertEquals("Weather", weather.getAppName().getText().toString());
        assertEquals(ResourceIcons.warning_orange_white_bg, iconOf(weather.getAppRatingIcon()));

        // A row opens to its permissions.
        weather.getItemHeader().performClick();
        assertTrue(weather.getPermissionsText().getText().toString().contains("- INTERNET\n"));

        // The permission list: a permission's row opens to the apps that ask for it, an app's row
        // to its settings button, which opens the app's details.
        View internet = permissionRow(privacy, "INTERNET");
        internet.performClick();
        LinearLayout internetApps = (LinearLayout) internet.findViewById(ViewIds.appListContainer);
        assertEquals(2, internetApps.getChildCount());
        View appRow = internetApps.getChildAt(0);
        // Each app's icon comes through Glide.
        ImageView icon = (ImageView) appRow.findViewById(ViewIds.appIcon);
        idleUntil(() -> icon.getDrawable() != null);
        appRow.performClick();
        View settings = appRow.findViewById(ViewIds.permissionsButton);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(privacy.getActivity()).getNextStartedActivity().getAction());

        // Ignoring the dangerous app drops the warning; it stays ignored after a restart.
        messenger.getIgnoreCheckbox().performClick();
        assertEquals(SafetyLevel.SAFE, ScreenModels.getPrivacyControlStatus(privacy.getContext()).getLevel());
        AppHost.controllers.get(privacy.getActivity()).pause().stop().destroy();
        PrivacyControlFragment again = openPrivacyScreen(startMainScreen());
        messenger = (AppListItemView) again.getAppsList().getChildAt(0);
        assertEquals("Messenger", messenger.getAppName().getText().toString());
        assertTrue(messenger.getIgnoreCheckbox().isChecked());
        assertEquals(SafetyLevel.SAFE, ScreenModels.getPrivacyControlStatus(again.getContext()).getLevel());

        // Ignore all, then none.
        again.getAddAllButton().performClick();
        assertTrue(((AppListItemView) again.getAppsList().getChildAt(0)).getIgnoreCheckbox().isChecked());
        assertTrue(((AppListItemView) again.getAppsList().getChildAt(1)).getIgnoreCheckbox().isChecked());
        again.getClearButton().performClick();
        assertFalse(((AppListItemView) again.getAppsList().getChildAt(0)).getIgnoreCheckbox().isChecked());
        assertFalse(((AppListItemView) again.getAppsList().getChildAt(1)).getIgnoreCheckbox().isChecked());

        // Pulling the list asks the weights server again.
        int asked = server.requests;
        again.onRefresh();
        idleUntil(() -> server.requests > asked && !again.getSwipeContainer().isRefreshing());
    }

    @Test
    public void weightsFromTheServerChangeTheRatingsButAMalformedAnswerDoesNot() throws Exception {
        server.status = 200;
        server.answer = "{\"weights\": {\"VIBRATE\": 60, \"WAKE_LOCK\": 60}, \"timestamp\": 7,"
                + " \"thresh_low\": 0.25, \"thres_high\": 0.5}";
        PrivacyControlFragment privacy = openPrivacyScreen(startMainScreen());
        // Torch asks for the two permissions that now weigh most (120 of 283.28): listed now, above
        // Weather. The screen reads the new thresholds when it opens again; the same answer again
        // is not newer and changes nothing.
        privacy.getActivity().onBackPressed();
        PrivacyControlFragment reopened = openPrivacyScreen((MainScreen) privacy.getActivity());
        assertEquals(3, reopened.getAppsList().getChildCount());
        AppListItemView torch = (AppListItemView) reopened.getAppsList().getChildAt(1);
        assertEquals("Torch", torch.getAppName().getText().toString());
        assertEquals(ResourceIcons.warning_orange_white_bg, iconOf(torch.getAppRatingIcon()));
        Map<String, AppEntry2> rated = Money.dao().getRatingsAtLeast(-1.0);
        assertEquals(120 / 283.28, rated.get("com.example.torch").getWeight(), 1e-6);

        server.answer = "weights: VIBRATE=0";
        int asked = server.requests;
        reopened.onRefresh();
        idleUntil(() -> server.requests > asked && !reopened.getSwipeContainer().isRefreshing());
        Map<String, AppEntry2> after = Money.dao().getRatingsAtLeast(-1.0);
        for (String pkg : rated.keySet()) {
            assertEquals(rated.get(pkg).getWeight(), after.get(pkg).getWeight(), 0.0);
        }
        assertEquals(0.5, DisplayUtils.getSafeRating(), 0.0);
    }

    static MainScreen startMainScreen() throws Exception {
        AppHost.completeSetup();
        Activity activity = AppHost.followFrom(AppHost.launchIntent());
        return (MainScreen) activity;
    }

    /** As the main screen opens a tile's screen once past the licence gate. */
    static PrivacyControlFragment openPrivacyScreen(MainScreen screen) throws Exception {
        assertTrue(screen.selectItem(ViewIds.mainMenuPrivacyControl));
        idleUntil(() -> MainScreenActivity.getNavigator(screen).getCurrentFragment() instanceof PrivacyControlFragment);
        PrivacyControlFragment privacy = (PrivacyControlFragment) MainScreenActivity.getNavigator(screen).getCurrentFragment();
        idleUntil(() -> privacy.getView() != null && privacy.getAppsList().getChildCount() > 0
                && !privacy.getSwipeContainer().isRefreshing());
        return privacy;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The permission list's row of that name. */
    static View permissionRow(PrivacyControlFragment privacy, String name) {
        ListView list = (ListView) privacy.getView().findViewById(ViewIds.permissionList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(ViewIds.permissionName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void install(String packageName, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            info.requestedPermissions[i] = "android.permission." + permissions[i];
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName,
                new android.graphics.drawable.ColorDrawable(0xff000000 | packageName.hashCode()));
    }
}
