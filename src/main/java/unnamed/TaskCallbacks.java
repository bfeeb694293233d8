package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one update task at a time (database or engine), keeps its progress and hands its events to
 * the registered listeners through the subclass's apply methods.
 */
public abstract class TaskCallbacks<Listener, Event, Progress, Result, LocalContentRepresentation, MainFileParserResult, Version> {

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public MainFileDownloadTask<Listener, LocalContentRepresentation, Event, Progress, Result, MainFileParserResult, Version> task;
    public File file;
    public Progress progress;

    public abstract MainFileDownloadTask<Listener, LocalContentRepresentation, Event, Progress, Result, MainFileParserResult, Version> createTask(Context context, Handler handler, String mainFileName, Object payload, File file);

    /**
     * @return the result reported when the app may not use the network
     */
    public abstract Result getInitialState();

    /**
     * @return the progress before any byte was downloaded
     */
    public abstract Progress getDefaultStatus();

    public abstract Event createStatus(Object payload);

    /**
     * Tells a listener that the task started.
     */
    public abstract void applyStatus(Listener listener, Event event);

    /**
     * Tells a listener that the download made progress.
     */
    public abstract void applyError(Listener listener, Event event);

    public abstract void applyResult(Listener listener, Result result, Event event);

    public abstract void setFileName(Listener listener, String fileName);

    /**
     * Starts the update task unless one is running.
     *
     * @param mainFileName the main file asked for on the update server
     * @param timeout connect and read timeout in milliseconds, 0 for none
     * @return whether the task was started
     */
    public synchronized boolean startUpdate(Context context, String mainFileName, Object payload, File file, int timeout, Handler handler) {
        if (task != null) {
            Log.i("Update task already running");
            return false;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            Log.e("No INTERNET permission, update not started");
            for (Listener listener : listeners) {
                applyResult(listener, getInitialState(), createStatus(payload));
            }
            return false;
        }
        this.file = file;
        this.progress = getDefaultStatus();
        task = createTask(context, handler, mainFileName, payload, file);
        task.execute(Integer.valueOf(timeout));
        return true;
    }

    public synchronized void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized Progress getProgress() {
        return progress;
    }

    public void setListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public final void onStarted(Event event) {
        for (Listener listener : listeners) {
            applyStatus(listener, event);
        }
    }

    public final void onProgress(Progress current, Event event) {
        synchronized (this) {
            progress = current;
        }
        for (Listener listener : listeners) {
            applyError(listener, event);
        }
    }

    public final void onResult(Result result, Event event) {
        for (Listener listener : listeners) {
            if (file != null) {
                setFileName(listener, file.getAbsolutePath());
            }
            applyResult(listener, result, event);
        }
    }

    public final synchronized void onTaskEnded() {
        task = null;
    }
}
