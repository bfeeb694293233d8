/*
 * Runs at most one update at a time as a chain of steps: scan engine, then anti-spam engine, then
 * database, skipping the engine steps that AppBase does not allow. All run state sits on the
 * singleton INSTANCE and is guarded by LOCK: currentTarget marks the running step and is null when
 * idle, updateFlags carries the run's flags to every step, and two booleans collect which engines
 * changed. startUpdate begins the first allowed step; the engine result callbacks start the next
 * step, and a database result or any error ends the run through finishWithResult. Registered
 * UpdateListeners hear onNextUpdate when a step starts and onUpdateChecked with the final result.
 */
package com.telnolin.android.commonappcomponents.updates;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnolin.android.databaseupdates.IkarusDatabaseMetaData;
import com.telnolin.android.databaseupdates.IkarusDatabaseUpdater;
import com.telnolin.android.internal.utils.Log;

import java.io.File;

import unnamed.AntiSpamEngineUpdateListener;
import unnamed.AntiSpamEngineUpdateProgress;
import unnamed.AntiSpamEngineUpdateStatus;
import unnamed.AppBase;
import unnamed.InvalidDatabaseException;
import unnamed.DatabaseDownloader;
import unnamed.DatabaseUpdateProgress;
import unnamed.DownloadPhase;
import unnamed.DownloadProgress;
import unnamed.EventCallback;
import unnamed.DatabaseUpdateCallback;
import unnamed.ListenerRegistry2;
import unnamed.MainFileDownloadTask;
import unnamed.DatabaseNotFoundException;
import unnamed.PermissionUtils;
import unnamed.ScanEngineUpdateHost;
import unnamed.ScanEngineUpdateProgress;
import unnamed.Status;
import unnamed.UpdateListener;
import unnamed.UpdateResult;
import unnamed.UpdateResultCode;
import unnamed.ValueHolder;
import unnamed.ValueHolder2;
import unnamed.ValueHolder3;

/*
 * Manages the updates of the Scan Engine, Anti Spam Engine and Database
 */
public final class CommonAppUpdater implements DatabaseUpdateCallback, EventCallback, AntiSpamEngineUpdateListener {

    public enum UpdateTarget {
        SCAN_ENGINE,
        ANTI_SPAM_ENGINE,
        DATABASE
    }

    /**
     * Built when the class loads; its constructor attaches this object to each allowed updater, so
     * their callbacks reach the methods below.
     */
    public static final CommonAppUpdater INSTANCE = new CommonAppUpdater();
    public final ScanEngineUpdateHost scanEngineUpdater = new ScanEngineUpdateHost();
    public final DatabaseDownloader antiSpamEngineUpdater = new DatabaseDownloader();
    public final ListenerRegistry2<UpdateListener> listeners = ListenerRegistry2.create();
    /**
     * Main-thread handler passed to every updater's startUpdate call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reset by startUpdate, set by the engine result callbacks, and copied into the UpdateResult
     * built for a database result.
     */
    public boolean scanEngineUpdated;
    public boolean antiSpamEngineUpdated;

    public CommonAppUpdater() {
        if (AppBase.isT3UpdateAllowed()) {
            scanEngineUpdater.setListener(this);
        }
        if (AppBase.isAsUpdateAllowed()) {
            antiSpamEngineUpdater.setListener(this);
        }
        IkarusDatabaseUpdater.setListener(this);
    }


    public static native ScanEngineMetaData getScanEngineMetaDataImpl(String filePath);

    public static native AntiSpamEngineMetaData getAntiSpamEngineMetaDataImpl(String filePath);

    /**
     * Guards currentTarget, updateFlags and the two booleans; startUpdate, cancelUpdate,
     * finishUpdate, getDownloadProgress and the result callbacks all synchronize on it.
     */
    public static final Object LOCK = new Object();


    /**
     * Set once per run (1024 for automatic, 128 for manual) and passed unchanged to each step's
     * startUpdate.
     */
    public int updateFlags;


    /**
     * Non-null while a run is active; startUpdate refuses to begin when it is set, and
     * finishUpdate clears it.
     */
    public UpdateTarget currentTarget;

