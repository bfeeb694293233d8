/*
 * Turns font data from a content Uri or from a raw resource into a read-only memory-mapped
 * ByteBuffer. For a resource, copyToDirectBuffer creates a uniquely named file in the cache
 * directory, copies the resource into it, maps the file, then deletes it. I/O failures come back
 * as null or false rather than being thrown.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class TypefaceCompatUtil {
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignore) {}
        }
    }

    public static ByteBuffer mapUriToBuffer(Context context, CancellationSignal cancellationSine, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // Both the descriptor and the stream close on exit; a mapping stays valid after its
        // channel is closed.
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", cancellationSine)) {
            if (pfd == null) {
                return null;
            }
            // The whole file, from offset 0 to its current size, is mapped.
            try (FileInputStream is = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel fileChannel = is.getChannel();
                long size = fileChannel.size();
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static ByteBuffer copyToDirectBuffer(Context context, Resources res, int id) {
        File tmpFile = createTempFile(context);
        if (tmpFile == null) {
            return null;
        } else {
            ByteBuffer buffer;
            try {
                if (!copyResourceToFile(tmpFile, res, id)) {
                    return null;
                }

                buffer = mapFile(tmpFile);
            } finally {
                // The temp file is removed after any attempt, including a failed copy or mapping.
                tmpFile.delete();
            }

            return buffer;
        }
    }

    public static boolean copyResourceToFile(File file, Resources res, int id) {
        InputStream is = null;

        boolean success;
        try {
            is = res.openRawResource(id);
            success = copyStreamToFile(file, is);
        } finally {
            // closeQuietly tolerates null, which covers openRawResource throwing before a stream
            // is assigned.
            closeQuietly((Closeable)is);
        }

        return success;
    }

    public static boolean copyStreamToFile(File file, InputStream is) {
        // Disk writes are allowed under StrictMode for this copy, and the previous thread policy
        // is restored in finally.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // Opening with append false truncates anything already in the file.
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            // Each read fills at most 1024 bytes, and only the bytes actually read are written; -1
            // marks the end of the stream.
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(old);
        }
    }

    public static File createTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        } else {
            // Process and thread ids in the name keep concurrent callers apart; pid 1200 and tid 7
            // try .font1200-7-0 through .font1200-7-99.
            String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";

            for (int i = 0; i < 100; ++i) {
                File file = new File(cacheDir, prefix + i);

                try {
                    // createNewFile returns false when the name already exists, so the loop moves
                    // on; after 100 taken names the method returns null.
                    if (file.createNewFile()) {
                        return file;
                    }
                } catch (IOException e) {
                    // try the next name
                }
            }

            return null;
        }
    }

    public static ByteBuffer mapFile(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            FileChannel fc = fis.getChannel();
            long size = fc.size();
            return fc.map(FileChannel.MapMode.READ_ONLY, 0L, size);
        } catch (IOException e) {
            return null;
        }
    }
}
