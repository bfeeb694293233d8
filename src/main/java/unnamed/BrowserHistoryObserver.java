package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One observer per installed supported browser. On each change it reads that browser's newest
 * visit since boot and passes the URL and browser package to listeners. init must run first: the
 * constructor passes the static handler, and lookups use appContext.
 */
public final class BrowserHistoryObserver extends ContentObserver {
    /**
     * Null means not watching. Any non-null set, even an empty one, means startWatching has
     * already run.
     */
    public static Set<BrowserHistoryObserver> activeObservers = null;

    public static final List<UrlVisitListener> listeners = new ArrayList<>();

    public static Context appContext;
    public static Handler handler;

    public final SupportedBrowser browser;

    public BrowserHistoryObserver(SupportedBrowser browser) {
        // With a null handler, onChange runs on a binder thread.
        super(handler);
        this.browser = browser;
    }

    public static synchronized void init(Context context, Handler handler) {
        appContext = context;
        BrowserHistoryObserver.handler = handler;
    }

    public static void notifyListeners(String url, String browserPackageName) {
        for (UrlVisitListener listener : listeners) {
            listener.onUrlVisited(url, browserPackageName);
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void addListener(UrlVisitListener listener) {
        // Duplicates are ignored, so a listener is notified once per visit.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public static synchronized void startWatching() {
        if (activeObservers == null) {
            activeObservers = new HashSet<>();

            for (SupportedBrowser browser : SupportedBrowser.getSupportedBrowsers()) {
                if (isPackageInstalled(browser.getBrowserComponentName().getPackageName())) {
                    BrowserHistoryObserver observer = new BrowserHistoryObserver(browser);
                    // Descendants are included, so a change under any child of the registration
                    // URI fires onChange.
                    appContext.getContentResolver().registerContentObserver(browser.getRegistrationUri(), true, observer);
                    activeObservers.add(observer);
                    Log.i("Adding browser support for " + browser.getBrowserComponentName().getPackageName());
                }
            }

            Log.i("Web filtering started");
        }

    }

    public static synchronized void stopWatching() {
        if (activeObservers != null) {
            for (BrowserHistoryObserver observer : activeObservers) {
                appContext.getContentResolver().unregisterContentObserver(observer);
            }

            // Reset to null so the next startWatching checks again which browsers are installed.
            activeObservers = null;
            Log.i("Web filtering stopped");
        }

    }

    public static void removeListener(UrlVisitListener listener) {
        listeners.remove(listener);
    }

    public final String readLastVisitedUrl() {
        String url = null;
        Cursor cursor = null;

        try {
            // Only visited rows are returned, newest first, so the first row passing the time
            // check is the latest visit. A null cursor throws here and is caught in onChange.
            cursor = appContext.getContentResolver().query(this.browser.getQueryUri(), new String[]{"url", "bookmark", "visits", "date"}, "visits > 0", null, "date DESC");
            int columnForUrl = cursor.getColumnIndex("url");
            int columnForDate = cursor.getColumnIndex("date");
            // Only visits after the last boot and not in the future count
            Date bootTime = new Date(new Date().getTime() - SystemClock.elapsedRealtime());

            // Example: with the clock at 10:00 and 2 h since boot, boot is 08:00. A row dated
            // 07:59, or one dated after now, is skipped and the next older row is tried.
            while(cursor.moveToNext()) {
                Date visitDate = new Date(cursor.getLong(columnForDate));
                Date current = new Date();
                if (visitDate.after(bootTime) && visitDate.before(current)) {
                    url = cursor.getString(columnForUrl);
                    Log.i("Last visited: " + url);
                    // The cursor is still closed by the finally block.
                    return url;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        // Null when no row falls between boot and now.
        return url;
    }

    @Override
    public void onChange(boolean selfChange) {
        Log.i("Browser history changed (browser history observer)");
        try {
            String lastVisitedUrl = this.readLastVisitedUrl();
            if (lastVisitedUrl == null) {
                Log.w("URL could not be retrieved");
                return;
            }
            notifyListeners(lastVisitedUrl, this.browser.getBrowserComponentName().getPackageName());
        } catch (Exception e) {
            Log.e("Cannot handle change in history of browser " + this.browser, e);
        }

        // Reached after a caught failure, but not after the null-URL return.
        super.onChange(selfChange);
    }

    /**
     * Called synchronously, on the thread delivering onChange, once per detected visit.
     */
    public interface UrlVisitListener {
        void onUrlVisited(String url, String browserPackageName);
    }
}
