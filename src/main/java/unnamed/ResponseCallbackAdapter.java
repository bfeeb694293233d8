/*
 * Adapts a response listener callback to a sink. It forwards the status code, error and body
 * together with the key fixed at construction, and discards the response string and headers.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ResponseCallbackAdapter implements ResponseListener {

    public final ResponseSink sink;
    public final String key;

    public ResponseCallbackAdapter(ResponseSink sink,
                                   final String string) {
        this.sink = sink;
        this.key = string;
    }

    @Override
    public final void onResponse(final String string,
                                 final int statusCode,
                                 final Throwable throwable, final byte[] data,
                                 final Map<String, List<String>> headers) {
        this.sink.handleResponse(statusCode, throwable, data, this.key);
    }
}
