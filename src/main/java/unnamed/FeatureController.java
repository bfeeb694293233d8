/*
 * Keeps protection features in line with stored user preferences and the current protection level.
 * initialize must run first: it stores the context, creates the theft protection controller the
 * refresh methods use, and applies all settings once. It then registers listeners on the
 * protection level and on the malware and theft preference keys, so any change reapplies the
 * matching settings. Malware settings are reapplied on a background thread through AsyncTask,
 * theft settings on the calling thread. Until setup is completed, scan scheduling waits for the
 * setup manager's finish callback.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.databaseupdates.IkarusDatabaseUpdater;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.ikaruslicensing.EndConsumerCheckAccessTask;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class FeatureController {

    /**
     * Both are set only by initialize, and applyTheftProtection and enableMalwareProtection
     * dereference them, so neither may run before it.
     */
    public static TheftProtectionController theftProtection;
    public static Context context;

    public static void runMalwareRefresh() {
        enableMalwareProtection();
    }

    /**
     * Entry point for the listeners; it always takes the background path, so a preference callback
     * does not wait for the engine calls.
     */
    public static void requestMalwareRefresh() {
        runMalwareRefreshAsync();
    }

    public static void runTheftRefresh() {
        applyTheftProtection();
    }

    public static void refreshAll() {
        refreshAllSettings();
    }

    /**
     * AsyncTask.execute queues work on the shared serial executor, so overlapping refresh requests
     * run one after another rather than at the same time.
     */
    public static void runMalwareRefreshAsync() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                runMalwareRefresh();
            }
        });
    }

    /**
     * The malware refresh is only queued here while the theft refresh runs at once, so the theft
     * settings are usually applied first.
     */
    public static void refreshAllSettings() {
        runMalwareRefreshAsync();
        if (AppBase.isTheftProtectionEnabled()) {
            applyTheftProtection();
        }
    }

    public static void applyTheftProtection() {
        // Every theft feature needs level ALL plus its own stored flag; for example, level ALL
        // with USER_WANTS_REMOTE_LOCK false disables lock, and any other level disables all of
        // them whatever the flags say.
        final boolean userAllowed =
                ProtectionManager.getInstance().getLevel() == ProtectionLevel
                    .ALL;
        Log.i("User allowed to use features: " + userAllowed);

        // SIM change monitoring is applied in both variants; the four remote features below only
        // when full theft protection is reported.
        SimChangeMonitor.setEnabled(userAllowed && TheftProtectionStorage
                .USER_WANTS_SIM_CHANGE_DETECTION.getValue());
        if (AppBase.isFullTheftProtection()) {
            final boolean useDefaultAlarm =
                    context.getResources().getBoolean(
                        ResourceBools.use_default_alarm);

            theftProtection
                .setLockEnabled(userAllowed && TheftProtectionStorage
                        .USER_WANTS_REMOTE_LOCK.getValue());
            theftProtection
                .setAlarmEnabled(userAllowed && TheftProtectionStorage
                        .USER_WANTS_REMOTE_ALARM.getValue(), useDefaultAlarm);
            theftProtection
                .setLocateEnabled(userAllowed && TheftProtectionStorage
                        .USER_WANTS_REMOTE_TRACK.getValue());
            theftProtection
                .setWipeEnabled(userAllowed && TheftProtectionStorage
                        .USER_WANTS_REMOTE_WIPE.getValue());
        }
    }

    public static void enableMalwareProtection() {
        // The level is read once, so every setting below uses the same value; a later change
        // reaches this method again through the level listener.
        final ProtectionLevel level =
                ProtectionManager.getInstance().getLevel();

        Log.i("enableSiqga");
        // Nothing is applied while the engine is not initialized; during first setup, initialize
        // adds a database update listener that requests this refresh again once an update result
        // arrives.
        if (Ikarus.isInitialized()) {
            // App monitoring and external storage monitoring each need both their user flag and a
            // level other than NONE.
            final boolean appMonitor =
                    MalwareDetectionStorage
                        .USER_WANTS_APP_MONITORING.getValue()
                        && level != ProtectionLevel.NONE;
            Ikarus.setAppMonitoring(appMonitor);

            final boolean storageMonitor =
                    MalwareDetectionStorage
                        .USER_WANTS_EXTERNAL_STORAGE_MONITORING
                        .getValue()
                        && level != ProtectionLevel.NONE;
            Ikarus.setExternalStorageMonitoring(storageMonitor);

            // Only update the engine when the stored preference differs
            if (Ikarus.isInitialized()) {
                final boolean enable = MalwareDetectionStorage
                        .USER_WANTS_SIGQA.getValue();
                if (enable != Ikarus.isVirusScanEnabled()) {
                    Ikarus.setVirusScanning(enable);
                }
            }

            // Make the signature files readable and writable for owner and group
            try {
                // Gathers every regular file under dataDir/sigqa, including subdirectories; a null
                // result means the directory could not be listed, and the loop is skipped.
                final List<File> sigqas =
                        FeatureController.listFilesRecursive(
                            context.getApplicationInfo().dataDir
                                        + File.separatorChar + "sigqa");

                if (sigqas != null) {
                    for (final File f : sigqas) {
                        // Starts one chmod process per file; Runtime.exec splits the command on
                        // whitespace, so this relies on the path containing none.
                        Runtime.getRuntime()
                            .exec("chmod 660 "
                                    + context.getApplicationInfo().dataDir
                                    + File.separatorChar + "sigqa"
                                    + File.separatorChar
                                    + f.getName());
                    }
                }
            } catch (final UnsupportedEncodingException exception) {
                // A failure is only logged; the PUA and web filtering settings below are still
                // applied.
                Log.e(
                    "Failed to set sigqa files " + exception
                        .toString());
            } catch (final IOException e) {
                Log.e(
                    "Failed to set sigqa files " + e.toString());
            }

            // PUA detection follows its flag alone, independent of the protection level.
            final boolean scan =
                    MalwareDetectionStorage.USER_WANTS_PUA_DETECTION
                        .getValue();
            Ikarus.setScanEnabled(scan);

            ProtectionMode mode;
            // For example, level ALL with web filtering on and hasUrlFilterForAndroid6AndAbove
            // true gives MANUAL_BLOCKING. The same with that check false gives
            // MANUAL_BLOCKING_PRE_ANDROID_6. Any other level, or the flag off, gives DISABLED.
            if (level != ProtectionLevel.ALL
                    || !MalwareDetectionStorage.USER_WANTS_WEB_FILTERING
                        .getValue()) {
                mode = ProtectionMode.DISABLED;
            } else if (AppBase.hasUrlFilterForAndroid6AndAbove()) {
                mode = ProtectionMode.MANUAL_BLOCKING;
            } else {
                mode = ProtectionMode.MANUAL_BLOCKING_PRE_ANDROID_6;
            }
            Ikarus.setMode(mode);

        }
    }

    /**
     * Depth-first: a directory holding a.txt and sub/b.txt yields a.txt and b.txt in listFiles
     * order. Entries that are neither files nor directories are dropped. Returns null, not an
     * empty list, when the top directory cannot be listed, and an empty list for an empty
     * directory.
     */
    public static List<File> listFilesRecursive(final String directoryName) {
        final File directory = new File(directoryName);

        final List<File> resultList = new ArrayList<File>();

        final File[] fList = directory.listFiles();
        if (fList != null) {
            for (final File file : fList) {
                if (file.isFile()) {
                    resultList.add(file);
                } else if (file.isDirectory()) {
                    resultList.addAll(
                        listFilesRecursive(file.getAbsolutePath()));
                }
            }
        } else {
            return null;
        }

        return resultList;
    }

    /**
     * These are the five preferences enableMalwareProtection reads; a new malware preference read
     * there needs its key added here, or changing it will not trigger a refresh.
     */
    public static List<ObservableKey<?, MalwareDetectionStorage.Observer>>
            malwareStorageKeys() {
        final List<ObservableKey<?, MalwareDetectionStorage.Observer>> keys =
                new ArrayList<ObservableKey<?, MalwareDetectionStorage
                    .Observer>>();
        keys.add(MalwareDetectionStorage
            .USER_WANTS_APP_MONITORING);
        keys.add(MalwareDetectionStorage
            .USER_WANTS_EXTERNAL_STORAGE_MONITORING);
        keys.add(MalwareDetectionStorage.USER_WANTS_SIGQA);
        keys.add(MalwareDetectionStorage
            .USER_WANTS_WEB_FILTERING);
        keys.add(MalwareDetectionStorage
            .USER_WANTS_PUA_DETECTION);
        return keys;
    }

    /**
     * A change to any of these keys reruns applyTheftProtection through the listener added in
     * registerTheftListener.
     */
    public static List<ObservableKey<?, TheftProtectionStorage.KeyChangeListener>>
            theftStorageKeys() {
        final List<ObservableKey<?, TheftProtectionStorage.KeyChangeListener>> keys =
                new ArrayList<ObservableKey<?, TheftProtectionStorage
                    .KeyChangeListener>>();
        keys.add(TheftProtectionStorage
            .USER_WANTS_SIM_CHANGE_DETECTION);
        keys.add(TheftProtectionStorage.USER_WANTS_REMOTE_ALARM);
        keys.add(TheftProtectionStorage.USER_WANTS_REMOTE_LOCK);
        keys.add(TheftProtectionStorage.USER_WANTS_REMOTE_TRACK);
        keys.add(TheftProtectionStorage.USER_WANTS_REMOTE_WIPE);
        keys.add(
            TheftProtectionStorage.USER_WANTS_RESPONSE_SMS);
        return keys;
    }

    /**
     * The statics are assigned before refreshAllSettings because both refresh paths read them
     * during that first call.
     */
    public static void initialize(final Context context) {
        FeatureController.context = context;
        theftProtection = new TheftProtectionController(context);
        refreshAllSettings();

        registerMalwareListener();
        if (AppBase.isTheftProtectionEnabled()) {
            registerTheftListener();
        }
        FeatureController.registerFeatureListener();

        // While setup is incomplete, the automatic scan is scheduled from the setup finish
        // callback; otherwise it is scheduled right away.
        if (!EndConsumerGuiStorage.SETUP_COMPLETED.getValue()) {
            if (!Ikarus.isInitialized()) {
                // One-shot listener: the first update result, whatever its status, requests a
                // malware refresh and then removes itself, so later updates do not.
                IkarusDatabaseUpdater.setListener(new DatabaseUpdateCallback() {

                    @Override
                    public void onDatabaseUpdateResult(final Status status,
                            final ValueHolder2 details) {
                        requestMalwareRefresh();
                        IkarusDatabaseUpdater.removeListener(this);
                    }

                    @Override
                    public void onDatabaseUpdateStarted(
                            final ValueHolder2 updateParams) {
                    }

                    @Override
                    public void onDatabaseFileChanged(
                        String step) {
                    }

                    @Override
                    public void onDatabaseStepFinished(
                        ValueHolder2 parameters) {
                    }
                });
            }

            SetupManager.getInstance().addListener(new SetupManager.SetupListener() {

                @Override
                public void onPaused() {
                }

                @Override
                public void onPoliciesAccepted() {
                }

                @Override
                public void onFinished() {
                    // UPDATE_SIM_CARD_ID is cleared only when theft protection is enabled, and
                    // before the scan is scheduled.
                    if (AppBase.isTheftProtectionEnabled()) {
                        TheftProtectionStorage.UPDATE_SIM_CARD_ID
                            .setValue(false);
                    }
                    AutomaticScanScheduler.schedule(context,
                            EndConsumerCheckAccessTask.class);
                }
            });
        } else {
            AutomaticScanScheduler.schedule(context,
                EndConsumerCheckAccessTask.class);
        }

    }

    public static void registerFeatureListener() {
        // A level change reapplies both malware and theft settings, since both read the level.
        ProtectionManager.getInstance().addListener(new ProtectionChangeListener() {
            @Override
            public void notifyChanged() {
                refreshAll();
            }
        });
    }

    public static void registerMalwareListener() {
        MalwareDetectionStorage.registerKeys(
            new MalwareDetectionStorage.Observer() {

                @Override
                public void onKeyChanged6(
                        ObservableKey<?, MalwareDetectionStorage.Observer> key) {
                    requestMalwareRefresh();
                }
            }, malwareStorageKeys());
    }


    public static void registerTheftListener() {
        TheftProtectionStorage.addKeyListener(
            new TheftProtectionStorage.KeyChangeListener() {

                @Override
                public void onKeyChanged4(
                        ObservableKey<?, TheftProtectionStorage.KeyChangeListener> key) {
                    runTheftRefresh();
                }
            }, theftStorageKeys());
    }

    /**
     * Only passes the result to the engine; no other setting is refreshed.
     */
    public static void applyLicenseState(final ResultLookup result) {
        Ikarus.setResultLookup(result);
    }
}
