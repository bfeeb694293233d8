package unnamed;

import android.content.Context;
import android.os.Build;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.endconsumerappcomponents.webfiltering.GoogleSafeBrowsing;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.guicomponents.InfectionList;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;
import com.telnolin.android.mdm.licensestatus.CheckLicenseStatusTask;
import com.telnolin.android.mdm.licensestatus.MdmLicenseCheckTask;
import com.telnolin.android.mdm.permissionwarning.MissingRequirementsReportingTask;
import com.telnolin.android.mdm.threatstatistics.SendThreatStatisticsTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MDM configuration of the app. It supplies the handlers, screens and settings the base config
 * asks for, and runs the startup work in onAppStarted and runStartupWork.
 */
public final class MdmAppConfig extends AppBootstrap {
    public final Context context;

    public MdmAppConfig(Context context) {
        this.context = context;
    }

    @Override
    public ProviderAccessor createLicenseHandler() {
        return TrustStorageImpl.getInstance();
    }

    @Override
    public LicenseStoreAccess getLicenseManager() {
        return ScanManager.getInstance();
    }

    @Override
    public String fetchAppKey() {
        return DeviceIdProvider.getDeviceId(context);
    }

    @Override
    public Class<? extends BaseSettingsScreen> getScanReceiverClass() {
        return UpdateReceiver.class;
    }

    @Override
    public Class<? extends BaseSettingsScreen> getBootReceiverClass() {
        // Boot and power receivers are not used here; both getters return null.
        return null;
    }

    @Override
    public Class<? extends BaseSettingsScreen> loadAlternateActivityClass() {
        return null;
    }

    @Override
    public void registerExtraReceivers() {

    }

    @Override
    public String getProductName() {
        return context.getString(StringResourceIds.mdm_app_name);
    }

    @Override
    public int getVersionCode() {
        return ResourceIcons.logo_ikarus_white;
    }

    @Override
    public int getSmallIconRes() {
        return ResourceIcons.logo_ikarus_white;
    }

    @Override
    public NameProvider createConfigStore() {
        return new EmptyNameProvider();
    }

    @Override
    public List<String> loadPolicyList() {
        // Splits the policy names on commas. An empty string yields a list holding one empty name.
        // The list is fixed-size, so add or remove throws.
        return Arrays.asList(AppBase.getPolicyNames().split(","));
    }

    @Override
    public Class<? extends Object> getFallbackClass() {
        return null;
    }

    @Override
    public Class<? extends BaseSettingsScreen> getMainScreenClass() {
        return null;
    }

    @Override
    public MainScreenActivity.LayoutBuilderFactory createPolicyBuilder() {
        return new MainScreenActivity.LayoutBuilderFactory() {
            @Override
            public MainScreenActivity.LayoutBuilder buildLayout(MainScreenActivity pb) {
                return new MainScreenDelegate(pb);
            }
        };
    }

    @Override
    public Class<? extends UssdConfirmActivity> getInfectionHandlerClass() {
        return UssdCheckActivity.class;
    }

    @Override
    public InfectionList.ItemFactory getInfectionListSource() {
        return new InfectionListenerImpl();
    }

    @Override
    public void onAppStarted() {
        // If setup or initialisation is still incomplete, run the tasks once setup has finished
        if (!EndConsumerGuiStorage.SETUP_COMPLETED.getValue() || !InitialisationStorage.INIT_COMPLETED.getValue()) {
            // The setup listener is registered only on this path. Both onFinished and onPaused run
            // the setup and init tasks and then unregister, so the tasks run once per start.
            SetupManager.getInstance().addListener(new SetupManager.SetupListener() {
                @Override
                public void onPoliciesAccepted() {
                }

                @Override
                public void onFinished() {
                    MdmAppConfig.runSetupTasks(MdmAppConfig.this);
                    MdmAppConfig.runInitTasks(MdmAppConfig.this);
                    // Removing the listener keeps a later setup event from running the tasks a
                    // second time.
                    SetupManager.getInstance().removeListener(this);
                }

                @Override
                public void onPaused() {
                    MdmAppConfig.runSetupTasks(MdmAppConfig.this);
                    MdmAppConfig.runInitTasks(MdmAppConfig.this);
                    SetupManager.getInstance().removeListener(this);
                }
            });

        } else if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue() && InitialisationStorage.INIT_COMPLETED.getValue()) {
            // A later start runs both task sets too: the database listener lives only as long as
            // the process.
            startStatisticsIfSetup();
            startPendingServices();
        }

