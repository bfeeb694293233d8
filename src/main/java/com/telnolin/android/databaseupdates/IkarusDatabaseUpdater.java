package com.telnolin.android.databaseupdates;

import android.content.Context;
import android.os.Handler;

import java.io.File;

import unnamed.DatabaseNotFoundException;
import unnamed.DatabaseUpdateCallback;
import unnamed.DatabaseUpdateConstants;
import unnamed.DatabaseUpdateDelegate;
import unnamed.DatabaseUpdateEnvironment;
import unnamed.DatabaseUpdatePrefs;
import unnamed.DatabaseUpdateProgress;
import unnamed.InvalidDatabaseException;

/**
 * Entry point class of this library, which has methods for starting or cancelling update, getting the update progress, etc.
 */
public final class IkarusDatabaseUpdater {

    /**
     * Eager singleton. Building it loads the native library during class initialization, before
     * any native method here can run.
     */
    public static final IkarusDatabaseUpdater instance = new IkarusDatabaseUpdater();

    public final DatabaseUpdateDelegate task;

    public IkarusDatabaseUpdater() {
        this.task = new DatabaseUpdateDelegate();
        // constructed for its initialization side effects
        new DatabaseUpdateEnvironment();
        // The update tasks' native methods also need this library, and in this code only this
        // constructor loads it. If the library is missing, an UnsatisfiedLinkError fails class
        // initialization.
        System.loadLibrary("ikarus_android_databaseupdates");
    }

    /**
     * Starts updating the database
     * @param ctx the context
     * @param productIdentifier the product identifier which identifies the product for which the database shall be updated
     * @param payload an arbitrary object, which is passed to callbacks in events
     * @param dbFile the {@link File} referencing the local database, if it does not exist, it will be downloaded, if it exists, it will be patched
     * @param timeoutMillis the timeout in milliseconds
     * @param observer the handler passed to the update task
     * @return true if successfully started, false if it cannot start at the moment
     */
    public static boolean startUpdate(Context ctx, String productIdentifier, Object payload, File dbFile, int timeoutMillis, Handler observer) {
        return instance.task.startUpdate(ctx, productIdentifier, payload, dbFile, timeoutMillis, observer);
    }

    /**
     * Checks the specified file for validity and returns an {@link IkarusDatabaseMetaData} instance if successful.
     * @param file the file to get the metadata for
     * @return the metadata
     * @throws DatabaseNotFoundException if the file does not exist
     * @throws NullPointerException if database is null
     * @throws InvalidDatabaseException if the file exists but is not a valid ikarus database file
     */
    public static IkarusDatabaseMetaData getDatabaseMetaData(File file) {
        // Checks run in this order: null, then a missing file, then an invalid file, which the
        // native call reports as null.
        if (file == null) throw new NullPointerException("database cannot be null");

        if (!file.exists()) throw new DatabaseNotFoundException();

        final IkarusDatabaseMetaData metaData = getDatabaseMetaDataImpl(file.getAbsolutePath());
        if (metaData == null) throw new InvalidDatabaseException();

        return metaData;
    }

    public static native IkarusDatabaseMetaData getDatabaseMetaDataImpl(String absolutePath);

    /**
     * Removes the specified update callback.
     * @param updateCallback the callback to remove
     */
    public static void removeListener(DatabaseUpdateCallback updateCallback) {
        instance.task.removeListener(updateCallback);
    }

    /**
     * Returns the database file used for updates.
     * @param ctx the context
     * @return the database file
     */
    public static File getDatabaseFile(Context ctx) {
        return instance.task.getDatabaseFile(ctx);
    }

    /**
     * Returns the main file name that was used by the last database update.
     * @param ctx the activity's context
     * @return the filename
     */
    public static String getDatabaseFileName(Context ctx) {
        // This returns the last product identifier, which processMainFile stores at the start of
        // every update, not a file name on disk.
        if (ctx == null) {
            throw new NullPointerException("context cannot be null");
        }
        return DatabaseUpdatePrefs.getLastUsedProductIdentifier(ctx);
    }

    /**
     * Checks whether the database update library is configured for retrieving update files in the .udb format
     * instead of the .vdb format.
     * @return <code>true</code> if the library downloads .udb files, <code>false</code> if it downloads .vdb files.
     */
    public static boolean isUdbFormat(Context context) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        // The same setting selects the "androidvdbudb" file names in DatabaseUpdateTask.
        return DatabaseUpdateConstants.DOWNLOAD_UDB_SETTING.isEnabled(context);
    }

    /**
     * Registers a callback object for update events
     * @param updateCallback the callback object
     */
    public static void setListener(DatabaseUpdateCallback updateCallback) {
        instance.task.setListener(updateCallback);
    }

    /**
     * Attempts to cancel a running update.
     */
    public static void cancelUpdate() {
        instance.task.cancel();
    }

    /**
     * Returns the current progress of the update.
     * @return the progress
     */
    public static DatabaseUpdateProgress getProgress() {
        return instance.task.getProgress();
    }

}
