/*
 * Opens image streams for thumbnail uris by resolving them to files on disk. openInputStream takes
 * a path from ThumbQuery, turns it into a File through FileSystem, and opens it through the
 * ContentResolver only if the file exists and is non-empty; any miss returns null. getOrientation
 * opens the uri itself and runs the header parsers over it, returning -1 when opening fails.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ThumbStreamOpener {
    private static final String TAG = "ThumbStreamOpener";
    public static final FileSystem DEFAULT_FILE_HELPER = new FileSystem();
    public final ArrayPool arrayPool;
    public final ThumbQuery contentHelper;
    public final FileSystem fileHelper;
    public final ContentResolver resolver;
    public final List<ImageHeaderParser> parsers;


    public ThumbStreamOpener(List<ImageHeaderParser> parsers, ThumbQuery helper,
                             ArrayPool byteArrayPool, ContentResolver contentResolver) {
        // The short constructor uses the shared DEFAULT_FILE_HELPER, while the long one accepts a
        // different FileSystem.
        this(parsers, DEFAULT_FILE_HELPER, helper, byteArrayPool, contentResolver);
    }

    public ThumbStreamOpener(List<ImageHeaderParser> parsers, FileSystem fileHelper,
                                     ThumbQuery helper, ArrayPool byteArrayPool,
                                     ContentResolver contentResolver) {
        this.fileHelper = fileHelper;
        this.contentHelper = helper;
        this.arrayPool = byteArrayPool;
        this.resolver = contentResolver;
        this.parsers = parsers;
    }


    public int getOrientation(Uri uri) {
        InputStream is = null;
        try {
            is = resolver.openInputStream(uri);
            return ImageTypes.getOrientation(parsers, is, arrayPool);
        } catch (IOException | NullPointerException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to open uri: " + uri, e);
            }
            return -1;
        } finally {
            // The stream is closed on every path, including after a successful parse, and errors
            // from close are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
        }
    }

    public final String getFilePath(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = contentHelper.query(uri);
            if (cursor != null && cursor.moveToFirst()) {
                // Only column 0 of the first row is read; a null or empty cursor falls through to
                // return null.
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public final boolean isFileValid(File file) {
        // A zero-length file counts as invalid, so an existing but empty file makes
        // openInputStream return null.
        return fileHelper.fileExists(file) && 0 < fileHelper.fileLength(file);
    }

    public InputStream openInputStream(Uri uri) throws FileNotFoundException {
        String path = getFilePath(uri);
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = fileHelper.newFile(path);
        if (!isFileValid(file)) {
            return null;
        }

        Uri fileUri = Uri.fromFile(file);
        try {
            return resolver.openInputStream(fileUri);
        } catch (NullPointerException e) {
            // The NPE is rethrown as FileNotFoundException carrying both uris and the original
            // cause, keeping to the declared exception type.
            throw (FileNotFoundException) new FileNotFoundException("NPE opening uri: "
                    + uri + " -> " + fileUri).initCause(e);
        }
    }
}
