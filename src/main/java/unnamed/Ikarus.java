package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;

import com.telnolin.android.internal.utils.Log;

import java.io.File;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Facade of the malware-detection engine as the app asks it: engine state, the switches the
 * settings apply, the listeners of scan, web-filter and URL events, and the infections kept in
 * InfectionStorage (through ManagedAppRegistry).
 */
public final class Ikarus {

    private static final List<ScanEventListener> scanStateListeners = new CopyOnWriteArrayList<>();
    private static final List<LifecycleCallbacks> accessibilityListeners = new CopyOnWriteArrayList<>();
    private static final List<PlaybackListener> databaseListeners = new CopyOnWriteArrayList<>();

    /** Progress of the running scan; null while no scan runs. */
    private static volatile ScanProgress status;

    private static volatile boolean appMonitoring;
    private static volatile boolean externalStorageMonitoring;
    private static volatile boolean virusScanning;
    private static volatile boolean scanEnabled;
    private static volatile ProtectionMode mode = ProtectionMode.DISABLED;
    private static volatile ResultLookup resultLookup;
    /** The running on-demand or automatic scan; null while none runs. */
    private static volatile SettingBase scanTask;

    /**
     * True once malware detection has been started (MalwareDetectionInitializer).
     */
    public static boolean isInitialized() {
        return MalwareDetectionInitializer.initialized;
    }

    /** Ready to scan: started, and the infection store is open. */
    public static boolean isReady() {
        return isInitialized() && ManagedAppRegistry.storage != null;
    }

    /** All stored infections, ignored ones included. */
    public static List<AppScanInfo> getInfections() {
        if (ManagedAppRegistry.storage == null) {
            return new ArrayList<>();
        }
        return ItemWrapper.wrapAll(ManagedAppRegistry.getAllEntries());
    }

    /** Number of stored infections, ignored ones included. */
    public static int getInfectionCount() {
        return ManagedAppRegistry.storage == null ? 0 : ManagedAppRegistry.getTotalCount();
    }

    /** Number of stored infections that are not ignored. */
    public static int getUnignoredInfectionCount() {
        return ManagedAppRegistry.storage == null ? 0 : ManagedAppRegistry.getUnignoredCount();
    }

    /**
     * Marks a stored infection as ignored or not; the scan listeners hear onInfectionChanged with
     * the infection second and the new state as flag.
     */
    public static void setInfectionIgnored(AppScanInfo info, boolean ignored) {
        ManagedAppRegistry.updateState(info, ignored);
        dispatch(Event.INFECTION_CHANGED, new FlaggedPair(null, info, ignored));
    }

    /**
     * Removes an infection from the device: an app is handed to the system's uninstall dialog, a
     * plain file is deleted. The stored entry is left to the caller.
     */
    public static void uninstallInfection(AppScanInfo info) {
        Context context = AppBase.getContext();
        String packageName = info.getPackageName();
        if (packageName != null) {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            File file = info.getFile();
            if (!file.delete() && file.exists()) {
                Log.e("Cannot delete infected file " + file);
            }
        }
    }

    public static ScanProgress getStatus() {
        return status;
    }

    /**
     * Full on-demand scan of the device.
     */
    public static void scanDevice() {
        registerScope(ScanMode.DEFAULT, ScanTrigger.ON_DEMAND_FULL);
    }

    /**
     * Starts a scan of the given scope: EMPTY scans the installed apps, a scope with included
     * files those files, any other scope the apps and the external storage. The trigger is the scan's current trigger until it finishes and
     * is the source its events carry.
     */
    public static void registerScope(ScanMode scanMode, ScanTrigger trigger) {
        if (!isReady()) {
            Log.w("Scan (" + trigger + ") requested before malware detection is ready");
            return;
        }
        Context context = AppBase.getContext();
        Handler handler = new Handler(Looper.getMainLooper());
        ScanTrigger.setCurrent(trigger);
        if (scanMode == ScanMode.EMPTY) {
            scanTask = new PersistedIntSetting(context, trigger, handler);
        } else if (scanMode.includedFiles != null) {
            scanTask = new FileScanTask(context, trigger, handler, scanMode.includedFiles, scanMode.recursion);
        } else {
            scanTask = new ThresholdCounter(context, trigger, handler);
        }
        scanTask.execute();
    }

    /** Cancels the running scan; without one nothing happens. */
    public static void cancelScan() {
        SettingBase task = scanTask;
        if (task == null) {
            return;
        }
        Log.i("Cancelling scan");
        task.cancel();
    }

    /** A scan began: status holds its progress until it finishes. */
    public static void notifyScanStarted(Object source) {
        status = new ScanProgress(0, 0, 0, 0, null, null);
        dispatch(Event.SCAN_STARTED, new FlaggedPair(source, null, false));
    }

    public static void notifyScanProgress(ScanProgress progress) {
        status = progress;
        dispatch(Event.SCAN_PROGRESS, new FlaggedPair(progress, null, false));
    }