    /**
     * Starts an update.
     */
    public static boolean startAutomaticUpdate(final Context context) {
        Log.info("IKARUS - CommonAppUpdater startAutomatic");
        return startUpdate(context, 1024);
    }

    /**
     * Starts an update.
     */
    public static boolean startManualUpdate(final Context context) {
        Log.info("IKARUS - CommonAppUpdater startManual");
        return startUpdate(context, 128);
    }

    /**
     * The check and the assignment of currentTarget happen under LOCK, so two concurrent callers
     * cannot both start a run. The download cache is enabled only for engine steps. If the chosen
     * step fails to start, finishUpdate clears currentTarget so a later call can try again, and no
     * listener is notified of that failure.
     */
    public static boolean startUpdate(final Context context, final int updateFlags) {
        synchronized (LOCK) {
            if (INSTANCE.currentTarget != null) {
                Log.info("Another update is already running");
                return false;
            }

            INSTANCE.updateFlags = updateFlags;
            INSTANCE.scanEngineUpdated = false;
            INSTANCE.antiSpamEngineUpdated = false;

            boolean success = false;
            if (AppBase.isT3UpdateAllowed()) {
                INSTANCE.currentTarget = UpdateTarget.SCAN_ENGINE;

                MainFileDownloadTask.setCacheEnabled(true);
                success = INSTANCE.scanEngineUpdater.startUpdate(context, getUpdateChannel(), null, CommonAppUpdater.getScanEngineFile(), INSTANCE.updateFlags, INSTANCE.handler);
            } else if (AppBase.isAsUpdateAllowed()) {
                INSTANCE.currentTarget = UpdateTarget.ANTI_SPAM_ENGINE;

                MainFileDownloadTask.setCacheEnabled(true);
                success = INSTANCE.antiSpamEngineUpdater.startUpdate(context, getUpdateChannel(), null, CommonAppUpdater.getAntiSpamEngineFile(), INSTANCE.updateFlags, INSTANCE.handler);
            } else {
                INSTANCE.currentTarget = UpdateTarget.DATABASE;

                success = IkarusDatabaseUpdater.startUpdate(context, getUpdateChannel(), null, CommonAppUpdater.getDatabaseFile(), updateFlags, INSTANCE.handler);
            }

            if (success) {
                return success;
            }

            finishUpdate();
            return success;
        }
    }

