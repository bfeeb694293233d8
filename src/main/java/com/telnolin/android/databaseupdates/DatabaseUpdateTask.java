/*
 * Updates one local database file after the main file is parsed. It reads the local version,
 * records the main file name in preferences, and then either downloads the full database or tries
 * a diff. A diff is validated and patched into a temporary file, and the code falls back to the
 * full file when the diff is unavailable or unusable. Both routes end in replaceDatabaseFile,
 * which deletes the old file and renames the new one into place. File names depend on a UDB
 * setting read from the context, and the error hooks map each failure kind to a Status.
 */
package com.telnolin.android.databaseupdates;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.internal.utils.updating.MainFileUrl;

import java.io.File;
import java.util.Locale;

import unnamed.AppRunState;
import unnamed.ConfigurationException;
import unnamed.DatabaseUpdateCallback;
import unnamed.DatabaseUpdateConstants;
import unnamed.DatabaseUpdateDelegate;
import unnamed.DatabaseUpdatePrefs;
import unnamed.DatabaseUpdateProgress;
import unnamed.DownloadException;
import unnamed.MainFileParser;
import unnamed.ProcessingException;
import unnamed.Status;
import unnamed.UnsupportedVersionException;
import unnamed.UpdateFileUtils;
import unnamed.ValueHolder2;

public final class DatabaseUpdateTask extends CommonDatabaseUpdateTask<DatabaseUpdateCallback, ValueHolder2, DatabaseUpdateProgress, Status> {
    /**
     * Static flag shared by all instances; once it is set, later instances skip registering the
     * "C" main-file URL parameter.
     */
    public volatile static boolean registered;

    public DatabaseUpdateTask(DatabaseUpdateDelegate delegate, Context ctx, Handler keepAliveHandler, String mainFileName, Object payload, File database) {
        super(delegate, ctx, keepAliveHandler, mainFileName, payload, database);

        // Registers only while the flag is clear and AppRunState reports running; the provider
        // reads the database file of the instance that registered it.
        if (!registered && AppRunState.isRunning()) {
            MainFileUrl.registerParameter("C", new MainFileUrl.ParameterProvider() {
                @Override
                public String getValue(Context context) {
                    // A missing database reports 0 to the URL parameter; otherwise the native
                    // version is sent as text.
                    if (!getDatabaseFile().exists()) return "0";

                    final Integer version = getLocalDatabaseVersion(getDatabaseFile());

                    return String.valueOf(version);
                }
            });
        }

        // Set whether or not the block above ran.
        setRegistered(true);
    }

    public static String getDiffFileName(int currentVersion, int version, Context ctx) {
        // With the UDB setting enabled the prefix is androidvdbudb, otherwise androidvdb; both
        // numbers are zero-padded to nine digits, with the version argument written first.
        if (DatabaseUpdateConstants.DOWNLOAD_UDB_SETTING.isEnabled(ctx)) {
            return String.format(Locale.US, "androidvdbudb%09d-%09d.diff", version, currentVersion);
        }

        return String.format(Locale.US, "androidvdb%09d-%09d.diff", version, currentVersion);
    }

    /**
     * Uses the same prefix choice as the diff name: remote version 42 gives
     * androidvdb000000042.vdb, or androidvdbudb000000042.vdb when UDB is enabled.
     */
    public static String getFullFileName(int version, Context ctx) {
        if (DatabaseUpdateConstants.DOWNLOAD_UDB_SETTING.isEnabled(ctx)) {
            return String.format(Locale.US, "androidvdbudb%09d.vdb", version);
        }

        return String.format(Locale.US, "androidvdb%09d.vdb", version);
    }

    public static boolean isValidDiffFile(int currentVersion, int version, File file) {
        return isValidDatabaseDiffFileImpl(currentVersion, version, file.getAbsolutePath());
    }

    /**
     * Applies diffFile to the local database through the native patcher and writes the output to
     * result.
     */
    public final boolean patchLocalDatabase(File result, File diffFile) {
        return patchDatabase(getDatabaseFile(), result, diffFile);
    }

    public static boolean patchDatabase(File database, File result, File diffFile) {
        return patchDatabaseImpl(database.getAbsolutePath(), result.getAbsolutePath(), diffFile.getAbsolutePath());
    }

    @Override
    public DatabaseUpdateProgress createProgress(int current, int max) {
        return new DatabaseUpdateProgress(current, max);
    }

    @Override
    public ValueHolder2 createEvent() {
        return new ValueHolder2(getPayload());
    }

    /**
     * Maps each failure kind to a Status; invalid versions and server errors both map to
     * DOWNLOAD_ERROR.
     */
    @Override
    public Status getDownloadErrorResult() {
        return Status.LOCAL_FILE_ERROR;
    }

    @Override
    public Status getParseErrorResult() {
        return Status.INTERNAL_ERROR;
    }

