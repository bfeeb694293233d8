package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.telnolin.android.commonappcomponents.malwaredetection.AutomaticScanTask;
import com.telnolin.android.commonappcomponents.scheduling.SchedulingService;
import com.telnolin.android.commonappcomponents.updates.AutomaticUpdateTask;
import com.telnolin.android.endconsumerappcomponents.access.licensereminder.ScheduledLicenseReminderTask;
import com.telnolin.android.ikaruslicensing.IkarusLicenseStoreBackend;
import com.telnolin.android.mdm.MdmStorage;
import com.telnolin.android.mdm.licensestatus.CheckLicenseStatusTask;
import com.telnolin.android.mdm.licensestatus.MdmLicenseCheckTask;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import stub.LicenceServer;

/**
 * The licence jobs against the licence-server stand-in, which refuses: the app runs unlicensed.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

    static final long DAY = 24 * 60 * 60 * 1000L;

    LicenceServer server;

    @Before
    public void startServer() throws Exception {
        server = new LicenceServer().start();
        // The device's Android id, which the MDM server knows it by where no IMEI can be read.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a3c9e1f00d4b2a7");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void dailyCheckIsRefusedAndTheLicenceRemoved() throws Exception {
        AppHost.completeSetup();
        MdmStorage.CHECK_LICENSE_URL.setValue(server.checkUrl());
        MdmStorage.DEVICE_TOKEN.setValue("token-1");
        android.content.Intent launcher = AppHost.launchIntent();
        // The MDM switches automatic updates on with an interval in a .config read at the start.
        java.io.File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        java.nio.file.Files.write(new java.io.File(downloads, "mdm.config").toPath(),
                "automaticUpdatesEnabled=true\nautomaticUpdatesInterval=3600000\n".getBytes());
        Activity screen = AppHost.followFrom(launcher);
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(com.telnolin.android.commonappcomponents.updates.UpdatesStorage.USER_WANTS_AUTOMATIC_UPDATES.getValue());
        // Unlicensed from the start: the main screen without features, no automatic scan or update.
        assertEquals(LicenseStatus.NOT_ALLOWED_TO_USE_APP, ProtectionManager.getInstance().getLicenseStatus());
        assertNotNull(screen.findViewById(ViewIds.mainMenuAntiVirus));
        assertNull(screen.findViewById(ViewIds.mainMenuSecurityAdvisor));
        assertEquals(0L, AutomaticScanScheduler.getNextRunTime(context, AutomaticScanTask.class));
        assertEquals(0L, AutomaticScanScheduler.getNextRunTime(context, AutomaticUpdateTask.class));
        assertTrue(AutomaticScanScheduler.getNextRunTime(context, CheckLicenseStatusTask.class) > System.currentTimeMillis() + DAY - 60000);

        // Tasks left from a licensed time go when the server refuses.
        AutomaticScanScheduler.schedule(context, AutomaticScanTask.class);
        AutomaticScanScheduler.schedule(context, AutomaticUpdateTask.class);
        CountDownLatch removed = licenceRemoved();
        fire(context, CheckLicenseStatusTask.class);
        String request = server.requests.poll(20, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request, request.startsWith("GET /checkLicense?imei=") && request.endsWith("&token=token-1"));
        assertTrue(removed.await(20, TimeUnit.SECONDS));
        waitFor(() -> AutomaticScanScheduler.getNextRunTime(context, AutomaticScanTask.class) == 0L
                && AutomaticScanScheduler.getNextRunTime(context, AutomaticUpdateTask.class) == 0L);
        assertEquals(LicenseStatus.NOT_ALLOWED_TO_USE_APP, ProtectionManager.getInstance().getLicenseStatus());
    }

    @Test
    public void storedActivationCodeIsRefused() throws Exception {
        AppHost.completeSetup();
        Context context = RuntimeEnvironment.getApplication();
        // Through the licence store's context: the app's singletons outlive one test's Application.
        IkarusLicenseStoreBackend.ACTIVATION_CODE_SERVER_URL.write(ScanManager.getInstance().getContext(), server.activationUrl());
        MdmStorage.ACTIVATION_CODE.setValue("AB12-CD34-EF56");
        AppHost.followFrom(AppHost.launchIntent());

        CountDownLatch removed = licenceRemoved();
        fire(context, MdmLicenseCheckTask.class);
        String request = server.requests.poll(20, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request, request.startsWith("POST ") && request.contains("<activationCode>AB12-CD34-EF56</activationCode>"));
        assertTrue(removed.await(20, TimeUnit.SECONDS));
        waitFor(() -> logged("Return code 300: Activation code not known")
                && logged("license was removed, because activation code is invalid"));

        // A code ProductIdChecker rejects is refused without asking the server.
        MdmStorage.ACTIVATION_CODE.setValue("AB12 CD34");
        removed = licenceRemoved();
        fire(context, MdmLicenseCheckTask.class);
        assertTrue(removed.await(20, TimeUnit.SECONDS));
        assertNull(server.requests.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void remindersHaveNoDateWithoutALicenceEnd() throws Exception {
        AppHost.completeSetup();
        AppHost.followFrom(AppHost.launchIntent());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Map.of(1, 1, 7, 1, 30, 7), ReminderScheduler.intervals);
        assertTrue(ReminderScheduler.getAlarmDates().isEmpty());
        assertEquals(0L, AutomaticScanScheduler.getNextRunTime(context, ScheduledLicenseReminderTask.class));

        // A reminder run, as the scheduling service starts it, tells the reminder listeners.
        CountDownLatch told = new CountDownLatch(1);
        LicenseReminderManager.getInstance().addListener(c -> told.countDown());
        Robolectric.buildService(SchedulingService.class,
                AutomaticScanScheduler.createIntent(context, ScheduledLicenseReminderTask.class)).create().startCommand(0, 1);
        assertTrue(told.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void noAnswerRemovesTheLicenceOnlyAfterThirtyDays() throws Exception {
        AppHost.completeSetup();
        MdmStorage.LAST_VALID_LICENSE_DATE.setValue(0L);
        assertFalse(LicenseChecker.handleLicenseResponse(null));
        MdmStorage.LAST_VALID_LICENSE_DATE.setValue(System.currentTimeMillis() - 29 * DAY);
        assertFalse(LicenseChecker.handleLicenseResponse(null));
        MdmStorage.LAST_VALID_LICENSE_DATE.setValue(System.currentTimeMillis() - 31 * DAY);
        CountDownLatch removed = licenceRemoved();
        assertTrue(LicenseChecker.handleLicenseResponse(null));
        assertEquals(0L, removed.getCount());
    }

    @Test
    public void soapReturnCodesBecomeTheirErrors() throws Exception {
        assertEquals("data", SoapClient.extractResult("<a><:r><c>0</c><m>ok</m><d>data</d></:r></a>", "r"));
        assertSoapError(StringFailure.class, "300");
        assertSoapError(RetryLaterException.class, "170");
        assertSoapError(BadRequestException.class, "400");
        assertSoapError(ServerErrorException.class, "00");
        assertSoapError(SoapParseException.class, null);
    }

    static void assertSoapError(Class<? extends Exception> type, String code) {
        String answer = code == null ? "<a><r><c>1</c><m>x</m></r></a>" : "<a><r><c>" + code + "</c><m>x</m><d/></r></a>";
        try {
            SoapClient.extractResult(answer, "r");
            fail("no error for " + code);
        } catch (Exception e) {
            assertEquals(type, e.getClass());
        }
    }

    static CountDownLatch licenceRemoved() {
        CountDownLatch latch = new CountDownLatch(1);
        LicenseStoreAccess.registerListener(new LicenseListener() {
            @Override
            public void onLicenseChanged() {
                latch.countDown();
            }
        });
        return latch;
    }

    /** Starts the scheduling service with the intent of the task's alarm, as the alarm does. */
    static void fire(Context context, Class<? extends ScheduledTask> task) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (task.getName().equals(intent.getStringExtra(AutomaticScanScheduler.EXTRA_TASK))) {
                Robolectric.buildService(SchedulingService.class, intent).create().startCommand(0, 1);
                return;
            }
        }
        fail(task.getSimpleName() + " is not scheduled");
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
