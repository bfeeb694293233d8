package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.endconsumerappcomponents.securityadvisor.SecurityAdvisorStorage;
import com.telnolin.android.guicomponents.preferences.IkarusCheckBoxPreference;
import com.telnolin.android.ussd.UssdStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * USSD protection, the observation settings and the security advisor from the app's start (one
 * start: the app keeps its state in static singletons). Without a licence the main screen's tiles
 * answer with the licence notice, so their screens are opened as the tiles open them past it.
 */
@RunWith(RobolectricTestRunner.class)
public class UssdProtectionTest {

    @Test
    public void ussdObservationAndAdvisorFromTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        AppHost.completeSetup();
        MainScreenActivity screen = (MainScreenActivity) AppHost.followFrom(AppHost.launchIntent());

        // Observation settings: the toggles change their storage keys and the summary.
        open(screen, ViewIds.mainMenuMonitoring);
        assertTrue(MainScreenActivity.getNavigator(screen).getCurrentFragment() instanceof ObservationFragment);
        String summary = ObservationStatusText.getObservationSummary(screen);
        preference(screen, ViewIds.appMonitoringCheckbox).getSwitch().setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MalwareDetectionStorage.USER_WANTS_APP_MONITORING.getValue());
        assertTrue(ObservationStatusText.getObservationSummary(screen).startsWith(screen.getString(AppStringIds.main_screen_observation_line1_disabled)));
        preference(screen, ViewIds.appMonitoringCheckbox).getSwitch().setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MalwareDetectionStorage.USER_WANTS_APP_MONITORING.getValue());
        assertEquals(summary, ObservationStatusText.getObservationSummary(screen));

        // USSD protection on: the screen asks to make the app the handler and sends the test code.
        Intent code = tel("*100%23");
        assertFalse(handledByTheApp(app, code));
        preference(screen, ViewIds.ussdProtectionPreference).getSwitch().setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UssdStorage.USER_WANTS_USSD_PROTECTION.getValue());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent testCode = shadowOf(app).getNextStartedActivity();
        assertEquals("*#imsussdprotection#", testCode.getData().getSchemeSpecificPart());
        // The test code itself, once it reaches the handler, is dropped: no confirm screen, no dialer.
        Activity tested = AppHost.start(route(app, testCode));
        assertTrue(tested.isFinishing());
        assertNull(shadowOf(tested).getNextStartedActivity());
        assertTrue(handledByTheApp(app, code));
        assertTrue(ObservationStatusText.getObservationSummary(screen).endsWith(screen.getString(AppStringIds.main_screen_observation_line2_enabled)));

        // A control code opens the confirm screen; copying it waits for the checkbox.
        Activity confirm = AppHost.start(route(app, code));
        assertEquals("*100#", ((EditText) confirm.findViewById(ViewIds.ussd_number)).getText().toString());
        assertFalse(confirm.findViewById(ViewIds.ussd_callbutton).isEnabled());
        confirm.findViewById(ViewIds.ussd_checkbox).performClick();
        assertTrue(((CheckBox) confirm.findViewById(ViewIds.ussd_checkbox)).isChecked());
        confirm.findViewById(ViewIds.ussd_callbutton).performClick();
        assertEquals("*100#", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(confirm.isFinishing());
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // A plain number goes on to the dialer.
        Activity plain = AppHost.start(route(app, tel("0123456")));
        Intent dial = shadowOf(plain).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123456", dial.getDataString());
        assertTrue(plain.isFinishing());

        // Protection off switches the handler off again.
        preference(screen, ViewIds.ussdProtectionPreference).getSwitch().setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(handledByTheApp(app, code));

        // Security advisor: USB debugging on gives its warning; dismissed, it stays dismissed.
        String debugging = screen.getString(StringResourceIds.status_debugging_disabled);
        assertEquals(SafetyLevel.PARTIALLY_SAFE, ScreenModels.getSecurityAdvisorStatus(screen).getLevel());
        open(screen, ViewIds.mainMenuSecurityAdvisor);
        assertTrue(MainScreenActivity.getNavigator(screen).getCurrentFragment() instanceof SecurityAdvisorFragment);
        assertTrue(warnings(screen).contains(debugging));
        preference(screen, R.id.prefAdvisorDebugging).getSwitch().setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warnings(screen).contains(debugging));
        open(screen, ViewIds.mainMenuMonitoring);
        open(screen, ViewIds.mainMenuSecurityAdvisor);
        assertFalse(preference(screen, R.id.prefAdvisorDebugging).getSwitch().isChecked());
        assertFalse(warnings(screen).contains(debugging));
        assertEquals(SafetyLevel.SAFE, ScreenModels.getSecurityAdvisorStatus(screen).getLevel());

        // With USB debugging off there is nothing to warn about, even when asked to.
        SecurityAdvisorStorage.USER_WANTS_DEBUGGING_DISABLE.setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(warnings(screen).contains(debugging));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        assertNotEquals(SafetyLevel.PARTIALLY_SAFE, ScreenModels.getSecurityAdvisorStatus(screen).getLevel());
    }

    /** The tile's screen, as the main screen opens it once past the licence gate. */
    static void open(MainScreenActivity screen, int tile) {
        MainScreenActivity.getNavigator(screen).showFragment(screen.screenIdToFragment.get(tile), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static IkarusCheckBoxPreference preference(Activity screen, int id) {
        return (IkarusCheckBoxPreference) screen.findViewById(id);
    }

    static String warnings(Activity screen) {
        return ((TextView) screen.findViewById(R.id.securityAdvisorWarnings)).getText().toString();
    }

    /** A tel: link as a browser or another app hands it on. */
    static Intent tel(String number) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + number));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }

    static boolean handledByTheApp(Application app, Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info != null && app.getPackageName().equals(info.activityInfo.packageName);
    }

    /** The intent addressed to the activity the system picks for it. */
    static Intent route(Application app, Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return new Intent(intent).setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }
}
