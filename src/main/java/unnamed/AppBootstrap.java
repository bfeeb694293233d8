/*
 * Bootstraps a protection app from settings that a subclass supplies through abstract factory and
 * lookup methods, most of which are reached through final forwarding getters. startApp installs
 * the global configuration objects. It then either runs initAppFlow and completeInit at once when
 * setup has already completed, or defers them to a SetupManager listener until policies are
 * accepted and setup finishes. initAppFlow picks the start activity, starts device protection and
 * tries performStartupScan, which acts only once UpdateConfig reports permissions granted; it then
 * registers receivers, shows the permanent notification and schedules scans. startApp must run
 * first, because later steps read the UpdateConfig and ProtectionManager instances it installs.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.commonappcomponents.log.LogFileSender;
import com.telnolin.android.commonappcomponents.malwaredetection.AutomaticScanTask;
import com.telnolin.android.commonappcomponents.updates.AutomaticUpdateTask;
import com.telnolin.android.endconsumerappcomponents.mainscreen.MainScreen;
import com.telnolin.android.endconsumerappcomponents.scanner.infections.InfectionFoundScreen;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.guicomponents.InfectionList;
import com.telnolin.android.ikaruslicensing.IkarusLicenseMetaData;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.internal.utils.updating.MainFileUrl;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

import java.util.List;
import java.util.Map;

/**
 * Apart from the abstract members and the statics, only onPostInit, shouldSkipInit,
 * createShieldManager, createScheduleManager and registerBootReceivers can be overridden; every
 * other concrete method is final, so the order of startup steps stays fixed.
 */
public abstract class AppBootstrap {

    // Static entry points used by the setup and update listeners.
    public static void runInitAppLogic(AppBootstrap bootstrap, Context context) {
        bootstrap.initAppFlow(context);
    }

    public static void runCompleteInit(AppBootstrap bootstrap, Context context) {
        bootstrap.completeInit(context);
    }

    /**
     * Returns exactly what performStartupScan returns; the retry listener in initAppFlow calls
     * this and discards the result.
     */
    public static boolean runStartupScan(AppBootstrap bootstrap) {
        return bootstrap.performStartupScan();
    }

    /**
     * Runs on API 26 and above, or on older devices when the feature flag asks for a permanent
     * notification. Tapping the notification opens ObservationFragment when app lock is available,
     * otherwise the subclass's alternate activity class.
     */
    public final void initNotificationService() {
        if (Build.VERSION.SDK_INT >= 26 || FeatureFlags.requiresPermanentNotification()) {
            try {
                PermanentNotificationController.initialize(
                        AppBase.getContext(),
                        AppBase.isAppLockAvailable() ? ObservationFragment.class : getAlternateActivityClass(),
                        getRestartReceiverClass(),
                        getSmallIconRes());
            } catch (NotInitializedException e) {
                // A NotInitializedException is only logged, so completeInit carries on with scan
                // scheduling even when the notification could not be set up.
                Log.e("can not initialize notification" + e);
            }

        }
    }

    public final void runPeriodicChecks() {
        // The result handler gets the app key and policy list before either launcher starts; the
        // key is null when fetchAppKey failed with a ManifestException.
        ScanResultHandler.configure(getAppKey(), getPolicyList());
        // The feature flag picks exactly one of the two launchers: ScanLauncher2 also needs the
        // main screen class and icon, while ScanRunner needs the license manager instead.
        if (!FeatureFlags.isScanRunnerEnabled()) {
            ScanLauncher2.start(AppBase.getContext(), getMainReceiverClass(), getIntMap(), getSmallIconRes());
        } else {
            ScanRunner.start(AppBase.getContext(), getIntMap(), getLicenseManager());
        }
    }

