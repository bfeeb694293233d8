package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up a media-store thumbnail for ThumbStreamOpener: a cursor whose first column is the file
 * path. Glide keeps this type package-private.
 */
public interface ThumbQuery {
    Cursor query(Uri uri);
}