    @Override
    public Status getInvalidVersionResult() {
        return Status.DOWNLOAD_ERROR;
    }

    @Override
    public Status getServerErrorResult() {
        return Status.DOWNLOAD_ERROR;
    }

    @Override
    public Status getUnexpectedErrorResult() {
        return Status.INTERNAL_ERROR;
    }

    @Override
    public Status getCancelledResult() {
        return Status.CANCELLED;
    }

    @Override
    public Status processMainFile(MainFileParser.Result result) throws DownloadException, UnsupportedVersionException, ProcessingException, ConfigurationException {
        // Stays null when the file is missing or the native lookup fails, and both cases take the
        // full download below.
        Integer currentVersion = null;
        if (getDatabaseFile().exists()) {
            currentVersion = getLocalDatabaseVersion(getDatabaseFile());
        }

        final String mainFileName = getMainFileName();
        // Stored before any download, so the recorded identifier changes even if this update
        // fails; IkarusDatabaseUpdater.getDatabaseFileName reads it back.
        DatabaseUpdatePrefs.setLastUsedProductIdentifier(getContext(), mainFileName);

        if (!getDatabaseFile().exists() || currentVersion == null) {
            // A failed delete is only logged, because replaceDatabaseFile deletes again and throws
            // if it still cannot.
            if (getDatabaseFile().exists() && !getDatabaseFile().delete()) {
                Log.w("Database couldn't be deleted");
            }

            downloadFullDatabase(result);
        } else {

            if (result.getRemoteVersion() <= currentVersion) {
                // remote version is not greater than current so we are done
                return Status.DATABASE_WAS_UP_TO_DATE;
            }

            final boolean diffUpdateSucceeded = tryDiffUpdate(currentVersion, result);

            // False means the diff was missing, invalid or not patchable; download and processing
            // errors propagate instead of reaching here.
            if (!diffUpdateSucceeded) {
                downloadFullDatabase(result);
            }
        }

        // Reached only after a replacement completed, since each failing step above throws.
        return Status.DATABASE_UPDATED;
    }

    public final void downloadFullDatabase(MainFileParser.Result result) throws DownloadException, UnsupportedVersionException, ProcessingException, ConfigurationException {
        Log.i("Attempting to download full database and replace local file");
        String fullFileName = getFullFileName(result.getRemoteVersion(), getContext());

        File full = downloadWithProgress(result.getFullUrl() + fullFileName);
        replaceDatabaseFile(full);
    }

    /**
     * Returns true only after the patched temp file has replaced the database; the diff is
     * validated against both versions before patching.
     */
    public final boolean tryDiffUpdate(int currentVersion, MainFileParser.Result result) throws DownloadException, ProcessingException, ConfigurationException {
        Log.i("Attempting to download diff and patch database");
        String diffFileName = getDiffFileName(currentVersion, result.getRemoteVersion(), getContext());
        String diffUrl = result.getDiffUrl() + diffFileName;

        try {
            File diff = downloadWithProgress(diffUrl);

            boolean isValid = isValidDiffFile(currentVersion, result.getRemoteVersion(), diff);
            if (!isValid) {
                Log.e("Diff could be downloaded but is not valid, will try full download");
                return false;
            }

            File patched = UpdateFileUtils.createTempUpdateFile(getContext());
            boolean patchedLocally = patchLocalDatabase(patched, diff);
            if (!patchedLocally) {
                Log.e("Diff download succeeded but local patching failed, will try full download");
                return false;
            }

            Log.i("Diff download and patching succeeded");
            replaceDatabaseFile(patched);
            return true;
        } catch (UnsupportedVersionException e) {
            Log.i("Could not download diff, will try full download");
        } catch (DownloadException e) {
            Log.e("Could not write diff into local file, aborting", e);
            throw e;
        } catch (ProcessingException e) {
            Log.e("Out of memory, aborting", e);
            throw e;
        }

        return false;
    }

    /**
     * Deletes the target before renaming, since File.renameTo can fail when the target exists;
     * either failure throws DownloadException.
     */
    public final void replaceDatabaseFile(File downloaded) throws DownloadException {
        if (getDatabaseFile().exists()) {
            if (!getDatabaseFile().delete()) {
                Log.e("Could not delete " + getDatabaseFile().getAbsolutePath());
                throw new DownloadException();
            }
        }

        if (!downloaded.renameTo(getDatabaseFile())) {
            Log.e("Could not rename " + downloaded.getAbsolutePath() + " to " + getDatabaseFile().getAbsolutePath());
            throw new DownloadException();
        }
    }

    public static native boolean isValidDatabaseDiffFileImpl(int currentVersion, int version, String diffUpdateFile);

    public static native boolean patchDatabaseImpl(String databasePath, String resultPath, String diffPath);

    /**
     * Writes the static flag that every instance shares.
     */
    public final synchronized void setRegistered(boolean b) {
        DatabaseUpdateTask.registered = b;
    }
}