    /**
     * Each setting becomes its own event name with an ON or OFF suffix, for example
     * "TheftProtection LOCK:ON", and no parameters. Nothing is logged when the context is null.
     */
    public final void logTheftSettings() {
        if (AppBase.getContext() != null) {
            if (AppBase.isTheftProtectionAvailable()) {
                FirebaseAnalytics.getInstance(AppBase.getContext()).logEvent("TheftProtection LOCK:" + (TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue().booleanValue() ? "ON" : "OFF"), null);
                FirebaseAnalytics.getInstance(AppBase.getContext()).logEvent("TheftProtection WIPE:" + (TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.getValue().booleanValue() ? "ON" : "OFF"), null);
                FirebaseAnalytics.getInstance(AppBase.getContext()).logEvent("TheftProtection ALARM:" + (TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.getValue().booleanValue() ? "ON" : "OFF"), null);
                FirebaseAnalytics.getInstance(AppBase.getContext()).logEvent("TheftProtection LOCATE:" + (TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.getValue().booleanValue() ? "ON" : "OFF"), null);
            }
            // SIM change detection is logged even when theft protection is unavailable, unlike the
            // four remote features above.
            FirebaseAnalytics.getInstance(AppBase.getContext()).logEvent("TheftProtection SIM PROTECTION:" + (TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION.getValue().booleanValue() ? "ON" : "OFF"), null);
        }
    }

    public abstract NameProvider createConfigStore();

    public abstract void registerExtraReceivers();

    public abstract Class<? extends UssdConfirmActivity> getInfectionHandlerClass();

    /**
     * Empty by default; it runs only through runBasicMode, that is, when shouldSkipInit returns
     * true.
     */
    public void onPostInit() {
    }

    public final void performInitialSetup() {
        SetupManager.getInstance().resumeSetup();
    }

    /**
     * Turns a ManifestException from fetchAppKey into a logged error and a null result, so callers
     * such as runPeriodicChecks must accept a null key.
     */
    public final String getAppKey() {
        try {
            return fetchAppKey();
        } catch (ManifestException e) {
            Log.e("Missing requirement " + e.getMessage());
            return null;
        }
    }

    public final InfectionList.ItemFactory getInfectionList() {
        return getInfectionListSource();
    }

    public final List<String> getPolicyList() {
        return loadPolicyList();
    }

    public final Map<Integer, Integer> getIntMap() {
        return loadIntMap();
    }

    public abstract Class<? extends BaseSettingsScreen> getMainScreenClass();

    public final MainScreenActivity.LayoutBuilderFactory getPolicyBuilder() {
        return createPolicyBuilder();
    }

    public final NameProvider getConfigStore() {
        return createConfigStore();
    }

    public final TheftProtectionText getShieldManager() {
        return createShieldManager();
    }

    public final DialogConfig getScheduleManager() {
        return createScheduleManager();
    }

    /**
     * Forwards to getScanReceiverClass. initAppFlow uses the result as the start activity when not
     * in basic mode and app lock is unavailable.
     */
    public final Class<? extends BaseSettingsScreen> getRebootReceiverClass() {
        return getScanReceiverClass();
    }

    public final UpdateConfig getConnectivityMonitor() {
        return createConnectivityMonitor();
    }

    public final ServiceConfig getFileGuard() {
        return createFileGuard();
    }

    public final LogConfig getLogConfig() {
        return createLogConfig();
    }

    public final EngineConfig getEngineConfig() {
        return createEngineConfig();
    }

    public final ContextViewFactory getUpdateConfig() {
        return createUpdateConfig();
    }

    public final ProviderAccessor getLicenseHandler() {
        return createLicenseHandler();
    }

