package unnamed;

/**
 * Bytes downloaded and total of the running anti-spam engine download.
 */
public final class AntiSpamEngineUpdateProgress {

    public final long downloaded;
    public final long total;

    public AntiSpamEngineUpdateProgress(long downloaded, long total) {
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
