package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.endconsumerappcomponents.mainscreen.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithSetupCompletedGoesStraightToTheMainScreen() throws Exception {
        AppHost.completeSetup();
        Activity screen = AppHost.followFrom(AppHost.launchIntent());
        assertEquals(MainScreen.class, screen.getClass());
        assertTrue(InitialisationStorage.INIT_COMPLETED.getValue());
    }

    @Test
    public void startWithThePhonePermissionWithdrawnReachesTheMainScreenAndItsNotice() throws Exception {
        AppHost.completeSetup();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity screen = AppHost.followFrom(AppHost.launchIntent());
        assertEquals(MainScreen.class, screen.getClass());
        String notice = app.getString(AppStringIds.warning_permissions_not_granted);
        boolean shown = false;
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            shown |= notice.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue(shown);
    }
}
