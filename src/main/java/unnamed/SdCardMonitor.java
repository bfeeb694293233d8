/*
 * Watches SD-card file events and batches them into virus scans on the main looper. install
 * creates the single instance and registers it with MediaMountWatcher, and it must run before
 * setEnabled, which reads instance.context. onEvent queues written or moved-in paths into
 * pendingScans and posts scanTask; it records deleted or moved-away paths in infectedFiles and
 * posts infectionCheckTask. Each task drains its set under that set's lock, and nothing is queued
 * while the stored sdCardProtectionEnabled flag is false.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.malwaredetection.VirusScanner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SdCardMonitor extends FileEventListener {
    public SdCardMonitor(Context ctx,
                          Handler callback_handler,
                          Object callback) {
        context = ctx;
        callbackHandler = callback_handler;
        this.callback = callback;
    }

    public static void setEnabled(Context context, boolean enable) {
        Log.i((enable ? "Enabling" : "Disabling") + " SD-card monitoring");

        // Storage access is requested when enabling without either storage permission, or on API
        // 30 and later without all-files access; the flag is then stored regardless of the
        // outcome.
        if (enable
                && (!PermissionUtils.isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && !PermissionUtils.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || Build.VERSION.SDK_INT >= 30
                        && !Environment.isExternalStorageManager())) {
            // Below API 23 permissions cannot be requested at run time, so a missing one is
            // treated as a manifest error and the flag is not stored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                throw new ManifestException(Manifest.permission.READ_EXTERNAL_STORAGE + " / " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            VirusScanner.j().t(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ScanSettings.sdCardProtectionEnabled.set(instance.context, enable);
    }

    public static void install(Context context, Handler callback_handler, Object callback) {
        instance = new SdCardMonitor(context, callback_handler, callback);
        MediaMountWatcher.addListener(context, instance);
    }

    public static SdCardMonitor instance = null;

    @Override
    public void onEvent(int event, final String path) {
        // The stored flag is read on every event, so disabling takes effect without unregistering
        // the listener.
        if (!ScanSettings.sdCardProtectionEnabled.get(context)) {
            return;
        }

        // the file written last gets a longer delay, so repeated writes are batched
        int delay = 1000;
        // Example: closing a.apk twice in a row gives the second event a 5000 ms delay, while a
        // different file gets 1000 ms.
        if (path != null && path.equalsIgnoreCase(lastPath)) {
            delay = 5000;
        }

        // One event mask can carry several flags, so these checks are independent and a single
        // event may schedule both a scan and a check.
        if ((event & FileObserver.CLOSE_WRITE) != 0) {
            Log.i(path + " was closed after it had been opened for writing");
            scheduleScan(path, delay);
            if (path != null && !path.equalsIgnoreCase(lastPath)) {
                setLastPath(path);
            }
        }
        if ((event & FileObserver.MOVED_TO) != 0) {
            Log.i(path + " was moved from somewhere");
            scheduleScan(path, delay);
        }
        if ((event & FileObserver.DELETE_SELF) != 0
                || (event & FileObserver.DELETE) != 0
                || (event & FileObserver.MOVED_FROM) != 0) {
            Log.i(path + " was deleted, updating infection list");
            scheduleInfectionCheck(path);
        }
    }

    public final void markInfected(String path) {
        synchronized (infectedFiles) {
            infectedFiles.add(path);
        }
    }

    public final void queueScan(String path) {
        synchronized (pendingScans) {
            pendingScans.add(path);
        }
    }

    /**
     * Each call posts scanTask again; the first run to fire scans every queued path and removes
     * the remaining posts. Example: two files closed 200 ms apart both post at 1000 ms, and the
     * first run scans both and cancels the second.
     */
    public final void scheduleScan(String sd_card_path, int delay) {
        queueScan(sd_card_path);
        handler.postDelayed(scanTask, delay);
    }

    /**
     * Batched the same way as scheduleScan, but with a fixed 1000 ms delay.
     */
    public final void scheduleInfectionCheck(String sd_card_path) {
        markInfected(sd_card_path);
        handler.postDelayed(infectionCheckTask, 1000);
    }

    public final Context context;
    public final Handler callbackHandler;
    public final Object callback;

    public final Set<String> pendingScans = new HashSet<String>();
    public final Set<String> infectedFiles = new HashSet<String>();
    /**
     * Both tasks run on the main thread while onEvent fills the sets, hence the lock around every
     * access to them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static, so the longer-delay rule compares against the last written path recorded by any
     * instance.
     */
    public static String lastPath;

    public static synchronized void setLastPath(String path) {
        lastPath = path;
    }

    public final Runnable infectionCheckTask = new Runnable() {
        @Override
        public void run() {
            synchronized (infectedFiles) {
                // One registry hit is enough: a single scan is started and the loop stops.
                for (String s: infectedFiles) {
                    if (ManagedAppRegistry.isPresent(s)) {
                        ScanLauncher.startScan(context, callbackHandler, callback);
                        break;
                    }
                }

                // The set is cleared whether or not a scan started, and further posts of this task
                // are dropped because this run already covered them.
                infectedFiles.clear();
                handler.removeCallbacks(infectionCheckTask);
            }
        }
    };

    public final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            synchronized (pendingScans) {
                // The queued paths are copied so the scanner gets a list separate from the set
                // cleared below.
                List<String> paths = new ArrayList<String>();
                for (String s: pendingScans) {
                    paths.add(s);
                }

                VirusScanner.j().K(
                    context, callbackHandler, callback, paths);

                pendingScans.clear();
                handler.removeCallbacks(scanTask);
            }
        }
    };

}
