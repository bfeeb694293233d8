package unnamed;

import android.net.Uri;

/**
 * The history and bookmarks table of the stock browser before Android 6.
 */
public final class HistoryProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://browser/bookmarks");
}
