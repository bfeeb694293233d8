/*
 * Updates a native engine kept in a directory once the base download task has parsed a main file.
 * It compares the local engine version, read through native code, with the remote version the
 * subclass extracts, and installs either a diff or a full package through native calls. Subclasses
 * supply the file prefix, the URLs, the remote version and the result values. The diff route is
 * tried only when a local version above zero exists. A failed diff install, or no diff for the
 * version pair, falls through to the full download, while an invalid diff or a processing error
 * ends with failureResult.
 */
package com.telnolin.android.commonappcomponents.updates.engines;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.util.Locale;

import unnamed.ConfigurationException;
import unnamed.DownloadException;
import unnamed.MainFileDownloadTask;
import unnamed.ProcessingException;
import unnamed.TaskCallbacks;
import unnamed.UnsupportedVersionException;

public abstract class EngineUpdateTask<Listener, Event, Progress, Result, MainFileParserResult> extends MainFileDownloadTask<Listener, File, Event, Progress, Result, MainFileParserResult, Integer> {
    /**
     * Directory holding the installed engine; every native call receives its absolute path.
     */
    public final File engineDir;
    /**
     * Passed unchanged to each native call; it is not final, so it can be changed after
     * construction.
     */
    public int engineMode;

    public EngineUpdateTask(TaskCallbacks<Listener, Event, Progress, Result, File, MainFileParserResult, Integer> delegate, Context ctx, Handler keepAliveHandler, String mainFileName, Object payload, File engineDir, int engineMode) {
        super(delegate, ctx, keepAliveHandler, mainFileName, payload);
        this.engineDir = engineDir;
        this.engineMode = engineMode;
    }

    /**
     * Logs both absolute paths and hands them to the native installer, returning its success flag.
     */
    public static final boolean installBinary(File engineDir, File update, int engineMode) {
        final String enginePath = engineDir.getAbsolutePath();
        final String updatePath = update.getAbsolutePath();

        Log.i("Engine directory path: " + enginePath);
        Log.i("Downloaded file path: " + updatePath);

        return installBinaryImpl(enginePath, updatePath, engineMode);
    }

    public static native boolean installBinaryImpl(String enginePath, String updatePath, int engineMode);

    /**
     * A missing directory means there is nothing to prepare, so the native step is skipped.
     */
    public static final void rescueEngineForUpdate(File engineDir, int engineMode) {
        if (!engineDir.exists()) {
            Log.i("No engine exists yet (" + engineDir.getAbsolutePath() + ")");
            return;
        }

        final String dir = engineDir.getAbsolutePath();
        rescueEngineForUpdateImpl(dir, engineMode);
    }

    public static native void rescueEngineForUpdateImpl(String dir, int engineMode);

    public static boolean revertEngine(File engineDir, File backup, int engineMode) {
        return revertEngineImpl(engineDir.getAbsolutePath(), backup.getAbsolutePath(), engineMode);
    }

    public static native boolean revertEngineImpl(String engineDir, String backup, int engineMode);

    /**
     * The native lookup signals failure with -1, which becomes null here; any other value,
     * including 0, is boxed and returned.
     */
    public final Integer getLocalEngineVersion() {
        final int version = getLocalEngineVersionImpl(this.engineDir.getAbsolutePath(), this.engineMode);
        if (version == -1) {
            Log.e("Could not retrieve local engine version");
            return null;
        }

        return version;
    }

    /**
     * For prefix p, current 12 and remote 15 this gives p000000012-000000015.diff; Locale.US keeps
     * the digits ASCII.
     */
    public final String getDiffFileName(int currentVersion, int newVersion) {
        return String.format(Locale.US, getFilePrefix() + "%09d-%09d.diff", currentVersion, newVersion);
    }
    public final String getFullFileName(int version) {
        return String.format(Locale.US, getFilePrefix() + "%09d.full", version);
    }

    public static native int getLocalEngineVersionImpl(String enginePath, int engineMode);

    public static final boolean isDownloadedFileValid(File file, int currentVersion, int version) {
        return isDownloadedFileValidImpl(file.getAbsolutePath(), currentVersion, version);
    }

    public static native boolean isDownloadedFileValidImpl(String path, int currentVersion, int version);

    public abstract Result upToDateResult();


    public abstract String getFilePrefix();

    public abstract int getRemoteEngineVersion(MainFileParserResult mainFileResult);

    public abstract String getDiffUrl(MainFileParserResult mainFileParserResult);

    public abstract String getFullUrl(MainFileParserResult mainFileParserResult);

    public abstract Result failureResult();

    public abstract Result successResult();

    @Override
    public final Result processMainFile(MainFileParserResult mainFileParserResult) throws DownloadException, UnsupportedVersionException, ConfigurationException {
        // A missing directory or an unreadable version both count as 0, which later skips the diff
        // route.
        Integer currentVersion = engineDir.exists() ? getLocalEngineVersion() : null;
        if (currentVersion == null) currentVersion = 0;

        final int version = getRemoteEngineVersion(mainFileParserResult);

        // An equal or older remote version returns upToDateResult before anything on disk is
        // touched.
        if (version <= currentVersion) {
            return upToDateResult();
        }

        if (version != currentVersion) {
            // Runs the native preparation step on the existing engine before any download starts.
            rescueEngineForUpdate(engineDir, engineMode);
        }

        if (currentVersion > 0) {
            try {
                String diffFileName = getDiffFileName(currentVersion, version);

                File diff;
                try {
                    diff = downloadWithProgress(getDiffUrl(mainFileParserResult) + diffFileName);
                } catch (ProcessingException e) {
                    Log.e("OutOfMemoryException");
                    return failureResult();
                }

                // An invalid diff ends the update with failureResult instead of falling back to
                // the full package.
                if (!isDownloadedFileValid(diff, currentVersion, version)) {
                    Log.e("Downloaded file is not valid");
                    return failureResult();
                }

                boolean installed = installBinary(this.engineDir.getAbsoluteFile(), diff, engineMode);
                if (installed) {
                    return successResult();
                } else {
                    // No return here, so control leaves the try block and continues to the full
                    // download below.
                    Log.w("installBinary for diff failed, trying full");
                }
            } catch (UnsupportedVersionException e) {
                Log.w("no diff available, trying full");
            }
        }

        String fullFileName = getFullFileName(version);

        File full;
        try {
            full = downloadWithProgress(getFullUrl(mainFileParserResult) + fullFileName);
        } catch (ProcessingException e) {
            Log.e("OutOfMemoryException");
            return failureResult();
        }

        // Unlike a failed diff install, a failed full install throws DownloadException rather than
        // returning failureResult.
        if (!installBinary(this.engineDir.getAbsoluteFile(), full, engineMode)) {
            Log.e("installBinary for full failed");
            throw new DownloadException();
        }

        return successResult();
    }
}
