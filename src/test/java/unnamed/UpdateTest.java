package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telnolin.android.commonappcomponents.CertificatePinningStorage;
import com.telnolin.android.commonappcomponents.scheduling.SchedulingService;
import com.telnolin.android.commonappcomponents.updates.AutomaticUpdateTask;
import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.commonappcomponents.updates.TestUpdateServerReceiver;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;
import com.telnolin.android.endconsumerappcomponents.apkupdate.AppUpdaterStorage;
import com.telnolin.android.endconsumerappcomponents.apkupdate.CheckAppVersionTask;
import com.telnolin.android.endconsumerappcomponents.common.UpdateCertificateFingerprintTask;
import com.telnolin.android.endconsumerappcomponents.mainscreen.MainScreen;
import com.telnolin.android.endconsumerappcomponents.update.reminding.UpdateReminderTask;
import com.telnolin.android.internal.utils.updating.MainFileUrl;
import com.telnolin.android.mdm.MdmWizardInitialUpdateScreen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Virus-database, engine and app updates, with the app started as AppHost starts it (setup
 * completed) and the update server stand-in (stubs/java/stub/UpdateServer) on loopback: the
 * update screen's update (diff), the automatic task (full), the server down, the outdated-database
 * reminder, the app-version and certificate checks and the update-channel broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private stub.UpdateServer server;
    private Application application;
    private final java.util.List<Activity> started = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        server = stub.UpdateServer.start(folder.getRoot());
        MainFileUrl.UPDATE_SERVER_URL.write(application, server.baseUrl() + "update/");
        AppHost.completeSetup();
        // The settings store outlives a test in this JVM: no update has run yet, default settings.
        UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.setValue(0L);
        UpdatesStorage.USER_WANTS_UPDATE_ONLY_WIFI.setValue(false);
    }

    @After
    public void tearDown() {
        // The updater's listeners are static: a screen left alive would hear the next test's run.
        for (Activity activity : started) {
            AppHost.controllers.get(activity).pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    private void put(String path, String content) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** "year month day hour minute" of a time the given number of days ago. */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.get(Calendar.YEAR) + " " + (c.get(Calendar.MONTH) + 1) + " " + c.get(Calendar.DAY_OF_MONTH)
                + " " + c.get(Calendar.HOUR_OF_DAY) + " " + c.get(Calendar.MINUTE);
    }

    /** The local database: version 5, made the given number of days ago. */
    private File localDatabase(int days) throws Exception {
        File database = new File(application.getFilesDir(), "virus.vdb");
        Files.write(database.toPath(), ("IKDB 5 " + daysAgo(days) + "\nold signatures\n").getBytes(StandardCharsets.UTF_8));
        return database;
    }

    /** The server's main file (engines 3 and 2, database 6) and engine files; a diff 5 to 6 if asked. */
    private void serveVersion6(boolean diff) throws Exception {
        String base = server.baseUrl();
        put("/update/" + CommonAppUpdater.getUpdateChannel(), "diffUrl=" + base + "diff/\nfullUrl=" + base + "full/\n"
                + "t3modul=3\nt3modul_arm64=3\nantispam=2\nantispam_arm64=2\nversion=6\n");
        put("/full/ikarust3_arm5000000003.full", "IKENGINE 1 3\nscan engine\n");
        put("/full/ikarust3_andarm64000000003.full", "IKENGINE 1 3\nscan engine\n");
        put("/full/antispam000000002.full", "IKENGINE 2 2\nanti-spam engine\n");
        put("/full/antispam_arm64000000002.full", "IKENGINE 2 2\nanti-spam engine\n");
        put("/full/androidvdb000000006.vdb", "IKDB 6 " + daysAgo(0) + "\nfull signatures\n");
        put("/full/androidvdbudb000000006.vdb", "IKDB 6 " + daysAgo(0) + "\nfull signatures\n");
        if (diff) {
            put("/diff/androidvdb000000006-000000005.diff", "IKDIFF 5 6 " + daysAgo(0) + "\nnew signatures\n");
            put("/diff/androidvdbudb000000006-000000005.diff", "IKDIFF 5 6 " + daysAgo(0) + "\nnew signatures\n");
        }
    }

    private Activity start(Intent intent) throws Exception {
        Activity activity = AppHost.start(intent);
        started.add(activity);
        return activity;
    }

    /** Runs the main looper along with real time until the condition holds, for at most 20 s. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Fires a scheduled task as its alarm does: the scheduler's intent to SchedulingService. */
    private void fire(Class<? extends ScheduledTask> task) {
        Robolectric.buildService(SchedulingService.class, AutomaticScanScheduler.createIntent(application, task))
                .create().startCommand(0, 1);
    }

    /** The device on mobile data instead of Wi-Fi. */
    private void mobileData() {
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), cellular);
    }

    private String databaseText() throws Exception {
        return new String(Files.readAllBytes(CommonAppUpdater.getDatabaseFile().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void updateScreenPatchesTheDatabaseAndMainScreenShowsTheUpdateTime() throws Exception {
        localDatabase(3);
        serveVersion6(true);
        MainScreen main = (MainScreen) AppHost.followFrom(AppHost.launchIntent());
        started.add(main);
        assertTrue(AppHost.visibleTexts(main.getWindow().getDecorView()).toString().contains(main.getString(StringResourceIds.main_menu_update_never_updated)));

        // The update screen starts the update itself once it sees Wi-Fi. At each next step, once
        // the screen has refreshed its progress bar, the bar's step text is noted.
        org.robolectric.android.controller.ActivityController<MdmWizardInitialUpdateScreen> controller =
                Robolectric.buildActivity(MdmWizardInitialUpdateScreen.class, new Intent(application, MdmWizardInitialUpdateScreen.class));
        MdmWizardInitialUpdateScreen screen = controller.get();
        AppHost.controllers.put(screen, controller);
        started.add(screen);
        Set<String> steps = new HashSet<>();
        android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
        Runnable note = () -> {
            if (screen.getUpdateProgressBar().getVisibility() == View.VISIBLE) {
                steps.add(((TextView) screen.getUpdateProgressBar().findViewById(IdResources.updateStepText)).getText().toString());
            }
        };
        UpdateListener watcher = new UpdateListener() {
            @Override
            public void onUpdateChecked(UpdateResult result) {
            }

            @Override
            public void onUpdateStarted() {
            }

            @Override
            public void onNextUpdate(CommonAppUpdater.UpdateTarget target) {
                mainHandler.post(() -> mainHandler.post(note));
            }
        };
        CommonAppUpdater.addListener(watcher);
        controller.setup();
        assertTrue("update not finished", await(() -> screen.getSuccessTextView().getVisibility() == View.VISIBLE));
        CommonAppUpdater.removeListener(watcher);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("update not finished", UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.getValue() > 0);
        assertFalse("no step shown", steps.isEmpty());
        Set<String> stepTexts = new HashSet<>();
        for (int id : new int[] {StringResources.update_progress_step_scan_engine_full,
                StringResources.update_progress_step_antispam_engine_full, StringResources.update_progress_step_avdb_full}) {
            stepTexts.add(screen.getString(id));
        }
        assertTrue(steps + "", stepTexts.containsAll(steps));

        assertEquals(6, CommonAppUpdater.getDatabaseMetaData().getVersion());
        assertTrue(databaseText(), databaseText().contains("old signatures\nnew signatures"));
        assertEquals("3.0.0", CommonAppUpdater.getScanEngineVersionWithDots());
        assertEquals("2.0.0", CommonAppUpdater.getAntispamEngineVersionWithDots());

        AppHost.controllers.get(main).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        String line = AntiVirusStatusText.getUpdateLine(main);
        assertTrue(line, line.startsWith("Last update: "));
        assertTrue(AppHost.visibleTexts(main.getWindow().getDecorView()).toString().contains(line));
    }

    @Test
    public void automaticTaskRunsTheChainAndAFullDownloadReplacesTheDatabase() throws Exception {
        localDatabase(3);
        serveVersion6(false);
        started.add(AppHost.followFrom(AppHost.launchIntent()));

        // Unlicensed, the start cancels the task; it is fired as its alarm does once licensed.
        // Updates are not limited to Wi-Fi unless so set: mobile data will do.
        mobileData();
        fire(AutomaticUpdateTask.class);
        assertTrue("update not finished", await(() -> UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.getValue() > 0
                && CommonAppUpdater.getDownloadProgress() == null));
        assertEquals(6, CommonAppUpdater.getDatabaseMetaData().getVersion());
        assertEquals(new String(Files.readAllBytes(new File(folder.getRoot(), "full/androidvdb000000006.vdb").toPath()), StandardCharsets.UTF_8), databaseText());
        assertTrue(new File(CommonAppUpdater.getAntiSpamEngineFile(), "engine").exists());
    }

    @Test
    public void automaticTaskWaitsForWiFiWhenUpdatesAreSetToWiFiOnly() throws Exception {
        localDatabase(3);
        serveVersion6(false);
        UpdatesStorage.USER_WANTS_UPDATE_ONLY_WIFI.setValue(true);
        started.add(AppHost.followFrom(AppHost.launchIntent()));
        mobileData();
        long before = System.currentTimeMillis();
        fire(AutomaticUpdateTask.class);
        // Not started: the task comes again after its retry interval (two hours), not its own.
        assertTrue(await(() -> AutomaticScanScheduler.getNextRunTime(application, AutomaticUpdateTask.class) > before));
        long next = AutomaticScanScheduler.getNextRunTime(application, AutomaticUpdateTask.class);
        assertTrue(next - before < UpdatesStorage.DEFAULT_AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER);
        assertEquals(5, CommonAppUpdater.getDatabaseMetaData().getVersion());
        assertEquals(0L, (long) UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.getValue());
    }

    @Test
    public void withTheServerDownTheUpdateFailsAndTheOldDatabaseStays() throws Exception {
        localDatabase(3);
        String before = databaseText();
        server.stop();
        server = null;
        started.add(AppHost.followFrom(AppHost.launchIntent()));

        MdmWizardInitialUpdateScreen screen = (MdmWizardInitialUpdateScreen) start(new Intent(application, MdmWizardInitialUpdateScreen.class));
        assertTrue("error not shown", await(() -> screen.getErrorTextView().getVisibility() == View.VISIBLE
                && CommonAppUpdater.getDownloadProgress() == null));
        assertTrue(AppHost.visibleTexts(screen.getWindow().getDecorView()).contains(screen.getErrorTextView().getText().toString()));
        assertEquals(0L, (long) UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.getValue());
        assertEquals(before, databaseText());
    }

    @Test
    public void reminderFiresForADatabaseOlderThanAWeekOnly() throws Exception {
        localDatabase(8);
        started.add(AppHost.followFrom(AppHost.launchIntent()));
        // A week already past: the start runs the reminder at once through the scheduling service.
        Intent reminder = null;
        for (Intent next; (next = shadowOf(application).getNextStartedService()) != null; ) {
            if (UpdateReminderTask.class.getName().equals(next.getStringExtra(AutomaticScanScheduler.EXTRA_TASK))) {
                reminder = next;
            }
        }
        assertTrue("reminder not started", reminder != null);
        NotificationManager notifications = application.getSystemService(NotificationManager.class);
        Robolectric.buildService(SchedulingService.class, reminder).create().startCommand(0, 1);
        String title = application.getString(AppStringIds.notification_update_reminder_title);
        assertTrue("no reminder", await(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                    return true;
                }
            }
            return false;
        }));

        // A new database: the reminder's run shows nothing and sets its next time a week on.
        notifications.cancelAll();
        localDatabase(0);
        AutomaticScanScheduler.cancel(application, UpdateReminderTask.class);
        fire(UpdateReminderTask.class);
        assertTrue(await(() -> AutomaticScanScheduler.getNextRunTime(application, UpdateReminderTask.class) > System.currentTimeMillis()));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void appVersionCheckStoresTheNewerVersionAndTheNotificationTellsOfIt() throws Exception {
        put("/api/app/" + AppBase.getAppId(), "{\"app\": {\"version\": \"9999\"}, \"extInfo\": {\"apkUrl\": \"" + server.baseUrl() + "app.apk\"}}\n");
        started.add(AppHost.followFrom(AppHost.launchIntent()));
        assertTrue(AutomaticScanScheduler.getNextRunTime(application, CheckAppVersionTask.class) > 0);

        fire(CheckAppVersionTask.class);
        assertTrue("version not stored", await(() -> AppUpdaterStorage.NEWEST_AVAILABLE_APP_VERSION.getValue() == 9999));
        assertEquals(server.baseUrl() + "app.apk", AppUpdaterStorage.NEWEST_AVAILABLE_APP_DOWNLOAD_URL.getValue());
        assertTrue(PermanentNotificationController.isNewAppVersionAvailable());
    }

    @Test
    public void certificateCheckStoresTheNewFingerprints() throws Exception {
        put("/cgi-bin/" + AppBase.getAppId() + ".pl", "<extinfo> leafservercertificate AA:BB </extinfo>\n"
                + "<extinfo> intermediateservercertificate CC:DD </extinfo>\n");
        started.add(AppHost.followFrom(AppHost.launchIntent()));
        assertTrue(AutomaticScanScheduler.getNextRunTime(application, UpdateCertificateFingerprintTask.class) > 0);

        fire(UpdateCertificateFingerprintTask.class);
        assertTrue("fingerprints not stored", await(() -> "AA:BB".equals(CertificatePinningStorage.LEAF_CERTIFICATE.getValue())));
        assertEquals("CC:DD", CertificatePinningStorage.INTERMEDIATE_CERTIFICATE.getValue());
    }

    /** Sends the channel broadcast of the given mode, with the given verification data (none if null). */
    private void sendChannel(String mode, String verificationData) {
        Intent intent = new Intent("com.telnolin.android.commonappcomponents.updates.TestUpdateServerReceiver." + mode);
        if (verificationData != null) {
            intent.putExtra("com.telnolin.android.commonappcomponents.updates.TestUpdateServerReceiver.verificationData", verificationData);
        }
        application.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void channelBroadcastSwitchesTheChannelOnlyWithTheSendersVerificationData() throws Exception {
        started.add(AppHost.followFrom(AppHost.launchIntent()));
        String channel = CommonAppUpdater.getUpdateChannel();
        sendChannel("TEST", "unsigned");
        sendChannel("TEST", null);
        assertEquals(channel, CommonAppUpdater.getUpdateChannel());

        // The stand-in's own verification data (stubs/native): the next update asks for the test channel's main file.
        sendChannel("TEST", "stand-in-update-channel-sender");
        try {
            assertEquals("test-" + AppBase.getAppId(), CommonAppUpdater.getUpdateChannel());
            localDatabase(3);
            serveVersion6(false);
            fire(AutomaticUpdateTask.class);
            assertTrue("update not finished", await(() -> UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.getValue() > 0
                    && CommonAppUpdater.getDownloadProgress() == null));
            assertEquals(6, CommonAppUpdater.getDatabaseMetaData().getVersion());
        } finally {
            sendChannel("NORMAL", "stand-in-update-channel-sender");
        }
        assertEquals(channel, CommonAppUpdater.getUpdateChannel());
    }
}
