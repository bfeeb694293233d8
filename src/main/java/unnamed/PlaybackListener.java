package unnamed;

/**
 * Callbacks for the web pages the web filter reports, each as a Frame.
 */
public interface PlaybackListener {
    void onSessionStarted(Frame session);

    void onStateChanged(Frame stateChange);

    void onDataReceived(Frame dataFrame);

    void onError(Frame errorFrame);
}
