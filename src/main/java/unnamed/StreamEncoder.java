package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes data from an {@link java.io.InputStream} to a File.
 */
public class StreamEncoder implements FileAcceptor<InputStream> {
    public final SettingsStore arrayPool;

    public StreamEncoder(SettingsStore byteArrayPool) {
        this.arrayPool = byteArrayPool;
    }

    @Override
    public boolean accept(InputStream data, File file, Options options) {
        // Borrows a 65536-byte array; the finally block returns it to the pool on every path,
        // including unchecked exceptions.
        byte[] buffer = arrayPool.getRequiredValue(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
          os = new FileOutputStream(file);
          int read;
          while ((read = data.read(buffer)) != -1) {
            os.write(buffer, 0, read);
          }
          // Closing inside the try lets a close failure count as an error; success turns true only
          // after the close succeeds.
          os.close();
          success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Second close attempt for streams left open by a failed write; its errors are
            // ignored. The input stream is never closed here, so the caller keeps that
            // responsibility.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            arrayPool.putValue(buffer);
        }
        return success;
    }
}
