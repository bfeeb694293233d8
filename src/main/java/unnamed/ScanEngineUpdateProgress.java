package unnamed;

/**
 * Bytes downloaded and total of the running scan engine download.
 */
public final class ScanEngineUpdateProgress {

    public final long downloaded;
    public final long total;

    public ScanEngineUpdateProgress(long downloaded, long total) {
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
