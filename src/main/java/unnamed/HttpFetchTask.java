/*
 * Runnable that performs one HTTP request through the owning NetworkClient and delivers the status
 * code, error, body and headers to a ResponseListener. run prepares the client, opens the
 * connection, sends the headers and an optional body, reads the response and disconnects. It then
 * hands everything to dispatchResult, so the callback runs through the owner's scheduler rather
 * than directly from run.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Fetches a URL and passes the response code, headers and body to a callback.
 */
public final class HttpFetchTask implements Runnable {

    public final NetworkClient owner;
    public final ResponseListener callback;
    public final String tag;
    public final URL url;
    private final byte[] payload;
    private final Map requestHeaders;

    public HttpFetchTask(NetworkClient client, String tag, URL url, byte[] payload, Map headers, ResponseListener callback, byte[] unused) {
        this.owner = client;
        Preconditions.checkNotEmpty(tag);
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(callback);
        this.url = url;
        this.callback = callback;
        this.tag = tag;
        this.payload = payload;
        this.requestHeaders = headers;
    }

    @Override
    public void run() {
        owner.prepare();
        HttpURLConnection urlConnection = null;
        int responseCode = 0;
        InputStream inputStream = null;
        Map<String, List<String>> headers = null;
        byte[] response = null;
        Exception e = null;
        try {
            urlConnection = owner.openConnection(url);
            if (requestHeaders != null) {
                // Keys and values are converted with String.valueOf, so a null becomes the text
                // "null".
                for (Object o : requestHeaders.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    urlConnection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            if (payload != null) {
                // Writing a body through getOutputStream makes HttpURLConnection turn a GET into a
                // POST.
                urlConnection.setDoOutput(true);
                OutputStream out = urlConnection.getOutputStream();
                try {
                    out.write(payload);
                } finally {
                    out.close();
                }
            }
            responseCode = urlConnection.getResponseCode();
            headers = urlConnection.getHeaderFields();
            inputStream = null;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // For error statuses HttpURLConnection throws here, so the IOException branch
                // keeps the code and headers already read but no body; a 404 arrives as code 404,
                // the exception, and a null body.
                inputStream = urlConnection.getInputStream();
                byte[] buf = new byte[1024];
                int read = 0;
                while ((read = inputStream.read(buf)) > 0) {
                    baos.write(buf, 0, read);

                }
                response = baos.toByteArray();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }

        } catch (IOException ex) {
            e = ex;
            // a failed close also discards the body
            response = null;
        } catch (RuntimeException | Error ex) {
            // Unchecked failures are still reported, with no exception and no body, before being
            // rethrown to the thread running this task.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            dispatchResult(responseCode, null, null, headers);
            throw ex;
        }
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
        dispatchResult(responseCode, e, response, headers);
    }

    public void dispatchResult(final int responseCode, Exception e, final byte[] result, Map<String, List<String>> result1) {
        final Exception innerException = e;
        final Map<String, List<String>> headers = result1;
        // Posts the callback to the owner's scheduler; headers are null when the request failed
        // before they were read.
        this.owner.host.getScheduler().post(() -> {
            HttpFetchTask.this.callback.onResponse(HttpFetchTask.this.tag, responseCode, innerException, result, headers);
        });
    }
}
