package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.telnolin.android.commonappcomponents.CommonAppInitialization;

/**
 * The app's Application base: holds the process-wide instance and its context, the product
 * values the configuration sets at start, and the feature switches read from the resources.
 */
public abstract class AppBase extends Application {
    public enum DebugMode { DEBUG, RELEASE }

    public static AppBase instance;

    /** Set by the configuration at start (applyVersionSettings). */
    public static String productName;
    /** Set by the configuration at start; the action-bar icon read through getStartMode. */
    public static int versionCode;
    /** The activity in front, kept by BaseActivity. */
    public static Activity currentActivity;

    public final String moduleName;
    public final String solutionReference;
    public final DebugMode debugMode;

    /** Set by the first startInitialization. */
    public boolean initializationStarted;

    public AppBase(String moduleName, String solutionReference, DebugMode debugMode) {
        instance = this;
        this.moduleName = moduleName;
        this.solutionReference = solutionReference;
        this.debugMode = debugMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging and the common native library come first; the app start itself runs on the
        // first startInitialization (launcher activity or boot receiver).
        CommonAppInitialization.initialize(this, moduleName, debugMode);
    }

    /**
     * Runs the app start once (startApp); later calls do nothing.
     */
    public synchronized void startInitialization(Context context) {
        if (!initializationStarted) {
            initializationStarted = true;
            startApp(getApplicationContext());
        }
    }

    /**
     * Creates the flavour's configuration and runs its start.
     */
    public abstract void startApp(Context context);

    public static AppBase getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static String getProductName() {
        return productName;
    }

    public static void setProductName(String name) {
        productName = name;
    }

    public static void setVersionCode(int code) {
        versionCode = code;
    }

    public static int getStartMode() {
        return versionCode;
    }

    public static String getAppTitle() {
        return productName;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static String getAppId() {
        return instance.moduleName;
    }

    public static String getPolicyNames() {
        return getContext().getString(R.string.policy_names);
    }

    public static String getNewsletterLink() {
        return getContext().getString(AppStringIds.newsletterLink);
    }

    public static int getTheftProtectionType() {
        // 0: none, 1: SIM change detection only, 2: full (lock, alarm, locate, wipe).
        return getContext().getResources().getInteger(IntegerResourceIds.typeOfTheftProtection);
    }

    public static boolean isFullTheftProtection() {
        return getTheftProtectionType() == 2;
    }

    public static boolean isTheftProtectionEnabled() {
        return getTheftProtectionType() != 0;
    }

    public static boolean isTheftProtectionAvailable() {
        return isTheftProtectionEnabled();
    }

    public static boolean isDeviceProtectionAvailable() {
        return isTheftProtectionEnabled();
    }

    public static boolean hasAppBlocking() {
        return getBool(ConfigFlags.hasAppBlocking);
    }

    public static boolean isAppLockAvailable() {
        return hasAppBlocking();
    }

    public static boolean hasUrlFilterForAndroid6AndAbove() {
        return getBool(ConfigFlags.hasUrlFilterForAndroid6AndAbove);
    }

    public static boolean hasInstructionMailForTheftProtection() {
        return getBool(ConfigFlags.hasInstructionMailForTheftProtection);
    }

    public static boolean isT3UpdateAllowed() {
        return getBool(ConfigFlags.allowT3Update);
    }

    public static boolean isAsUpdateAllowed() {
        return getBool(ConfigFlags.allowASUpdate);
    }

    public static boolean isUpgradeButtonInMenuEnabled() {
        return getBool(ConfigFlags.enableUpgradeButtonInMenu);
    }

    public static boolean isUninstallButtonInMenuEnabled() {
        return getBool(ConfigFlags.enableUninstallButtonInMenu);
    }

    public static boolean isRestartSetupButtonInMenuEnabled() {
        return getBool(ConfigFlags.enableRestartSetupButtonInMenu);
    }

    public static boolean isMonitoringSettingInMenuEnabled() {
        return getBool(ConfigFlags.enableMonitoringSettingInMenu);
    }

    public static boolean isNewsLetterMenuEnabled() {
        return getBool(ConfigFlags.enableNewsLetterMenu);
    }

    public static boolean isLicenseAgreementButtonInMenuEnabled() {
        return getBool(ConfigFlags.enableLicenseAgreementButtonInMenu);
    }

    public static boolean getBool(int id) {
        return getContext().getResources().getBoolean(id);
    }
}
