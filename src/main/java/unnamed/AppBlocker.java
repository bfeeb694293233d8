/*
 * Blocks app launches by showing a chosen block screen, with all state held in static fields
 * guarded by one lock. initializeWithHandler must run first: it stores the context and
 * block-screen activity, builds and loads the store, starts the launch monitor and syncs the store
 * with launcher apps. startMonitoring then registers monitorListener, which blocks stored packages
 * on launch and clears any one-off unlock when the user moves to another ordinary app. unlockApp
 * checks a credential and either unlocks in the store or records the single package allowed past
 * the block.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppBlocker {

    /**
     * Held during initialization, the initialized check and each launch callback, so a launch is
     * never judged against half-set state.
     */
    public static final Object lock = new Object();
    public static final AppLaunchMonitorService.LaunchListener monitorListener;
    public static Class<? extends Activity> blockScreenActivity;
    public static Context context;
    /**
     * Records the one package that launches past the block; shouldBlockApp and
     * isEligibleForBlocking compare against it without regard to case.
     */
    public static final StringPreference unlockedAppSetting = ConfigSetting.stringSetting(AppBlocker.toSettingKey("unlocked_app"), "");
    /**
     * Read by unlockApp to choose between unlocking in the store and recording unlockedAppSetting;
     * written by setBlockingEnabled.
     */
    public static final BooleanSetting blockIfScreenOffSetting = ConfigSetting.booleanSetting("com.telnolin.android.appblocking.blockAppsIfScreenIsOff", false);
    public static BlockedAppStore store;
    /**
     * Only isEligibleForBlocking reads this list, so an exempt package never clears the unlock,
     * but a stored exempt package is still blocked.
     */
    public static List<String> exemptPackages;

    static {
        AppBlocker.exemptPackages = new ArrayList<String>() {
            {
                add("android");
                add("com.android.documentsui");
                add("com.huawei.android.internal.app");
            }
        };
        monitorListener = new AppLaunchMonitorService.LaunchListener() {
            @Override
            public final void onAppLaunched(final String packageName) {
                synchronized (AppBlocker.getLock()) {
                    Log.i(packageName);
                    // The blocked check runs first, so a stored package never reaches the clearing
                    // branch.
                    if (isBlocked(packageName)) {
                        Log.i("Blocking app: " + packageName);
                        showBlockScreen(packageName);
                    }
                    else if (canBlock(packageName)) {
                        // Example: after unlocking app A, opening A again keeps the unlock (A is
                        // stored), opening the home app keeps it, but opening an unstored,
                        // non-exempt app B clears it, so A is blocked on its next launch.
                        AppBlocker.unlockedAppSetting.write(AppBlocker.getContext(), "");
                    }
                }
            }

            @Override
            public final void onPermissionDenied() {
            }

            @Override
            public final void onAccessDenied() {
            }
        };
    }

    public static Object getLock() {
        return AppBlocker.lock;
    }

    public static boolean isBlocked(String packageName) {
        return AppBlocker.shouldBlockApp(packageName);
    }

    public static void showBlockScreen(final String packageName) {
        AppBlocker.startBlockActivity(packageName);
    }

    public static boolean canBlock(final String packageName) {
        return AppBlocker.isEligibleForBlocking(packageName);
    }

    public static Context getContext() {
        return AppBlocker.context;
    }

    public static Class getBlockScreenActivity() {
        return AppBlocker.blockScreenActivity;
    }

    public static void registerLauncherApp(final ResolveInfo info) {
        // Existing entries are left unchanged, so repeated syncs add no duplicates. This app is
        // never stored: its own block screen would block it.
        if (AppBlocker.store.get(info.activityInfo.packageName) == null && !info.activityInfo.packageName.equalsIgnoreCase(AppBlocker.context.getPackageName())) {
            AppBlocker.store.add(AppBlocker.context, info.activityInfo.applicationInfo);
        }
    }

    public static void startBlockActivity(final String packageName) {
        // Posting to the main looper starts the activity on the main thread whatever thread
        // delivered the launch event.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(AppBlocker.getContext(), AppBlocker.getBlockScreenActivity());
                // NEW_TASK is needed when the context is not an Activity; CLEAR_TASK with it
                // replaces any existing task of the block screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Same key that getBlockedPackageExtraKey returns for the block screen to read.
                intent.putExtra("blockedAppPackageName", packageName);
                AppBlocker.getContext().startActivity(intent);
            }
        });
    }

    public static void setBlockingEnabled(final boolean enabled) {
        ensureInitialized();
        AppBlocker.blockIfScreenOffSetting.write(AppBlocker.context, enabled);
    }

    /**
     * Initialization is detected only by blockScreenActivity being set, and every guarded method
     * throws NotInitializedException before it.
     */
    public static void ensureInitialized() {
        synchronized (AppBlocker.lock) {
            if (AppBlocker.blockScreenActivity == null) {
                throw new NotInitializedException();
            }
        }
    }

    /**
     * Names the app resolving the home intent, so isEligibleForBlocking can keep the launcher from
     * clearing an unlock.
     */
    public static String getHomePackageName() {
        final Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        return AppBlocker.context.getPackageManager().resolveActivity(intent, 65536).activityInfo.packageName;
    }

    public static BlockedAppStore getStore() {
        return AppBlocker.store;
    }

    public static String getBlockedPackageExtraKey() {
        ensureInitialized();
        return "blockedAppPackageName";
    }

    /**
     * Prefixes the name with the same namespace used in blockIfScreenOffSetting's key.
     */
    public static String toSettingKey(final String str) {
        return "com.telnolin.android.appblocking." + str;
    }

    /**
     * Same as initializeWithHandler, with a handler on the main looper.
     */
    public static void startForegroundService(final Context context, final Class<? extends Activity> clazz, final Notification notification, final int n, final String s, final String s2) {
        initializeWithHandler(context, clazz, new Handler(Looper.getMainLooper()), notification, n, s, s2);
    }

    /**
     * A null context throws before the lock is taken; a second call only logs a warning and
     * ignores all new arguments.
     */
    public static void initializeWithHandler(final Context context, final Class<? extends Activity> lockScreenActivityClass, final Handler handler, final Notification notification, final int n, final String s, final String s2) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        synchronized (AppBlocker.lock) {
            if (AppBlocker.blockScreenActivity != null) {
                Log.w("Already initialized");
                return;
            }
            AppBlocker.context = context;
            AppBlocker.blockScreenActivity = lockScreenActivityClass;
            AppBlocker.store = new BlockedAppStore(AppBlocker.context);
            // Drops any unlock left from a previous run, so every stored app starts blocked.
            AppBlocker.unlockedAppSetting.write(AppBlocker.context, "");
            AppLaunchMonitorService.initialize(AppBlocker.context, handler, notification, n, s, s2);
            // The store is loaded before syncing, so sync compares against saved entries rather
            // than an empty store.
            reloadBlockedApps();
            syncBlockedApps();
        }
    }

    /**
     * A NameNotFoundException from the package lookup means the package is gone, so only then is
     * its entry removed.
     */
    public static void removeIfUninstalled(final AppEntry app) {
        try {
            AppBlocker.context.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException ex) {
            AppBlocker.store.remove(app.getPackageName());
        }
    }

    public static void reloadBlockedApps() {
        AppBlocker.store.load();
    }

    /**
     * Example: with A stored and unlockedAppSetting holding "a", launching A is not blocked;
     * launching stored B is.
     */
    public static boolean shouldBlockApp(final String packageName) {
        return AppBlocker.store.contains(packageName) && !AppBlocker.unlockedAppSetting.read(AppBlocker.context).equalsIgnoreCase(packageName);
    }

    public static void startMonitoring() {
        ensureInitialized();
        AppLaunchMonitorService.addListener(AppBlocker.monitorListener);
    }

    /**
     * Returns false when the package is not stored or the credential fails; null or empty names
     * throw instead.
     */
    public static boolean unlockApp(final String credential, final String packageName) {
        ensureInitialized();
        if (packageName == null) {
            throw new NullPointerException("packageName cannot be null");
        }
        if (packageName.equals("")) {
            throw new EmptyPackageNameException("Empty package name not allowed");
        }
        if (!AppBlocker.store.contains(packageName) || !PackageValidator.validate(credential, AppBlocker.context)) {
            return false;
        }
        if (AppBlocker.blockIfScreenOffSetting.read(AppBlocker.context)) {
            AppBlocker.store.unlock(packageName);
        }
        else {
            AppBlocker.unlockedAppSetting.write(AppBlocker.context, packageName);
        }
        return true;
    }

    /**
     * True only when the package is unstored, not exempt, not the home app, not this app and not
     * the currently unlocked one.
     */
    public static boolean isEligibleForBlocking(final String packageName) {
        return !store.contains(packageName) && !exemptPackages.contains(packageName) && !packageName.equalsIgnoreCase(getHomePackageName()) && !packageName.equalsIgnoreCase(AppBlocker.context.getApplicationInfo().packageName) && !unlockedAppSetting.read(AppBlocker.context).equalsIgnoreCase(packageName);
    }

    /**
     * Only counts are compared: with 10 stored and 12 launcher apps every launcher app is
     * registered, with 12 stored and 10 launcher apps each stored entry is checked for removal,
     * and with equal counts nothing changes even if the sets differ.
     */
    public static void syncBlockedApps() {
        final List<ResolveInfo> queryLauncherActivities = LauncherActivities.query(AppBlocker.context);
        final List<AppEntry> all = AppBlocker.store.getAll();
        if (isLessThan(all.size(), queryLauncherActivities.size())) {
            final Iterator<ResolveInfo> iterator = queryLauncherActivities.iterator();
            while (iterator.hasNext()) {
                registerLauncherApp(iterator.next());
            }
        }
        else if (isGreaterThan(all.size(), queryLauncherActivities.size())) {
            final Iterator<AppEntry> iterator2 = all.iterator();
            while (iterator2.hasNext()) {
                removeIfUninstalled(iterator2.next());
            }
        }
    }

    public static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    public static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
}
