package unnamed;

/**
 * Result of one update run: what was updated, or that it was cancelled, or an error code
 * (1 download, 2 local file, 4 internal, 5 certificate check).
 */
public final class UpdateResult {

    public final boolean databaseUpdated;
    public final boolean scanEngineUpdated;
    public final boolean antiSpamEngineUpdated;
    public final boolean cancelled;
    public final int errorCode;

    public UpdateResult(boolean databaseUpdated, boolean scanEngineUpdated, boolean antiSpamEngineUpdated) {
        this.databaseUpdated = databaseUpdated;
        this.scanEngineUpdated = scanEngineUpdated;
        this.antiSpamEngineUpdated = antiSpamEngineUpdated;
        this.cancelled = false;
        this.errorCode = 0;
    }

    /**
     * A cancelled run.
     */
    public UpdateResult() {
        this.databaseUpdated = false;
        this.scanEngineUpdated = false;
        this.antiSpamEngineUpdated = false;
        this.cancelled = true;
        this.errorCode = 0;
    }

    /**
     * A failed run.
     */
    public UpdateResult(int errorCode) {
        this.databaseUpdated = false;
        this.scanEngineUpdated = false;
        this.antiSpamEngineUpdated = false;
        this.cancelled = false;
        this.errorCode = errorCode;
    }

    public boolean hasFailed() {
        return errorCode != 0;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    /**
     * @return true when the run did not bring the files up to date (failed or cancelled), so an
     * update is still to be done
     */
    public boolean isAvailable() {
        return hasFailed() || wasCancelled();
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "UpdateResult{database=" + databaseUpdated + ", scanEngine=" + scanEngineUpdated
                + ", antiSpamEngine=" + antiSpamEngineUpdated + ", cancelled=" + cancelled
                + ", errorCode=" + errorCode + "}";
    }
}
