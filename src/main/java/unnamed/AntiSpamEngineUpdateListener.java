package unnamed;

/**
 * Listener of the anti-spam engine updates run by DatabaseDownloader.
 */
public interface AntiSpamEngineUpdateListener {

    void onAntiSpamEngineUpdateStarted(ValueHolder event);

    /**
     * The download made progress.
     */
    void onAntiSpamEngineStepFinished(ValueHolder event);

    void onAntiSpamEngineUpdateResult(AntiSpamEngineUpdateStatus status, ValueHolder event);
}
