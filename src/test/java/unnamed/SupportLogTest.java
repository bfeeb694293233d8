package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.telnolin.android.endconsumerappcomponents.mainscreen.MainScreen;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportLogTest {

    @Test
    public void sendLogsHandsOnAZipOfTheReportThroughTheAppsProvider() throws Exception {
        AppHost.completeSetup();
        MainScreen screen = (MainScreen) AppHost.followFrom(AppHost.launchIntent());
        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(ViewIds.actionbarMenuLogs));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(ViewIds.logAdditionalInfo)).setText("my note");
        screen.findViewById(ViewIds.buttonSendLog).performClick();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri attachment = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", attachment.getScheme());
        try (InputStream in = screen.getContentResolver().openInputStream(attachment);
             ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("support_log.txt", entry.getName());
            ByteArrayOutputStream report = new ByteArrayOutputStream();
            zip.transferTo(report);
            assertTrue(report.toString("UTF-8").contains("App version: "));
            assertTrue(report.toString("UTF-8").contains("my note"));
        }
    }

    @Test
    public void bootStartsTheAppWhichPostsThePermanentNotification() throws Exception {
        AppHost.completeSetup();
        AppHost.launchIntent();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppBase.getInstance().initializationStarted);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void newsletterMenuEntryOpensTheNewsletterLink() throws Exception {
        AppHost.completeSetup();
        MainScreen screen = (MainScreen) AppHost.followFrom(AppHost.launchIntent());
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.findItem(ViewIds.actionbarMenuNewsletter).isVisible());
        screen.onOptionsItemSelected(menu.findItem(ViewIds.actionbarMenuNewsletter));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppBase.getNewsletterLink(), view.getDataString());
    }
    @Test
    public void startPublishesTheShortcutWhichOpensTheObservationScreen() throws Exception {
        AppHost.completeSetup();
        AppHost.followFrom(AppHost.launchIntent());
        android.content.pm.ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(android.content.pm.ShortcutManager.class);
        assertEquals(1, shortcuts.getDynamicShortcuts().size());
        MainScreen screen = (MainScreen) AppHost.followFrom(shortcuts.getDynamicShortcuts().get(0).getIntent());
        assertTrue(MainScreenActivity.getNavigator(screen).getCurrentFragment() instanceof ObservationFragment);
    }

}
