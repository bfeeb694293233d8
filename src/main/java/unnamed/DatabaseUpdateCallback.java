package unnamed;

/**
 * Listener of the virus database updates run by IkarusDatabaseUpdater.
 */
public interface DatabaseUpdateCallback {

    /**
     * The database file the update works on.
     */
    void onDatabaseFileChanged(String path);

    void onDatabaseUpdateStarted(ValueHolder2 event);

    /**
     * The download made progress.
     */
    void onDatabaseStepFinished(ValueHolder2 event);

    void onDatabaseUpdateResult(Status status, ValueHolder2 event);
}
