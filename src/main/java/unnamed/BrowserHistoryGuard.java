/*
 * Watches the URLs that browsers visit and blocks or warns about the malicious ones. Before API 23
 * the BrowserHistoryObserver reports visits, and from API 23 on the accessibility service does;
 * both call onUrlVisited on the shared INSTANCE. onUrlChanged drops null and repeated URLs, then
 * checks the URL on a new thread against the whitelist, the user's earlier decisions, the
 * blacklist, the native category and the custom filter. A hit goes to handleUrl, which either
 * redirects the browser and reports a block or only reports a warning. Every notification is
 * posted to mainHandler and dispatched to registered PlaybackListeners, so initialize must run
 * before anything else.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Browser;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.malwaredetection.AntiSpamChecker;
import com.telnolin.android.malwaredetection.IkarusAccessibilityService;

/**
 * Checks the URLs visited in browsers and blocks or warns about malicious ones.
 * URLs are observed by one of two mechanisms:
 * 1. before Android 6 through {@link BrowserHistoryObserver}
 * 2. from Android 6 on through {@link IkarusAccessibilityService}
 */
public final class BrowserHistoryGuard implements BrowserHistoryObserver.UrlVisitListener, IkarusAccessibilityService.UrlListener {

    /**
     * The single listener object registered with either URL source; enable and disable add and
     * remove this same object.
     */
    public static final BrowserHistoryGuard INSTANCE = new BrowserHistoryGuard();
    // data
    public static Context appContext;
    /**
     * Null until initialize; every notification task and browser redirect is posted here, so
     * listeners and redirects run on this handler's thread.
     */
    public static Handler mainHandler;
    /**
     * Last URL accepted for checking. A repeat of it is dropped until clearUrlHistoryEntry resets
     * it to null, so a blocked URL is checked again if it is visited again.
     */
    public static String lastUrl;
    // custom filters
    public static ResultLookup customFilter;
    // callback handlers
    public static final ListenerRegistry2<PlaybackListener> listeners = ListenerRegistry2.create();

    /**
     * Stores the context and handler, picks the URL source for the API level, then applies the
     * saved mode. ProtectionMode.valueOf throws IllegalArgumentException if the saved string is
     * not a constant name.
     */
    public static synchronized void initialize(final Context context, final Handler mainHandler) {
        appContext = context;
        BrowserHistoryGuard.mainHandler = mainHandler;

        // before Android 6 the browser history is observed
        if (Build.VERSION.SDK_INT < 23) {
            BrowserHistoryObserver.init(appContext, mainHandler);
        } else {
            // from Android 6 on the accessibility service reports the URLs being navigated to
            IkarusAccessibilityService.setHandler(mainHandler);
        }
        // Set up before the mode is applied, because the background check calls
        // UrlFilter.getInstance() as soon as the first URL arrives.
        UrlFilter.initialize(context);
        ProtectionMode mode = ProtectionMode.valueOf(
                SettingsPreferences.MODE.get(context));
        // enables the operating mode
        applyProtectionMode(mode);
    }

    /**
     * Always disables first, so switching modes never registers INSTANCE twice. The mode is saved
     * before enableProtection runs because on API 23+ enableProtection reads the saved mode, not
     * the argument.
     */
    public static void applyProtectionMode(final ProtectionMode mode) {
        disableProtection();
        SettingsPreferences.MODE.set(appContext, mode.toString());
        if (mode != ProtectionMode.DISABLED) {
            enableProtection();
        }
    }

    /**
     * Before API 23 any call registers and starts watching. On API 23+ only AUTOMATIC_BLOCKING and
     * MANUAL_BLOCKING turn on the accessibility service, so any other enabled mode leaves URL
     * reporting off.
     */
    public static synchronized void enableProtection() {
        if (Build.VERSION.SDK_INT < 23) {
            BrowserHistoryObserver.addListener(INSTANCE);
            BrowserHistoryObserver.startWatching();
        } else {
            boolean isAutomaticBlocking = SettingsPreferences.MODE.get(appContext).equals(ProtectionMode.AUTOMATIC_BLOCKING.toString());
            boolean isManualBlocking = SettingsPreferences.MODE.get(appContext).equals(ProtectionMode.MANUAL_BLOCKING.toString());
            if (isAutomaticBlocking || isManualBlocking) {
                IkarusAccessibilityService.addListener(INSTANCE);
                IkarusAccessibilityService.enable();
            }
        }
    }