        // These two tasks are scheduled on every start, whatever the setup state.
        AutomaticScanScheduler.schedule(context, MdmLicenseCheckTask.class);
        AutomaticScanScheduler.schedule(context, MissingRequirementsReportingTask.class);

        // If web filtering is active, hand the safe browsing lookup to the feature controller
        if (MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.getValue()) {
            FeatureController.applyLicenseState(createSafeBrowsing());

            // Store the web filtering setting again on a full license below API 23
            if (ProtectionManager.getInstance().getLicenseStatus() == LicenseStatus.FULL && Build.VERSION.SDK_INT < 23) {
                MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.setValue(true);
            }
        }
    }

    public static void runSetupTasks(final MdmAppConfig config) {
        config.startStatisticsIfSetup();
    }

    public static void runInitTasks(final MdmAppConfig config) {
        config.startPendingServices();
    }

    /**
     * initAll always runs, but the statistics task is scheduled only once setup is completed. A
     * call made while setup is still incomplete, such as from onPaused, skips the statistics task.
     */
    public final void startStatisticsIfSetup() {
        StartupHelper.initAll(context);

        if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue()) {
            AutomaticScanScheduler.schedule(context, SendThreatStatisticsTask.class);
        }
    }

    public final void startPendingServices() {
        DatabaseUpdateListener.start2(context);
    }

    @Override
    public Map<Integer, Integer> loadIntMap() {
        Map<Integer, Integer> configMap = new HashMap<Integer, Integer>();
        configMap.put(1, 1);
        configMap.put(7, 1);
        configMap.put(30, 7);
        return configMap;
    }

    @Override
    public ResultLookup createSafeBrowsing() {
        return new GoogleSafeBrowsing(context);
    }

    @Override
    public UpdateConfig createConnectivityMonitor() {
        return new MdmUpdateConfig();
    }

    @Override
    public ServiceConfig createFileGuard() {
        return new MdmServiceConfig();
    }

    @Override
    public LogConfig createLogConfig() {
        return new MdmLogConfig();
    }

    @Override
    public EngineConfig createEngineConfig() {
        return new MdmEngineConfig(context);
    }

    @Override
    public ContextViewFactory createUpdateConfig() {
        return new MdmContextViewFactory();
    }

    /**
     * Runs the startup work (cached device ID, legacy file watching, reports, license fetch,
     * one-time storage conversion, warnings) and always returns true.
     */
    @Override
    public boolean runStartupWork() {
        // Remember the IMEI for later use
        MdmStorage.CACHED_IMEI.setValue(DeviceIdProvider.getDeviceId(context));

        StorageUtils.watchLegacyFiles(context);

        PermissionReporter.start(context);

        if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue()) {
            LastScanReporter.reportIfEnabled(context, null);
        }

        // Check the license with the MDM server every day
        AutomaticScanScheduler.schedule(context, CheckLicenseStatusTask.class);

        // Convert the content of the legacy storage once
        if (!MdmStorage.LEGACY_STORAGE_CONVERTED.getValue()) {
            Log.i("Converting legacy storage started");
            PreferenceStore2.getInstance().migrateLegacyPreferences();
            RemotePasswordUpdater.applyRemotePassword(context);
            // The theft protection switches of an earlier version, where it left any.
            if (!Collections.disjoint(PreferenceReader.getPreferences().getAll().keySet(), Arrays.asList("remoteControlEnabledMaster",
                    "remoteAlarmEnabled", "remoteLockEnabled", "remoteTrackEnabled", "remoteWipeEnabled", "simCardLockEnabled"))) {
                SetupLauncher.restoreRemoteSettings(context);
            }
            // The flag is set only after the conversion returns, so if the conversion throws it is
            // tried again on the next call.
            MdmStorage.LEGACY_STORAGE_CONVERTED.setValue(Boolean.TRUE);
            Log.i("Converting legacy storage finished");
        }

        StorageUtils.requestStorageAccess(context);

        MdmWarningRegistrar.register(context);

        return true;
    }
}
