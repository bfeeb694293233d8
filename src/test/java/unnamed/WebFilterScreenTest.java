package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.endconsumerappcomponents.mainscreen.LoadingActivity;
import com.telnolin.android.guicomponents.preferences.IkarusCheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web filter screen, opened as the permanent notification opens it once the app is licensed
 * (a class of its own: the app is started once per test class).
 */
@RunWith(RobolectricTestRunner.class)
public class WebFilterScreenTest {

    @Test
    public void webFilterScreenAsksForTheAccessibilityService() throws Exception {
        AppHost.completeSetup();
        AppHost.followFrom(AppHost.launchIntent());
        // The permanent notification's click target once the app is licensed.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("LoadingActivity.intentStartNotificationWithClickTarget", WebFilterScreen.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainScreenActivity main = (MainScreenActivity) AppHost.followFrom(notification);
        assertTrue(MainScreenActivity.getNavigator(main).getCurrentFragment() instanceof WebFilterScreen);
        IkarusCheckBoxPreference toggle = (IkarusCheckBoxPreference) main.findViewById(ViewIds.enableWebFiltering);

        // On: without the accessibility service the screen asks for it; OK opens its settings.
        toggle.getSwitch().setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.getValue());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Declining the prompt turns the filter off again.
        toggle.getSwitch().setChecked(false);
        toggle.getSwitch().setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.getValue());
        assertFalse(toggle.getSwitch().isChecked());
    }
}
