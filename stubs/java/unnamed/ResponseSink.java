package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: takes a network answer for the key it was asked for.
 */
public interface ResponseSink {
    void handleResponse(int statusCode, Throwable error, byte[] data, String key);
}
