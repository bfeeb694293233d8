/*
 * Drives a screen that reports found infections and a background launcher that brings that screen
 * up. The outer controller is bound to the activity showing the screen. setupViews wires the
 * forward button and starts the controller's ScanCoordinator, which was created with this object
 * as its listener, and release stops it. onInfectionRemoved finishes the activity once no
 * infection is counted. The nested launcher keeps a single static instance; when an infection is
 * found, it starts the forward activity in a new task only if the app is not in the foreground and
 * the stored setting allows it.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.telnolin.android.guicomponents.EndConsumerGuiStorage;

import java.util.List;

public final class InfectionFoundScreenController implements ScanEventListener {
    /**
     * Class that controls the flow of the infection found Screen
     * The method showIfNotInForeground can launch the screen whenever it is called, as long as
     * the app is not in foreground and showing virus infections is enabled
     */

    public final ScanCoordinator controller = new ScanCoordinator(this);
    /**
     * Hosts the screen: setupViews looks up the button in it, and onInfectionRemoved finishes it.
     */
    public final Activity activity;
    /**
     * Started by the forward button from the hosting activity, so unlike the static launch path it
     * needs no new-task flag.
     */
    public final Class<? extends Activity> forwardActivity;
    public final String buttonText;
    public final String title;
    public final int priority;

    public InfectionFoundScreenController(
        final Activity activity,
        final Class<? extends Activity> postInfectionActivity,
        final String buttonText,
        final String title,
        final int priority
    ) {
        this.activity = activity;
        forwardActivity = postInfectionActivity;
        this.buttonText = buttonText;
        this.title = title;
        this.priority = priority;
    }

    /**
     * Method to be called when the infection screen should be shown
     *
     * @param context         the context that launches the screen
     * @param forwardActivity the activity to start
     */
    public static void launchScreen(final Context context, final Class<? extends Activity> forwardActivity) {
        // Delegates to showIfNotInForeground, so the same foreground and setting checks apply
        // here.
        showIfNotInForeground(context, forwardActivity);
    }

    public static int getLayoutId() {
        return LayoutResources.infection_found_screen;
    }

    /**
     * Looks for a running process with foreground importance and an unknown reason code whose
     * package list holds this app's package. A null ActivityManager, or a null or empty process
     * list, gives false.
     */
    public static boolean isAppInForeground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null || appProcesses.isEmpty()) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Processes that are foreground for a stated reason, such as a provider or service
                // in use, are skipped, so only a plainly visible foreground process counts.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || appProcess.importanceReasonCode != ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
                    continue;
                }
                for (String packageName : appProcess.pkgList) {
                    if (packageName.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Show the given activity if the app is not in foreground
     *
     * @param context         the context that launches the screen
     * @param forwardActivity the activity to start
     */
    public static void showIfNotInForeground(final Context context, final Class<? extends Activity> forwardActivity) {
        // Both checks must pass: a visible app is not interrupted, and the stored setting can
        // switch the screen off entirely.
        if (!isAppInForeground(context) && EndConsumerGuiStorage.SHOW_VIRUS_INFECTION.getValue()) {
            final Intent intent = new Intent(context, forwardActivity);
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, and the launcher passes whatever context it was given.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onScanStarted(final FlaggedPair event) {

    }

    @Override
    public void onScanProgress(final FlaggedPair event) {

    }

    @Override
    public void onInfectionRemoved(final FlaggedPair event) {
        // The screen is closed once no stored infection is left.
        if(Ikarus.getInfectionCount() == 0){
            activity.finish();
        }
    }

    @Override
    public void onScanFinished(final FlaggedPair event) {

    }

    @Override
    public void onInfectionChanged(final FlaggedPair event) {

    }

    @Override
    public void onInfectionFound(final FlaggedPair event) {

    }

    /**
     * Listens in the background for found infections and tries to show the screen. Only the
     * instance in current is meant to be active.
     */
    public static final class InfectionFoundLauncher implements ScanEventListener {
        public final ScanCoordinator controller = new ScanCoordinator(this);
        public final Context context;
        public final Class<? extends Activity> forwardActivity;

        public InfectionFoundLauncher(Context context, Class<? extends Activity> forwardActivity) {
            this.context = context;
            this.forwardActivity = forwardActivity;
        }

        /**
         * The active launcher, replaced under the class lock in launch.
         */
        private static InfectionFoundLauncher current;

        public static synchronized void launch(final Context context, final Class<? extends Activity> forwardActivity) {
            // The screen itself is launched later, from onInfectionFound.
            if (current != null) {
                // The old coordinator is stopped before the replacement is created, so two
                // launchers never both react to one infection.
                current.controller.stop();
            }
            current = new InfectionFoundLauncher(context, forwardActivity);
            current.controller.start();
        }

        @Override
        public void onScanStarted(final FlaggedPair event) {

        }

        @Override
        public void onScanProgress(final FlaggedPair event) {

        }

        @Override
        public void onInfectionRemoved(final FlaggedPair event) {

        }

        @Override
        public void onScanFinished(final FlaggedPair event) {

        }

        @Override
        public void onInfectionChanged(final FlaggedPair event) {

        }

        @Override
        public void onInfectionFound(final FlaggedPair event) {
            // Each found infection triggers a launch attempt; showIfNotInForeground decides
            // whether anything appears.
            InfectionFoundScreenController.launchScreen(context, forwardActivity);

        }
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public void setupViews(){
        // Keeps the soft keyboard hidden while this screen is open.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The activity's content view must already contain this id; otherwise findViewById returns
        // null and setText fails.
        final Button forward = (Button) activity.findViewById(IdResources.infection_found_forward);
        forward.setText(buttonText);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(activity, forwardActivity);
                activity.startActivity(intent);
                // Finishing removes the infection screen, so going back does not return to it.
                activity.finish();
            }
        });
        // Starts the coordinator created for this controller; release stops it, so every
        // setupViews call should be paired with a release.
        controller.start();
    }

    public void release(){
        controller.stop();
    }
}
