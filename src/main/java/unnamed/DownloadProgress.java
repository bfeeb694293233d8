package unnamed;

/**
 * Progress of the current download of an update run: its step, bytes downloaded and total.
 */
public final class DownloadProgress {

    public final DownloadPhase step;
    public final long progress;
    public final long max;

    public DownloadProgress(DownloadPhase step, long progress, long max) {
        this.step = step;
        this.progress = progress;
        this.max = max;
    }

    public DownloadPhase getStep() {
        return step;
    }

    public long getProgress() {
        return progress;
    }

    public long getMax() {
        return max;
    }
}
