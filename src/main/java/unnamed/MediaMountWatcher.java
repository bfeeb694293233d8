package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.FileObserver;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that watches the public Downloads folder, Download folders on other external storage,
 * and all mounted external storage dirs. It passes each event on to listeners as a full path.
 * Observers are rebuilt on every mount, removal or eject broadcast.
 */
public final class MediaMountWatcher {
    public static final MediaMountWatcher INSTANCE = new MediaMountWatcher();
    /**
     * Resolved once at class load; later storage changes do not update it.
     */
    public static final String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    public static Context appContext;
    public static boolean started = false;

    /**
     * Kept so observers stay strongly referenced, since a collected FileObserver stops sending
     * events, and so resetObservers can stop each one.
     */
    public final List<FileObserver> observers = new ArrayList<>();
    /**
     * addListener locks the class, but notifyListeners locks the instance. The copy-on-write list
     * lets both run at once: iteration sees a snapshot and never throws
     * ConcurrentModificationException.
     */
    public final List<FileEventListener> listeners = new CopyOnWriteArrayList<>();
    public final List<String> mountedPaths = new ArrayList<>();
    public final BroadcastReceiver mountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("Receiving intent for URI " + intent.getData());
            try {
                handleMountChange(MediaMountWatcher.this, context);
            } catch (Exception e) {
                Log.e("onReceive failed", e);
            }
        }
    };

    public static void handleMountChange(MediaMountWatcher mediaMountWatcher, Context context) {
        mediaMountWatcher.resetObservers(context);
    }

    public static void dispatchEvent(MediaMountWatcher mediaMountWatcher, int event, String dir, String name) {
        mediaMountWatcher.onFileEvent(event, dir, name);
    }

    public static synchronized void addListener(Context context, FileEventListener listener) {
        init(context);
        MediaMountWatcher.INSTANCE.listeners.add(listener);
    }

    public static List<File> getDownloadDirs() {
        List<File> list = new ArrayList<>();
        // Needs appContext, so init must have run first.
        for (String str : StorageLocator.listExternalDirs(appContext)) {
            File file = new File(str + "/Download/");
            if (file.exists()) {
                list.add(file);
            }
        }
        return list;
    }

    public static synchronized List<String> getWatchedPaths() {
        List<String> paths;
        paths = new ArrayList<String>();
        paths.add(downloadsPath);
        for (File file : MediaMountWatcher.getDownloadDirs()) {
            if (!paths.contains(file.getAbsolutePath()) && file.exists()) {
                paths.add(file.getAbsolutePath());
            }
        }
        // Mounted paths are appended without a duplicate check, so a path can appear twice.
        paths.addAll(MediaMountWatcher.INSTANCE.mountedPaths);
        return paths;
    }

    public static synchronized void init(Context context) {
        // Only the first call's context is kept; later calls do nothing.
        if (!started) {
            MediaMountWatcher.appContext = context;
            MediaMountWatcher.registerMountReceiver(context);
            MediaMountWatcher.INSTANCE.refreshMountedPaths(context);
            started = true;
        }
    }

    public static void registerMountReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
        intentFilter.addAction("android.intent.action.MEDIA_EJECT");
        // Media broadcasts carry a file: data URI. A filter with no data scheme would not match
        // them.
        intentFilter.addDataScheme("file");
        try {
            context.registerReceiver(MediaMountWatcher.INSTANCE.mountReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            Log.e("registerReceiver failed", e);
        }
    }

    public final void watchPath(String path) {
        FileObserver fileObserver = new FileObserver(path) {
            @Override
            public void onEvent(int i, String str) {
                MediaMountWatcher mediaMountWatcher = MediaMountWatcher.this;
                MediaMountWatcher.dispatchEvent(mediaMountWatcher, i, path, str);
            }
        };
        // Started before being stored. Every observer created here ends up in observers, which
        // resetObservers stops.
        fileObserver.startWatching();
        this.observers.add(fileObserver);

    }

    public final synchronized void startObserving() {
        this.watchPath(downloadsPath);
        for (File file : MediaMountWatcher.getDownloadDirs()) {
            // Skips the primary Downloads folder, which is already watched, and any folder gone
            // since it was listed.
            if (downloadsPath.equals(file.getAbsolutePath()) || !file.exists()) continue;
            this.watchPath(file.getAbsolutePath());
            Log.i("Starting observation of external Downloads folder");
        }
        for (String string : this.mountedPaths) {
            this.watchPath(string);
        }
    }

    public final synchronized void onFileEvent(int event, String dir, String name) {
        // Events with no file name, such as those on the watched folder itself, are dropped.
        if (name != null) this.notifyListeners(event, dir + File.separatorChar + name);
    }

    /**
     * Listeners run on the observer's thread while the instance lock is held. A slow listener
     * therefore delays mount refreshes.
     */
    public final synchronized void notifyListeners(int event, String path) {
        for (FileEventListener listener : this.listeners) {
            listener.onEvent(event, path);
        }
    }

    public final synchronized void resetObservers(Context context) {
        // Old observers must be stopped before being dropped, or they keep sending events until
        // collected.
        for (FileObserver fileObserver : this.observers) {
            fileObserver.stopWatching();
        }
        this.observers.clear();
        this.refreshMountedPaths(context);
    }

    public final synchronized void refreshMountedPaths(Context context) {
        this.mountedPaths.clear();
        this.mountedPaths.addAll(StorageLocator.getAllExternalStorageDirs(context));
        if (this.mountedPaths.contains(downloadsPath)) {
            // Such a path is watched twice, once as Downloads and once as a mount, so its events
            // arrive twice.
            Log.w("Download directory is also mounted directory");
        }
        this.startObserving();
    }
}