    /**
     * On API 26 and above, the notification is built and its channel is ensured before both are
     * handed to malware detection and the foreground service. Older devices pass nulls to both
     * instead. The method can run from startApp and again from performStartupScan, so repeated
     * calls must be harmless; the channel check in createPermanentChannel covers the channel part.
     */
    public final void showPermanentNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            Notification notification = createPermanentNotification();
            createPermanentChannel(AppBase.getContext());
            MalwareDetectionInitializer.initMalwareDetection(
                    AppBase.getContext(), notification, AppBase.getContext().getString(AppStringIds.permanent_notification));
            showForegroundNotification(notification);
        } else {
            MalwareDetectionInitializer.initMalwareDetection(AppBase.getContext(), null, null);
            showForegroundNotification(null);
        }
    }

    /**
     * Subclasses return true to send initAppFlow through runBasicMode instead of setting a start
     * activity.
     */
    public boolean shouldSkipInit() {
        return false;
    }

    public final void showForegroundNotification(Notification notification) {
        // Without app lock, nothing is started and the notification argument is ignored.
        // Monitoring additionally requires PackageValidator to accept the context, so the service
        // can run without monitoring.
        if (AppBase.isAppLockAvailable()) {
            AppBlocker.startForegroundService(AppBase.getContext(), BlockedAppActivity.class, notification, 5905, null, null);
            if (PackageValidator.isValid(AppBase.getContext())) {
                AppBlocker.startMonitoring();
            }
        }
    }

    public abstract LicenseStoreAccess getLicenseManager();

    public abstract ProviderAccessor createLicenseHandler();

    public final Class<? extends BaseSettingsScreen> getRestartReceiverClass() {
        return getBootReceiverClass();
    }

    public final Class<? extends BaseSettingsScreen> getAlternateActivityClass() {
        return loadAlternateActivityClass();
    }

    /**
     * Copies the subclass's product name and version code into AppBase during startApp.
     */
    public final void applyVersionSettings() {
        AppBase.setProductName(getProductName());
        AppBase.setVersionCode(getVersionCode());
    }

    public abstract String getProductName();

    /**
     * The config is fetched once so both screens receive the same object, because createFileGuard
     * may build a new one on each call.
     */
    public final void setupMainScreen() {
        ServiceConfig config1 = getFileGuard();
        MainScreen.setServiceConfig(config1);
        SafetyStatusFragment.setServiceConfig(config1);
    }

    public final boolean isBasicMode() {
        return shouldSkipInit();
    }

    public abstract int getSmallIconRes();

    /**
     * Basic mode currently means only calling the onPostInit hook.
     */
    public final void runBasicMode() {
        onPostInit();
    }

    /**
     * Requires API 25 and the shortcut feature flag. The shortcut is enabled only when the setting
     * says so, and the shortcuts are updated only when the stored count is above zero; a count of
     * 0 skips the update. Initialisation errors are logged, not rethrown.
     */
    public final void initShortcuts() {
        if (Build.VERSION.SDK_INT >= 25 && FeatureFlags.areShortcutsEnabled()) {
            try {
                AppShortcuts shortcut = new AppShortcuts(AppBase.getContext());
                if (ShortcutSettings.isShortcutEnabled()) {
                    shortcut.enableShortcut();
                }
                if (ShortcutSettings.getShortcutCount() > 0) {
                    shortcut.updateShortcuts();
                }
            } catch (NotInitializedException e) {
                Log.e("can not initialize shortcuts" + e);
            }
        }
    }

    public abstract List<String> loadPolicyList();

    public abstract void onAppStarted();

    public abstract EngineConfig createEngineConfig();

    public abstract ServiceConfig createFileGuard();

    /**
     * Infection and generic notifiers always start here, and the theft notifier starts only when
     * theft protection is available.
     */
    public final void startProtectionServices() {
        InfectionNotifier.initialize(AppBase.getContext());
        NotificationBuilder.initialize(AppBase.getContext());
        if (AppBase.isTheftProtectionAvailable()) {
            TheftProtectionNotifier.initialize(AppBase.getContext());
        }
    }

    public abstract String fetchAppKey();

    /**
     * Does nothing without device protection. Otherwise the shield manager instance is installed
     * before TheftProtectionSetup.initialize runs, and the current theft settings are logged
     * before the device protection service starts.
     */
    public final void initAppServices(Context context) {
        if (AppBase.isDeviceProtectionAvailable()) {
            TheftProtectionText.setInstance(getShieldManager());
            TheftProtectionSetup.initialize(context, getFallbackClass());
            logTheftSettings();
            DeviceProtectionSetup.initialize(context);
            DeviceProtectionService.start(context);
        }
    }

    public abstract Map<Integer, Integer> loadIntMap();

    public abstract boolean runStartupWork();

    public abstract UpdateConfig createConnectivityMonitor();

    /**
     * Loads the native library before anything else, then installs the global configuration
     * objects, each built by the subclass factories. initAppFlow and performStartupScan later rely
     * on the UpdateConfig and ProtectionManager set here.
     */
    public final void startApp(Context context) {
        System.loadLibrary("ikarus_android_endconsumerappcomponents");
        SetupManager.initialize(getEngineConfig());
        MainScreenActivity.configure(getPolicyBuilder(), SafetyStatusFragment.class, MainScreen.class);
        UpdateConfig.setInstance(getConnectivityMonitor());
        ProtectionManager.initialize(getLicenseHandler());
        ServiceConfig.initialize(getUpdateConfig(), getConfigStore(), context);
        setupMainScreen();
        DialogConfig.setInstance(getScheduleManager());
        applyVersionSettings();
        LogFileSender.setInformationProvider(getLogConfig());
        // On first run, setup still has to finish, so the remaining initialisation is split across
        // the setup listener callbacks instead of running now.
        if (!EndConsumerGuiStorage.SETUP_COMPLETED.getValue().booleanValue()) {
            // initAppFlow runs as soon as policies are accepted, and completeInit only when setup
            // finishes. The listener removes itself in onFinished so that a later finish does not
            // repeat completeInit.
            SetupManager.getInstance().addListener(new SetupManager.SetupListener() {

                @Override
                public void onFinished() {
                    UpdateRestartNotifier.register(context);
                    AppBootstrap.runCompleteInit(AppBootstrap.this, context);
                    SetupManager.getInstance().removeListener(this);
                }

                @Override
                public void onPaused() {
                }

                @Override
                public void onPoliciesAccepted() {
                    AppBootstrap.runInitAppLogic(AppBootstrap.this, context);
                }

            });
        } else {
            // Setup is already done, so all policies are marked accepted and the same initAppFlow
            // and completeInit steps run immediately, in the same order as the listener path.
            UpdateRestartNotifier.register(context);
            EndConsumerGuiStorage.ALL_POLICIES_ACCEPTED.setValue(Boolean.valueOf(true));
            showPermanentNotification();
            initAppFlow(context);
            completeInit(context);
        }
    }

    public abstract MainScreenActivity.LayoutBuilderFactory createPolicyBuilder();

    public abstract Class<? extends BaseSettingsScreen> loadAlternateActivityClass();

    public abstract Class<? extends Object> getFallbackClass();

    public abstract InfectionList.ItemFactory getInfectionListSource();

    public abstract ContextViewFactory createUpdateConfig();

    public abstract Class<? extends BaseSettingsScreen> getBootReceiverClass();

    public final Class<? extends BaseSettingsScreen> getMainReceiverClass() {
        return getMainScreenClass();
    }

    public abstract Class<? extends BaseSettingsScreen> getScanReceiverClass();

    public abstract ResultLookup createSafeBrowsing();

    public abstract int getVersionCode();

    /**
     * Default shield manager; subclasses override it to supply their own text.
     */
    public TheftProtectionText createShieldManager() {
        return new TheftProtectionText();
    }

    public DialogConfig createScheduleManager() {
        return new DialogConfig();
    }

    /**
     * Marks initialisation complete first, then sets up shortcuts and the notification service,
     * and finally schedules all automatic scans.
     */
    public final void completeInit(Context context) {
        InitialisationStorage.INIT_COMPLETED.setValue(Boolean.valueOf(true));
        initShortcuts();
        initNotificationService();
        AutomaticScanScheduler.scheduleAll(context);
    }

    public abstract LogConfig createLogConfig();

    /**
     * Any license status other than NOT_ALLOWED_TO_USE_APP schedules scans. A blocked license
     * instead cancels both the automatic scan and the automatic update tasks, so no background
     * work stays scheduled.
     */
    public final void scheduleBackgroundTasks() {
        if (ProtectionManager.getInstance().getLicenseStatus() != LicenseStatus.NOT_ALLOWED_TO_USE_APP) {
            ScanScheduler.schedule(AppBase.getContext());
            return;
        } else {
            AutomaticScanScheduler.cancel(AppBase.getContext(), AutomaticScanTask.class);
            AutomaticScanScheduler.cancel(AppBase.getContext(), AutomaticUpdateTask.class);
            return;
        }
    }

    /**
     * Runs after policies are accepted, and before completeInit on both paths through startApp.
     */
    public final void initAppFlow(Context context) {
        if (!isBasicMode()) {
            // With app lock, the start activity is ObservationFragment; otherwise it is the class
            // from getRebootReceiverClass.
            ActivityStarter.setStartActivity(AppBase.isAppLockAvailable() ? ObservationFragment.class : getRebootReceiverClass());
        } else {
            runBasicMode();
        }
        UpdateUtils.initUpdates(context);
        // The provider is asked each time the value is needed, so it reflects the current license.
        // It returns an empty string while no license metadata exists and the serial number once
        // it does.
        MainFileUrl.registerParameter("E", new MainFileUrl.ParameterProvider() {

            @Override
            public String getValue(Context context1) {
                IkarusLicenseMetaData metaData = getLicenseManager().getLicenseMetaData();
                String s;
                if (metaData == null) {
                    s = "";
                } else {
                    s = metaData.getSerialNumber();
                }
                return s;
            }

        });
        initAppServices(context);
        ShortcutHelper.initialize(context);
        AppWhitelist.load(context);
        // If the startup scan returns false because permissions were missing, it is retried once
        // after the next update. The listener removes itself whatever the retry returns.
        if (!performStartupScan() && !UpdateConfig.getInstance().arePermissionsGranted(AppBase.getContext())) {
            UpdateConfig.getInstance().addListener(new UpdateConfig.UpdateListener() {

                @Override
                public void onUpdated() {
                    AppBootstrap.runStartupScan(AppBootstrap.this);
                    UpdateConfig.getInstance().removeListener(this);
                }

            });
        }
        ForceGuiLauncher.launchIfRequested(context);
        UssdProtectionChecker.initialize(context, getInfectionReceiverClass());
        // The subclass hook comes last, after services, receivers and the startup scan attempt.
        onAppStarted();
    }

    /**
     * Without granted permissions it does nothing and returns false. With them, it shows the
     * notification, registers the broadcast receivers and then starts scanning, scheduling and
     * protection services. Both callers may reach it, so its steps can run more than once.
     */
    public final boolean performStartupScan() {
        if (UpdateConfig.getInstance().arePermissionsGranted(AppBase.getContext())) {
            showPermanentNotification();
            registerBootReceivers(AppBase.getContext());
            InfectionList.setItemFactory(getInfectionList());
            InfectionFoundScreenController.InfectionFoundLauncher.launch(AppBase.getContext(), InfectionFoundScreen.class);
            FeatureController.initialize(AppBase.getContext());
            if (FeatureFlags.hasWebFilter()) {
                // The safe-browsing lookup is created and applied only when the web filter feature
                // exists.
                FeatureController.applyLicenseState(createSafeBrowsing());
            }
            scheduleBackgroundTasks();
            runPeriodicChecks();
            startProtectionServices();
            // The result comes from the subclass's runStartupWork, not from the steps above.
            return runStartupWork();
        } else {
            return false;
        }
    }

    public final Class<? extends UssdConfirmActivity> getInfectionReceiverClass() {
        return getInfectionHandlerClass();
    }

    @TargetApi(26)
    public static void createPermanentChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(
                "permanent_notification", context.getString(AppStringIds.permanent_notification), NotificationManager.IMPORTANCE_LOW
        );
        channel.setDescription(context.getString(AppStringIds.permanent_notification_description));
        channel.setShowBadge(false);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager.getNotificationChannel("permanent_notification") == null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The content intent reopens the app's launch activity; CLEAR_TOP with SINGLE_TOP reuses a
     * running instance instead of stacking a new one. Request code 0 with FLAG_UPDATE_CURRENT
     * means repeated calls share one PendingIntent. The channel id must match the one created in
     * createPermanentChannel.
     */
    public final Notification createPermanentNotification() {
        Intent i = AppBase.getContext().getPackageManager().getLaunchIntentForPackage(AppBase.getContext().getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(
                AppBase.getContext(), 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(AppBase.getContext(), "permanent_notification");
        mBuilder.setContentTitle(AppBase.getAppTitle());
        mBuilder.setContentText(AppBase.getContext().getString(AppStringIds.main_menu_observation));
        mBuilder.setSmallIcon(getSmallIconRes());
        mBuilder.setOngoing(true);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setCategory("service");
        return mBuilder.build();
    }

    /**
     * Registers the boot and user-present receiver at the highest priority value. It then calls
     * three registration helpers, each guarded by its own feature check. This is the only
     * overridable registration method.
     */
    public void registerBootReceivers(Context context) {
        BootReceiver receiver = new BootReceiver();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("android.intent.action.BOOT_COMPLETED");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        intentFilter.addAction("android.intent.action.LOCKED_BOOT_COMPLETED");
        intentFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
        intentFilter.setPriority(Integer.MAX_VALUE);

        context.registerReceiver(receiver, intentFilter);
        registerShutdownReceivers(context);
        registerSmsReceiver(context);
        registerPackageReceivers(context);
    }

    /**
     * Registers receivers only when device protection is available: shutdown, boot and SIM state
     * changes go to one receiver, device admin enabling goes to another, and user presence goes to
     * a third.
     */
    public final void registerShutdownReceivers(Context context) {
        if (AppBase.isDeviceProtectionAvailable()) {
            SimChangeReceiver receiver2 = new SimChangeReceiver();
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("android.intent.action.ACTION_SHUTDOWN");
            intentFilter2.addAction("android.intent.action.BOOT_COMPLETED");
            intentFilter2.addAction("android.intent.action.SHUTDOWN");
            intentFilter2.addAction("android.intent.action.SIM_STATE_CHANGED");
            intentFilter2.addAction("android.intent.action.QUICKBOOT_POWEROFF");
            context.registerReceiver(receiver2, intentFilter2);

            AdminStateReceiver receiver3 = new AdminStateReceiver();
            IntentFilter intentFilter3 = new IntentFilter();
            intentFilter3.addAction("android.app.action.DEVICE_ADMIN_ENABLED");
            context.registerReceiver(receiver3, intentFilter3);

            ProtectionResetter.UserPresentReceiver userPresentReceiver = new ProtectionResetter.UserPresentReceiver();
            IntentFilter intentFilter4 = new IntentFilter();
            intentFilter4.addAction("android.intent.action.USER_PRESENT");
            context.registerReceiver(userPresentReceiver, intentFilter4);
        }
    }

    /**
     * Registers receivers only when app lock is available, and calls registerExtraReceivers only
     * in that case. The package scheme is required because package added and removed broadcasts
     * carry package URIs, which a filter without a data scheme does not match.
     */
    public final void registerPackageReceivers(Context context) {
        if (AppBase.isAppLockAvailable()) {
            PackageReceiver receiver1 = new PackageReceiver();
            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter1.addAction("android.intent.action.PACKAGE_REMOVED");
            intentFilter1.addDataScheme("package");
            context.registerReceiver(receiver1, intentFilter1);

            ScreenOffReceiver receiver8 = new ScreenOffReceiver();
            IntentFilter intentFilter8 = new IntentFilter();
            intentFilter8.setPriority(1000);
            intentFilter8.addAction("android.intent.action.SCREEN_OFF");
            context.registerReceiver(receiver8, intentFilter8);
            registerExtraReceivers();
        }
    }

    /**
     * The SMS receiver is registered only when theft protection is available, with priority 999.
     */
    public final void registerSmsReceiver(Context context) {
        if (AppBase.isTheftProtectionAvailable()) {
            SmsReceiver receiver = new SmsReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
            intentFilter.setPriority(999);
            context.registerReceiver(receiver, intentFilter);
        }
    }

}
