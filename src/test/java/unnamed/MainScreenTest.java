package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;
import com.telnolin.android.guicomponents.MainScreenItem;
import com.telnolin.android.guicomponents.preferences.IkarusCheckBoxPreference;
import com.telnolin.android.owntheftprotection.PreferencePasswordDialog;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tilesFollowStoredStateAndOpenTheirScreens() throws Exception {
        AppHost.completeSetup();
        MainScreenActivity screen = (MainScreenActivity) AppHost.followFrom(AppHost.launchIntent());
        MainScreenItem antiVirus = (MainScreenItem) screen.findViewById(ViewIds.mainMenuAntiVirus);
        TextView infoLine = (TextView) antiVirus.findViewById(IdResources.infoLine);
        String neverScanned = screen.getString(StringResourceIds2.scan_menu_entry_never_scanned);
        assertEquals(neverScanned + "\n" + screen.getString(StringResourceIds.main_menu_update_never_updated), infoLine.getText().toString());
        assertEquals(SafetyLevel.PARTIALLY_SAFE, antiVirus.getSafetyLevel());

        // A finished scan, as the scanner stores it, makes the tile safe and names the scan.
        MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_FULL.setValue(System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(neverScanned, infoLine.getText().toString());
        assertEquals(SafetyLevel.SAFE, antiVirus.getSafetyLevel());

        // Turning automatic updates off in the update storage lowers it again.
        UpdatesStorage.USER_WANTS_AUTOMATIC_UPDATES.setValue(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SafetyLevel.PARTIALLY_SAFE, antiVirus.getSafetyLevel());

        // Without a licence from the MDM server the tile opens no screen but says so. The tile's
        // own layout carries the click (android:onClick="onItemClicked").
        antiVirus.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog licenceDialog = ShadowDialog.getLatestDialog();
        assertTrue(licenceDialog.isShowing());
        assertEquals(screen.getString(StringResourceIds.mdm_contact_admin_for_license),
                ((TextView) licenceDialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, MainScreenActivity.getNavigator(screen).getCurrentFragment());

        // The settings entry of the menu opens its screen.
        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(ViewIds.actionbarMenuSettings));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainScreenActivity.getNavigator(screen).getCurrentFragment() instanceof MdmSettingsScreen);
    }

    @Test
    public void aRestartedMainScreenShowsTheLicenceNoticeOverItself() throws Exception {
        AppHost.completeSetup();
        MainScreenActivity first = (MainScreenActivity) AppHost.followFrom(AppHost.launchIntent());
        first.restartActivity();
        MainScreenActivity screen = (MainScreenActivity) AppHost.followFrom(shadowOf(first).getNextStartedActivity());
        ((MainScreenItem) screen.findViewById(ViewIds.mainMenuAntiVirus)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(screen, ((android.content.ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void protectedPreferenceAsksForThePasswordBeforeItChangesItsKey() {
        // As AppBootstrap.initAppServices does where theft protection is available.
        TheftProtectionText.setInstance(new TheftProtectionText());
        ProtectionState.savePassword(AppBase.getContext(), "secret");
        IkarusCheckBoxPreference preference = new IkarusCheckBoxPreference(
                Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.preference_key, TheftProtectionStorage.class.getName() + "#USER_WANTS_REMOTE_LOCK")
                        .addAttribute(R.attr.preference_protection, PreferencePasswordDialog.class.getName())
                        .addAttribute(R.attr.preference_ignore_readonly, "true")
                        .build());
        preference.refreshView();

        preference.getSwitch().setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PreferencePasswordDialog);
        assertFalse(TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue());

        EditText password = (EditText) dialog.findViewById(ResourceIds.editTextPassword);
        password.setText("wrong");
        dialog.findViewById(ViewIds.btnOk).performClick();
        assertFalse(TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue());
        assertTrue(dialog.isShowing());

        password.setText("secret");
        dialog.findViewById(ViewIds.btnOk).performClick();
        assertTrue(TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue());
        assertFalse(dialog.isShowing());
    }
}
