/*
 * Keeps one ongoing status notification in step with scan, update, license, version and settings
 * state. initialize runs once: it stores the context, request code and activity classes, posts the
 * first notification, then registers INSTANCE with the scan, updater, version-check and storage
 * sources. Most callbacks call refreshNotification, which derives the title, text and click target
 * from current state and rebuilds the shared notificationBuilder. Button adders and scan progress
 * then modify that builder and repost it. All state is static, and appContext must be set by
 * initialize before other methods run.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;
import com.telnolin.android.endconsumerappcomponents.apkupdate.AppUpdaterStorage;
import com.telnolin.android.endconsumerappcomponents.apkupdate.CheckAppVersionTask;
import com.telnolin.android.endconsumerappcomponents.mainscreen.LoadingActivity;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.malwaredetection.IkarusMalwareDetectionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class PermanentNotificationController implements ScanEventListener, UpdateListener, LifecycleCallbacks, CheckAppVersionTask.AppVersionListener, EndConsumerGuiStorage.KeyCallback, MalwareDetectionStorage.Observer, UpdatesStorage.UpdatesListener, LicenseListener, AppLaunchMonitorService.LaunchListener {

    /**
     * The single listener object handed to every source; lastScanProgress is its only per-instance
     * state.
     */
    public static final PermanentNotificationController INSTANCE = new PermanentNotificationController();

    /**
     * Guards initialize so that it runs once per process; later calls are ignored, even with
     * different arguments.
     */
    public static boolean started = false;
    /**
     * Lets onKey re-register after the notification is switched back on, without registering
     * twice.
     */
    public static boolean listenersRegistered = false;
    public static Context appContext;
    /**
     * Used both as the content PendingIntent request code and, in showNotification, as the small
     * icon resource.
     */
    public static int requestCode;
    /**
     * On Android O and later the notification is posted through the detection service under this
     * id. Older versions notify directly under 1234534. cancelNotification removes both.
     */
    public static int foregroundNotificationId = 5905;

    public static Class<? extends BaseSettingsScreen> mainActivityClass;
    public static Class<? extends BaseSettingsScreen> alternateActivityClass;
    /**
     * Replaced on each showNotification; null until the first one, which is why updateScanProgress
     * checks it.
     */
    public static NotificationCompat.Builder notificationBuilder;

    /**
     * Last value computed in updateScanProgress, so the notification is reposted only when that
     * value changes.
     */
    public int lastScanProgress = 0;

    public static boolean isStarted() {
        return started;
    }

    public static void initialize(Context applicationContext, Class<? extends BaseSettingsScreen> mainActivityClass, Class<? extends BaseSettingsScreen> alternateActivityClass, int requestCode) {
        if (started) {
            return;
        }

        started = true;

        // These fields must be set before refreshNotification, which reads appContext and both
        // activity classes.
        PermanentNotificationController.appContext = applicationContext;
        PermanentNotificationController.requestCode = requestCode;
        PermanentNotificationController.mainActivityClass = mainActivityClass;
        PermanentNotificationController.alternateActivityClass = alternateActivityClass;

        refreshNotification();

        // Hands INSTANCE and the enabled key to EndConsumerGuiStorage; onKey is the KeyCallback
        // method that reacts to this key.
        EndConsumerGuiStorage.forEachKey(INSTANCE, getPermanentNotificationKeys());

        registerListeners();
    }

    public static List<ObservableKey<?, EndConsumerGuiStorage.KeyCallback>> getPermanentNotificationKeys() {
        List<ObservableKey<?, EndConsumerGuiStorage.KeyCallback>> permanentNotificationKeys = new ArrayList<>();
        permanentNotificationKeys.add(EndConsumerGuiStorage.PERMANENT_NOTIFICATION_ENABLED);
        return permanentNotificationKeys;
    }

    public static Collection<ObservableKey<?, MalwareDetectionStorage.Observer>> getMalwareDetectionKeys() {
        List<ObservableKey<?, MalwareDetectionStorage.Observer>> keys = new ArrayList<>();
        keys.add(MalwareDetectionStorage.USER_WANTS_APP_MONITORING);
        keys.add(MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING);
        // The web-filter keys are added in either of two cases: the device has the web filter,
        // lacks the Android 6+ URL filter and runs below API 23; or it has the Android 6+ URL
        // filter and the full feature set. For example, API 22 with the web filter and no URL
        // filter qualifies, while API 26 needs the URL filter plus the full feature set.
        if    ((FeatureFlags.hasWebFilter() && !AppBase.hasUrlFilterForAndroid6AndAbove()  &&Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                || (AppBase.hasUrlFilterForAndroid6AndAbove() && FeatureFlags.isFullFeatureSet())) {
            keys.add(MalwareDetectionStorage.USER_WANTS_WEB_FILTERING);
            keys.add(MalwareDetectionStorage.USER_WANTS_WARNINGS_FOR_DISABLED_URL_FILTER);
        }

        return keys;
    }

    public static void registerListeners() {
        Ikarus.addScanStateListener(INSTANCE);
        CommonAppUpdater.addListener(INSTANCE);
        // The contains check keeps INSTANCE from being added twice when onKey calls
        // registerListeners again.
        if (!CheckAppVersionTask.listeners.contains(INSTANCE)) {
            CheckAppVersionTask.listeners.add(INSTANCE);
        }
        MalwareDetectionStorage.registerKeys(INSTANCE, getMalwareDetectionKeys());
        UpdatesStorage.addObserver(INSTANCE, getUpdatesKeys());
        // Same condition as in getMalwareDetectionKeys, so the accessibility listener comes with
        // the web-filter keys.
        if (   (FeatureFlags.hasWebFilter() && !AppBase.hasUrlFilterForAndroid6AndAbove()  && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                || (AppBase.hasUrlFilterForAndroid6AndAbove() && FeatureFlags.isFullFeatureSet())
        ) {
            Ikarus.addAccessibilityListener(INSTANCE);
        }

        // The launch listener is added only when app blocking exists and its password is set.
        if ((AppBase.hasAppBlocking() && PackageValidator.isValid(AppBase.getContext()))) {
            AppLaunchMonitorService.addListener(INSTANCE);
        }

        listenersRegistered = true;
    }

    public static void unregisterListeners() {
        Ikarus.removeScanStateListener(INSTANCE);
        CommonAppUpdater.removeListener(INSTANCE);
        CheckAppVersionTask.listeners.remove(INSTANCE);
        MalwareDetectionStorage.unregisterObserver(INSTANCE);
        UpdatesStorage.removeObserver(INSTANCE);
        // Removed without the condition used when adding, so this call also runs when the listener
        // was never added.
        Ikarus.removeAccessibilityListener(INSTANCE);
        if (AppBase.hasAppBlocking() && PackageValidator.isValid(AppBase.getContext())) {
            AppLaunchMonitorService.removeListener(INSTANCE);
        }
        listenersRegistered = false;
    }

    public static boolean subscriptionIsExpired() {
        return ProtectionManager.getInstance().getLicenseStatus() == LicenseStatus.NOT_ALLOWED_TO_USE_APP;
    }

    public static boolean isUpdateOverdue() {
        // Overdue once the last successful update is more than seven days (604,800,000 ms) old;
        // for example, an update made eight days ago counts as overdue.
        return UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.getValue() < (new Date().getTime()) - PermanentNotificationController.OUTDATED_AFTER_INTERVAL_MS;
    }

    public static void addScanCancelButton() {
        try {
            // The cancel action appears only while a scan status exists, but the builder is
            // reposted either way.
            if (Ikarus.getStatus() != null) {
                final Intent intent = new Intent(appContext, LoadingActivity.class);
                intent.putExtra("LoadingActivity.intentStartNotificationWithClickTarget", AntiVirusFragment.class);
                intent.putExtra("action", "stop_app_scan");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Has its own request code: PendingIntents for the same activity that differ only
                // in extras match when their request codes are equal, and FLAG_CANCEL_CURRENT
                // would then cancel the other one.
                notificationBuilder.addAction(ResourceIcons.notification_app_scan_cancel, appContext.getString(AppStringIds.button_cancel),
                        PendingIntent.getActivity(appContext, ViewIds.notification_scan_cancelled, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE));
                notificationBuilder.setGroup(NOTIFICATION_CHANNEL_ID);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                IkarusMalwareDetectionService.postNotification(AppBase.getContext(), notificationBuilder.build(), foregroundNotificationId);
            } else {
                getNotificationManager().notify(1234534, notificationBuilder.build());
            }
        } catch (Exception e) {
            Log.e("can not add button to notification" + e);
        }
    }

    public static void addInfectionButton() {
        try {
            // The action is shown only when getInfectionCount is positive, the same value the text
            // formats as the infection count.
            if (Ikarus.getInfectionCount() > 0) {
                final Intent intent = new Intent(appContext, LoadingActivity.class);
                intent.putExtra("LoadingActivity.intentStartNotificationWithClickTarget", InfectionsFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                notificationBuilder.addAction(ResourceIcons.notification_infection_found,
                        appContext.getString(AppStringIds.heading_infections),
                        PendingIntent.getActivity(
                                appContext,
                                ViewIds.notification_infection_found,
                                intent,
                                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE));
                notificationBuilder.setGroup(NOTIFICATION_CHANNEL_ID);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                IkarusMalwareDetectionService.postNotification(AppBase.getContext(), notificationBuilder.build(), foregroundNotificationId);
            } else {
                getNotificationManager().notify(1234534, notificationBuilder.build());
            }
        } catch (Exception e) {
            Log.e("can not add button to notification" + e);
        }
    }

    public static boolean isFullMonitoringEnabled() {
        return MalwareDetectionStorage.USER_WANTS_APP_MONITORING.getValue()
                && MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING.getValue();
    }

    /**
     * Returns false only when theft protection is fully set up (configured, remote control on,
     * device admin active) but SMS or location permission is missing.
     */
    public static boolean isNotificationAllowed() {
        if (AppBase.isFullTheftProtection()
                && ProtectionState.isConfigured(appContext)
                && RemoteControlState.isEnabled(appContext)
                && DeviceAdminState.isActive(appContext)) {
            return PermissionChecker.hasSmsAndLocationPermissions(appContext);
        }
        return true;
    }

    public static boolean isDeviceInfected() {
        return ScreenModels.getAntiVirusStatus(appContext).getLevel() == SafetyLevel.NOT_SAFE;
    }

    public static boolean isUnsafeAndLicensed() {
        return ScreenModels.getWebFilterStatus(appContext).getLevel() == SafetyLevel.NOT_SAFE && hasValidLicense();
    }

    public static boolean isVirusInfectionShown() {
        return EndConsumerGuiStorage.SHOW_VIRUS_INFECTION.getValue();
    }

    public static boolean hasValidLicense() {
        LicenseStatus status = ProtectionManager.getInstance().getLicenseStatus();
        // Only TRIAL, FULL and FULL_ONE_YEAR count; every other status is invalid.
        return status == LicenseStatus.TRIAL || status == LicenseStatus.FULL || status == LicenseStatus.FULL_ONE_YEAR;
    }

    public static String getNotificationTitle() {
        // Priority order: a warning title if an infection is shown, monitoring is incomplete or an
        // update is overdue; then the upgrade title if a newer, unignored version exists and an
        // alternate screen is set; otherwise the product name.
        if ((appContext != null && isDeviceInfected() && isVirusInfectionShown()) || !isFullMonitoringEnabled() || isUpdateOverdue()) {
            return String.format(appContext.getString(AppStringIds.app_status_warning_title), AppBase.getProductName());
        } else if (appContext != null && isNewAppVersionAvailable() && alternateActivityClass != null && (!AppUpdaterStorage.NEWEST_AVAILABLE_APP_IGNORED.getValue())) {
            return appContext.getString(AppStringIds.main_menu_upgrade);
        } else {
            return AppBase.getProductName();
        }
    }

    public static String getNotificationText() {
        // The first matching state wins, in this order: permissions, expired license, running
        // scan, overdue update, unignored infections, unsafe antivirus status, unsafe web filter,
        // new version, incomplete monitoring, safe. For example, a running scan while an update is
        // overdue shows the scan ticker.
        if (!isNotificationAllowed() || !UpdateConfig.getInstance().arePermissionsGranted(appContext)) {
            return appContext.getString(AppStringIds.warning_permissions_not_granted);
        } else if (subscriptionIsExpired()) {
            return appContext.getString(AppStringIds.licensing_error_license_expired);
        } else if (Ikarus.getStatus() != null) {
            return appContext.getString(AppStringIds.notification_scan_ticker);
        } else if (isUpdateOverdue()) {
            return appContext.getString(AppStringIds.notification_update_reminder_title);
        } else if (Ikarus.getUnignoredInfectionCount() > 0 && isVirusInfectionShown()) {
            // A count above 1 is formatted into the plural string; exactly 1 uses the singular
            // string.
            if (Ikarus.getInfectionCount() > 1) {
                return String.format(appContext.getString(AppStringIds.infection_count), Ikarus.getInfectionCount());
            } else {
                return appContext.getString(AppStringIds.infection_count_1);
            }
        } else if (isDeviceInfected() && isVirusInfectionShown()) {
            // Shows the first status message, so this branch relies on the status having at least
            // one message.
            return ScreenModels.getAntiVirusStatus(appContext).getMessages().get(0);
        } else if ((FeatureFlags.hasWebFilter() && FeatureFlags.isFullFeatureSet()) && isUnsafeAndLicensed()) {
            return ScreenModels.getWebFilterStatus(appContext).getMessages().get(0);
        } else if (isNewAppVersionAvailable() && alternateActivityClass != null && (!AppUpdaterStorage.NEWEST_AVAILABLE_APP_IGNORED.getValue())) {
            return appContext.getString(AppStringIds.new_app_version_available);
        } else if (!isFullMonitoringEnabled() && FeatureFlags.isFullFeatureSet()) {
            return ScreenModels.getAppMonitoringStatus(appContext).getMessages().get(0);
        } else {
            return appContext.getString(AppStringIds.status_safe);
        }
    }

    public static void refreshNotification() {
        updateNotification(appContext, 1234534, getNotificationTitle(), getNotificationText());
    }

    public static void updateNotification(Context context, int notificationId, String title, String text) {
        Class<?> intentTarget = null;
        // When disabled, both notification ids are cancelled before any builder is created.
        if (!EndConsumerGuiStorage.PERMANENT_NOTIFICATION_ENABLED.getValue()) {
            cancelNotification();
            return;
        }

        // The target follows the same priority as the text. It stays null for permission or
        // license problems, and also for missing app-blocking or base permissions.
        if (!isNotificationAllowed() || !UpdateConfig.getInstance().arePermissionsGranted(context) || subscriptionIsExpired()) {
            // keep target == null
        } else if (Ikarus.getStatus() != null || isUpdateOverdue()) {
            intentTarget = AntiVirusFragment.class;
        } else if (Ikarus.getUnignoredInfectionCount() > 0) {
            intentTarget = InfectionsFragment.class;
        } else if (isDeviceInfected()) {
            intentTarget = AntiVirusFragment.class;
        } else if ((FeatureFlags.hasWebFilter() && FeatureFlags.isFullFeatureSet() && (AppBase.hasUrlFilterForAndroid6AndAbove() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) && isUnsafeAndLicensed()) {
            intentTarget = WebFilterScreen.class;
        } else if (AppBase.hasAppBlocking() && PackageValidator.isValid(AppBase.getContext()) && !SpecialPermissions.hasAppBlockingPermission(appContext)) {
            intentTarget = null;
        } else if (!SpecialPermissions.hasBasePermissions(appContext)) {
            intentTarget = null;
        } else if (isNewAppVersionAvailable() && alternateActivityClass != null && (!AppUpdaterStorage.NEWEST_AVAILABLE_APP_IGNORED.getValue())) {
            intentTarget = alternateActivityClass;
        } else if (!isFullMonitoringEnabled() && FeatureFlags.isFullFeatureSet()) {
            intentTarget = mainActivityClass;
        }

        // With a target, the extra tells LoadingActivity which screen to open. Without one,
        // NEW_TASK and CLEAR_TASK start it in a fresh task.
        Intent intent = new Intent(context, LoadingActivity.class);
        if(intentTarget != null){
            intent.putExtra("LoadingActivity.intentStartNotificationWithClickTarget",intentTarget);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        showNotification(title, text,  intent);
    }

    public static boolean isNewAppVersionAvailable() {
        try {
            // True only when the stored newest version code is strictly greater than the installed
            // one; a failed package lookup is logged and gives false.
            return AppUpdaterStorage.NEWEST_AVAILABLE_APP_VERSION.getValue() > appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Check for new version not possible: " + e.getMessage());
        }

        return false;
    }

    public static void showNotification(String title, String text, Intent intent) {
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, so the
        // newly chosen target extra takes effect.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, requestCode, intent, flags);

        // A fresh builder drops actions and progress from before; callers re-add buttons after
        // refreshing.
        notificationBuilder = new NotificationCompat.Builder(AppBase.getContext(), NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setGroup(NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(requestCode);
        notificationBuilder.setContentIntent(pendingIntent);

        // On Android O and later the notification goes through the detection service with max
        // priority; older versions post it directly, with low priority, under 1234534.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            IkarusMalwareDetectionService.postNotification(AppBase.getContext(), notificationBuilder.build(), foregroundNotificationId);
        } else {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
            getNotificationManager().notify(1234534, notificationBuilder.build());
        }
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void cancelNotification() {
        // Both ids are cancelled because which one was used depends on the SDK version.
        getNotificationManager().cancel(1234534);
        getNotificationManager().cancel(foregroundNotificationId);
    }

    public static List<ObservableKey<?, UpdatesStorage.UpdatesListener>> getUpdatesKeys() {
        final List<ObservableKey<?, UpdatesStorage.UpdatesListener>> updatesKeys = new ArrayList<>();
        updatesKeys.add(UpdatesStorage.USER_WANTS_AUTOMATIC_UPDATES);
        return updatesKeys;
    }

    private static final int OUTDATED_AFTER_INTERVAL_MS = 86400000 * 7;
    private static final String NOTIFICATION_CHANNEL_ID = "permanent_notification";

    public final void updateScanProgress(final ScanProgress progress) {
        final int itemsToScan = progress.getTotalCount();
        final int scannedItems = progress.getScannedCount();
        // The total is halved with integer division first. For 200 items with 50 scanned: 200/2 is
        // 100, times 50 is 5000.0, divided by 200 gives 25. A total of 0 gives 0f/0, which is NaN,
        // and NaN casts to 0.
        final int percentage = (int) (1f * (itemsToScan / 2) * scannedItems / itemsToScan);
        if (percentage != this.lastScanProgress) {
            lastScanProgress = percentage;

            if (notificationBuilder != null) {
                final Intent intent = new Intent(appContext, LoadingActivity.class);
                intent.putExtra("LoadingActivity.intentStartNotificationWithClickTarget", AntiVirusFragment.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Uses request code 1234534 and an immutable PendingIntent, unlike the content
                // intent built in showNotification.
                final PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 1234534, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                notificationBuilder.setContentIntent(pendingIntent);
                // A determinate bar with max set to the total and progress set to the scanned
                // count.
                notificationBuilder.setProgress(itemsToScan, scannedItems, false);
                notificationBuilder.setContentTitle(appContext.getString(AppStringIds.heading_scan));
                notificationBuilder.setContentText(String.format(appContext.getString(AppStringIds.notification_scan_message), scannedItems, itemsToScan));
                notificationBuilder.setGroup(NOTIFICATION_CHANNEL_ID);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    IkarusMalwareDetectionService.postNotification(AppBase.getContext(), notificationBuilder.build(), foregroundNotificationId);
                } else {
                    getNotificationManager().notify(1234534, notificationBuilder.build());
                }
            }
        }
    }

    @Override
    public void onKeyChanged6(ObservableKey<?, MalwareDetectionStorage.Observer> key) {
        refreshNotification();
    }

    @Override
    public void onLicenseChanged() {
        refreshNotification();
    }

    @Override
    public void onPermissionDenied() {
        refreshNotification();
    }

    @Override
    public void onScanProgress(FlaggedPair uf) {
        // Reads the live status instead of the callback argument; null means no scan is running,
        // so nothing is posted.
        ScanProgress status = Ikarus.getStatus();
        if (status != null) {
            updateScanProgress(status);
        }
    }

    @Override
    public void onScanFinished(FlaggedPair uf) {
        // The refresh rebuilds the builder, and the infection action is then added back and
        // reposted.
        refreshNotification();
        addInfectionButton();
    }

    @Override
    public void onUpdateChecked(UpdateResult w) {
        refreshNotification();
    }

    @Override
    public void onUpdateStarted() {
        CommonAppUpdater.getDownloadProgress();
    }

    @Override
    public void onScanStarted(FlaggedPair uf) {
        // Reset so that a value left over from the previous scan does not hold back progress
        // updates for this one.
        lastScanProgress = 0;
        refreshNotification();
        addScanCancelButton();
    }

    @Override
    public void onInfectionChanged(FlaggedPair uf) {
        refreshNotification();
    }

    @Override
    public void onInfectionRemoved(FlaggedPair uf) {
        refreshNotification();
        addInfectionButton();
    }

    @Override
    public void onInfectionFound(FlaggedPair uf) {
        refreshNotification();
        addInfectionButton();
    }

    @Override
    public void onNewVersionAvailable() {
        refreshNotification();
    }

    @Override
    public void onCheckFailed() {
        Log.w("Could not check for new app version. Trying again in 24 hours.");
    }

    @Override
    public void onKey(ObservableKey<?, EndConsumerGuiStorage.KeyCallback> key) {
        // Enabling refreshes the notification and registers listeners if they are missing.
        // Disabling cancels the notification and unregisters, so later events stop reposting it.
        if (EndConsumerGuiStorage.PERMANENT_NOTIFICATION_ENABLED.getValue()) {
            refreshNotification();

            if (!listenersRegistered) {
                registerListeners();
            }
        } else {
            cancelNotification();
            unregisterListeners();
        }
    }

    @Override
    public void onWebFilterEnabled() {
        refreshNotification();
    }

    @Override
    public void onAccessDenied() {
        refreshNotification();
    }

    @Override
    public void onAppLaunched(String packageName) {
    }

    @Override
    public void onWebFilterDisabled() {
        refreshNotification();
    }

    @Override
    public void onNextUpdate(CommonAppUpdater.UpdateTarget updateTarget) {
        refreshNotification();
    }

    @Override
    public void onKeyChanged5(ObservableKey<?, UpdatesStorage.UpdatesListener> key) {
        refreshNotification();
    }
}
