package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.guicomponents.PermissionsScreen;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmWizardInitialUpdateScreen;
import com.telnolin.android.mdm.MdmWizardPermissionScreen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the setup wizard. The screens follow each other in the order of {@link #SCREENS}; a
 * screen that has nothing to do is skipped. When the last screen hands back control,
 * EndConsumerGuiStorage.SETUP_COMPLETED is set, the listeners hear onFinished and the main
 * screen is opened.
 */
public final class SetupManager {

    /**
     * Told about the course of the setup.
     */
    public interface SetupListener {
        /** The wizard went through all its screens. */
        void onFinished();

        /** A wizard screen was left without the wizard moving on. */
        void onPaused();

        /** All policies were accepted (EndConsumerGuiStorage.ALL_POLICIES_ACCEPTED). */
        void onPoliciesAccepted();
    }

    /**
     * The wizard's screens in their order. CreatePinScreen is a screen of the main screen
     * activity; the others are activities.
     */
    public static final Class<?>[] SCREENS = {
            MdmWizardPermissionScreen.class,
            PermissionsScreen.class,
            CreatePinScreen.class,
            MdmWizardInitialUpdateScreen.class,
    };

    public static final SetupManager INSTANCE = new SetupManager();

    public final List<SetupListener> listeners = new CopyOnWriteArrayList<>();
    public volatile EngineConfig config = null;
    public volatile boolean initialized = false;
    public volatile boolean paused = false;
    /** The wizard activity shown last; null while none is shown. */
    public volatile Activity currentScreen = null;

    public static void initialize(EngineConfig config) {
        INSTANCE.config = config;
        INSTANCE.initialized = true;
    }

    public static SetupManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void addListener(SetupListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SetupListener listener) {
        listeners.remove(listener);
    }

    /**
     * Shows the first screen of the wizard that still has something to do.
     */
    public void continueSetup(Activity activity) {
        showScreenFrom(activity, 0);
    }

    /**
     * Called by a wizard screen when it is done: shows the next screen that has something to do,
     * or ends the wizard after the last one.
     */
    public void continueSetupAfter(Activity activity) {
        showScreenFrom(activity, indexOf(activity.getClass()) + 1);
    }

    /**
     * Continues a setup that was left (see {@link #onScreenLeft}) from the activity in front.
     */
    public void resumeSetup() {
        if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue()) {
            return;
        }
        paused = false;
        Activity activity = AppBase.getCurrentActivity();
        if (activity != null) {
            continueSetup(activity);
        }
    }

    /**
     * Records that all policies were accepted and tells the listeners.
     */
    public void acceptAllPolicies() {
        EndConsumerGuiStorage.ALL_POLICIES_ACCEPTED.setValue(true);
        for (SetupListener listener : listeners) {
            listener.onPoliciesAccepted();
        }
    }

    /**
     * Called by a wizard activity when it is created.
     */
    public void onScreenShown(Activity activity) {
        currentScreen = activity;
    }

    /**
     * Called by a wizard screen that finishes. If the wizard did not move on from it, the setup
     * counts as paused.
     */
    public void onScreenLeft(Activity activity) {
        if (activity != currentScreen) {
            return;
        }
        currentScreen = null;
        if (!EndConsumerGuiStorage.SETUP_COMPLETED.getValue()) {
            paused = true;
            for (SetupListener listener : listeners) {
                listener.onPaused();
            }
        }
    }

    public static int indexOf(Class<?> screenClass) {
        for (int i = 0; i < SCREENS.length; i++) {
            if (SCREENS[i].isAssignableFrom(screenClass)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Whether the screen has something to do.
     */
    public static boolean isScreenNeeded(Class<?> screenClass, Context context) {
        if (screenClass == MdmWizardPermissionScreen.class) {
            // Runtime permissions exist from API 23 on; below it, MdmWizardInitialUpdateScreen
            // accepts the policies.
            return Build.VERSION.SDK_INT >= 23 && !EndConsumerGuiStorage.ALL_POLICIES_ACCEPTED.getValue();
        }
        if (screenClass == PermissionsScreen.class) {
            String[] missing = UpdateConfig.getInstance().findMissingPermissions(context);
            return (missing != null && missing.length > 0)
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager());
        }
        if (screenClass == CreatePinScreen.class) {
            return AppBase.isFullTheftProtection() && !RemoteControlState.isPinSet(context);
        }
        return true;
    }

    public void showScreenFrom(Activity activity, int first) {
        if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue()) {
            return;
        }
        paused = false;
        for (int i = Math.max(first, 0); i < SCREENS.length; i++) {
            if (isScreenNeeded(SCREENS[i], activity)) {
                showScreen(activity, SCREENS[i]);
                return;
            }
        }
        finishSetup(activity);
    }

    @SuppressWarnings("unchecked")
    public void showScreen(Activity activity, Class<?> screenClass) {
        Log.i("Setup: showing " + screenClass.getSimpleName());
        if (BaseSettingsScreen.class.isAssignableFrom(screenClass)) {
            // A screen of the main screen activity: shown there, or the main screen is opened
            // and continues the setup when it resumes.
            Class<? extends BaseSettingsScreen> fragmentClass = (Class<? extends BaseSettingsScreen>) screenClass;
            if (activity instanceof MainScreenActivity) {
                FragmentNavigator navigator = MainScreenActivity.getNavigator((MainScreenActivity) activity);
                if (!fragmentClass.isInstance(navigator.getCurrentFragment())) {
                    ((MainScreenActivity) activity).navigateTo(fragmentClass);
                }
            } else {
                currentScreen = null;
                activity.startActivity(mainScreenIntent(activity));
                leave(activity);
            }
            return;
        }
        if (screenClass.isInstance(activity)) {
            // Already in front.
            currentScreen = activity;
            return;
        }
        Activity previous = currentScreen;
        currentScreen = null;
        activity.startActivity(new Intent(activity, screenClass));
        leave(activity);
        if (previous != null && previous != activity) {
            previous.finish();
        }
    }

    /**
     * Ends the wizard: SETUP_COMPLETED is set, the listeners hear onFinished, and the main screen
     * is opened unless the activity is the main screen already.
     */
    public void finishSetup(Activity activity) {
        Log.i("Setup completed");
        currentScreen = null;
        paused = false;
        EndConsumerGuiStorage.SETUP_COMPLETED.setValue(true);
        for (SetupListener listener : listeners) {
            listener.onFinished();
        }
        if (!(activity instanceof MainScreenActivity)) {
            activity.startActivity(mainScreenIntent(activity));
            activity.finish();
        }
    }

    /**
     * Brings an open main screen to the front instead of opening a second one.
     */
    public static Intent mainScreenIntent(Activity activity) {
        Intent intent = new Intent(activity, MainScreenActivity.getActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * The activity a wizard step was started from is closed, except the main screen, which stays
     * below.
     */
    public static void leave(Activity activity) {
        if (!(activity instanceof MainScreenActivity)) {
            activity.finish();
        }
    }
}
