package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL chunk by chunk into a temporary update file.
 * Failures: no file on the server (404) gives UnsupportedVersionException, no connection or a
 * server error gives ProcessingException, a local file that cannot be written gives
 * DownloadException.
 */
public final class FileDownloader {

    public static final int CHUNK_SIZE = 16 * 1024;

    public final HttpURLConnection connection;
    public final InputStream input;
    public final File file;
    public final OutputStream output;
    public final byte[] buffer = new byte[CHUNK_SIZE];
    public int lastChunkSize;
    public boolean finished;

    public FileDownloader(Context context, String url, int timeout) throws DownloadException, UnsupportedVersionException, ProcessingException {
        Log.i("Downloading " + url);
        HttpURLConnection opened = null;
        InputStream stream;
        try {
            opened = (HttpURLConnection) new URL(url).openConnection();
            if (timeout > 0) {
                opened.setConnectTimeout(timeout);
                opened.setReadTimeout(timeout);
            }
            int code = opened.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                opened.disconnect();
                throw new UnsupportedVersionException();
            }
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e("Update server answered " + code);
                opened.disconnect();
                throw new ProcessingException();
            }
            stream = opened.getInputStream();
        } catch (IOException | ClassCastException e) {
            Log.e("Could not connect to update server: " + e);
            if (opened != null) {
                opened.disconnect();
            }
            throw new ProcessingException();
        }
        connection = opened;
        input = stream;
        file = UpdateFileUtils.createTempUpdateFile(context);
        try {
            output = new FileOutputStream(file);
        } catch (IOException e) {
            Log.e("Could not create update file", e);
            closeQuietly(input);
            connection.disconnect();
            throw new DownloadException();
        }
    }

    public int getContentLength() {
        return connection.getContentLength();
    }

    public boolean hasMoreData() {
        return !finished;
    }

    public void readChunk() throws DownloadException, ProcessingException {
        int read;
        try {
            read = input.read(buffer);
        } catch (IOException e) {
            Log.e("Download interrupted: " + e);
            throw new ProcessingException();
        }
        if (read < 0) {
            finished = true;
            lastChunkSize = 0;
            return;
        }
        try {
            output.write(buffer, 0, read);
        } catch (IOException e) {
            Log.e("Could not write update file", e);
            throw new DownloadException();
        }
        lastChunkSize = read;
    }

    public int getLastChunkSize() {
        return lastChunkSize;
    }

    public File getFile() throws DownloadException {
        try {
            output.flush();
        } catch (IOException e) {
            throw new DownloadException();
        }
        return file;
    }

    public void close() {
        closeQuietly(input);
        try {
            output.close();
        } catch (IOException e) {
            Log.w("Could not close update file");
        }
        connection.disconnect();
    }

    public static void closeQuietly(InputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            Log.w("Could not close download stream");
        }
    }
}
