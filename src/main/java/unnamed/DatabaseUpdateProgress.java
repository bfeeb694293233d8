package unnamed;

/**
 * Bytes downloaded and total of the running virus database download.
 */
public final class DatabaseUpdateProgress {

    public final long downloaded;
    public final long total;

    public DatabaseUpdateProgress(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }
}
