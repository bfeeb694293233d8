package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the host's part: Robolectric creates the Application the manifest names, this starts the
 * manifest's launcher activity, follows each activity it starts in turn, prints the title and
 * visible texts of the screen it ends on and saves its picture as target/start-screen.png.
 * Run alone with: mvn -B test -Dtest=AppHost; with -Dsetup.completed=true the setup wizard counts
 * as done, as after an earlier run; with -Dupdate.folder=DIR the update server is the stand-in
 * stub.UpdateServer serving that folder, as in the update tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class AppHost {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("setup.completed")) {
            completeSetup();
        }
        if (System.getProperty("update.folder") != null) {
            stub.UpdateServer server = stub.UpdateServer.start(new File(System.getProperty("update.folder")));
            com.telnolin.android.internal.utils.updating.MainFileUrl.UPDATE_SERVER_URL.write(
                    RuntimeEnvironment.getApplication(), server.baseUrl() + "update/");
        }
        Activity screen = followFrom(launchIntent());
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Title: " + screen.getTitle());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /** The state the setup wizard leaves: permissions granted, policies accepted, setup completed. */
    public static void completeSetup() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        com.telnolin.android.guicomponents.EndConsumerGuiStorage.ALL_POLICIES_ACCEPTED.setValue(true);
        com.telnolin.android.guicomponents.EndConsumerGuiStorage.SETUP_COMPLETED.setValue(true);
    }

    /** The manifest's launcher intent, on a device with shared storage that knows the app's package by its uid. */
    public static Intent launchIntent() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(
                android.os.Binder.getCallingUid(), RuntimeEnvironment.getApplication().getPackageName());
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the activity of the intent, then each activity started in turn; returns the last. */
    public static Activity followFrom(Intent intent) throws ClassNotFoundException {
        Activity activity = start(intent);
        for (int step = 0; step < 20; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        return activity;
    }

    /** The controller of each activity started here, to drive its lifecycle further. */
    public static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers = new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controllers.put(controller.get(), controller);
        return controller.setup().get();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
