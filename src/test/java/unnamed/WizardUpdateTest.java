package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.endconsumerappcomponents.mainscreen.MainScreen;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.internal.utils.updating.MainFileUrl;
import com.telnolin.android.mdm.MdmWizardInitialUpdateScreen;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The setup wizard from the launcher, its initial update against an update-server stand-in on
 * loopback (stubs/java/stub/UpdateServer): the update runs through the app's own download chain and the native stand-ins (scan
 * engine, then database), and only its success finishes the setup and hands over to the main
 * screen. With the server down, the update's own error path shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardUpdateTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private stub.UpdateServer server;
    private Application application;
    private ActivityController<MdmWizardInitialUpdateScreen> screenController;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // The app start the launcher activity runs (setup manager, main screen class, ...).
        ((AppBase) application).startInitialization(application);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);

        // Wi-Fi for WifiChecker.
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        server = stub.UpdateServer.start(folder.getRoot());
        String base = server.baseUrl();

        // One main file for the run (engine and database steps ask for the same name): the
        // download folders, the scan engine (t3modul), anti-spam engine and database versions.
        put("/update/" + CommonAppUpdater.getUpdateChannel(), "diffUrl=" + base + "diff/\n"
                + "fullUrl=" + base + "full/\n" + "t3modul=3\n" + "t3modul_arm64=3\n"
                + "antispam=2\n" + "antispam_arm64=2\n" + "version=5\n");
        // Full anti-spam engine (engine mode 2).
        put("/full/antispam000000002.full", "IKENGINE 2 2\nanti-spam engine\n");
        put("/full/antispam_arm64000000002.full", "IKENGINE 2 2\nanti-spam engine\n");
        // Full scan engine (engine mode 1) in the native stand-in's format, for either CPU.
        put("/full/ikarust3_arm5000000003.full", "IKENGINE 1 3\nscan engine\n");
        put("/full/ikarust3_andarm64000000003.full", "IKENGINE 1 3\nscan engine\n");
        // Full database in the database stand-in's format (.vdb and .udb names).
        put("/full/androidvdb000000005.vdb", "IKDB 5 2026 12 14 3 0\nsignatures\n");
        put("/full/androidvdbudb000000005.vdb", "IKDB 5 2026 12 14 3 0\nsignatures\n");
        MainFileUrl.UPDATE_SERVER_URL.write(application, base + "update/");
    }

    /** The wizard's update screen; it starts the update itself once it sees Wi-Fi. */
    private MdmWizardInitialUpdateScreen startUpdateScreen() {
        screenController = Robolectric.buildActivity(MdmWizardInitialUpdateScreen.class).setup();
        return screenController.get();
    }

    @After
    public void tearDown() {
        // The updater's listeners are static: a screen left alive would hear the next test's run.
        if (screenController != null) {
            screenController.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    private void put(String path, String content) throws java.io.IOException {
        java.io.File file = new java.io.File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper, its clock going along with real time (so the screen's own delayed
     * retry can come due), until the condition holds, for at most 20 s.
     */
    private static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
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

    @Test
    @SuppressWarnings("unchecked")
    public void wizardRunsFromTheLauncherToTheMainScreen() throws Exception {
        android.app.Activity first = AppHost.followFrom(AppHost.launchIntent());
        assertTrue(first instanceof com.telnolin.android.mdm.MdmWizardPermissionScreen);
        assertFalse(EndConsumerGuiStorage.ALL_POLICIES_ACCEPTED.getValue());

        // The user grants what the permission screen asks for; on its return the wizard moves on,
        // past the screens with nothing left to do, to the initial update.
        shadowOf(application).grantPermissions(application.getPackageManager().getPackageInfo(
                application.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        AppHost.controllers.get(first).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The wizard moved on, so the permission screen, finished by it, does not pause the setup.
        assertTrue(first.isFinishing());
        AppHost.controllers.get(first).pause().stop().destroy();
        assertFalse(SetupManager.getInstance().paused);

        // Full theft protection: the main screen shows the PIN screen, which leads on to the
        // theft protection screen; the wizard moves on when the main screen resumes.
        MainScreen main = (MainScreen) AppHost.start(shadowOf(first).getNextStartedActivity());
        CreatePinScreen pinScreen = (CreatePinScreen) MainScreenActivity.getNavigator(main).getCurrentFragment();
        PinFieldHelper.getPinEditText(pinScreen).setText("pin2468");
        PinFieldHelper.getConfirmPinEditText(pinScreen).setText("pin2468");
        pinScreen.findViewById(ResourceIds.buttonNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RemoteControlState.isPinSet(main));
        assertTrue(MainScreenActivity.getNavigator(main).getCurrentFragment() instanceof TheftProtectionFragment);
        AppHost.controllers.get(main).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        MdmWizardInitialUpdateScreen screen = (MdmWizardInitialUpdateScreen) AppHost.start(shadowOf(main).getNextStartedActivity());
        screenController = (ActivityController<MdmWizardInitialUpdateScreen>) AppHost.controllers.get(screen);
        assertTrue(EndConsumerGuiStorage.ALL_POLICIES_ACCEPTED.getValue());

        assertTrue("setup not completed by the update", await(() -> EndConsumerGuiStorage.SETUP_COMPLETED.getValue()));
        assertEquals(View.VISIBLE, screen.getSuccessTextView().getVisibility());
        assertEquals(View.GONE, screen.getErrorTextView().getVisibility());
        boolean mainScreenStarted = false;
        for (Intent next; (next = shadowOf(application).getNextStartedActivity()) != null; ) {
            mainScreenStarted |= next.getComponent() != null && MainScreen.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue("main screen not started", mainScreenStarted);
        assertTrue(new java.io.File(CommonAppUpdater.getScanEngineFile(), "engine").exists());
        assertEquals(5, CommonAppUpdater.getDatabaseMetaData().getVersion());
    }

    @Test
    public void initialUpdateFailsWhenServerIsDown() throws Exception {
        server.stop();
        server = null;
        assertFalse(EndConsumerGuiStorage.SETUP_COMPLETED.getValue());
        MdmWizardInitialUpdateScreen screen = startUpdateScreen();

        assertTrue("error text not shown", await(() -> screen.getErrorTextView().getVisibility() == View.VISIBLE
                && CommonAppUpdater.getDownloadProgress() == null));
        assertEquals(View.VISIBLE, screen.getStartUpdateButton().getVisibility());
        assertEquals(View.GONE, screen.getSuccessTextView().getVisibility());
        assertFalse(EndConsumerGuiStorage.SETUP_COMPLETED.getValue());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(AppHost.visibleTexts(screen.getWindow().getDecorView()).contains(screen.getErrorTextView().getText().toString()));
    }
}
