package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: hears the answer of a network fetch.
 */
public interface ResponseListener {
    void onResponse(String tag, int statusCode, Throwable error, byte[] data, Map<String, List<String>> headers);
}