    /**
     * Undoes enableProtection for the current API level; applyProtectionMode calls it even when
     * nothing was enabled.
     */
    public static synchronized void disableProtection() {
        if (Build.VERSION.SDK_INT < 23) {
            BrowserHistoryObserver.stopWatching();
            BrowserHistoryObserver.removeListener(INSTANCE);
        } else {
            IkarusAccessibilityService.disable();
            IkarusAccessibilityService.removeListener(INSTANCE);
        }
    }

    @Override
    // listener for both the browser history observer and the accessibility service
    public void onUrlVisited(String url, String applicationId) {
        // Both URL sources end in the same handling path.
        onUrlChanged(url, applicationId);
    }

    /**
     * The null check, duplicate check and lastUrl update run on the calling thread; only the
     * lookups run on a new thread. For example, if the same URL is reported twice in a row, the
     * second report returns at the equals check and starts no thread.
     */
    public final void onUrlChanged(final String url, final String applicationId) {
        Log.i("Browser history changed");

        try {
            if (url == null) {
                Log.w("URL could not be retrieved");
                return;
            }

            if (url.equals(lastUrl)) {
                return;
            }
            // Set before the check, so a URL later found harmless still suppresses its own
            // repeats.
            lastUrl = url;
            // check the url off the calling thread
            new Thread() {

                @Override
                public void run() {
                    // The first matching rule wins: whitelist, then an earlier user allowance,
                    // then blacklist, native category and custom filter. A whitelisted URL is
                    // therefore never blocked, even if it is also blacklisted.
                    try {
                        // 1. never handle white-listed urls
                        if (UrlFilter.getInstance().isWhitelisted(url)) {
                            Log.i("URL " + url + " is whitelisted");
                            return; // do not handle this URL
                        }
                        // 2. skip urls the user allowed before
                        if (UserDecisionStore.getInstance().wasPreviouslyAllowed(url)) {
                            Log.i("URL was previously not blocked by the end user");
                            return; // do not handle this URL
                        }
                        // blacklisted url
                        else if (UrlFilter.getInstance().isBlacklisted(url)) {
                            Log.i("URL " + url + " is blacklisted");
                            // Blacklist hits pass the DEFAULT_EXTRA setting as extra data, while
                            // native-category hits pass an empty string.
                            notifyBlocked(BrowserHistoryGuard.this,
                                    url, applicationId,
                                    SettingsPreferences.DEFAULT_EXTRA.get(getAppContext()));
                        }
                        // url classified as malicious, without extra data
                        else if (AntiSpamChecker.hasNativeCategory(url)) {
                            Log.i("URL classified as malicious: " + url);
                            notifyBlocked(BrowserHistoryGuard.this, url, applicationId, "");
                        }
                        // 3. if custom filter specified test the url
                        else {
                            // With no custom filter set, a URL that passed the earlier checks is
                            // simply left alone.
                            ResultLookup filter = getCustomFilter();
                            if (filter != null) {
                                ResultLookup.Result res = filter.getResult(url);
                                // Only a successful result leads to handling; any other result
                                // leaves the URL alone.
                                if (res.isSuccess()) {
                                    // get decision and any additional information
                                    String extra = res.getExtraData();
                                    Log.i("Custom web filtering classified URL " + url
                                            + " as malicious, extra data: " + extra);
                                    notifyBlocked(BrowserHistoryGuard.this, url, applicationId, extra);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in the lookups is logged, and the URL is then treated as not
                        // malicious.
                        Log.e("Cannot determine whether URL \"" + url + "\" is malicious!", e);
                    }
                }
            }.start();

        } catch (Exception e) {
            Log.e("Cannot handle change in history of browser " + applicationId, e);
        }
    }

    /**
     * Queries the history provider for rows whose url equals the argument and deletes only the
     * first row's _id. It returns true even when no row matches; it returns false only on
     * IllegalStateException.
     */
    public static boolean removeHistoryEntry(String url) {
        ContentResolver cr = appContext.getContentResolver();

        try {
            String[] projection = new String[] { "_id" };
            String[] args = {url};
            Cursor cursor = cr.query(HistoryProvider.CONTENT_URI, projection,
                    "url = ?", args, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int idIdx = cursor.getColumnIndexOrThrow("_id");
                final long id = cursor.getLong(idIdx);
                // delete this item from the browser history
                cr.delete(ContentUris.withAppendedId(HistoryProvider.CONTENT_URI, id), null, null);
            }
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Both automatic modes, including the pre-Android-6 one, redirect the browser and send a
     * blocked event. MANUAL_BLOCKING and every other mode only send a warned event and leave the
     * page open.
     */
    public final void handleUrl(String url, String applicationId, String extra) {
        // in automatic blocking mode,
        // leave the malicious page right away
        if (SettingsPreferences.MODE.get(appContext).equals(ProtectionMode.AUTOMATIC_BLOCKING.toString())
            || SettingsPreferences.MODE.get(appContext).equals(ProtectionMode.AUTOMATIC_BLOCKING_PRE_ANDROID_6.toString())) {
            clearUrlHistoryEntry(url, applicationId);
            notifyUrlBlocked(url, applicationId, extra);
        }
        // otherwise only warn the listeners
        else {
            notifyUrlWarned(url, applicationId, extra);
        }
    }

    /**
     * Only the posting is synchronized; the removal and redirect run later on the main handler.
     */
    public static synchronized void clearUrlHistoryEntry(final String url, final String applicationId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // if pre-Android 6, remove this URL from the actual history
                if (Build.VERSION.SDK_INT < 23) {
                    removeHistoryEntry(url);
                }
                // send the browser to a blank page
                launchBrowserView(Uri.parse("about:blank"), applicationId);
                // Clears the duplicate guard so that a later visit to the same URL is checked
                // again and not dropped as a repeat.
                setLastUrl(null);
            }
        });
    }

    /**
     * Redirects regardless of mode and sends a flagged event with no extra data.
     */
    public static synchronized void blockAndNotify(String url, String applicationId) {
        clearUrlHistoryEntry(url, applicationId);
        notifyUrlFlagged(url, applicationId, null);
    }

    public static void notifyUrlFlagged(final String url, final String applicationId, final String extra) {
        mainHandler.post(new NotifyFlaggedTask(url, applicationId, extra));
    }

    public static void notifyUrlAllowed(final String url, final String applicationId, final String extra) {
        mainHandler.post(new NotifyAllowedTask(url, applicationId, extra));
    }

    public static void notifyUrlBlocked(final String url, final String applicationId, final String extra) {
        mainHandler.post(new NotifyBlockedTask(url, applicationId, extra));
    }

    public static void notifyUrlWarned(final String url, final String applicationId, final String extra) {
        mainHandler.post(new NotifyWarnedTask(url, applicationId, extra));
    }

    /**
     * The allowance is recorded before the URL is reopened, so when the browser reports it again,
     * step 2 of the check skips it.
     */
    public static void allowUrl(final String url, final String applicationId) {
        // remember that the user allowed this url
        UserDecisionStore.getInstance().recordAllowed(url);
        launchBrowserView(Uri.parse(url), applicationId);
        notifyUrlAllowed(url, applicationId, null);
    }

    /**
     * Delegates to handleUrl, so the saved mode decides whether this blocks or only warns.
     */
    public static void notifyBlocked(BrowserHistoryGuard guard, String url, String applicationId, String extra) {
        guard.handleUrl(url, applicationId, extra);
    }

    public static ResultLookup getCustomFilter() {
        return customFilter;
    }

    public static void setCustomFilter(ResultLookup customFilter) {
        BrowserHistoryGuard.customFilter = customFilter;
    }

    public static String setLastUrl(String lastUrl) {
        BrowserHistoryGuard.lastUrl = lastUrl;
        return lastUrl;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * setPackage limits the intent to the browser that reported the URL. An
     * ActivityNotFoundException is swallowed, so the redirect silently does nothing if that
     * browser cannot handle it.
     */
    public static void launchBrowserView(final Uri uri, final String applicationId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(applicationId);
            // setFlags replaces the flag added above. FLAG_ACTIVITY_NEW_TASK is kept because the
            // activity is started from the application context, not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                    Intent.FLAG_FROM_BACKGROUND);
            // lets the browser reuse its window for this application id
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, applicationId);
            intent.setData(uri);
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser available for this intent
        }
    }

    /**
     * Carries one event's values onto the handler thread. Each of the four task types is paired
     * with a callback that picks the listener method.
     */
    public static class NotifyBlockedTask implements Runnable {

        public final String url;
        public final String applicationId;
        public final String extra;

        public NotifyBlockedTask(String url, String appId, String extra) {
            this.url = url;
            this.applicationId = appId;
            this.extra = extra;
        }

        @Override
        public void run() {
            // Builds a callback around this task; each listener in the registry then receives its
            // own new Frame.
            getListeners().dispatch(new NotifyBlockedCallback(this));
        }
    }

    public static class NotifyWarnedTask implements Runnable {

        public final String url;
        public final String applicationId;
        public final String extra;

        public NotifyWarnedTask(String url, String appId, String extra) {
            this.url = url;
            this.applicationId = appId;
            this.extra = extra;
        }

        @Override
        public void run() {
            getListeners().dispatch(new NotifyWarnedCallback(this));
        }
    }

    public static class NotifyAllowedTask implements Runnable {

        public final String url;
        public final String applicationId;
        public final String extra;

        public NotifyAllowedTask(String url, String appId, String extra) {
            this.url = url;
            this.applicationId = appId;
            this.extra = extra;
        }

        @Override
        public void run() {
            getListeners().dispatch(new NotifyAllowedCallback(this));
        }
    }

    public static class NotifyFlaggedTask implements Runnable {

        public final String url;
        public final String applicationId;
        public final String extra;

        public NotifyFlaggedTask(String url, String appId, String extra) {
            this.url = url;
            this.applicationId = appId;
            this.extra = extra;
        }

        @Override
        public void run() {
            getListeners().dispatch(new NotifyFlaggedCallback(this));
        }
    }

    /**
     * Gives each listener a fresh Frame built from the task's url, application id and extra.
     */
    public static class NotifyBlockedCallback extends ListenerRegistry2.ListenerCallback<PlaybackListener> {

        public final NotifyBlockedTask task;

        public NotifyBlockedCallback(NotifyBlockedTask task) {
            this.task = task;
        }

        @Override
        public void invoke(PlaybackListener listener) {
            listener.onSessionStarted(new Frame(task.url, task.applicationId, task.extra));
        }
    }

    public static class NotifyWarnedCallback extends ListenerRegistry2.ListenerCallback<PlaybackListener> {

        public final NotifyWarnedTask task;

        public NotifyWarnedCallback(NotifyWarnedTask task) {
            this.task = task;
        }

        @Override
        public void invoke(PlaybackListener listener) {
            listener.onError(new Frame(task.url, task.applicationId, task.extra));
        }
    }

    public static class NotifyAllowedCallback extends ListenerRegistry2.ListenerCallback<PlaybackListener> {

        public final NotifyAllowedTask task;

        public NotifyAllowedCallback(NotifyAllowedTask task) {
            this.task = task;
        }

        @Override
        public void invoke(PlaybackListener listener) {
            listener.onDataReceived(new Frame(task.url, task.applicationId, task.extra));
        }
    }

    public static class NotifyFlaggedCallback extends ListenerRegistry2.ListenerCallback<PlaybackListener> {

        public final NotifyFlaggedTask task;

        public NotifyFlaggedCallback(NotifyFlaggedTask task) {
            this.task = task;
        }

        @Override
        public void invoke(PlaybackListener listener) {
            listener.onStateChanged(new Frame(task.url, task.applicationId, task.extra));
        }
    }

    /**
     * Event mapping: blocked goes to onSessionStarted, warned to onError, allowed
     * to onDataReceived, and flagged to onStateChanged, each with a Frame.
     */
    public static ListenerRegistry2 getListeners() {
        return listeners;
    }

    /**
     * Listeners added here receive every event posted by the notify methods.
     */
    public static void addListener(PlaybackListener listener) {
        listeners.register(listener);
    }
}