    public static void notifyInfectionFound(Object source, AppScanInfo info) {
        dispatch(Event.INFECTION_FOUND, new FlaggedPair(source, info, false));
    }

    /** The finished event is flagged when the scan was cancelled. */
    public static void notifyScanFinished(Object source, boolean cancelled) {
        status = null;
        if (scanTask != null && source == ScanTrigger.getCurrent()) {
            scanTask = null;
            ScanTrigger.setCurrent(null);
            MalwareDetectionStorage.SCAN_ABORT_REQUESTED_BY_USER.setValue(false);
        }
        dispatch(Event.SCAN_FINISHED, new FlaggedPair(source, null, cancelled));
    }

    public static void notifyInfectionRemoved(Object source, AppScanInfo info) {
        dispatch(Event.INFECTION_REMOVED, new FlaggedPair(source, info, false));
    }

    private enum Event { SCAN_STARTED, SCAN_PROGRESS, SCAN_FINISHED, INFECTION_FOUND, INFECTION_CHANGED, INFECTION_REMOVED }

    private static void dispatch(Event event, FlaggedPair pair) {
        for (ScanEventListener listener : scanStateListeners) {
            switch (event) {
                case SCAN_STARTED:
                    listener.onScanStarted(pair);
                    break;
                case SCAN_PROGRESS:
                    listener.onScanProgress(pair);
                    break;
                case SCAN_FINISHED:
                    listener.onScanFinished(pair);
                    break;
                case INFECTION_FOUND:
                    listener.onInfectionFound(pair);
                    break;
                case INFECTION_CHANGED:
                    listener.onInfectionChanged(pair);
                    break;
                case INFECTION_REMOVED:
                    listener.onInfectionRemoved(pair);
                    break;
            }
        }
    }

    public static void addScanStateListener(ScanEventListener listener) {
        if (!scanStateListeners.contains(listener)) {
            scanStateListeners.add(listener);
        }
    }

    public static void removeScanStateListener(ScanEventListener listener) {
        scanStateListeners.remove(listener);
    }

    /** Listeners told when the web filter (the accessibility-based URL check) is switched. */
    public static void addAccessibilityListener(LifecycleCallbacks listener) {
        if (!accessibilityListeners.contains(listener)) {
            accessibilityListeners.add(listener);
        }
    }

    public static void removeAccessibilityListener(LifecycleCallbacks listener) {
        accessibilityListeners.remove(listener);
    }

    /** Listeners of the URL events the web filter (BrowserHistoryGuard) reports. */
    public static void addDatabaseListener(PlaybackListener listener) {
        if (!databaseListeners.contains(listener)) {
            databaseListeners.add(listener);
            BrowserHistoryGuard.addListener(listener);
        }
    }

    public static void setAppMonitoring(boolean enabled) {
        appMonitoring = enabled;
        PackageChangeReceiver.setMonitoringEnabled(AppBase.getContext(), enabled);
        Log.i("App monitoring " + (enabled ? "enabled" : "disabled"));
    }

    public static void setExternalStorageMonitoring(boolean enabled) {
        externalStorageMonitoring = enabled;
        SdCardMonitor.setEnabled(AppBase.getContext(), enabled);
        Log.i("External storage monitoring " + (enabled ? "enabled" : "disabled"));
    }

    public static boolean isVirusScanEnabled() {
        return virusScanning;
    }

    public static void setVirusScanning(boolean enabled) {
        virusScanning = enabled;
    }

    /** Detection of potentially unwanted applications. */
    public static void setScanEnabled(boolean enabled) {
        scanEnabled = enabled;
    }

    /**
     * Web-filter mode, handed to BrowserHistoryGuard (set up on first use); the web-filter
     * listeners hear when filtering is switched on or off.
     */
    public static void setMode(ProtectionMode newMode) {
        ProtectionMode oldMode = mode;
        mode = newMode;
        synchronized (BrowserHistoryGuard.class) {
            if (BrowserHistoryGuard.getAppContext() == null) {
                BrowserHistoryGuard.initialize(AppBase.getContext(), new android.os.Handler(android.os.Looper.getMainLooper()));
            }
        }
        BrowserHistoryGuard.applyProtectionMode(newMode);
        boolean wasEnabled = oldMode != ProtectionMode.DISABLED;
        boolean enabled = newMode != ProtectionMode.DISABLED;
        if (wasEnabled == enabled) {
            return;
        }
        for (LifecycleCallbacks listener : accessibilityListeners) {
            if (enabled) {
                listener.onWebFilterEnabled();
            } else {
                listener.onWebFilterDisabled();
            }
        }
    }

    /** The lookup the web filter asks for URL verdicts (BrowserHistoryGuard's custom filter). */
    public static void setResultLookup(ResultLookup lookup) {
        resultLookup = lookup;
        BrowserHistoryGuard.setCustomFilter(lookup);
    }
}
