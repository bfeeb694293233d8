package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.commonappcomponents.malwaredetection.AutomaticScanTask;
import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.commonappcomponents.scheduling.SchedulingService;
import com.telnolin.android.endconsumerappcomponents.mainscreen.LoadingActivity;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.guicomponents.preferences.IkarusCheckBoxPreference;
import com.telnolin.android.mdm.MdmStorage;
import com.telnolin.android.mdm.permissionwarning.MissingRequirementsReportingTask;
import com.telnolin.android.mdm.threatstatistics.SendThreatStatisticsTask;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stub.MdmServer;

/**
 * The MDM part from the app's start: settings from a .config file, reports to the MDM server and
 * the threat and URL statistics, against the MDM server stand-in. The app runs unlicensed; the
 * jobs behind the licence gate are called as the code calls them once past it. The .config test
 * runs first: the storage watch starts once per process, on the storage of that test.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MdmTest {

    static final String ANDROID_ID = "5a3c9e1f00d4b2a7";

    MdmServer server;
    Application app;

    @Before
    public void startServer() throws Exception {
        server = new MdmServer().start();
        app = RuntimeEnvironment.getApplication();
        // The device's Android id, which the MDM server knows it by where no IMEI can be read.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        AppHost.completeSetup();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void configFileInTheDownloadFolderIsApplied() throws Exception {
        Intent launcher = AppHost.launchIntent();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // A file there before the start is read at the start (all-files access granted).
        try (FileWriter out = new FileWriter(new File(downloads, "mdm-1.config"))) {
            // A value its handler cannot take is skipped; the file's other settings are applied.
            out.write("webFilterButtonsEnabled=false\nautomaticScansInterval=nightly\nsecurityAdvisorEnabled=false\n");
        }
        // A setting the app's earlier version kept in its preferences is taken over once.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("appProtectionActivated", false).commit();
        AppHost.followFrom(launcher);
        assertFalse(MalwareDetectionStorage.USER_WANTS_APP_MONITORING.getValue());
        assertTrue(MdmStorage.LEGACY_STORAGE_CONVERTED.getValue());
        assertFalse(MdmStorage.WEB_FILTER_BUTTONS_ENABLED.getValue());
        // The main screen's layout without the security advisor's tile, once licensed.
        assertFalse(EndConsumerGuiStorage.SECURITY_ADVISOR_ENABLED.getValue());
        assertTrue(MalwareDetectionStorage.USER_WANTS_AUTOMATIC_SCANS.getValue());
        assertFalse(MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.getValue());

        // A newer file put there later is seen by the watch; the older one is then deleted.
        try (FileWriter out = new FileWriter(new File(downloads, "mdm-2.config"))) {
            out.write("automaticScansEnabled=false\nautomaticScansInterval=nightly\nwebFilteringEnabled=true\n");
        }
        waitFor(() -> !MalwareDetectionStorage.USER_WANTS_AUTOMATIC_SCANS.getValue()
                && MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.getValue());
        assertFalse(new File(downloads, "mdm-1.config").exists());
        assertFalse(MdmStorage.IMPORT_CONFIGFILE_DATE.getValue().isEmpty());

        // The automatic scan, when due, does not scan.
        Robolectric.buildService(SchedulingService.class,
                AutomaticScanScheduler.createIntent(app, AutomaticScanTask.class)).create().startCommand(0, 1);
        waitFor(() -> logged("Automatic scans are switched off"));
        // The web filter screen (the permanent notification's target once licensed) shows it on.
        MainScreenActivity main = (MainScreenActivity) AppHost.followFrom(new Intent(app, LoadingActivity.class)
                .putExtra("LoadingActivity.intentStartNotificationWithClickTarget", WebFilterScreen.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertTrue(((IkarusCheckBoxPreference) main.findViewById(ViewIds.enableWebFiltering)).getSwitch().isChecked());
    }

    @Test
    public void reportsReachTheMdmServer() throws Exception {
        MdmSettingsMap.SETTING_HANDLERS.get("token").setValue("token-1");
        MdmSettingsMap.SETTING_HANDLERS.get("databaseVersionUrl").setValue(server.url("db") + "?v=$version&imei=$imei&token=$token");
        MdmSettingsMap.SETTING_HANDLERS.get("lastScanStatusUrl").setValue(
                server.url("lastScan") + "?imei=$imei&token=$token&scanInfo=$scanInfo&when=$when");
        MdmSettingsMap.SETTING_HANDLERS.get("accessibilityServiceStatusUrl").setValue(
                server.url("accessibility") + "?imei=$imei&enabled=$accessibility_service_enabled");
        MdmSettingsMap.SETTING_HANDLERS.get("appPermissionReportingUrl").setValue(
                server.url("permissions") + "?imei=$imei&app=$package_name&permissions=$permissions");
        InitialisationStorage.INIT_COMPLETED.setValue(true);
        AppHost.followFrom(AppHost.launchIntent());

        // At start: the database version and the permissions of the launcher apps (this one).
        java.util.Set<String> atStart = new java.util.HashSet<>();
        atStart.add(server.requests.poll(20, TimeUnit.SECONDS));
        atStart.add(server.requests.poll(20, TimeUnit.SECONDS));
        assertTrue(atStart.toString(), atStart.removeIf(r -> r != null && r.startsWith("/db?v=")
                && r.endsWith("&imei=" + ANDROID_ID + "&token=token-1")));
        String request = atStart.iterator().next();
        assertTrue(request, request.startsWith("/permissions?imei=" + ANDROID_ID + "&app=" + app.getPackageName() + "&permissions=")
                && request.contains("android.permission.READ_PHONE_STATE"));

        // A scan finishes: unlicensed the report stays behind the licence gate; past it, it is sent.
        FlaggedPair finished = new FlaggedPair(ScanTrigger.ON_DEMAND_FULL, null, false);
        Ikarus.notifyScanStarted(ScanTrigger.ON_DEMAND_FULL);
        Ikarus.notifyScanFinished(ScanTrigger.ON_DEMAND_FULL, false);
        assertNull(server.requests.poll(1, TimeUnit.SECONDS));
        LastScanReporter.report(app, finished);
        request = server.requests.poll(20, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request, request.startsWith("/lastScan?imei=" + ANDROID_ID + "&token=token-1&scanInfo=onDemandFullScan&when="));
        String when = java.net.URLDecoder.decode(request.substring(request.indexOf("&when=") + 6), "UTF-8");
        assertEquals(new java.util.Date(MalwareDetectionStorage.LAST_SCAN_TIME_ON_DEMAND_FULL.getValue()).toString(), when);

        // The daily requirements report: the accessibility service is off.
        fire(app, MissingRequirementsReportingTask.class);
        request = server.requests.poll(20, TimeUnit.SECONDS);
        assertEquals("/accessibility?imei=" + ANDROID_ID + "&enabled=false", request);
    }

    @Test
    public void statisticsAreSentAndKeptWhileTheServerIsDown() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        String down = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        String infectionQuery = "?action=$action&imei=$imei&file=$filename&name=$signatureName&id=$signatureId&package=$packageName";
        MdmSettingsMap.SETTING_HANDLERS.get("infectionProtocolUrl").setValue(down + "infection" + infectionQuery);
        MdmSettingsMap.SETTING_HANDLERS.get("urlFilterProtocolUrl").setValue(down + "url?action=$action&url=$url");
        InitialisationStorage.INIT_COMPLETED.setValue(true);
        AppHost.followFrom(AppHost.launchIntent());
        assertTrue(AutomaticScanScheduler.getNextRunTime(app, SendThreatStatisticsTask.class) > 0);

        // The scan engine finds an infection; the web filter warns about a page.
        FileEntry entry = new FileEntry("/sdcard/Download/bad.apk", Calendar.getInstance(), "EICAR-Test-File", 7,
                "com.example.bad", false, AppGroup.MALWARE, false);
        Ikarus.notifyInfectionFound(ScanTrigger.ON_DEMAND_FULL, new AppScanInfo(entry));
        BrowserHistoryGuard.notifyUrlWarned("http://malware.example/", "com.android.chrome", "MALWARE");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MdmDatabase.getNextInfection());
        assertNotNull(MdmDatabase.getNextUrlHit());

        // The daily task: unlicensed nothing is sent; past the gate, the server is down and both stay.
        fire(app, SendThreatStatisticsTask.class);
        InfectionStatisticsSender.sendInfectionsAsync(app);
        InfectionStatisticsSender.sendUrlsAsync(app);
        waitFor(() -> count("Server did not receive data, record kept") == 2);
        assertNotNull(MdmDatabase.getNextInfection());
        assertNotNull(MdmDatabase.getNextUrlHit());
        assertTrue(server.requests.isEmpty());

        // With the server up they are sent and the queues emptied.
        MdmSettingsMap.SETTING_HANDLERS.get("infectionProtocolUrl").setValue(server.url("infection") + infectionQuery);
        MdmSettingsMap.SETTING_HANDLERS.get("urlFilterProtocolUrl").setValue(server.url("url") + "?action=$action&url=$url");
        InfectionStatisticsSender.sendInfectionsAsync(app);
        InfectionStatisticsSender.sendUrlsAsync(app);
        waitFor(() -> server.requests.size() == 2 && MdmDatabase.getNextInfection() == null && MdmDatabase.getNextUrlHit() == null);
        assertTrue(server.requests.contains("/infection?action=found&imei=" + ANDROID_ID
                + "&file=%2Fsdcard%2FDownload%2Fbad.apk&name=EICAR-Test-File&id=7&package=com.example.bad"));
        assertTrue(server.requests.contains("/url?action=hit&url=http%3A%2F%2Fmalware.example%2F"));
    }

    @Test
    public void missingPlaceholderValueIsFilledAsUnknown() {
        // The database-version report of a device that gives no id ended in a NullPointerException.
        assertEquals("http://mdm/db?imei=UNKNOWN", UrlBuilder.replacePlaceholder("http://mdm/db?imei=$imei", "imei", null));
    }

    /** Starts the scheduling service with the intent of the task's alarm, as the alarm does. */
    static void fire(Context context, Class<? extends ScheduledTask> task) {
        assertTrue(task.getSimpleName() + " is not scheduled", AutomaticScanScheduler.getNextRunTime(context, task) > 0);
        Robolectric.buildService(SchedulingService.class, AutomaticScanScheduler.createIntent(context, task)).create().startCommand(0, 1);
    }

    static int count(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    static boolean logged(String text) {
        return count(text) > 0;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