    /**
     * Cancels an update. Has to actually be running, else this is a no-op.
     */
    public static void cancelUpdate() {
        // Forwards the cancel to the updater of the step now running; the CANCELLED cases in the
        // result callbacks turn such a report into an empty UpdateResult.
        synchronized (LOCK) {
            if (INSTANCE.currentTarget != null) {
                switch (INSTANCE.currentTarget) {
                    case SCAN_ENGINE:
                        INSTANCE.scanEngineUpdater.cancel();
                        break;
                    case ANTI_SPAM_ENGINE:
                        INSTANCE.antiSpamEngineUpdater.cancel();
                        break;
                    case DATABASE:
                        IkarusDatabaseUpdater.cancelUpdate();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Called both when a run fails to start and at the end of finishWithResult; disabling the
     * cache and clearing currentTarget together return the updater to idle.
     */
    public static void finishUpdate() {
        synchronized (LOCK) {
            MainFileDownloadTask.setCacheEnabled(false);
            INSTANCE.currentTarget = null;
        }
    }

    /**
     * Gets the current version of the Scan Engine.
     *
     * @return the version, or null if it cannot be found
     */
    public static ScanEngineMetaData getScanEngineMetaData() {
        Log.info("IKARUS - CommonAppUpdater getScanEngineMetaData");

        // The existence check keeps the native reader from being handed a missing path; a missing
        // file and an unreadable file both yield null, with different log levels.
        final File scanEngineFile = new File(getScanEngineFile().getAbsolutePath());
        if (!scanEngineFile.exists()) {
            Log.warning("File not found: " + scanEngineFile.getAbsolutePath());
            return null;
        }

        final ScanEngineMetaData result = getScanEngineMetaDataImpl(scanEngineFile.getAbsolutePath());
        if (result == null) {
            Log.error("File exists, but could not be read, returning null");
        }
        return result;
    }

    /**
     * @return the formatted scan engine build without its last two characters, or an empty string if it cannot be found
     */
    public static String getScanEngineVersionWithDots() {
        Log.info("IKARUS - CommonAppUpdater getScanEngineVersionWithDots");

        final ScanEngineMetaData metaData = getScanEngineMetaData();
        if (metaData == null) {
            return "";
        }

        final String formattedBuild = metaData.getFormattedBuild();
        // Drops the last two characters: a 6-character formatted build keeps its first 4. A
        // formatted build shorter than two characters makes subSequence throw.
        return (String) formattedBuild.subSequence(0, formattedBuild.length() - 2);
    }

    /**
     * Gets the current version of the Antispam Engine.
     *
     * @return the version, or null if it cannot be found
     */
    public static AntiSpamEngineMetaData getAntiSpamEngineMetaData() {
        Log.info("IKARUS - CommonAppUpdater getAntiSpamEngineMetaData");

        final File antiSpamEngineFile = new File(getAntiSpamEngineFile().getAbsolutePath());
        if (!antiSpamEngineFile.exists()) {
            Log.warning("File not found: " + antiSpamEngineFile.getAbsolutePath());
            return null;
        }

        final AntiSpamEngineMetaData result = getAntiSpamEngineMetaDataImpl(antiSpamEngineFile.getAbsolutePath());
        if (result == null) {
            Log.error("File exists, but could not be read, returning null");
        }
        return result;
    }

    /**
     * @return the formatted antispam engine build without its last two characters, or an empty string if it cannot be found
     */
    public static String getAntispamEngineVersionWithDots() {
        Log.info("IKARUS - CommonAppUpdater getAntispamEngineVersionWithDots");

        final AntiSpamEngineMetaData metaData = getAntiSpamEngineMetaData();
        if (metaData == null) {
            return "";
        }

        final String formattedBuild = metaData.getFormattedBuild();
        // Same trimming as the scan engine version, applied to the anti-spam engine's formatted
        // build.
        return (String) formattedBuild.subSequence(0, formattedBuild.length() - 2);
    }

    /**
     * Gets the current version of the Database.
     *
     * @return the version, or null if it cannot be found
     */
    public static IkarusDatabaseMetaData getDatabaseMetaData() {
        // Both a missing and an invalid database are logged as warnings and reported to the caller
        // as null.
        try {
            Log.info("IKARUS - CommonAppUpdater getDatabaseMetaData");
            return IkarusDatabaseUpdater.getDatabaseMetaData(CommonAppUpdater.getDatabaseFile());
        } catch (final DatabaseNotFoundException e) {
            Log.warning("No Database available");
        } catch (final InvalidDatabaseException e) {
            Log.warning("Corrupt database");
        }
        return null;
    }

    /**
     * Gets the database file.
     */
    public static File getDatabaseFile() {
        return IkarusDatabaseUpdater.getDatabaseFile(AppBase.getContext());
    }

    /**
     * Gets the database file.
     */
    public static File getDatabaseStorageFile() {
        return IkarusDatabaseUpdater.getDatabaseFile(AppBase.getContext());
    }

    /**
     * Gets the current scan engine file.
     */
    public static File getScanEngineFile() {
        return INSTANCE.scanEngineUpdater.getEngineFile(AppBase.getContext());
    }

    /**
     * Gets the current antispam engine file.
     */
    public static File getAntiSpamEngineFile() {
        return INSTANCE.antiSpamEngineUpdater.getEngineFile(AppBase.getContext());
    }

    /**
     * Gets the app id, prefixed according to the test update server status
     */
    public static String getUpdateChannel() {
        // The test server status picks a prefix: for an app id "abc", TEST gives "test-abc", BETA
        // gives "beta-abc" and NORMAL gives "abc" unchanged.
        final String appId = AppBase.getAppId();

        switch (TestUpdateServerReceiver.getStatus()) {
            case NORMAL:
                return appId;
            case TEST:
                return "test-" + appId;
            case ALPHA:
                return "alpha-" + appId;
            case BETA:
                return "beta-" + appId;
            default:
                return null;
        }
    }

    /**
     * @return detailed information on the current download, or null if no update is running
     */
    public static DownloadProgress getDownloadProgress() {
        // Reports progress of the step named by currentTarget, read under LOCK; a null database
        // progress is reported as 0 of 0 bytes rather than null.
        synchronized (LOCK) {
            if (INSTANCE.currentTarget != null) {
                switch (INSTANCE.currentTarget) {
                    case SCAN_ENGINE:
                        final ScanEngineUpdateProgress scanEngineProgress = INSTANCE.scanEngineUpdater.getProgress();
                        return new DownloadProgress(DownloadPhase.DOWNLOADING_SCAN_ENGINE_FULL, scanEngineProgress.getDownloaded(), scanEngineProgress.getTotal());
                    case ANTI_SPAM_ENGINE:
                        final AntiSpamEngineUpdateProgress antiSpamEngineProgress = INSTANCE.antiSpamEngineUpdater.getProgress();
                        return new DownloadProgress(DownloadPhase.DOWNLOADING_ANTISPAM_ENGINE_FULL, antiSpamEngineProgress.getDownloaded(), antiSpamEngineProgress.getTotal());
                    case DATABASE:
                        final DatabaseUpdateProgress databaseProgress = IkarusDatabaseUpdater.getProgress();
                        if (databaseProgress == null) {
                            return new DownloadProgress(DownloadPhase.DOWNLOADING_DATABASE_FULL, 0L, 0L);
                        }
                        return new DownloadProgress(DownloadPhase.DOWNLOADING_DATABASE_FULL, databaseProgress.getDownloaded(), databaseProgress.getTotal());
                    default:
                        return null;
                }
            }
        }
        return null;
    }


    /**
     * Registers an update listener.
     */
    public static void addListener(UpdateListener l) {
        INSTANCE.listeners.register(l);
    }


    /**
     * Unregisters an update listener.
     */
    public static void removeListener(UpdateListener l) {
        INSTANCE.listeners.unregister(l);
    }

    /**
     * Dispatches onUpdateStarted to every listener; called by the step-finished and error
     * callbacks.
     */
    public final void notifyFinished() {
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<UpdateListener>() {
            @Override
            public void invoke(final UpdateListener l) {
                l.onUpdateStarted();
            }
        });
    }

    public final void notifyNextUpdate(final UpdateTarget target) {
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<UpdateListener>() {
            @Override
            public void invoke(final UpdateListener l) {
                l.onNextUpdate(target);
            }
        });
    }

    /**
     * Listeners receive the result before finishUpdate clears currentTarget and disables the
     * cache.
     */
    public final void finishWithResult(final UpdateResult result) {
        listeners.dispatch(new ListenerRegistry2.ListenerCallback<UpdateListener>() {
            @Override
            public void invoke(final UpdateListener l) {
                l.onUpdateChecked(result);
            }
        });
        finishUpdate();
    }

    @Override
    public void onDatabaseFileChanged(String path) {
        PermissionUtils.areAllPermissionsGranted(AppBase.getContext());
    }

    @Override
    public void onDatabaseUpdateStarted(ValueHolder2 arg0) {
        notifyNextUpdate(UpdateTarget.DATABASE);
    }

    /**
     * Maps a database status to the final result: DATABASE_UPDATED and DATABASE_WAS_UP_TO_DATE
     * carry the engine flags of this run, so a run where the scan engine changed and the database
     * was current yields UpdateResult(false, true, antiSpamEngineUpdated). Statuses not listed
     * return without notifying anyone or clearing currentTarget.
     */
    @Override
    public void onDatabaseUpdateResult(Status status, ValueHolder2 arg1) {
        synchronized (LOCK) {
            final UpdateResult result;
            switch (status) {
                case DATABASE_UPDATED:
                    result = new UpdateResult(true, scanEngineUpdated, antiSpamEngineUpdated);
                    break;
                case DATABASE_WAS_UP_TO_DATE:
                    result = new UpdateResult(false, scanEngineUpdated, antiSpamEngineUpdated);
                    break;
                case CANCELLED:
                    result = new UpdateResult();
                    break;
                case LOCAL_FILE_ERROR:
                    result = new UpdateResult(2);
                    break;
                case DOWNLOAD_ERROR:
                    result = new UpdateResult(1);
                    break;
                case INTERNAL_ERROR:
                    result = new UpdateResult(4);
                    break;
                default:
                    return;
            }
            finishWithResult(result);
        }
    }

    @Override
    public void onAntiSpamEngineStepFinished(ValueHolder valueHolder) {
        notifyFinished();
    }

    /**
     * Error codes end the run with a coded result. SCAN_ENGINE_UPDATED records the change and
     * then, like any code not listed, falls through to start the next step: the anti-spam engine
     * if allowed, otherwise the database. The return value of the next step's startUpdate is not
     * checked here.
     */
    @Override
    public void onEvent(UpdateResultCode code, ValueHolder3 eventArg) {
        synchronized (LOCK) {
            switch (code) {
                case SCAN_ENGINE_UPDATED:
                    scanEngineUpdated = true;
                    break;
                case CANCELLED:
                    finishWithResult(new UpdateResult());
                    return;
                case LOCAL_FILE_ERROR:
                    finishWithResult(new UpdateResult(2));
                    return;
                case DOWNLOAD_ERROR:
                    finishWithResult(new UpdateResult(1));
                    return;
                case INTERNAL_ERROR:
                    finishWithResult(new UpdateResult(4));
                    return;
                case CERTIFICATE_CHECK_ERROR:
                    finishWithResult(new UpdateResult(5));
                    return;
            }

            // The anti-spam step is skipped when not allowed, so the chain goes straight from scan
            // engine to database.
            if (!AppBase.isAsUpdateAllowed()) {
                // The anti-spam updater reports here only if allowed, so the run goes on with the
                // database step.
                currentTarget = UpdateTarget.DATABASE;
                IkarusDatabaseUpdater.startUpdate(AppBase.getContext(), getUpdateChannel(), null, CommonAppUpdater.getDatabaseFile(), updateFlags, handler);
                return;
            }
            currentTarget = UpdateTarget.ANTI_SPAM_ENGINE;
            antiSpamEngineUpdater.startUpdate(AppBase.getContext(), getUpdateChannel(), null, CommonAppUpdater.getAntiSpamEngineFile(), updateFlags, handler);
        }
    }

    /**
     * Announces the scan engine as the step now in progress.
     */
    @Override
    public void onComplete(ValueHolder3 valueHolder) {
        notifyNextUpdate(UpdateTarget.SCAN_ENGINE);
    }

    @Override
    public void onAntiSpamEngineUpdateStarted(ValueHolder valueHolder) {
        notifyNextUpdate(UpdateTarget.ANTI_SPAM_ENGINE);
    }

    /**
     * Mirrors onEvent: errors finish the run, while ANTI_SPAM_ENGINE_UPDATED and any code not
     * listed move on to the database step, which is always the last step of the chain.
     */
    @Override
    public void onAntiSpamEngineUpdateResult(AntiSpamEngineUpdateStatus code, ValueHolder valueHolder) {
        synchronized (LOCK) {
            switch (code) {
                case ANTI_SPAM_ENGINE_UPDATED:
                    antiSpamEngineUpdated = true;
                    break;
                case CANCELLED:
                    finishWithResult(new UpdateResult());
                    return;
                case LOCAL_FILE_ERROR:
                    finishWithResult(new UpdateResult(2));
                    return;
                case DOWNLOAD_ERROR:
                    finishWithResult(new UpdateResult(1));
                    return;
                case INTERNAL_ERROR:
                    finishWithResult(new UpdateResult(4));
                    return;
                case CERTIFICATE_CHECK_ERROR:
                    finishWithResult(new UpdateResult(5));
                    return;
            }

            currentTarget = UpdateTarget.DATABASE;
            IkarusDatabaseUpdater.startUpdate(AppBase.getContext(), getUpdateChannel(), null, CommonAppUpdater.getDatabaseFile(), updateFlags, handler);
        }
    }

    @Override
    public void onError(ValueHolder3 arg0) {
        notifyFinished();
    }

    @Override
    public void onDatabaseStepFinished(ValueHolder2 arg0) {
        notifyFinished();
    }
}
