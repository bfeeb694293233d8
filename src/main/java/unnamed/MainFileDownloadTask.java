/*
 * Background task that builds an update URL from the main file name, gets the main file's text by
 * download or from a static cache, parses it with a subclass-supplied parser and passes the parsed
 * result to processMainFile. runInBackground turns each checked exception type into a
 * subclass-supplied result value. Both normal and cancelled delivery delete stale update files,
 * call onTaskEnded, then call onResult with a newly created event. contentCache is static, so
 * every instance shares it. Its keys compare only by scheme, authority and path. timeout comes
 * from the task's first parameter and is read by both download methods.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.internal.utils.updating.MainFileUrl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public abstract class MainFileDownloadTask<Listener, LocalContentRepresentation, Event, Progress, Result, MainFileParserResult, Version> extends BackgroundTask<Integer, Progress, Result> {
    public static final Map<String, String> contentCache = new TreeMap(new UrlComparator());
    /**
     * Static and shared by all tasks; setCacheEnabled clears the cache whenever this value
     * changes.
     */
    public static boolean cacheEnabled;
    public final TaskCallbacks<Listener, Event, Progress, Result, LocalContentRepresentation, MainFileParserResult, Version> listener;
    public final Context context;
    public final String mainFileName;
    public final Object payload;
    /**
     * Zero until runInBackground copies params[0] into it.
     */
    public int timeout;

    public abstract Event createEvent();

    public abstract ConfigLoader<MainFileParserResult> createParser(String content) throws ConfigException;

    public abstract Progress createProgress(int current, int total);

    public abstract Result getCancelledResult();

    public abstract Result getDownloadErrorResult();

    public abstract Result getInvalidVersionResult();

    public abstract Result getParseErrorResult();

    public abstract Result getServerErrorResult();

    public abstract Result getUnexpectedErrorResult();

    public abstract Result processMainFile(MainFileParserResult mainFileParserResult) throws DownloadException, UnsupportedVersionException, ProcessingException, ConfigurationException;

    public static final class UrlComparator implements Comparator<String> {
        public UrlComparator() {
        }

        public static String normalizeUrl(String url) {
            URI create = URI.create(url);
            return String.valueOf(create.getScheme()) + "//" + create.getAuthority() + create.getPath();
        }

        @Override
        public int compare(String first, String second) {
            return normalizeUrl(first).compareTo(normalizeUrl(second));
        }
    }

    public MainFileDownloadTask(TaskCallbacks<Listener, Event, Progress, Result, LocalContentRepresentation, MainFileParserResult, Version> taskCallbacks, Context context, Handler handler, String mainFileName, Object payload) {
        super(handler);
        this.listener = taskCallbacks;
        this.context = context;
        this.mainFileName = mainFileName;
        this.payload = payload;
    }

    public static String getCachedContent(String url) {
        return contentCache.get(url);
    }

    public static synchronized void setCacheEnabled(boolean enabled) {
        // A repeat call with the same value keeps the cached entries; a real toggle in either
        // direction empties them.
        if (cacheEnabled != enabled) {
            contentCache.clear();
        }
        cacheEnabled = enabled;
    }

    @Override
    public final void deliverCancelled(Result result) {
        // Same order as deliverResult: clean up, end the task, then report.
        UpdateFileUtils.deleteStaleUpdateFiles(this.context);
        this.listener.onTaskEnded();
        this.listener.onResult(result, createEvent());
    }

    @Override
    public final void deliverResult(Result result) {
        UpdateFileUtils.deleteStaleUpdateFiles(this.context);
        this.listener.onTaskEnded();
        this.listener.onResult(result, createEvent());
    }

    @Override
    public final Result runInBackground(Integer... params) {
        try {
            // A missing or null first parameter throws here and lands in the final catch, giving
            // the unexpected-error result.
            this.timeout = params[0].intValue();
            return processMainFile(loadMainFile());
        } catch (ConfigurationException e) {
            // downloadWithProgress throws ConfigurationException when the task is cancelled, so
            // cancellation ends up as getCancelledResult.
            return getCancelledResult();
        } catch (UnsupportedVersionException e) {
            return getInvalidVersionResult();
        } catch (DownloadException e) {
            return getDownloadErrorResult();
        } catch (ConfigException e) {
            return getParseErrorResult();
        } catch (ProcessingException e) {
            return getServerErrorResult();
        } catch (Exception e) {
            Log.e("Unknown exception", e);
            return getUnexpectedErrorResult();
        }
    }

    @Override
    public final void notifyProgress(Progress... progressArr) {
        // Only the first progress value is forwarded.
        this.listener.onProgress(progressArr[0], createEvent());
    }

    @Override
    public final void notifyStarted() {
        this.listener.onStarted(createEvent());
    }

    public final File downloadWithProgress(String url) throws DownloadException, UnsupportedVersionException, ProcessingException, ConfigurationException {
        FileDownloader fileDownloader = null;
        File file;
        try {
            fileDownloader = new FileDownloader(getContext(), url, getTimeout());
            int totalSize = fileDownloader.getContentLength();
            // A missing or non-positive content length is replaced by an estimate of 3145728 bytes
            // (3 MiB), so progress can still be reported.
            if (totalSize <= 0) {
                Log.e("HTTP download size too small. Ignoring progress. Size: " + totalSize);
                // Assumed size when the server reports none.
                totalSize = 3145728;
            }
            int chunkCount = 0;
            int bytesRead = 0;
            // The loop ends early on cancel. A report is published every
            // getProgressInterval(totalSize) chunks, recomputed each pass from the current,
            // possibly doubled, total. Example: a total of 250000 gives an interval of ceil(2.5) =
            // 3, so every third chunk.
            while (fileDownloader.hasMoreData() && !isCancelled()) {
                chunkCount++;
                fileDownloader.readChunk();
                bytesRead += fileDownloader.getLastChunkSize();
                if (chunkCount % getProgressInterval(totalSize) == 0) {
                    // The total is doubled once per report when the bytes read pass the estimate.
                    // Example: 3200000 read against 3145728 raises the total to 6291456.
                    if (bytesRead > totalSize) {
                        totalSize *= 2;
                    }
                    publishProgress(createProgress(bytesRead, totalSize));
                }
            }
            if (isCancelled()) {
                Log.i("User cancelled");
                throw new ConfigurationException();
            }
            // Final report after the loop, so the last count is published even when the chunk
            // count is not a multiple of the interval.
            publishProgress(createProgress(bytesRead, totalSize));
            file = fileDownloader.getFile();
        } catch (Throwable throwable) {
            if (fileDownloader != null) {
                fileDownloader.close();
            }
            throw throwable;
        }
        fileDownloader.close();
        return file;
    }

    // Number of chunks between two progress updates for the given size.
    public static int getProgressInterval(int size) {
        // Example: 99999 gives 1, 100000 gives 1 and 250001 gives ceil(2.50001) = 3.
        return size >= 100000 ? (int) Math.ceil(((double) size) / 100000.0d) : 1;
    }

    /**
     * Unlike downloadWithProgress, it publishes no progress and does not check for cancellation.
     */
    public final File downloadMainFile(String url) throws DownloadException, UnsupportedVersionException, ProcessingException {
        Log.i("Downloading main file");
        FileDownloader fileDownloader = null;
        File file;
        try {
            fileDownloader = new FileDownloader(this.context, url, this.timeout);
            while (fileDownloader.hasMoreData()) {
                fileDownloader.readChunk();
            }
            file = fileDownloader.getFile();
        } catch (Throwable throwable) {
            if (fileDownloader != null) {
                fileDownloader.close();
            }
            throw throwable;
        }
        fileDownloader.close();
        return file;
    }

    public final Object getPayload() {
        return this.payload;
    }

    public final Context getContext() {
        return this.context;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    public static String readFileContent(File file) throws DownloadException {
        try {
            // Every line, including the last, is followed by "\n", so "\r\n" line endings become
            // "\n". An empty file yields "". An IOException becomes a DownloadException.
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                    sb.append("\n");
                } else {
                    bufferedReader.close();
                    return sb.toString();
                }
            }
        } catch (IOException e) {
            Log.e("Could not open downloaded main file", e);
            throw new DownloadException();
        }
    }

    public final synchronized String fetchAndCacheMainFile(String url) throws DownloadException, UnsupportedVersionException, ProcessingException {
        String readFileContent;
        readFileContent = readFileContent(downloadMainFile(url));
        // The flag is read at fetch time, so content fetched while caching is off is never stored.
        if (cacheEnabled) {
            contentCache.put(url, readFileContent);
        }
        return readFileContent;
    }

    /**
     * With caching off, each call downloads again. With it on, content is reused for any URL that
     * normalizes to the same key. Only the text is cached, and it is parsed anew each time.
     */
    public final synchronized MainFileParserResult loadMainFile() throws DownloadException, ConfigException, UnsupportedVersionException, ProcessingException {
        String buildUpdateUrl = MainFileUrl.buildUpdateUrl(getContext(), getMainFileName());
        if (!cacheEnabled) {
            return createParser(fetchAndCacheMainFile(buildUpdateUrl)).getResult();
        }
        String cachedContent = getCachedContent(buildUpdateUrl);
        if (cachedContent == null) {
            cachedContent = fetchAndCacheMainFile(buildUpdateUrl);
        }
        return createParser(cachedContent).getResult();
    }

    public final String getMainFileName() {
        return this.mainFileName;
    }
}
