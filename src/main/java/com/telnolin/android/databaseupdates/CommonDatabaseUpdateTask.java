/*
 * Base for database update tasks that keep one local database file and parse the downloaded main
 * file with MainFileParser; the local version comes from native code, which reports -1 when it
 * cannot read one.
 */
package com.telnolin.android.databaseupdates;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;

import java.io.File;

import unnamed.ConfigException;
import unnamed.DatabaseTaskCallbacks;
import unnamed.MainFileDownloadTask;
import unnamed.MainFileParser;

public abstract class CommonDatabaseUpdateTask<Listener, Event, Progress, Result> extends MainFileDownloadTask<Listener, File, Event, Progress, Result, MainFileParser.Result, Integer> {

    public final File databaseFile;

    public CommonDatabaseUpdateTask(DatabaseTaskCallbacks<Listener, Event, Progress, Result> delegate, Context ctx, Handler keepAliveHandler, String mainFileName, Object payload, File database) {
        super(delegate, ctx, keepAliveHandler, mainFileName, payload);
        this.databaseFile = database;
    }

    /**
     * Turns the native -1 into null so callers can tell an unreadable database from a real
     * version; being static, it works on any file.
     */
    public static Integer getLocalDatabaseVersion(File database) {
        final int version = getLocalDatabaseVersionImpl(database.getAbsolutePath());
        if (version == -1) {
            Log.e("Could not retrieve local database version");
            return null;
        }

        return version;
    }

    public static native int getLocalDatabaseVersionImpl(String filePath);

    @Override
    /*
     * MUST NOT return null
     */
    public final MainFileParser createParser(String xml) throws ConfigException {
        return new MainFileParser(xml, getContext());
    }

    public final File getDatabaseFile() {
        return this.databaseFile;
    }
}
