package unnamed;

/**
 * A downloaded file could not be written or read locally.
 */
public final class DownloadException extends Exception {
}
