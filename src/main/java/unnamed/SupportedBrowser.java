package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * A browser whose history the web filter observes before Android 6: its component and the
 * content URIs of its history.
 */
public final class SupportedBrowser {

    public final ComponentName browserComponentName;
    public final Uri registrationUri;
    public final Uri queryUri;

    public SupportedBrowser(ComponentName browserComponentName, Uri registrationUri, Uri queryUri) {
        this.browserComponentName = browserComponentName;
        this.registrationUri = registrationUri;
        this.queryUri = queryUri;
    }

    /**
     * The stock browser and Chrome.
     */
    public static List<SupportedBrowser> getSupportedBrowsers() {
        return Arrays.asList(
                new SupportedBrowser(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"),
                        Uri.parse("content://browser/"), HistoryProvider.CONTENT_URI),
                new SupportedBrowser(new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main"),
                        Uri.parse("content://com.android.chrome.browser/"), Uri.parse("content://com.android.chrome.browser/bookmarks")));
    }

    public ComponentName getBrowserComponentName() {
        return browserComponentName;
    }

    public Uri getRegistrationUri() {
        return registrationUri;
    }

    public Uri getQueryUri() {
        return queryUri;
    }

    @Override
    public String toString() {
        return browserComponentName.getPackageName();
    }
}
